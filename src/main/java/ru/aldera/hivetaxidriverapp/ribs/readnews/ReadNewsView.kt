/*
 * Shows one news item at a time and rebuilds its content area for every item the presenter emits.
 * onCreate collects the presenter's news flow through CoroutineLauncher and passes each emission
 * to bindNews. bindNews fills the type label, counter, title and body, then appends one view per
 * content block. The next button and the close frame share this view as click listener, and
 * onClick forwards each to the presenter by view id.
 */
package ru.aldera.hivetaxidriverapp.ribs.readnews

import rib.CoroutineLauncher

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import bindings.ReadNewsBinding

import coil.Coil
import coil.request.ImageRequest

import utils.resolveThemeColor

import uz.onlinetaxi.driver.R

import newspresenter.ReadNewsPresenter

import newsmodel.NewsModel
import newsmodel.NewsModel.Block

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class ReadNewsView(
    binding: ReadNewsBinding, presenter: ReadNewsPresenter, context: Context
) : BaseFrameLayout<ReadNewsBinding, ReadNewsPresenter>(binding, presenter, context),
    View.OnClickListener {

    companion object {
        /**
         * Declared as a ReadNewsView extension, it is called from onCreate with the view as
         * implicit receiver.
         */
        fun ReadNewsView.bindNews(news: NewsModel) {
            val binding = this.binding
            (binding as ReadNewsBinding).tvType.text =
                if (news.type == 1) resources.getString(R.string.read_news_type_push) else resources.getString(
                    R.string.read_news_type_news
                )

            // The counter and next button appear only with two or more items; with 3 items, the
            // second shows both numbers, 2 and 3, through read_news_count.
            if (presenter.getNewsCount() > 1) {
                binding.tvCount.visibility = View.VISIBLE
                binding.tvCount.text = resources.getString(
                    R.string.read_news_count, presenter.getCurrentNumber(), presenter.getNewsCount()
                )
                binding.btnReadNews.visibility = View.VISIBLE
                binding.btnReadNews.setOnClickListener(this)
            } else {
                // GONE rather than INVISIBLE, so a single item leaves no empty space for them.
                binding.tvCount.visibility = View.GONE
                binding.btnReadNews.visibility = View.GONE
            }
            binding.tvTitle.text = news.title
            binding.tvBody.text = news.body
            // bindNews runs once per emission, so without clearing, the blocks of earlier news
            // would stay above the new ones.
            binding.llContent.removeAllViews()

            // Null blocks add nothing, leaving the content area empty under the title and body.
            news.blocks?.forEach {
                val view: View

                when (it) {
                    is Block.Text -> {
                        view = TextView(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            text = it.content
                            // The auto-link mask turns web URLs into spans, and LinkMovementMethod
                            // makes those spans respond to taps.
                            autoLinkMask = Linkify.WEB_URLS
                            setLinksClickable(true)
                            includeFontPadding = false
                            typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
                            movementMethod = LinkMovementMethod.getInstance()
                            setTextIsSelectable(true)
                            // getDimension already returns pixels, so the size is set in PX to
                            // avoid scaling it a second time.
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._16sdp)
                            )
                            setLinkTextColor(ContextCompat.getColor(context, R.color.text_link))
                            setTextColor(
                                resolveThemeColor(R.attr.color_text_primary, context)
                            )
                        }
                    }
                    is Block.Image -> {
                        view = ImageView(context).apply {
                            val p = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            p.gravity = Gravity.CENTER
                            val imageLoader = Coil.imageLoader(context)
                            val builder = ImageRequest.Builder(context)
                            builder.data(it.content)
                            builder.target(this)
                            builder.c()
                            // enqueue returns at once; the loader sets the image into this
                            // ImageView when loading finishes, after the view is already added.
                            imageLoader.enqueue(builder.build())

                            layoutParams = p
                        }
                    }
                }
                binding.llContent.addView(view)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        CoroutineLauncher.launch(this, presenter.getNewsFlow()) { news ->
            bindNews(news)
        }

        binding.flReadNewsClose.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.btn_read_news -> presenter.onNextClick()
            R.id.fl_read_news_close -> presenter.onCloseClick()
        }
    }
}
