/*
 * Forwards a toolbar action to a screen chosen by type. Type 0 makes an address-validation view go
 * back, and any other value runs a money-transfer view's primary action. The view passed in must
 * be the class that type implies, or the cast throws ClassCastException.
 */
package app.ui.actions;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyView;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressView;

public final class ToolbarAction implements Toolbar.ToolbarListener {
    public final int type;
    public final BaseFrameLayout view;

    public ToolbarAction(BaseFrameLayout view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onToolbarAction() {
        switch (this.type) {
            case 0:
                ((ValidateAddressView) this.view).goBack();
                break;
            default:
                ((TransferMoneyView) this.view).onClickPrimayAction();
                break;
        }
    }
}
