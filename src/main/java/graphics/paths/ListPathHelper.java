/*
 * Appends straight-line steps to a caller's PathBuilder; two of the methods also close the subpath
 * and return the builder's node list, so they fit as the last step of a path.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class ListPathHelper {

    public static void relativeStepPath(PathBuilder builder, float vRel1, float hRel1,
                                        float vRel2, float hRel2) {
        // All four steps are relative, so the staircase moves with the current point; net offset
        // is (hRel1 + hRel2, vRel1 + vRel2).
        builder.verticalLineToRelative(vRel1)
                .horizontalLineToRelative(hRel1)
                .verticalLineToRelative(vRel2)
                .horizontalLineToRelative(hRel2);
    }

    public static List verticalHorizontalNodesClose(PathBuilder builder, float v1, float hRel,
                                                    float v2) {
        return builder.verticalLineTo(v1)
                .horizontalLineToRelative(hRel)
                .verticalLineTo(v2)
                .close()
                .getNodes();
    }

    public static List relativeLineClose(PathBuilder builder, float lineRelX, float lineRelY) {
        // getNodes returns every node added to this builder so far, not only these two.
        return builder.lineToRelative(lineRelX, lineRelY)
                .close()
                .getNodes();
    }
}
