/*
 * Looks up every view of the ticket form once, in declaration order, when the binding is built, so
 * an id missing from the layout fails at construction. inflate is the only way to get a binding,
 * and it leaves the view unattached for the caller to add.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The views of the hitchhike ticket form (layout hitchhike_create_ticket): a row per field, the
 * price row shows the car and the creation row the price.
 */
class HitchhikeCreateTicketBinding private constructor(private val root: View) : ViewBinding {
    /**
     * The origin and destination rows each have a title and a value text, but no icon.
     */
    val pickUpLayout: View = root.findViewById(R.id.ll_hitchhike_create_ticket_origin)
    val pickupPointTitle: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_origin_title)
    val pickupPointValue: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_origin)
    val destinationLayout: View = root.findViewById(R.id.ll_hitchhike_create_ticket_destination)
    val destinationPointTitle: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_destination_title)
    val destinationPointValue: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_destination)
    /**
     * The date, time, cost and car rows each pair an icon with a value text.
     */
    val dateLayout: View = root.findViewById(R.id.ll_hitchhike_create_ticket_date)
    val dateImage: ImageView = root.findViewById(R.id.iv_hitchhike_create_ticket_date)
    val dateValue: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_date)
    val timeLayout: View = root.findViewById(R.id.ll_hitchhike_create_ticket_time)
    val timeImage: ImageView = root.findViewById(R.id.iv_hitchhike_create_ticket_time)
    val timeValue: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_time)
    /**
     * Property names and ids differ here. priceLayout, creationImage and creationValue are looked
     * up by the _cost ids, and the next three properties by the _car ids; the ids decide which
     * view each property holds.
     */
    val priceLayout: View = root.findViewById(R.id.ll_hitchhike_create_ticket_cost)
    val creationImage: ImageView = root.findViewById(R.id.iv_hitchhike_create_ticket_cost)
    val creationValue: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_cost)
    val carLayout: View = root.findViewById(R.id.ll_hitchhike_create_ticket_car)
    val priceImage: ImageView = root.findViewById(R.id.iv_hitchhike_create_ticket_car)
    val priceLayoutValue: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_car)
    /**
     * The tags and comment rows add an arrow icon and an action view, each looked up apart from
     * the row's layout.
     */
    val taginsLayout: View = root.findViewById(R.id.ll_hitchhike_create_ticket_tags)
    val taginsImage: ImageView = root.findViewById(R.id.iv_hitchhike_create_ticket_tags)
    val taginsArrowImage: ImageView = root.findViewById(R.id.iv_hitchhike_create_ticket_tags_arrow)
    val taginsValue: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_tags)
    val taginsActionView: View = root.findViewById(R.id.v_hitchhike_create_ticket_tags_action)
    val commentLayout: View = root.findViewById(R.id.ll_hitchhike_create_ticket_comment)
    val commentImage: ImageView = root.findViewById(R.id.iv_hitchhike_create_ticket_comment)
    val commentArrowImage: ImageView = root.findViewById(R.id.iv_hitchhike_create_ticket_comment_arrow)
    val commentValue: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_comment)
    val commentActionView: View = root.findViewById(R.id.v_hitchhike_create_ticket_comment_action)
    /**
     * The create button is found by an ll_ id and typed as View, like the loader below it, so only
     * View methods apply to either without a cast.
     */
    val createTicketButton: View = root.findViewById(R.id.ll_hitchhike_create_ticket_button)
    val priceLabel: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_price)
    val ticketSeparator: TextView = root.findViewById(R.id.tv_hitchhike_create_ticket_separator)
    val loader: View = root.findViewById(R.id.pb_hitchhike_create_ticket)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            HitchhikeCreateTicketBinding(inflater.inflate(R.layout.hitchhike_create_ticket, parent, false))
    }
}
