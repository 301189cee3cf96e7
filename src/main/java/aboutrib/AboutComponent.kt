/*
 * Wraps a single AboutPresenter made from the context; interactor() returns that same presenter on
 * every call.
 */
package aboutrib

import android.content.Context
import app.rib.RibComponent

/**
 * The about screen's component.
 */
class AboutComponent(private val presenter: AboutPresenter) : RibComponent<AboutPresenter> {
    override fun interactor() = presenter

    class Builder(private val context: Context) {
        fun build() = AboutComponent(AboutPresenter(context))
    }
}
