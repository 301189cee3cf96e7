package app.driver.prefs

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * The return trip's address as the server last told it (null when none is set).
 */
class ReturnTripStore {
    /**
     * A plain field for Java callers, with no locking around it.
     */
    @JvmField
    var returnTripAddress: WS_Address? = null
}
