package transferdata

/**
 * The recipient a transfer was begun for, or the server's error code.
 */
class TransferInfo(private val driverName: String?, private val error: Int?) {
    /**
     * Either may be null, as the begin reply carried them.
     */
    fun driverName() = driverName

    fun error() = error
}
