package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class MovePathHelper {

    /**
     * Builds a fresh builder; rY1 and finalX1 are absolute coordinates despite their names.
     */
    public static PathBuilder createStepPath(float mX1, float m_Y1, float rX1, float rY1,
                                             float finalX1) {
        return new PathBuilder().moveTo(mX1, m_Y1)
                .horizontalLineToRelative(rX1)
                .verticalLineTo(rY1)
                .horizontalLineTo(finalX1);
    }

    /**
     * Close must precede moveTo so the prior subpath is sealed.
     */
    public static void closeAndMoveHorizontal(PathBuilder builder, float mX2, float mY2,
                                              float hEndX) {
        builder.close()
                .moveTo(mX2, mY2)
                .horizontalLineTo(hEndX);
    }

    /**
     * The relative step is from the current point; lineTo is absolute.
     */
    public static void lineRelativeClose(PathBuilder builder, float rx, float ry, float lineX,
                                         float lineY) {
        builder.lineToRelative(rx, ry)
                .lineTo(lineX, lineY)
                .close();
    }
}
