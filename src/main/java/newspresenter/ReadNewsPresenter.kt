package newspresenter

import kotlinx.coroutines.flow.Flow
import newsmodel.NewsModel

/**
 * Reading news one at a time: the one shown, its number, next and close.
 */
interface ReadNewsPresenter {
    fun getNewsFlow(): Flow<NewsModel>
    fun getNewsCount(): Int
    /**
     * The position of the shown item among getNewsCount() items.
     */
    fun getCurrentNumber(): Int
    fun onNextClick()
    fun onCloseClick()
}
