package graphics.paths;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.graphics.vector.PathBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ContentPathHelper {
    /**
     * Invokes the content first, then opens two nested groups that stay open. The caller must end
     * them in reverse order: innerGroupKey's group first, then outerGroupKey's.
     */
    public static void invokeContent(int changed, Function3<SkippableUpdater, Composer, Integer, Unit> content, SkippableUpdater updater, Composer composer, int outerGroupKey, int innerGroupKey) {
        // The content runs before the groups open, so whatever it composes stays outside them.
        // Moving this line down would nest it inside.
        content.invoke(updater, composer, changed);
        composer.startReplaceableGroup(outerGroupKey);
        // Opened inside outerGroupKey's group, so it must be ended first.
        composer.startReplaceableGroup(innerGroupKey);
    }

    /**
     * Draws a horizontal relative edge. The close comes before the move so the finished subpath is
     * not joined to the new point.
     */
    public static void closeAndMoveTo(PathBuilder builder, float horizontalToRelative, float moveX, float moveY) {
        builder.horizontalLineToRelative(horizontalToRelative);
        builder.close();
        builder.moveTo(moveX, moveY);
    }

    /**
     * The first two edges are absolute and the last two relative.
     */
    public static void buildStepPath(PathBuilder builder, float horizontalTo, float verticalTo, float horizontalToRelative, float verticalToRelative) {
        builder.horizontalLineTo(horizontalTo);
        builder.verticalLineTo(verticalTo);
        // The relative edges start from (horizontalTo, verticalTo). For example, 2 and -1 from (5,
        // 6) end at (7, 5).
        builder.horizontalLineToRelative(horizontalToRelative);
        builder.verticalLineToRelative(verticalToRelative);
    }

    public static void buildLineClosePath(PathBuilder builder, float horizontalToRelative, float lineToX, float lineToY) {
        // Moves horizontally by an offset, then goes to an absolute point, then closes back to the
        // subpath start.
        builder.horizontalLineToRelative(horizontalToRelative);
        builder.lineTo(lineToX, lineToY);
        // Closing returns to the start of the current subpath, that is, the last moveTo point.
        builder.close();
    }
}
