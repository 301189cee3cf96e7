/*
 * Declares the dependency component for the main screen. It is typed by MainInteractor through
 * RibComponent and extends every feature's component provider, such as orders, stop list, map,
 * dialog and chat. Child screens are built by casting the main router's component() to one of
 * these providers, as the update dialog and stop-list code do, so each provider a child needs must
 * stay listed here.
 */
package app.main

import app.balance.BalanceComponentProvider
import app.chat.ChatComponentProvider
import app.dialog.DialogComponentProvider
import app.map.MapComponentProvider
import app.menu.MenuComponentProvider
import app.messages.MessagesComponentProvider
import app.news.NewsComponentProvider
import app.orders.OrdersComponentProvider
import app.profile.ProfileComponentProvider
import app.rib.RibComponent
import app.settings.SettingsComponentProvider
import app.shift.ShiftComponentProvider
import app.stoplist.StopListComponentProvider
import app.tariffs.TariffsComponentProvider

interface MainComponent :
    RibComponent<MainInteractor>,
    OrdersComponentProvider,
    StopListComponentProvider,
    MapComponentProvider,
    MenuComponentProvider,
    ProfileComponentProvider,
    NewsComponentProvider,
    TariffsComponentProvider,
    MessagesComponentProvider,
    BalanceComponentProvider,
    SettingsComponentProvider,
    DialogComponentProvider,
    ChatComponentProvider,
    ShiftComponentProvider {

    /**
     * Creates the MainComponent and is exposed to callers through MainComponentProvider.builder.
     */
    interface Builder {
        fun build(): MainComponent
    }
}
