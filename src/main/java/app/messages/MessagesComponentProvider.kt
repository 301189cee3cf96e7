package app.messages

/**
 * The main component's part for the messages screens; none of them is built from it.
 */
interface MessagesComponentProvider
