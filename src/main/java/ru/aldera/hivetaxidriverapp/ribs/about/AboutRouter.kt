/*
 * Routes the About screen: createView inflates the layout and builds AboutView around the router's
 * interactor, back detaches the router, and openMarket opens a URL through a system app chooser.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import aboutrib.AboutComponent
import aboutrib.AboutPresenter
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import databinding.AboutBinding
import rib.CoroutineLauncher
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import uz.onlinetaxi.driver.R

class AboutRouter(component: AboutComponent) : BaseViewRouter<AboutComponent>(component) {

    override fun createView(group: ViewGroup): CoroutineLauncher {
        val binding = AboutBinding.inflate(LayoutInflater.from(group.getContext()), group)
        // The cast throws a ClassCastException if the interactor is not an AboutPresenter.
        val presenter = interactor() as AboutPresenter
        return AboutView(binding, presenter, group.getContext())
    }

    override fun handleBack(): Boolean {
        Navigation.detach(this, true)
        // Back is always reported as consumed once the router is detached.
        return true
    }

    companion object {

        fun openMarket(url: String) {
            // With no current activity, nothing is opened and no message is shown.
            val appCompatActivity: AppCompatActivity? = Navigation.currentActivity()
            if (appCompatActivity != null) {
                try {
                    // The chooser lets the user pick the app for the ACTION_VIEW intent; any
                    // exception from building or starting it, such as no app able to open the URL,
                    // ends in a long toast instead.
                    appCompatActivity.startActivity(
                        Intent.createChooser(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            ), appCompatActivity.resources.getString(R.string.make_choice)
                        )
                    )
                } catch (anfe: Exception) {
                    Toast.makeText(appCompatActivity.applicationContext, R.string.error_load_market, Toast.LENGTH_LONG).show()
                }
            } else {
                return
            }
        }
    }
}
