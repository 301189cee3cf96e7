package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.graphics.vector.PathBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class c {
    /**
     * Invokes the content first, then opens two nested groups that stay open. The caller must end
     * them in reverse order: contentHashCode's group first, then $changed2's.
     */
    public static void a(int $changed, Function3<SkippableUpdater, Composer, Integer, Unit> view, SkippableUpdater setNodeEffect, Composer $composer, int $changed2, int contentHashCode) {
        view.invoke(setNodeEffect, $composer, $changed);
        $composer.startReplaceableGroup($changed2);
        $composer.startReplaceableGroup(contentHashCode);
    }

    /**
     * Despite the parameter name, this draws a horizontal relative edge. The close comes before
     * the move so the finished subpath is not joined to the new point.
     */
    public static void b(PathBuilder $this$closeAndMoveTo, float verticalToRelative, float horizontalTo, float verticalTo) {
        $this$closeAndMoveTo.horizontalLineToRelative(verticalToRelative);
        $this$closeAndMoveTo.close();
        $this$closeAndMoveTo.moveTo(horizontalTo, verticalTo);
    }

    /**
     * The parameters are used against their names: x comes from verticalTo and y from
     * horizontalTo. The last two edges are relative.
     */
    public static void c(PathBuilder $this$buildStepPath, float verticalTo, float horizontalTo, float verticalToRelative, float horizontalToRelative) {
        $this$buildStepPath.horizontalLineTo(verticalTo);
        $this$buildStepPath.verticalLineTo(horizontalTo);
        $this$buildStepPath.horizontalLineToRelative(verticalToRelative);
        $this$buildStepPath.verticalLineToRelative(horizontalToRelative);
    }

    public static void d(PathBuilder $this$buildLineClosePath, float verticalToRelative, float horizontalTo, float verticalTo) {
        // Moves horizontally by an offset, then goes to an absolute point, then closes back to the
        // subpath start.
        $this$buildLineClosePath.horizontalLineToRelative(verticalToRelative);
        $this$buildLineClosePath.lineTo(horizontalTo, verticalTo);
        $this$buildLineClosePath.close();
    }
}
