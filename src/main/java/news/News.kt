package news

/**
 * A message to read on the news screen, such as a push notification's text.
 */
data class News(val id: Long, val type: Int, val pubDate: String, val description: String)
