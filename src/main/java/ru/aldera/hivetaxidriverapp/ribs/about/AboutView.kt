/*
 * Fills the About screen from the presenter's about info when onCreate runs: version text, an
 * underlined owner URL, the owner name and an optional powered-by image, hiding parts whose data
 * is absent. The view itself is the click listener for those parts, and onClick turns each clicked
 * view id into an AboutEvent for the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import aboutmodel.AboutEvent
import aboutrib.AboutPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import databinding.AboutBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class AboutView(binding: AboutBinding, presenter: AboutPresenter, context: Context) :
    BaseFrameLayout<AboutBinding, AboutPresenter>(binding, presenter, context),
    View.OnClickListener {

    public override fun onCreate() {
        super.onCreate()

        val toolbar = getBinding().toolbar
        toolbar.setTitle(resources.getString(R.string.on_the_program))
        toolbar.setOnBackClickListener {
            getPresenter().onBackClick()
        }

        val info = getPresenter().getAboutInfo()
        // For example, a version of 2.3 gives the version label, one space, then 2.3.
        getBinding().versionText.text = String.format("%s %s", resources.getString(
            R.string.home_drawer_version),
            info.version)

        if (info.ownerUrl != null) {
            val text = String.format("<u>%s</u>", info.ownerUrl)
            // Html.fromHtml(String) is deprecated from API 24 (N), so the overload taking a mode
            // flag is used there and the old one only below it.
            val style =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                else Html.fromHtml(text)
            // The parsed result keeps its spans, so the link shows underlined.
            getBinding().ownerUrl.text = style
            getBinding().ownerUrl.setOnClickListener(this)
        } else {
            getBinding().ownerUrl.visibility = GONE
        }

        // ownerBlock is only ever made visible here, so a null ownerName leaves its layout
        // visibility as it is.
        if (info.ownerName != null) {
            getBinding().ownerBlock.visibility = VISIBLE
            getBinding().ownerName.text = info.ownerName
        }

        if (info.showPoweredBy) {
            val drawable = VectorDrawableCompat.create(resources, R.drawable.ic_poweredby, context.theme)
            getBinding().supportForum.setImageDrawable(drawable)
            getBinding().supportForum.visibility = VISIBLE
            getBinding().supportForum.setOnClickListener(this)
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            getBinding().supportForum.visibility = INVISIBLE
        }

        getBinding().privacyPolicy.setOnClickListener(this)
        getBinding().userAgreement.setOnClickListener(this)
    }

    /**
     * A null view or an id not listed here sends no event.
     */
    override fun onClick(view: View?) {
        view?.let {
            when(it.id) {
                R.id.tv_owner_privacy_policy -> {
                    getPresenter().onEvent(AboutEvent.PrivacyPolicy)
                }

                R.id.tv_owner_user_agreement -> {
                    getPresenter().onEvent(AboutEvent.UserAgreement)
                }

                R.id.tv_owner_url -> {
                    getPresenter().onEvent(AboutEvent.Url)
                }

                R.id.iv_support_forum -> {
                    getPresenter().onEvent(AboutEvent.Support)
                }
            }
        }
    }
}
