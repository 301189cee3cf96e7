/*
 * Every shown value is a ViewState, so the home view observes it and gets the current value at
 * once, then each change. The on...Click methods receive the taps on cards and drawer items.
 * initDrawer, setupDrawer, formatVersion and handleBack are the remaining calls the view makes.
 */
package presentation

import model.ByTheWayState
import model.ConnectionState
import model.DriverInfo
import model.DriverPlanState
import model.DriverProfile
import model.ParkingState
import model.TripInfo

/**
 * What the home screen shows and where its cards and drawer items lead.
 */
interface HomePresenter {
    val planState: ViewState<DriverPlanState>
    val optionText: ViewState<String?>
    val tripInfo: ViewState<TripInfo>
    val driverProfile: ViewState<DriverProfile>
    val connectionState: ViewState<ConnectionState>
    val moneyText: ViewState<String?>
    val driverInfo: ViewState<DriverInfo>
    val taximeterOn: ViewState<Boolean>
    val byTheWayState: ViewState<ByTheWayState>
    val hitchhikeVisible: ViewState<Boolean>
    val shiftOn: ViewState<Boolean>
    val standState: ViewState<ParkingState>
    val phoneText: ViewState<String?>
    /**
     * Unlike the values above, these are plain strings, read when needed and never observed for
     * change.
     */
    val avatarPlaceholder: String
    val avatarError: String

    /**
     * A direct query answered at the moment of the call, beside the observed shiftOn state.
     */
    fun isShiftActive(): Boolean
    fun isByTheWayAvailable(): Boolean
    fun initDrawer()
    fun setupDrawer()
    fun formatVersion(label: String): CharSequence
    fun handleBack()

    fun onTariffClick()
    fun onOptionClick()
    fun onMoneyClick()
    fun onStandClick()
    fun onExitClick()
    fun onOrdersClick()
    fun onReturnTripClick()
    fun onFreeRideClick()
    fun onShiftSwitchClick()
    fun onAvatarClick()
    fun onPhoneClick()
    fun onHitchhikeClick()
    fun onAboutClick()
    fun onSupportClick()
    fun onHelpClick()
    fun onSettingsClick()
    fun onCertificateClick()
    fun onNotificationsClick()
    fun onDebugClick()
    fun onCallClick()
}
