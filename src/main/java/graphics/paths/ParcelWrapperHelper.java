/*
 * Reads a binder-backed object wrapper out of a Parcel and adds straight-segment runs to a
 * caller's PathBuilder; the parcel method takes over the parcel, the path methods only change the
 * builder.
 */
package graphics.paths;

import android.os.Parcel;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ParcelWrapperHelper {

    public static IObjectWrapper readBinderWrapper(Parcel parcel) {
        // Reads the next strong binder from the parcel's current position and converts it with the
        // generated Stub.asInterface.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller hands over ownership and must not use it
        // after this call.
        parcel.recycle();
        return wrapper;
    }

    public static void verticalHorizontalClosed(PathBuilder builder, float v1, float hRel, float v2) {
        builder.verticalLineTo(v1)
                .horizontalLineToRelative(hRel)
                .verticalLineTo(v2)
                .close();
    }

    public static void lineHorizontalClose(PathBuilder builder, float lineX, float lineY, float hX) {
        // Example: lineTo (3, 3), hX = 0 ends at (0, 3) before closing.
        builder.lineTo(lineX, lineY)
                .horizontalLineTo(hX)
                .close();
    }

    public static void alternatingVerticalHorizontal(PathBuilder builder, float v1, float hRel1,
                                                     float v2, float hRel2) {
        // Mixes relative and absolute: v1, hRel1 and hRel2 are offsets, while v2 is an absolute y.
        builder.verticalLineToRelative(v1)
                .horizontalLineToRelative(hRel1)
                .verticalLineTo(v2)
                .horizontalLineToRelative(hRel2);
    }
}
