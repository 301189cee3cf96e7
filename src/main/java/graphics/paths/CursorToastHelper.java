/*
 * Groups unrelated static utilities: storing a map entry while looking up a cursor column, several
 * PathBuilder segment runs, showing a toast, and turning a ClassNotFoundException into a
 * NoClassDefFoundError. None of them share state, and the path methods only change the builder
 * passed in.
 */
package graphics.paths;

import android.database.Cursor;
import android.widget.Toast;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.HashMap;

import ru.aldera.hivetaxidriverapp.common.baserib.Navigation;

public final class CursorToastHelper {

    public static Integer putAndGetColumnIndex(HashMap map, String key, Integer value,
                                               Cursor cursor, String columnName) {
        // The put happens first and always, whatever the column lookup then yields.
        map.put(key, value);
        // Cursor.getColumnIndex returns -1 when the column is absent; that value is boxed and
        // returned unchanged.
        return cursor.getColumnIndex(columnName);
    }

    public static void horizontalCloseMove(PathBuilder builder, float hX, float moveX,
                                           float moveY, float vY) {
        builder.horizontalLineTo(hX)
                .close()
                .moveTo(moveX, moveY)
                .verticalLineTo(vY);
    }

    public static void relativeHorizontalClosed(PathBuilder builder, float hRel1, float vRel,
                                                float hRel2, float vEnd) {
        // Three relative steps then an absolute y, e.g. from (1, 1) with 2, 3, -2, 0 it reaches
        // (3, 1), (3, 4), (1, 4), (1, 0) before closing.
        builder.horizontalLineToRelative(hRel1)
                .verticalLineToRelative(vRel)
                .horizontalLineToRelative(hRel2)
                .verticalLineTo(vEnd)
                .close();
    }

    public static void verticalRelativeCurve(PathBuilder builder, float vRel, float lineX,
                                             float lineY, float hRel) {
        builder.verticalLineToRelative(vRel)
                .lineToRelative(lineX, lineY)
                .horizontalLineToRelative(hRel);
    }

    /**
     * The navigation argument is unused; the context comes from the static
     * Navigation.appContext().
     */
    public static void showToast(Navigation navigation, int messageResId,
                                 int duration) {
        // Uses the resource-id overload, so messageResId must name a string resource.
        Toast.makeText(Navigation.appContext(), messageResId, duration).show();
    }

    public static Throwable toNoClassDefError(ClassNotFoundException e) {
        // initCause returns Throwable, hence the return type; it succeeds because the fresh error
        // has no cause yet.
        return new NoClassDefFoundError().initCause(e);
    }
}
