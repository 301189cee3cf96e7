/*
 * Looks up the home screen's views from a DrawerLayout root once, when the binding is built. These
 * are the toolbar and connection state, the shift switch, the trip totals, and the cards with
 * their icons and texts. The drawer's own views go into a separate HomeDrawerBinding found inside
 * the same tree. HomeDrawerBinding only looks views up within its root; it is not a ViewBinding
 * and has no inflate of its own.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.kyleduo.switchbutton.SwitchButton
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import uz.onlinetaxi.driver.R

/**
 * The views of the home screen (layout home) and of its drawer.
 */
class HomeBinding private constructor(private val root: DrawerLayout) : ViewBinding {
    /**
     * The root typed as DrawerLayout, for drawer calls; getRoot gives the same object typed as
     * View.
     */
    val drawerLayout = root
    val toolbar: Toolbar = root.findViewById(R.id.home_toolbar)
    val connectionStateView: ConnectionStateView = root.findViewById(R.id.home_connection_state)
    val shiftBackground: FrameLayout = root.findViewById(R.id.fl_home_shift_switch)
    val shiftSwitch: SwitchButton = root.findViewById(R.id.home_shift_switch)
    val shiftOnView: View = root.findViewById(R.id.home_shift_on)
    val shiftOffView: View = root.findViewById(R.id.home_shift_off)
    val tripTimeText: TextView = root.findViewById(R.id.home_trip_time)
    val tripPriceText: TextView = root.findViewById(R.id.home_trip_price)
    val tripDistanceText: TextView = root.findViewById(R.id.home_trip_distance)
    /**
     * Each card is typed as CardView, so the view under each card id has to be a CardView or
     * building the binding fails.
     */
    val planCard: CardView = root.findViewById(R.id.cv_home_button_tariff)
    val planIcon: ImageView = root.findViewById(R.id.home_plan_icon)
    val planText: TextView = root.findViewById(R.id.home_plan_text)
    val planInfoGroup: View = root.findViewById(R.id.home_plan_info)
    val planLine1Icon: View = root.findViewById(R.id.home_plan_line1_icon)
    val planLine1Text: TextView = root.findViewById(R.id.home_plan_line1_text)
    val planLine2Icon: View = root.findViewById(R.id.home_plan_line2_icon)
    val planLine2Text: TextView = root.findViewById(R.id.home_plan_line2_text)
    val optionCard: CardView = root.findViewById(R.id.cv_home_button_option)
    val optionIcon: ImageView = root.findViewById(R.id.home_option_icon)
    val optionHint: TextView = root.findViewById(R.id.home_option_hint)
    val optionText: TextView = root.findViewById(R.id.home_option_text)
    val moneyCard: CardView = root.findViewById(R.id.cv_home_button_money)
    val moneyText: TextView = root.findViewById(R.id.home_money_text)
    /**
     * Look-ups go by id, so a card's property name need not match its id: taximeterCard holds
     * cv_home_button_exit, and byTheWayCard holds cv_home_button_return_trip.
     */
    val taximeterCard: CardView = root.findViewById(R.id.cv_home_button_exit)
    val taximeterIcon: ImageView = root.findViewById(R.id.home_taximeter_icon)
    val standCard: CardView = root.findViewById(R.id.cv_home_button_stand)
    val standHint: View = root.findViewById(R.id.home_stand_hint)
    val standIcon: ImageView = root.findViewById(R.id.home_stand_icon)
    val standText: TextView = root.findViewById(R.id.home_stand_text)
    val standStatusText: TextView = root.findViewById(R.id.home_stand_status)
    val standDetailText: TextView = root.findViewById(R.id.home_stand_details)
    val ordersCard: CardView = root.findViewById(R.id.cv_home_button_orders)
    val byTheWayCard: CardView = root.findViewById(R.id.cv_home_button_return_trip)
    val byTheWayIcon: ImageView = root.findViewById(R.id.home_by_the_way_icon)
    val freeRideCard: CardView = root.findViewById(R.id.cv_home_button_free_ride)
    /**
     * Found from the home root, not from homeDrawer. findViewById searches the whole tree, so the
     * view is found wherever it sits inside the home layout, the drawer included.
     */
    val phoneContainer: View = root.findViewById(R.id.ll_home_drawer_phone_container)
    /**
     * Built last in field order. The view with id home_drawer becomes that binding's root, and a
     * missing one fails here because the constructor takes a non-null View.
     */
    val homeDrawer = HomeDrawerBinding(root.findViewById(R.id.home_drawer))

    override fun getRoot(): View = root

    companion object {
        /**
         * attachToParent is passed straight to the inflater, and the cast requires the view the
         * inflater returns to be a DrawerLayout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HomeBinding(inflater.inflate(R.layout.home, parent, attachToParent) as DrawerLayout)
    }
}

/** The drawer's views (layout home_drawer). */
class HomeDrawerBinding(val root: View) {
    /**
     * Each look-up searches only below the drawer root, so these ids must be inside it; a missing
     * id fails while HomeBinding builds this object.
     */
    val avatarContainer: View = root.findViewById(R.id.iv_home_drawer_avatar_container)
    val avatarImage: ImageView = root.findViewById(R.id.home_drawer_avatar)
    val driverNameText: TextView = root.findViewById(R.id.home_drawer_driver_name)
    val driverCarText: TextView = root.findViewById(R.id.home_drawer_driver_car)
    val drawerPhoneText: TextView = root.findViewById(R.id.home_drawer_phone)
    val carIcon: ImageView = root.findViewById(R.id.home_drawer_car_icon)
    val callsignText: TextView = root.findViewById(R.id.home_drawer_callsign)
    val carModelText: TextView = root.findViewById(R.id.home_drawer_car_model)
    val carNumberText: TextView = root.findViewById(R.id.home_drawer_car_number)
    val statsContainer: View = root.findViewById(R.id.home_drawer_stats)
    val driveTimeView: View = root.findViewById(R.id.home_drawer_drive_time)
    val driveStatsView: View = root.findViewById(R.id.home_drawer_drive_stats)
    val ordersItem: View = root.findViewById(R.id.home_drawer_orders)
    val ivHomeDrawerHitchhike: ImageView = root.findViewById(R.id.iv_home_drawer_hitchhike)
    val tvHomeDrawerHitchhike: TextView = root.findViewById(R.id.tv_home_drawer_hitchhike)
    val aboutItem: TextView = root.findViewById(R.id.tv_home_drawer_about)
    val supportItem: TextView = root.findViewById(R.id.tv_home_drawer_support)
    val helpItem: TextView = root.findViewById(R.id.tv_home_drawer_help)
    val settingsItem: TextView = root.findViewById(R.id.tv_home_drawer_settings)
    val certificateItem: TextView = root.findViewById(R.id.tv_home_drawer_certificate)
    val notificationsItem: TextView = root.findViewById(R.id.tv_home_drawer_notifications)
    /**
     * Like every entry here, the debug item is always looked up, so its id has to be present in
     * the drawer.
     */
    val debugItem: TextView = root.findViewById(R.id.tv_home_drawer_debug)
    val versionText: TextView = root.findViewById(R.id.home_drawer_version)
}
