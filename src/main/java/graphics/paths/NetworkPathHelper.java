/*
 * Implements NetworkCallback by forwarding each sendToNetwork argument to NetworkHelper.send, and
 * offers static helpers: one wraps request params and a callback into a Result, the rest start or
 * finish Compose paths. The instance method is the only non-static member and no fields are kept.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import callbacks.network.NetworkCallback;
import factory.Callback;
import factory.ResultFactory;
import handler.RequestHandler;
import handler.RequestParams;
import result.Result;
import ru.aldera.hivetaxidriverapp.data.network.NetworkHelper;

public final class NetworkPathHelper implements NetworkCallback {

    public static Result wrapRequestResult(RequestParams requestParams, Callback callback) {
        return ResultFactory.create(new RequestHandler(requestParams, callback));
    }

    @Override
    public void sendToNetwork(String olderThan) {
        // The string is passed on unchanged, with no checks here.
        NetworkHelper.send(olderThan);
    }

    public static List verticalLineNodes(PathBuilder builder, float vY, float lineX, float lineY) {
        // Closes after the absolute line, then returns all nodes added to the builder.
        return builder.verticalLineTo(vY)
                .lineTo(lineX, lineY)
                .close()
                .getNodes();
    }

    public static PathBuilder createLineHorizontalPath(float mX, float mY, float lX, float lY, float hRel) {
        // Ends at (lX + hRel, lY), since the horizontal step is relative to the lineTo point.
        return new PathBuilder().moveTo(mX, mY)
                .lineTo(lX, lY)
                .horizontalLineToRelative(hRel);
    }

    public static PathBuilder createHorizontalVerticalPath(float mX, float mY, float hX, float vRel) {
        // Ends at (hX, mY + vRel).
        return new PathBuilder().moveTo(mX, mY)
                .horizontalLineTo(hX)
                .verticalLineToRelative(vRel);
    }
}
