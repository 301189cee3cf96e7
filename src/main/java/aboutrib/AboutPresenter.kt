/*
 * Reads the about screen's values from the package manager and string resources, and maps each
 * link event to a URL string resource that it passes to AboutRouter.openMarket.
 */
package aboutrib

import aboutmodel.AboutEvent
import android.content.Context
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.about.AboutRouter
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * The about screen: the app's version and its owner, with the owner's, policy, agreement and
 * support links.
 */
class AboutPresenter(private val context: Context) : BaseInteractor() {

    class AboutInfo(val version: String, val ownerName: String?, val ownerUrl: String?, val showPoweredBy: Boolean)

    fun init() = Unit

    /**
     * A missing versionName becomes an empty string, and blank owner strings become null, so
     * callers test ownerName and ownerUrl for null rather than for blank.
     */
    fun getAboutInfo() = AboutInfo(
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
        context.getString(R.string.about_owner_name).ifBlank { null },
        context.getString(R.string.about_owner_url).ifBlank { null },
        context.getString(R.string.about_support_url).isNotBlank(),
    )

    fun onEvent(event: AboutEvent) = AboutRouter.openMarket(context.getString(when (event) {
        AboutEvent.PrivacyPolicy -> R.string.about_privacy_policy_url
        AboutEvent.UserAgreement -> R.string.about_user_agreement_url
        // The Url event opens the owner's URL, the same resource getAboutInfo reads.
        AboutEvent.Url -> R.string.about_owner_url
        AboutEvent.Support -> R.string.about_support_url
    }))

    fun onBackClick() {
        router?.let { Navigation.detach(it) }
    }
}
