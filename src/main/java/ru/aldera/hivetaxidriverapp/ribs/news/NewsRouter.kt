/*
 * Shows the fleet's news list, which the router keeps in a field fed by the interactor's news
 * flow. Each emission replaces the list and refreshes the screen. Tapping a row converts that item
 * into the reader's article type and opens the reader with it.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import android.view.ViewGroup
import app.news.NewsInteractor
import app.rib.RibComponent
import kotlinx.coroutines.launch
import model.NewsItem
import news.NewsItem as FleetArticle
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsComponent
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import repository.NewsDataSource
import utils.MonthNames
import uz.onlinetaxi.driver.R

/**
 * The fleet's news: a row per article, its date and title (unread in bold); a row opens it to read.
 */
class NewsRouter(component: NewsComponent) : Router<NewsInteractor, NewsComponent>(component) {

    override val isScreen: Boolean get() = true

    private var news: List<NewsItem> = emptyList()

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        title(context.getString(R.string.home_drawer_notifications))
        news.forEach { item ->
            line("${item.date}\n${item.title}") { read(item) }
            // line() has just added the row as the last child, so that child is set bold when the
            // item is unread.
            if (!item.isRead) (getChildAt(childCount - 1) as android.widget.TextView).setTypeface(null, android.graphics.Typeface.BOLD)
        }
    }.also { screen ->
        interactor().scope().launch {
            // Collected in the interactor's scope for as long as that scope runs.
            interactor().observeNews().collect {
                news = it
                screen.refresh()
            }
        }
    }

    private fun read(item: NewsItem) {
        val article = FleetArticle().apply {
            id = item.id
            date = item.date
            title = item.title
            // Parts are joined with "<img>" between them, with images given by URL: text "a"
            // followed by image "u" gives "a<img>u".
            content = item.content.joinToString("<img>") { (it as? NewsItem.Content.Image)?.url ?: (it as NewsItem.Content.Text).text }
            isRead = item.isRead
        }
        // The reader gets a list holding only this article.
        Navigation.open(ReadNewsRouter(ReadNewsComponent.Builder().readItems(listOf(article)).build()))
    }

    fun back() {
        Navigation.detach(this)
    }
}

class NewsComponent(private val interactor: NewsInteractor) : RibComponent<NewsInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        fun build() = NewsComponent(NewsInteractor(NewsDataSource(app), MonthNames(app.context)))
    }
}
