/*
 * Reads a four-digit PIN, stores it, starts the driver-service stage and polls with a timer, then
 * reacts to results arriving on the event bus. Pressing Done calls validatePin, which checks the
 * input, saves it, pushes the stage router and schedules RegistrationCheckTask. The bus handlers,
 * registered in onViewCreated, finish the hosting activity on success and show an error and reset
 * the session on failure. They also restart MainActivity on a forced update and repeat session
 * auth after a delay. The timer runs until the next valid submission or onDestroy.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import app.driver.prefs.ShiftSettings

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.badoo.mobile.util.WeakHandler
import com.squareup.otto.Subscribe

import java.util.Timer

import utils.KeyboardUtils

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp
import ru.aldera.hivetaxidriverapp.domain.bus.BusRestartWsSession
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

import uz.onlinetaxi.driver.R

class FValidatePin : BaseRegistrationFragment() {

    /**
     * Stays null until the first accepted PIN.
     */
    private var pinTimer: Timer? = null

    private val bus: HiveBus = App.app.appComponent.hiveBus()
    private val pinStore: ShiftSettings = App.app.appComponent.shiftSettings()

    @BindView(R.id.pin_value)
    lateinit var pinValue: EditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration lets the @Subscribe methods below receive bus events.
        bus.register(this)
        // The listener returns validatePin's result: true consumes Done, and false leaves other
        // actions to default handling.
        this.pinValue.setOnEditorActionListener { _, actionId, _ -> validatePin(actionId) }
        this.pinValue.requestFocus()
    }

    override fun onDestroyView() {
        // Runs before super so the field still exists when the keyboard is hidden.
        KeyboardUtils.hideKeyboard(pinValue)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling stops the check task from running after the fragment is gone.
        if (this.pinTimer != null) {
            pinTimer?.cancel()
            pinTimer = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.f_validate_pin, container, false).also {
            ButterKnife.bind(this, it)
        }
    }

    @Subscribe
    fun onBusFValidatePin(bus: BusFValidatePin) {
            // The progress frame is hidden for every result, success or error.
            getPinActivity().progressFrame.setVisibility(View.GONE)

            // A null error is success, which finishes the hosting activity.
            if (bus.error == null) {
                getPinActivity().finish()
            } else {
                when {
                    // This code gets the fixed PIN-value message instead of the server's text.
                    bus.error?.code == -10010 -> {
                        getPinActivity().showError(
                            getString(R.string.title_value_error),
                            getString(R.string.error_pin_value)
                        )
                    }
                    // Other errors show their own message; an error with neither case shows no
                    // dialog but still resets below.
                    bus.error?.message != null -> {
                        getPinActivity().showError(
                            getString(R.string.title_value_error),
                            bus.error.message
                        )
                    }
                }
                // Every error resets the session and clears the field for a new try.
                App.app.resetSession()
                pinValue.setText("")
            }
        }

    companion object {
        /**
         * Private members of the fragment are reachable from its companion, so this extension can
         * use pinStore, pinTimer and loadStage.
         */
        private fun FValidatePin.validatePin(actionId: Int): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val pinCode = pinValue.text.toString()
                when {
                    "".equals(pinCode) -> {
                        getPinActivity().showError(
                            getString(R.string.title_value_error), getString(R.string.error_empty_pin)
                        )
                    }
                    pinCode.length != 4 -> {
                        getPinActivity().showError(
                            getString(R.string.title_value_error), getString(R.string.error_lengh_pin)
                        )
                    }
                    else -> {
                        // The pin is stored before the service stage starts, and a check task then
                        // runs at once and every 300 ms until the timer is cancelled; the timer of
                        // an earlier attempt is cancelled first.
                        pinStore.savePin(pinCode)
                        loadStage()
                        pinTimer?.cancel()
                        pinTimer = Timer().also {
                            it.schedule(
                                RegistrationCheckTask(this), 0, 300
                            )
                        }
                    }
                }

                // Done is always consumed, even for a rejected PIN.
                return true
            }
            return false
        }
    }

    private fun loadStage() {
        // Each call builds a new component; the interactor gets its router attached before init,
        // and only then is the router pushed.
        val component = App.app.appComponent.driverServiceBuilder().build()
        val router = DriverServiceRouter(component)
        val view = router.interactor()
        view.attachRouter(router)
        view.init()
        Navigation.push(router, true)
    }

    @Subscribe
    fun onBusNewVersionAvailable(bus: BusForceUpdateApp) {
        // A forced update restarts MainActivity and closes the PIN activity.
        MainActivity.start(requireContext(), null)
        getPinActivity().finish()
    }

    @OnClick(R.id.fl_button_bask)
    fun onPinBask() {
        getPinActivity().exitApp()
    }

    /**
     * System back exits the app like the on-screen back button, and returning true blocks the
     * default back handling.
     */
    override fun isBackBlocked(): Boolean {
        getPinActivity().exitApp()
        return true
    }

    @Subscribe
    fun onBusRestartWsSession(bus: BusRestartWsSession) {
        // Events that arrive while the fragment is hidden are ignored.
        if (!isVisible) return
        val timer = WeakHandler()
        // Session auth is requested again after 5000 ms.
        timer.postDelayed( { WSSessionAuth.request() }, 5000)
    }
}
