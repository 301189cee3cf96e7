/*
 * Sets up a new layout node's measure policy, density, layout direction and view configuration
 * through Compose's Updater. It then turns on reuse and returns the node's SkippableUpdater. It
 * also builds rectangle, triangle and skew paths on a PathBuilder. Only the rectangle builder
 * returns the node list.
 */
package graphics.paths;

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

public final class NodeUpdaterPathHelper {
    /**
     * The four values are applied in a fixed order, each through its own composer argument and the
     * matching node setter. After that, reuse is enabled on reusingComposer. The returned updater
     * wraps updaterComposer, not any of the earlier composers.
     */
    public static SkippableUpdater initNodeUpdater(ComposeUiNode.Companion node, Composer measurePolicyComposer, MeasurePolicy measurePolicy, Composer densityComposer, Density density, Composer layoutDirectionComposer, LayoutDirection layoutDirection, Composer viewConfigurationComposer, ViewConfiguration viewConfiguration, Composer reusingComposer, Composer updaterComposer) {
        Updater.set_impl_2(measurePolicyComposer, measurePolicy, node.getSetMeasurePolicy());
        Updater.set_impl_2(densityComposer, density, node.getSetDensity());
        Updater.set_impl_2(layoutDirectionComposer, layoutDirection, node.getSetLayoutDirection());
        Updater.set_impl_2(viewConfigurationComposer, viewConfiguration, node.getSetViewConfiguration());
        reusingComposer.enableReusing();
        return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(updaterComposer));
    }

    /**
     * All four edges are relative, so the shape starts wherever the current point is. For example,
     * 10, 5, -10, -5 from (0,0) visits (10,0), (10,5) and (0,5), then returns to (0,0) before the
     * close.
     */
    public static List buildRectanglePath(PathBuilder builder, float horizontalToRel, float verticalToRel, float width, float height) {
        builder.horizontalLineToRelative(horizontalToRel);
        builder.verticalLineToRelative(verticalToRel);
        builder.horizontalLineToRelative(width);
        builder.verticalLineToRelative(height);
        builder.close();
        return builder.getNodes();
    }

    public static void buildTrianglePath(PathBuilder builder, float x1, float y1, float x2, float y2) {
        // Both points are absolute. The close adds the third edge back to the subpath start.
        builder.lineTo(x1, y1);
        builder.lineTo(x2, y2);
        builder.close();
    }

    /**
     * Every edge is relative and nothing closes the subpath, so the caller can keep adding edges
     * from the end point.
     */
    public static void buildSkewPath(PathBuilder builder, float verticalToRel, float horizontalToRel, float lineToRelX, float lineToRelY) {
        builder.verticalLineToRelative(verticalToRel);
        builder.horizontalLineToRelative(horizontalToRel);
        builder.lineToRelative(lineToRelX, lineToRelY);
    }
}
