package dto

/**
 * A fleet article as the server's REST API sends it.
 */
class NewsDto(private val id: Long, private val date: String, private val title: String, private val content: String,
              private val isRead: Boolean) {
    /**
     * Fields are private and never reassigned. The date stays a raw string, and nothing here
     * parses it.
     */
    fun id() = id
    fun date() = date
    fun title() = title
    fun content() = content
    fun isRead() = isRead
}
