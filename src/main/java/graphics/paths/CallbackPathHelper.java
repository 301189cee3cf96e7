/*
 * Mixes two jobs: static steps that append straight segments to a caller's Compose PathBuilder,
 * and a wrapper that packs a request context and callback into a Result. No state is kept, so
 * segments appear in the order the caller invokes these methods, and only verticalRelativeClosed
 * returns the builder's node list.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import factory.Callback;
import factory.ResultFactory;
import request.RequestContext;
import request.RequestWrapper;
import result.Result;

public final class CallbackPathHelper {

    public static List verticalRelativeClosed(PathBuilder builder, float vRel1, float slopeRel,
                                              float hRel2) {
        // Example: from (2, 3), vRel1 = 4 gives (2, 7), then (slopeRel, hRel2) = (1, -2) gives (3,
        // 5); close then returns to the subpath start.
        return builder.verticalLineToRelative(vRel1)
                .lineToRelative(slopeRel, hRel2)
                .close()
                .getNodes();
    }

    public static Result wrapRequest(RequestContext requestContext, Callback callback) {
        return ResultFactory.create(new RequestWrapper(requestContext, callback));
    }

    public static void closeMoveLine(PathBuilder builder, float moveX, float moveY, float lineX,
                                     float lineY) {
        builder.close()
                .moveTo(moveX, moveY)
                .lineTo(lineX, lineY);
    }

    public static void closeMoveVerticalHorizontal(PathBuilder builder, float moveX, float moveY,
                                                   float vY, float hX) {
        builder.close()
                .moveTo(moveX, moveY)
                .verticalLineTo(vY)
                .horizontalLineTo(hX);
    }
}
