package ru.aldera.hivetaxidriverapp.ribs.readnews

import app.rib.RibComponent
import news.News
import news.NewsItem
import rib.Router
import util.guard.BaseInteractor

/**
 * Reading news: a pushed message or the fleet's articles.
 */
class ReadNewsRouter(component: ReadNewsComponent) : Router<ReadNewsInteractor, ReadNewsComponent>(component) {
    override val isScreen: Boolean get() = true
}

class ReadNewsComponent(private val interactor: ReadNewsInteractor) : RibComponent<ReadNewsInteractor> {
    override fun interactor() = interactor

    class Builder {
        private var news: List<News> = emptyList()
        private var readItems: List<NewsItem> = emptyList()

        fun news(news: List<News>) = apply { this.news = news }

        /** The fleet's articles to read. */
        fun readItems(readItems: List<NewsItem>) = apply { this.readItems = readItems }

        fun build() = ReadNewsComponent(ReadNewsInteractor(news, readItems))
    }
}

class ReadNewsInteractor(val news: List<News>, val readItems: List<NewsItem>) : BaseInteractor()
