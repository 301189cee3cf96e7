package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class SimplePathHelper {

    /**
     * Returns an open builder with a single relative horizontal segment.
     */
    public static PathBuilder createStartHorizontalPath(float moveToX, float moveToY, float rXStart) {
        return new PathBuilder().moveTo(moveToX, moveToY)
                .horizontalLineToRelative(rXStart);
    }

    /**
     * All three are relative; subY1 and subY2 are the x and y of a diagonal.
     */
    public static void horizontalRelativeLineVertical(PathBuilder builder, float lineToRel,
                                                      float subY1, float subY2,
                                                      float subY3) {
        builder.horizontalLineToRelative(lineToRel)
                .lineToRelative(subY1, subY2)
                .verticalLineToRelative(subY3);
    }

    /**
     * Closes back to the subpath start.
     */
    public static void verticalRelativeLineClose(PathBuilder builder, float rel1,
                                                 float lineToRelX, float lineToRelY) {
        builder.verticalLineToRelative(rel1)
                .lineToRelative(lineToRelX, lineToRelY)
                .close();
    }
}
