package androidx.compose.animation;

import app.dialog.DialogComponent;
import app.dialog.DialogComponentProvider;
import dialogmodel.DialogInfo;

public final class f_2 {
    public static DialogComponent b(DialogComponentProvider component, String name, DialogInfo info) {
        if (component == null) throw new NullPointerException(name);
        return component.dialogBuilder().dialogInfo(info).build();
    }
}
