/*
 * Routes the calls bottom sheet, building CallsView around the interactor cast to CallsPresenter.
 * It also offers a toast for an invalid distance and a static helper that opens the dialer for a
 * number.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import callsrib.CallsComponent
import callsrib.CallsPresenter
import databinding.CallsBinding
import rib.CoroutineLauncher
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import uz.onlinetaxi.driver.R
import graphics.paths.CursorToastHelper
import android.widget.Toast

class CallsRouter(component: CallsComponent) : BaseViewRouter<CallsComponent>(component) {

    override fun createView(group: ViewGroup): CoroutineLauncher {
        val binding = CallsBinding.inflate(LayoutInflater.from(group.getContext()), group)
        val presenter = interactor() as CallsPresenter
        return CallsView(binding, presenter, group.getContext())
    }

    override fun handleBack(): Boolean {
        // Close the sheet if it is shown, otherwise detach the router
        val view = view as CallsView?
        if (view != null) {
            view.dismiss()
        } else {
            Navigation.detach(this, true)
        }
        return true
    }

    /**
     * The toast is shown only while the sheet's view exists; without it the call does nothing.
     */
    fun showInvalidDistanceDialog() {
        val view = view as CallsView?
        if (view != null) {
            CursorToastHelper.showToast(Navigation, R.string.dialog_call_invalid_distance, Toast.LENGTH_SHORT)
        } else {
            return
        }
    }

    companion object {

        /**
         * On devices without FEATURE_TELEPHONY no intent is sent, and with no current activity the
         * ?. call skips startActivity; for example, the number 12345 becomes the URI tel:12345
         * opened with ACTION_VIEW.
         */
        fun callNumber(number: String) {
            try {
                val context = Navigation.appContext()
                if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    val appCompatActivity: AppCompatActivity? = Navigation.currentActivity()
                    appCompatActivity?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("tel:$number")
                        )
                    )
                } else {
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
