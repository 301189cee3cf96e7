package androidx.compose.animation;

import app.dialog.DialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.dialog.DialogRouter;

public final class g_2 {
    public static DialogRouter b(DialogComponent component, String tag) {
        return new DialogRouter(component, tag);
    }
}
