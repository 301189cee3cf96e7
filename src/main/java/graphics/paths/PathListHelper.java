package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathListHelper {

    /**
     * The first two steps are relative and the last x is absolute; the builder is returned open.
     */
    public static PathBuilder createHorizontalStartPath(float mX1, float mY1, float h1, float v1,
                                                        float h2) {
        return new PathBuilder()
                .moveTo(mX1, mY1)
                .horizontalLineToRelative(h1)
                .verticalLineToRelative(v1)
                .horizontalLineTo(h2);
    }

    /**
     * Absolute targets, then close, then returns the nodes.
     */
    public static List horizontalVerticalNodes(PathBuilder builder, float f1, float f2) {
        return builder.horizontalLineTo(f1)
                .verticalLineTo(f2)
                .close()
                .getNodes();
    }

    /**
     * Closes back to the subpath start after the line to (f2, f3).
     */
    public static void verticalLineCloseTo(PathBuilder builder, float f1, float f2, float f3) {
        builder.verticalLineTo(f1)
                .lineTo(f2, f3)
                .close();
    }
}
