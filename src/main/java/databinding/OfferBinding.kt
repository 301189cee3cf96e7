/*
 * Looks up the offer screen's views once, when the binding is built. These are the header texts, a
 * RangeView, the address list, price and bonus, note and comment, the route block, and the accept
 * and decline buttons. The route block's four texts are found inside routeInfoLayout by the nested
 * RouteInfo, not from the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.aldera.hivetaxidriverapp.common.views.RangeView
import uz.onlinetaxi.driver.R

/**
 * The views of the offer screen (layout offer); routeInfo is its route block.
 */
class OfferBinding private constructor(private val root: View) : ViewBinding {
    val tvTitle: TextView = root.findViewById(R.id.tv_offer_title)
    /**
     * RangeView is an app view class, so the layout has to declare that class under this id or
     * building the binding fails.
     */
    val rangeView: RangeView = root.findViewById(R.id.rv_offer_range)
    val tvHeader: TextView = root.findViewById(R.id.tv_offer_header)
    val tvEta: TextView = root.findViewById(R.id.tv_offer_eta)
    val tvDistance: TextView = root.findViewById(R.id.tv_offer_distance)
    val tvPickupDistance: TextView = root.findViewById(R.id.tv_offer_pickup_distance)
    val ivPaymentType: ImageView = root.findViewById(R.id.iv_offer_payment_type)
    val rvAddresses: RecyclerView = root.findViewById(R.id.rv_offer_addresses)
    val divider: View = root.findViewById(R.id.v_offer_divider)
    val priceLayout: View = root.findViewById(R.id.ll_offer_price)
    val tvPrice: TextView = root.findViewById(R.id.tv_offer_price)
    val bonusesIcon: ImageView = root.findViewById(R.id.iv_offer_bonuses)
    val tvBonuses: TextView = root.findViewById(R.id.tv_offer_bonuses)
    val tvNote: TextView = root.findViewById(R.id.tv_offer_note)
    val tvComment: TextView = root.findViewById(R.id.tv_offer_comment)
    val routeInfoLayout: View = root.findViewById(R.id.ll_offer_route_info)
    /**
     * Must stay after routeInfoLayout. Initializers run in declaration order, and placed above it
     * the layout would still be null when RouteInfo searches it.
     */
    val routeInfo = RouteInfo(routeInfoLayout)
    val btnDecline: View = root.findViewById(R.id.btn_offer_decline)
    val btnAccept: View = root.findViewById(R.id.btn_offer_accept)
    val tvAccept: TextView = root.findViewById(R.id.tv_offer_accept)
    val btnAcceptSecondary: View = root.findViewById(R.id.btn_offer_accept_secondary)

    /** The times and distances to the client and of the trip. */
    class RouteInfo(root: View) {
        // Searches only below the route block, so these four ids must sit inside
        // ll_offer_route_info.
        val tvTimeToClient: TextView = root.findViewById(R.id.tv_offer_time_to_client)
        val tvDistanceToClient: TextView = root.findViewById(R.id.tv_offer_distance_to_client)
        val tvTripTime: TextView = root.findViewById(R.id.tv_offer_trip_time)
        val tvTripDistance: TextView = root.findViewById(R.id.tv_offer_trip_distance)
    }

    override fun getRoot() = root

    companion object {
        /**
         * inflate leaves the view unattached; the caller adds it to a parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) = OfferBinding(inflater.inflate(R.layout.offer, parent, false))
    }
}
