package app.chat

import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent

/**
 * The main component's part for an order's chat.
 */
interface ChatComponentProvider {
    /**
     * MainComponentImpl hands out a new builder on every call.
     */
    fun chatBuilder(): ChatComponent.Builder
}
