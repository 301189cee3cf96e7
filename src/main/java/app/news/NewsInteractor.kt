/*
 * Loads news from a data source, turns each record into a display item with a formatted date and
 * text or image parts, and publishes the list through a shared flow. A null fetch result publishes
 * nothing. After the list is published, each unread item is sent back to the data source in turn,
 * on the IO dispatcher.
 */
package app.news

import util.guard.BaseInteractor
import repository.NewsDataSource
import dto.NewsDto
import utils.MonthNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import model.NewsItem
import ru.aldera.hivetaxidriverapp.ribs.news.NewsRouter

class NewsInteractor(
    private val dataSource: NewsDataSource,
    private val monthNames: MonthNames,
) : BaseInteractor(), NewsInteraction {

    /**
     * Replay of 1 lets a collector that subscribes after a load still receive the latest list.
     */
    val newsFlow = MutableSharedFlow<List<NewsItem>>(1, 1)
    private val newsItems = ArrayList<NewsItem>()

    override fun observeNews(): MutableSharedFlow<List<NewsItem>> = newsFlow

    fun loadNews() {
        scope().launch {
            // The fetch runs on IO. If it returns null, the let block is skipped, so nothing is
            // emitted and nothing is processed.
            withContext(Dispatchers.IO) { run { dataSource.fetchNews() } }?.map { it.toNewsItem() }
                ?.let { news ->
                    withContext(Dispatchers.Main) {
                        newsFlow.tryEmit(news)
                    }
                    // every unread item is handed back to the data source one by one
                    news.filter { !it.isRead }.forEach {
                        // Items are processed one after another, because each withContext call
                        // suspends until the previous one finishes.
                        withContext(Dispatchers.IO) {
                            run {
                                dataSource.processNews(it)
                            }
                        }
                    }
                }
        }
    }

    private fun NewsDto.toNewsItem(): NewsItem {

        // Builds the date as the day without a leading zero, then the lowercased month name, then
        // "yyyy - HH:mm". For example, day "05" becomes "5". Joda's monthOfYear is 1-based.
        with(DateTime.parse(date())) {
            var newDate =
                toString("dd").removePrefix("0") + " " + monthNames.getMonthName(monthOfYear)
                    .lowercase()
            newDate += " " + DateTimeFormat.forPattern("yyyy - HH:mm").print(this)
            // the content is split at "<img>"; parts starting with "https" are images
            val list = content().split("<img>").map { text ->
                if (text.startsWith("https")) NewsItem.Content.Image(url = text) else NewsItem.Content.Text(
                    text
                )
            }

            return NewsItem(
                id = id(),
                date = newDate,
                title = title(),
                content = list,
                isRead = isRead()
            )
        }

    }

    override fun getNewsItems(): ArrayList<NewsItem> = newsItems

    override fun onBack() {
        (router as NewsRouter).back()
    }
}
