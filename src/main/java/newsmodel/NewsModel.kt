package newsmodel

/**
 * A news item to read: its type (1, a pushed message), title, body and content blocks.
 */
class NewsModel(val type: Int, val title: String?, val body: String?, val blocks: List<Block>?) {
    /**
     * Both kinds carry one string; only the class tells them apart.
     */
    sealed class Block(val content: String) {
        class Text(content: String) : Block(content)
        class Image(content: String) : Block(content)
    }
}
