/*
 * Shows pushed messages and fleet articles one at a time in a read-news view. The interactor turns
 * both lists into one list of models, pushed messages first, and exposes the shown one as a state
 * flow. Next steps through them in a cycle, and close detaches the router.
 */
package ru.aldera.hivetaxidriverapp.ribs.readnews

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import bindings.ReadNewsBinding
import kotlinx.coroutines.flow.MutableStateFlow
import news.News
import news.NewsItem
import newsmodel.NewsModel
import newspresenter.ReadNewsPresenter
import rib.Router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import util.guard.BaseInteractor

/**
 * Reading news: a pushed message or the fleet's articles, one at a time.
 */
class ReadNewsRouter(component: ReadNewsComponent) : Router<ReadNewsInteractor, ReadNewsComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) =
        ReadNewsView(ReadNewsBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context)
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

class ReadNewsInteractor(val news: List<News>, val readItems: List<NewsItem>) : BaseInteractor(), ReadNewsPresenter {

    /**
     * A pushed message keeps only its type and description, while an article becomes type 2 with a
     * title and content blocks.
     */
    private val models = news.map { NewsModel(it.type, null, it.description, null) } +
        readItems.map { item ->
            NewsModel(2, item.title, null, item.content.split("<img>").map {
                if (it.startsWith("https")) NewsModel.Block.Image(it) else NewsModel.Block.Text(it)
            })
        }
    private var current = 0
    /**
     * first() throws on an empty list, so the builder needs at least one message or article.
     */
    private val shown = MutableStateFlow(models.first())

    override fun getNewsFlow() = shown

    override fun getNewsCount() = models.size

    /**
     * One-based for display.
     */
    override fun getCurrentNumber() = current + 1

    override fun onNextClick() {
        // Wraps around: with 3 models, next from the third shows the first again.
        current = (current + 1) % models.size
        shown.value = models[current]
    }

    override fun onCloseClick() {
        router?.let { Navigation.detach(it) }
    }
}
