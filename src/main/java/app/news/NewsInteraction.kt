package app.news

import kotlinx.coroutines.flow.MutableSharedFlow
import model.NewsItem

/**
 * What the news list offers its view.
 */
interface NewsInteraction {
    /**
     * Returns the mutable flow itself, so holders can emit as well as collect.
     */
    fun observeNews(): MutableSharedFlow<List<NewsItem>>
    fun getNewsItems(): ArrayList<NewsItem>
    fun onBack()
}
