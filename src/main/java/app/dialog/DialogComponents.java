/*
 * Builds a dialog component through a provider, throwing a NullPointerException named after the
 * argument when the provider is null.
 */
package app.dialog;

import dialogmodel.DialogInfo;

public final class DialogComponents {
    public static DialogComponent build(DialogComponentProvider component, String name, DialogInfo info) {
        if (component == null) throw new NullPointerException(name);
        return component.dialogBuilder().dialogInfo(info).build();
    }
}
