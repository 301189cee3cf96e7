package model

/**
 * A fleet article in the news list: its date as shown, title, content parts and whether it was read.
 */
data class NewsItem(val id: Long, val date: String, val title: String, val content: List<Content>, val isRead: Boolean) {
    /**
     * Content is text or an image, shown in list order.
     */
    sealed class Content {
        data class Text(val text: String) : Content()
        data class Image(val url: String) : Content()
    }
}
