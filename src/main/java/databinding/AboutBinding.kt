/*
 * Looks up the about screen's views once, when the binding is built. inflate is the only way to
 * get a binding, and it leaves the view unattached for the caller to add.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import uz.onlinetaxi.driver.R

/**
 * The views of the about screen (layout about).
 */
class AboutBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Toolbar is the app's own view class, not the platform one, so the layout has to declare that
     * class under this id or building the binding fails.
     */
    val toolbar: Toolbar = root.findViewById(R.id.about_toolbar)
    val versionText: TextView = root.findViewById(R.id.about_version)
    val ownerBlock: View = root.findViewById(R.id.about_owner_block)
    val ownerName: TextView = root.findViewById(R.id.about_owner_name)
    val ownerUrl: TextView = root.findViewById(R.id.tv_owner_url)
    val privacyPolicy: TextView = root.findViewById(R.id.tv_owner_privacy_policy)
    val userAgreement: TextView = root.findViewById(R.id.tv_owner_user_agreement)
    val supportForum: ImageView = root.findViewById(R.id.iv_support_forum)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) = AboutBinding(inflater.inflate(R.layout.about, parent, false))
    }
}
