package app.news

import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsComponent

/**
 * The main component's part for reading news.
 */
interface NewsComponentProvider {
    /**
     * MainComponentImpl gives a fresh builder with no arguments each call.
     */
    fun readNewsBuilder(): ReadNewsComponent.Builder
}
