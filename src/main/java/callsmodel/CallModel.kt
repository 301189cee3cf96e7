package callsmodel

/**
 * A row of the calls sheet: whom to call, the number (blank: ask the server for a call back) and
 * whether it can be used now.
 */
sealed class CallModel(val phone: String?, val isEnabled: Boolean) {
    /**
     * Client and Dispatcher differ only by type; the presenter finds each row with an is-check.
     */
    class Client(phone: String?, isEnabled: Boolean) : CallModel(phone, isEnabled)
    class Dispatcher(phone: String?, isEnabled: Boolean) : CallModel(phone, isEnabled)
}
