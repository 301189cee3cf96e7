package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

public final class e {
    public static SkippableUpdater a(ComposeUiNode.Companion $this$initNodeUpdater, Composer serviceRepostCount, MeasurePolicy platformContext, Composer curveRadius, Density scaleFactor, Composer topPadding, LayoutDirection labelView, Composer textSearchWidget, ViewConfiguration listView, Composer safeAreaInset, Composer toolbarProgressView) {
        // Each set applies its value only when it differs from the node's current one. The measure
        // policy is set first, then density, layout direction and view configuration.
        Updater.set_impl_2(serviceRepostCount, platformContext, $this$initNodeUpdater.getSetMeasurePolicy());
        Updater.set_impl_2(curveRadius, scaleFactor, $this$initNodeUpdater.getSetDensity());
        Updater.set_impl_2(topPadding, labelView, $this$initNodeUpdater.getSetLayoutDirection());
        Updater.set_impl_2(textSearchWidget, listView, $this$initNodeUpdater.getSetViewConfiguration());
        // Reuse is enabled on this composer before the updater is wrapped. Passing a different
        // composer here than the ones above leaves the two out of step.
        safeAreaInset.enableReusing();
        // Wraps the last composer as the updater that is returned to the caller.
        return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(toolbarProgressView));
    }

    /**
     * All four edges are relative. The shape ends where it began only if the offsets cancel, for
     * example 5, 3, -5, -3; close adds the missing edge otherwise.
     */
    public static List b(PathBuilder $this$buildRectanglePath, float horizontalToRel, float verticalToRel, float width, float height) {
        $this$buildRectanglePath.horizontalLineToRelative(horizontalToRel);
        $this$buildRectanglePath.verticalLineToRelative(verticalToRel);
        $this$buildRectanglePath.horizontalLineToRelative(width);
        $this$buildRectanglePath.verticalLineToRelative(height);
        $this$buildRectanglePath.close();
        return $this$buildRectanglePath.getNodes();
    }

    public static void c(PathBuilder $this$buildTrianglePath, float lineToRel, float clipBounds, float currentValue, float targetValue) {
        // Both points are absolute despite the parameter names. The close adds the third edge back
        // to the subpath start.
        $this$buildTrianglePath.lineTo(lineToRel, clipBounds);
        $this$buildTrianglePath.lineTo(currentValue, targetValue);
        $this$buildTrianglePath.close();
    }

    /**
     * All three edges are relative, each measured from the end of the previous one, and the path
     * is left open.
     */
    public static void d(PathBuilder $this$buildSkewPath, float verticalToRel, float horizontalToRel, float lineToRel, float clipBounds) {
        $this$buildSkewPath.verticalLineToRelative(verticalToRel);
        $this$buildSkewPath.horizontalLineToRelative(horizontalToRel);
        $this$buildSkewPath.lineToRelative(lineToRel, clipBounds);
    }
}
