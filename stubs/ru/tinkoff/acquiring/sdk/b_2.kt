// Stand-in for the Tinkoff acquiring SDK's client (billing service): the
// members the app calls. It answers every card attachment as not done, unless a test itself set it
// to succeed; there is no bank behind it.
package ru.tinkoff.acquiring.sdk

class b_2(private val terminalKey: String?, private val password: String?, private val publicKey: String?) {

    /** Attaches a card to the customer; true only when a test allowed it. */
    fun attachCard(customerKey: String): Boolean = attachAllowed

    companion object {
        private var attachAllowed = false

        /** The SDK's debug switch; the stand-in has nothing to log. */
        @JvmStatic
        fun l() {
        }

        /** For tests only: whether attachments succeed. */
        @JvmStatic
        fun allowAttachForTest(allowed: Boolean) {
            attachAllowed = allowed
        }
    }
}
