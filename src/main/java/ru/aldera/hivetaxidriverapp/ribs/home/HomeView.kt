/*
 * Renders the driver home screen: a grid of action cards, a shift switch, trip figures, a
 * connection indicator and a side drawer with the driver's profile and phone. onCreate sets up the
 * toolbar, registers this view as the click listener for the cards and drawer items, and
 * subscribes one update method to each presenter stream. onClick then sends each click to a
 * presenter method chosen by view id, while each update method recolours, enables, resizes or
 * hides its widgets from the state it receives, falling back to themed disabled colours and
 * default labels when that state is empty. The only state the view keeps is the flag that makes
 * the first shift-switch sync silent. Avatar images are fetched through Coil on the IO dispatcher,
 * and its callbacks are passed back through the view's scope.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.GravityCompat
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import databinding.HomeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ByTheWayState
import model.ConnectionState
import model.DriverInfo
import model.DriverPlanState
import model.DriverProfile
import model.ParkingState
import model.TripInfo
import presentation.HomePresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import utils.resolveThemeColor
import uz.onlinetaxi.driver.R

/**
 * The lint suppression is needed because the view is built only with a binding, a presenter and a
 * context, not with the standard View constructors used for XML inflation. Implementing
 * View.OnClickListener lets this single instance serve as the listener for every card and drawer
 * item set up in onCreate.
 */
@SuppressLint("ViewConstructor")
class HomeView(
    binding: HomeBinding,
    presenter: HomePresenter,
    context: Context,
) : BaseFrameLayout<HomeBinding, HomePresenter>(binding, presenter, context), View.OnClickListener {
    // The first shift state is applied to the switch without animation or change event
    private var initialSwitchSync = true

    /**
     * A null view is ignored, and so is any view whose id matches none of the branches, because
     * the when has no else branch. Each matching id calls exactly one presenter method and passes
     * no arguments, so the presenter must work out any needed context from its own state.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.cv_home_button_tariff -> presenter.onTariffClick()
                R.id.cv_home_button_option -> presenter.onOptionClick()
                R.id.cv_home_button_money -> presenter.onMoneyClick()
                R.id.cv_home_button_stand -> presenter.onStandClick()
                R.id.cv_home_button_exit -> presenter.onExitClick()
                R.id.cv_home_button_orders -> presenter.onOrdersClick()
                R.id.cv_home_button_return_trip -> presenter.onReturnTripClick()
                R.id.cv_home_button_free_ride -> presenter.onFreeRideClick()
                R.id.fl_home_shift_switch -> presenter.onShiftSwitchClick()
                R.id.iv_home_drawer_avatar_container -> presenter.onAvatarClick()
                R.id.ll_home_drawer_phone_container -> presenter.onPhoneClick()
                R.id.tv_home_drawer_hitchhike -> presenter.onHitchhikeClick()
                R.id.tv_home_drawer_about -> presenter.onAboutClick()
                R.id.tv_home_drawer_support -> presenter.onSupportClick()
                R.id.tv_home_drawer_help -> presenter.onHelpClick()
                R.id.tv_home_drawer_settings -> presenter.onSettingsClick()
                R.id.tv_home_drawer_certificate -> presenter.onCertificateClick()
                R.id.tv_home_drawer_notifications -> presenter.onNotificationsClick()
                R.id.tv_home_drawer_debug -> presenter.onDebugClick()
            }
        }
    }

    /**
     * Back presses are passed to the presenter rather than handled here.
     */
    override fun onBackPressed() {
        presenter.handleBack()
    }

    override fun onCreate() {
        super.onCreate()

        val toolbar = binding.toolbar

        // The left toolbar icon opens the drawer from the start edge, which follows the layout
        // direction. The right icon asks the presenter to place a call.
        toolbar.setLeftIcon(R.drawable.ic_drawer_menu)
        toolbar.setRightIcon(R.drawable.ic_phone)
        toolbar.setOnLeftClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        toolbar.setOnRightClickListener { presenter.onCallClick() }

        // The switch is pre-set without an event only when the shift is already active. An
        // inactive shift leaves the switch in its default state until the first shiftOn value
        // arrives.
        if(presenter.isShiftActive()) {
            binding.shiftSwitch.setCheckedImmediatelyNoEvent(presenter.isShiftActive())
        }
        binding.shiftBackground.setOnClickListener(this)
        binding.planCard.setOnClickListener(this)
        binding.taximeterCard.setOnClickListener(this)
        binding.freeRideCard.setOnClickListener(this)
        binding.moneyCard.setOnClickListener(this)
        binding.standCard.setOnClickListener(this)
        binding.optionCard.setOnClickListener(this)
        binding.ordersCard.setOnClickListener(this)

        // When the by-the-way feature is unavailable the card is removed from the layout, and it
        // never gets a click listener. Its state observer is still registered below and keeps
        // updating the hidden card.
        if (presenter.isByTheWayAvailable()) {
            binding.byTheWayCard.setOnClickListener(this)
        } else {
            binding.byTheWayCard.visibility = View.GONE
        }

        val drawerBinding = binding.homeDrawer

        // The drawer's time, stats, orders and notifications views are hidden around the
        // presenter's init and setup calls. Whatever those calls do, these sections end up GONE
        // after onCreate.
        presenter.initDrawer()
        drawerBinding.driveTimeView.visibility = View.GONE
        drawerBinding.driveStatsView.visibility = View.GONE
        drawerBinding.statsContainer.visibility = View.GONE
        presenter.setupDrawer()
        drawerBinding.ordersItem.visibility = View.GONE
        drawerBinding.notificationsItem.visibility = View.GONE
        // The version label comes from a string resource that the presenter formats.
        drawerBinding.versionText.text = presenter.formatVersion(resources.getString(R.string.home_drawer_version))

        drawerBinding.aboutItem.setOnClickListener(this)
        drawerBinding.supportItem.setOnClickListener(this)
        drawerBinding.tvHomeDrawerHitchhike.setOnClickListener(this)
        drawerBinding.settingsItem.setOnClickListener(this)
        drawerBinding.certificateItem.setOnClickListener(this)
        drawerBinding.notificationsItem.setOnClickListener(this)
        drawerBinding.debugItem.setOnClickListener(this)
        drawerBinding.helpItem.setOnClickListener(this)
        drawerBinding.avatarContainer.setOnClickListener(this)
        binding.phoneContainer.setOnClickListener(this)
        drawerBinding.statsContainer.setOnClickListener(this)

        // From here on, each presenter stream is bound through observeOnResume to the update
        // method that redraws its part of the screen. All binding happens here, so these methods
        // run only in response to presenter values.
        presenter.planState.observeOnResume(::updatePlanButton)
        presenter.optionText.observeOnResume(::updateOptionButton)
        presenter.tripInfo.observeOnResume(::updateTripInfo)
        presenter.driverProfile.observeOnResume(::updateDrawerProfile)
        presenter.connectionState.observeOnResume(::updateConnectionState)
        presenter.moneyText.observeOnResume(::updateMoneyButton)
        presenter.driverInfo.observeOnResume(::updateDriverInfo)
        presenter.taximeterOn.observeOnResume(::updateTaximeterButton)
        presenter.byTheWayState.observeOnResume(::updateByTheWayButton)
        presenter.hitchhikeVisible.observeOnResume(::setHitchhikeVisible)
        presenter.shiftOn.observeOnResume { active -> updateShiftSwitch(active) }
        presenter.standState.observeOnResume(::updateStandButton)
        presenter.phoneText.observeOnResume(::updateDrawerPhone)
    }

    private fun updatePlanButton(planState: DriverPlanState) {
        val hasTitle = planState.title != null

        val cardColor =
            if (hasTitle) {
                ContextCompat.getColor(
                    context,
                    R.color.color_bg_button_driver_plan,
                )
            } else {
                resolveThemeColor(R.attr.color_disabled, context)
            }

        val tintColor =
            if (hasTitle) {
                ContextCompat.getColor(context, R.color.bg_white)
            } else {
                resolveThemeColor(R.attr.color_text_disabled, context)
            }

        val textValue =
            if (hasTitle) {
                planState.title
            } else {
                resources.getString(R.string.home_button_text_tariff)
            }

        binding.planCard.isEnabled = hasTitle
        binding.planCard.setCardBackgroundColor(cardColor)

        binding.planIcon.setColorFilter(tintColor)
        binding.planText.text = textValue
        binding.planText.setTextColor(tintColor)

        if (hasTitle) {
            val line1 = planState.subtitle1
            val line2 = planState.subtitle2

            if (line1 != null) {
                binding.planLine1Icon.visibility = View.VISIBLE
                binding.planLine1Text.visibility = View.VISIBLE
                binding.planLine1Text.text = line1
            } else {
                binding.planLine1Icon.visibility = View.GONE
                binding.planLine1Text.visibility = View.GONE
            }

            if (line2 != null) {
                binding.planLine2Icon.visibility = View.VISIBLE
                binding.planLine2Text.visibility = View.VISIBLE
                binding.planLine2Text.text = line2
            } else {
                binding.planLine2Icon.visibility = View.GONE
                binding.planLine2Text.visibility = View.GONE
            }

            // The group shows when at least one subtitle line is present, so an empty group never
            // takes up space.
            binding.planInfoGroup.visibility =
                if (line1 != null || line2 != null) View.VISIBLE else View.GONE

            binding.planText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(com.intuit.sdp.R.dimen._18sdp),
            )
        } else {
            // The per-line views are left as they were, since hiding the group is enough to hide
            // them.
            binding.planInfoGroup.visibility = View.GONE
            binding.planText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(com.intuit.sdp.R.dimen._15sdp),
            )
        }
    }

    /**
     * A null or empty string disables the card. The option text is then hidden, but the hint stays
     * visible in the disabled tint.
     */
    private fun updateOptionButton(optionText: String?) {
        val available = !optionText.isNullOrEmpty()

        val cardColor =
            if (available) {
                ContextCompat.getColor(context, R.color.color_bg_button_options)
            } else {
                resolveThemeColor(R.attr.color_disabled, context)
            }
        val tintColor =
            if (available) {
                ContextCompat.getColor(context, R.color.text_white)
            } else {
                resolveThemeColor(R.attr.color_text_disabled, context)
            }

        // The null fallback still clears any text left from an earlier value.
        binding.optionText.text = optionText ?: ""
        binding.optionText.visibility = if (available) View.VISIBLE else View.GONE

        binding.optionIcon.setColorFilter(tintColor)
        binding.optionHint.setTextColor(tintColor)
        binding.optionCard.isEnabled = available
        binding.optionCard.setCardBackgroundColor(cardColor)
    }

    private fun updateTripInfo(tripInfo: TripInfo) {
        binding.tripTimeText.text = tripInfo.time
        binding.tripPriceText.text = tripInfo.price
        binding.tripDistanceText.text = tripInfo.distance
    }

    /**
     * The money card is always enabled and always uses the same colour. Only its text follows the
     * presenter, and a null value clears it.
     */
    private fun updateMoneyButton(moneyText: String?) {
        val cardColor = ContextCompat.getColor(binding.moneyCard.context, R.color.color_bg_button_money)
        binding.moneyText.text = moneyText
        binding.moneyCard.isEnabled = true
        binding.moneyCard.setCardBackgroundColor(cardColor)
    }

    /**
     * The enabled flag sets both the look of the card and whether it takes clicks, so a disabled
     * taximeter card cannot reach the presenter.
     */
    private fun updateTaximeterButton(enabled: Boolean) {
        val cardColor =
            if (enabled) {
                ContextCompat.getColor(context, R.color.color_bg_button_taximiter)
            } else {
                resolveThemeColor(R.attr.color_disabled, context)
            }

        val tintColor =
            if (enabled) {
                ContextCompat.getColor(context, R.color.bg_white)
            } else {
                resolveThemeColor(R.attr.color_text_disabled, context)
            }

        binding.taximeterIcon.setColorFilter(tintColor)
        binding.taximeterCard.isEnabled = enabled
        binding.taximeterCard.setCardBackgroundColor(cardColor)
    }

    /**
     * The drawer icon and label for hitchhiking are always shown or hidden together.
     */
    private fun setHitchhikeVisible(visible: Boolean) {
        val drawer = binding.homeDrawer
        if (visible) {
            drawer.ivHomeDrawerHitchhike.visibility = View.VISIBLE
            drawer.tvHomeDrawerHitchhike.visibility = View.VISIBLE
        } else {
            drawer.ivHomeDrawerHitchhike.visibility = View.GONE
            drawer.tvHomeDrawerHitchhike.visibility = View.GONE
        }
    }

    /**
     * The on and off views are exact opposites, and the background's activated state mirrors the
     * value. The switch is touched only when its checked state differs from the new value, which
     * avoids redundant toggles.
     */
    private fun updateShiftSwitch(on: Boolean) {
        binding.shiftOnView.visibility = if (on) View.VISIBLE else View.GONE
        binding.shiftOffView.visibility = if (!on) View.VISIBLE else View.GONE
        binding.shiftBackground.isActivated = on
        if (binding.shiftSwitch.isChecked != on) {
            // Example: the shift was inactive at onCreate, and the first value is true. The switch
            // jumps to checked with no animation or event. A later false goes through isChecked
            // and animates normally.
            if (initialSwitchSync) {
                binding.shiftSwitch.setCheckedImmediatelyNoEvent(on)
            } else {
                binding.shiftSwitch.isChecked = on
            }
        }
        // The flag is cleared after the first call even if the switch already matched, for example
        // when onCreate had pre-set it, so from then on every change goes through the normal
        // isChecked setter.
        initialSwitchSync = false
    }

    /**
     * The stand name has three states. Null gives a disabled card, the default stand label and
     * 15sdp text. An empty string gives an enabled card, the not-in-stand label and 15sdp text. A
     * non-empty name such as "A1" shows that name at 20sdp. The hint is visible only in the last
     * case.
     */
    private fun updateStandButton(standState: ParkingState) {
        val hasStand = standState.standName != null
        val minTextSize: Float
        val tintColor: Int
        val cardColor: Int

        val textValue: String =
            if (hasStand) {
                // The non-null assertion only runs when hasStand has already confirmed the name is
                // present.
                if (standState.standName!!.isEmpty()) {
                    resources.getString(R.string.home_button_text_not_in_stand)
                } else {
                    standState.standName
                }
            } else {
                resources.getString(R.string.home_button_text_stand)
            }

        if (hasStand) {
            cardColor = ContextCompat.getColor(context, R.color.color_bg_button_stand)
            tintColor = ContextCompat.getColor(context, R.color.text_white)
            minTextSize =
                if (!standState.standName.isNullOrEmpty()) {
                    resources.getDimension(com.intuit.sdp.R.dimen._20sdp)
                } else {
                    resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
                }
        } else {
            cardColor = resolveThemeColor(R.attr.color_disabled, context)
            tintColor = resolveThemeColor(R.attr.color_text_disabled, context)
            minTextSize = resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
        }

        binding.standCard.isEnabled = hasStand
        binding.standCard.setCardBackgroundColor(cardColor)

        binding.standHint.visibility =
            if (standState.standName.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.standIcon.setColorFilter(tintColor)
        binding.standText.text = textValue
        binding.standText.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
        binding.standText.setTextColor(tintColor)
        // Status and details are set in every case, so a null value clears the previous text.
        binding.standStatusText.text = standState.status
        binding.standDetailText.text = standState.details
    }

    /**
     * Because this when is an expression with no else branch, it must cover the three
     * ByTheWayState values, and adding a value to that type will stop it compiling. ENABLED and
     * ACTIVE both enable the card, but only ACTIVE shows the cancel icon. DISABLED uses the
     * ENABLED icon in the disabled tint.
     */
    private fun updateByTheWayButton(state: ByTheWayState) {
        val enabled = state == ByTheWayState.ENABLED || state == ByTheWayState.ACTIVE

        val cardColor =
            if (enabled) {
                ContextCompat.getColor(context, R.color.color_bg_button_by_the_way)
            } else {
                resolveThemeColor(R.attr.color_disabled, context)
            }

        val tintColor =
            if (enabled) {
                ContextCompat.getColor(context, R.color.bg_white)
            } else {
                resolveThemeColor(R.attr.color_text_disabled, context)
            }

        val iconRes =
            when (state) {
                ByTheWayState.ACTIVE -> R.drawable.ic_by_the_way_cancel
                ByTheWayState.ENABLED -> R.drawable.ic_by_the_way
                ByTheWayState.DISABLED -> R.drawable.ic_by_the_way
            }

        binding.byTheWayIcon.setImageResource(iconRes)
        binding.byTheWayIcon.setColorFilter(tintColor)
        binding.byTheWayCard.isEnabled = enabled
        binding.byTheWayCard.setCardBackgroundColor(cardColor)
    }

    /**
     * Profile data counts as present only when both the car model and the car number are non-null.
     * Example: carModel "X" with carNumber null shows all three placeholder strings in the
     * disabled colour, and the number text is disabled.
     */
    private fun updateDrawerProfile(profile: DriverProfile) {
        val drawer = binding.homeDrawer
        val hasProfileData = profile.carModel != null && profile.carNumber != null
        val colorText =
            if (hasProfileData) {
                resolveThemeColor(R.attr.color_text_secondary, context)
            } else {
                resolveThemeColor(R.attr.color_text_disabled, context)
            }
        val callsignText =
            if (hasProfileData && profile.callsign != null) {
                profile.callsign
            } else {
                resources.getString(R.string.home_drawer_callsign)
            }
        val modelText =
            if (hasProfileData) {
                profile.carModel
            } else {
                resources.getString(R.string.home_drawer_car_model)
            }
        val numberText =
            if (hasProfileData) {
                profile.carNumber
            } else {
                resources.getString(R.string.home_drawer_car_number)
            }
        drawer.callsignText.text = callsignText
        // A null callsign is always drawn in the disabled colour. This also applies when the car
        // data is present, and in that case the placeholder callsign text is shown.
        drawer.callsignText.setTextColor(
            if (profile.callsign == null) {
                resolveThemeColor(R.attr.color_text_disabled, drawer.callsignText.context)
            } else {
                colorText
            },
        )
        drawer.carIcon.setColorFilter(colorText)
        drawer.carModelText.text = modelText
        drawer.carModelText.setTextColor(colorText)
        drawer.carNumberText.text = numberText
        drawer.carNumberText.setTextColor(colorText)
        drawer.carNumberText.isEnabled = hasProfileData
    }

    /**
     * Each visible state first hides the indicator and then shows it with a different argument: 0
     * for WIFI, 1 for MOBILE. NO_INTERNET and HIDDEN both leave it hidden.
     */
    private fun updateConnectionState(state: ConnectionState) {
        when(state) {
            ConnectionState.WIFI -> with(binding.connectionStateView) {
                hide()
                show(0)
            }
            ConnectionState.MOBILE -> with(binding.connectionStateView) {
                hide()
                show(1)
            }
            ConnectionState.NO_INTERNET -> binding.connectionStateView.hide()
            ConnectionState.HIDDEN -> binding.connectionStateView.hide()
        }
    }

    private fun updateDriverInfo(info: DriverInfo) {
        updateDriverProfile(info)
    }

    /**
     * The avatar is read as a triple. Its first two parts are passed as header names, and its
     * third part is the image URL. A blank URL skips loading and simply tints the avatar.
     */
    private fun updateDriverProfile(info: DriverInfo) {
        val drawerInfoBinding = binding.homeDrawer
        // The fallback colour is read from the presenter's shift state when this runs, not from
        // the shiftOn stream. The name text also uses it, so a later shift change recolours the
        // name only when new driver info arrives.
        val emptyColor = resolveThemeColor(
            if (presenter.isShiftActive()) {
                R.attr.color_text_secondary
            } else {
                R.attr.color_text_disabled
            },
            context,
        )
        if (!info.avatar.third.isBlank()) {
            scope.launch {
                loadAvatarBitmap(
                    info.avatar.first,
                    info.avatar.second,
                    info.avatar.third,
                    onSuccess = { bitmap -> drawerInfoBinding.avatarImage.setImageBitmap(bitmap) },
                    onError = { drawerInfoBinding.avatarImage.setColorFilter(emptyColor) },
                )
            }
        } else {
            drawerInfoBinding.avatarImage.setColorFilter(emptyColor)
        }
        drawerInfoBinding.driverNameText.text = info.name
        drawerInfoBinding.driverNameText.setTextColor(emptyColor)

        // A blank car string hides the car line entirely.
        if (!info.car.isBlank()) {
            drawerInfoBinding.driverCarText.visibility = View.VISIBLE
            drawerInfoBinding.driverCarText.text = info.car
        } else {
            drawerInfoBinding.driverCarText.visibility = View.GONE
        }
    }

    /**
     * The request is run with execute on Dispatchers.IO. Results come back only through the
     * Target, and each callback launches on the view's scope before calling back.
     */
    private fun loadAvatarBitmap(
        sizeKey: String,
        hashKey: String,
        url: String,
        onSuccess: (Bitmap) -> Unit,
        onError: () -> Unit,
    ) {
        val builder =
            ImageRequest.Builder(context).apply {
                data(url)
                // The two header names come from the caller, and their values come from the
                // presenter's avatarPlaceholder and avatarError properties.
                addHeader(sizeKey, presenter.avatarPlaceholder)
                addHeader(hashKey, presenter.avatarError)
                // Keying both caches on the URL means a repeated request for the same URL can be
                // served from cache.
                memoryCacheKey(url)
                diskCacheKey(url)
                target(
                    object : Target {
                        // No placeholder is set while the load is in progress, so the previous
                        // image stays in place.
                        override fun onStart(placeholder: Drawable?) {}

                        override fun onError(error: Drawable?) {
                            scope.launch {
                                onError.invoke()
                            }
                        }

                        // The loaded drawable is converted to a bitmap before being handed on.
                        override fun onSuccess(result: Drawable) {
                            scope.launch {
                                onSuccess.invoke(result.toBitmap())
                            }
                        }
                    },
                )
                // The listener is empty and overrides no callbacks.
                listener(
                    object : ImageRequest.Listener {},
                )
            }

        val imageRequest = builder.build()

        scope.launch(Dispatchers.IO) {
            Coil.imageLoader(context).execute(imageRequest)
        }
    }

    private fun updateDrawerPhone(phone: String?) {

        // A null or blank number hides both the phone container in the main layout and the phone
        // text in the drawer, so neither shows an empty row.
        if (phone == null || phone.isBlank()) {
            binding.phoneContainer.visibility = View.GONE
            binding.homeDrawer.drawerPhoneText.visibility = View.GONE
        } else {
            binding.phoneContainer.visibility = View.VISIBLE
            binding.homeDrawer.drawerPhoneText.visibility = View.VISIBLE
            binding.homeDrawer.drawerPhoneText.text = phone
        }
    }

    /**
     * Returns true only when the drawer was open and a close was started. This lets a caller treat
     * the back action as handled, and fall through to other handling when the drawer is already
     * closed.
     */
    fun closeDrawerIfOpen(): Boolean {
        return if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            true
        } else {
            false
        }
    }
}
