// Stand-in for Jetpack Compose's PathBuilder: it records the path nodes
// that its calls describe, in order; nothing is drawn.
package androidx.compose.ui.graphics.vector

/**
 * Lines and reflective curves only; Compose's adds curves and arcs.
 */
class PathBuilder {
    private val _nodes = mutableListOf<PathNode>()

    val nodes: List<PathNode> get() = _nodes

    private fun add(node: PathNode) = apply { _nodes.add(node) }

    fun close() = add(PathNode.Close)
    fun moveTo(x: Float, y: Float) = add(PathNode.MoveTo(x, y))
    fun lineTo(x: Float, y: Float) = add(PathNode.LineTo(x, y))
    fun lineToRelative(dx: Float, dy: Float) = add(PathNode.RelativeLineTo(dx, dy))
    fun horizontalLineTo(x: Float) = add(PathNode.HorizontalTo(x))
    fun horizontalLineToRelative(dx: Float) = add(PathNode.RelativeHorizontalTo(dx))
    fun verticalLineTo(y: Float) = add(PathNode.VerticalTo(y))
    fun verticalLineToRelative(dy: Float) = add(PathNode.RelativeVerticalTo(dy))
    fun reflectiveCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) =
        add(PathNode.ReflectiveCurveTo(x1, y1, x2, y2))
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) =
        add(PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2))
}
