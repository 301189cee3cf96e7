/*
 * Creates a DialogRouter for a component under the given tag, as a static call.
 */
package ru.aldera.hivetaxidriverapp.ribs.dialog;

import app.dialog.DialogComponent;

public final class DialogRouters {
    public static DialogRouter create(DialogComponent component, String tag) {
        return new DialogRouter(component, tag);
    }
}
