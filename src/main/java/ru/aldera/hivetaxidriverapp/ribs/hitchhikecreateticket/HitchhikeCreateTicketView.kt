/*
 * Renders the ticket-creation form as a non-expandable bottom sheet and turns taps on its rows
 * into presenter events. onCreate wires every clickable row to onClick, then collects presenter
 * state. For each non-null state it redraws the whole form through render and refreshes the sheet.
 * render shows each filled field in the primary color and each empty one as a placeholder in the
 * disabled color, builds the tag summary, and enables the create button once the required fields
 * are set. Dismissing the sheet closes the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import rib.CoroutineLauncher

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import createticket.HitchhikeCreateTicketPresenter

import databinding.HitchhikeCreateTicketBinding

import utils.resolveThemeColor
import utils.ViewDetacher

import ticketform.HitchhikeCreateTicketEvent
import ticketform.HitchhikeCreateTicketState

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

import uz.onlinetaxi.driver.R

import java.util.Locale

@SuppressLint("ViewConstructor")
class HitchhikeCreateTicketView(
    binding: HitchhikeCreateTicketBinding,
    presenter: HitchhikeCreateTicketPresenter,
    context: Context
): BaseBottomSheet<HitchhikeCreateTicketBinding, HitchhikeCreateTicketPresenter>(binding, presenter, context),
    View.OnClickListener {

    /**
     * A 44sdp square spinner, centered within a FrameLayout parent.
     */
    override val loadingView = ProgressBar(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            this.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp),
            this.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp)
        ).apply { gravity = Gravity.CENTER }
    }

    /**
     * Resolved from the theme on first use and then cached, so both colors keep the values of the
     * theme that was active when they were first read.
     */
    private val primaryColor: Int by lazy {
        resolveThemeColor(
            attr = R.attr.color_text_primary,
            context = context
        )
    }

    private val disabledColor: Int by lazy {
        resolveThemeColor(
            attr = R.attr.color_text_disabled,
            context = context
        )
    }

    /**
     * Recomputed on each read: 24sdp on large screens, 20sdp otherwise.
     */
    override val sheetHeight: Int get() {
        return if (ViewDetacher.isLargeScreen(this)) {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._24sdp)
        } else {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._20sdp)
        }
    }

    override fun isExpandable(): Boolean = false

    override fun onCreate() {
        super.onCreate()
        binding.run {
            pickUpLayout.setOnClickListener(this@HitchhikeCreateTicketView)
            destinationLayout.setOnClickListener(this@HitchhikeCreateTicketView)
            dateLayout.setOnClickListener(this@HitchhikeCreateTicketView)
            timeLayout.setOnClickListener(this@HitchhikeCreateTicketView)
            priceLayout.setOnClickListener(this@HitchhikeCreateTicketView)
            carLayout.setOnClickListener(this@HitchhikeCreateTicketView)
            taginsLayout.setOnClickListener(this@HitchhikeCreateTicketView)
            taginsActionView.setOnClickListener(this@HitchhikeCreateTicketView)
            commentLayout.setOnClickListener(this@HitchhikeCreateTicketView)
            commentActionView.setOnClickListener(this@HitchhikeCreateTicketView)
            // The tag and comment action views share the listener with their rows, so onClick
            // tells them apart by id.
            createTicketButton.setOnClickListener(this@HitchhikeCreateTicketView)
        }

        // Null states are skipped. refreshSheet runs after render, so it sees the updated content.
        CoroutineLauncher.launch(this, presenter.state()) { state ->
            state?.let { s ->
                binding.render(s)
                refreshSheet()
            }
        }
    }

    override fun onDismiss() {
        // Whenever the sheet reports a dismiss, the presenter is closed with it.
        presenter.close()
    }

    private fun HitchhikeCreateTicketBinding.render(state: HitchhikeCreateTicketState) {

        // A field counts as filled only when it is non-null and not blank, so a value of spaces
        // still shows the placeholder.
        val hasOrigin = !state.origin.isNullOrBlank()
        val hasDestination = !state.destination.isNullOrBlank()
        val hasDate = !state.date.isNullOrBlank()
        val hasTime = !state.time.isNullOrBlank()
        // hasPrice follows state.car and drives the price widgets, while ticketSettings follows
        // state.cost and drives the creation widgets.
        val hasPrice = !state.car.isNullOrBlank()
        val ticketSettings = !state.cost.isNullOrBlank()

        // Each row has the same shape: either title or icon plus value in the primary color with
        // the state text, or the disabled color with a string-resource placeholder.
        if (hasOrigin) {
            pickupPointTitle.setTextColor(primaryColor)
            pickupPointValue.run {
                text = state.origin
                setTextColor(primaryColor)
            }
        } else {
            pickupPointTitle.setTextColor(disabledColor)
            pickupPointValue.run {
                setText(R.string.hitchhike_filter_origin)
                setTextColor(disabledColor)
            }
        }

        if (hasDestination) {
            destinationPointTitle.setTextColor(primaryColor)
            destinationPointValue.run {
                text = state.destination
                setTextColor(primaryColor)
            }
        } else {
            destinationPointTitle.setTextColor(disabledColor)
            destinationPointValue.run {
                setText(R.string.hitchhike_filter_destination)
                setTextColor(disabledColor)
            }
        }

        if (hasDate) {
            dateImage.setColorFilter(primaryColor)
            dateValue.run {
                text = state.date
                setTextColor(primaryColor)
            }
        } else {
            dateImage.setColorFilter(disabledColor)
            dateValue.run {
                setText(R.string.hitchhike_filter_date)
                setTextColor(disabledColor)
            }
        }

        if (hasTime) {
            timeImage.setColorFilter(primaryColor)
            timeValue.run {
                text = state.time
                setTextColor(primaryColor)
            }
        } else {
            timeImage.setColorFilter(disabledColor)
            timeValue.run {
                setText(R.string.hitchhike_filter_time)
                setTextColor(disabledColor)
            }
        }

        if (ticketSettings) {
            creationImage.setColorFilter(primaryColor)
            creationValue.run {
                text = state.cost
                setTextColor(primaryColor)
            }
        } else {
            creationImage.setColorFilter(disabledColor)
            creationValue.run {
                setText(R.string.hitchhike_create_ticket_cost)
                setTextColor(disabledColor)
            }
        }

        if (hasPrice) {
            priceImage.setColorFilter(primaryColor)
            priceLayoutValue.run {
                text = state.car
                setTextColor(primaryColor)
            }
        } else {
            priceImage.setColorFilter(disabledColor)
            priceLayoutValue.run {
                setText(R.string.hitchhike_create_ticket_car)
                setTextColor(disabledColor)
            }
        }

        // Non-null tags mean a tag set was chosen. The summary lists each enabled flag in the
        // order passenger, cargo, package, and the arrow becomes a close icon with its clear
        // action shown. If all three flags are false, the value text is empty but the row still
        // looks filled.
        state.tags?.let { tagSetting ->
            val builder = StringBuilder()
            if (tagSetting.isPassenger) {
                val tag = resources.getString(R.string.hitchhike_tag_passenger)
                builder.appendTag(tag)
            }

            if (tagSetting.isCargo) {
                val tag = resources.getString(R.string.hitchhike_tag_cargo)
                builder.appendTag(tag)
            }

            if (tagSetting.isPackage) {
                val tag = resources.getString(R.string.hitchhike_tag_package)
                builder.appendTag(tag)
            }

            taginsImage.setColorFilter(primaryColor)
            taginsArrowImage.setImageResource(R.drawable.ic_baseline_close)

            taginsActionView.visibility = View.VISIBLE
            taginsValue.run {
                text = builder.toString()
                setTextColor(primaryColor)
            }
        } ?: run {
            taginsImage.setColorFilter(disabledColor)
            taginsArrowImage.setImageResource(R.drawable.ic_arrow_mini_right)

            taginsActionView.visibility = View.GONE
            taginsValue.run {
                setText(R.string.hitchhike_tags)
                setTextColor(disabledColor)
            }
        }

        val comment = state.comment

        // A non-blank comment is shown with a visible clear action. Otherwise the placeholder
        // returns and the action is hidden.
        if (!comment.isNullOrBlank()) {
            commentImage.setColorFilter(primaryColor)
            commentArrowImage.setImageResource(R.drawable.ic_baseline_close)

            commentActionView.visibility = View.VISIBLE
            commentValue.run {
                text = comment
                setTextColor(primaryColor)
            }
        } else {
            commentImage.setColorFilter(disabledColor)
            commentArrowImage.setImageResource(R.drawable.ic_arrow_mini_right)

            commentActionView.visibility = View.GONE
            commentValue.run {
                setText(R.string.hitchhike_create_ticket_comment)
                setTextColor(disabledColor)
            }
        }

        // A null total leaves the label with whatever text it had from the previous render.
        state.totalPrice?.let { priceLabel.text = it }

        // Only null is checked here, so the button is enabled when origin, destination, date,
        // time, car and cost are all non-null, even if one of them is blank. Tags and comment are
        // optional.
        val isEnable = state.origin != null && state.destination != null &&
                state.date != null && state.time != null && state.car != null && state.cost != null

        // The same color goes to the separator and the price label, so both dim together with the
        // disabled button.
        val textColor = if (isEnable) {
            ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
        } else {
            resolveThemeColor(R.attr.color_text_disabled, context)
        }

        createTicketButton.isEnabled = isEnable
        ticketSeparator.setTextColor(textColor)
        priceLabel.setTextColor(textColor)

        // While loading, the loader takes the button's place, so the button cannot be tapped
        // again.
        if (state.isLoading) {
            createTicketButton.visibility = View.GONE
            loader.visibility = View.VISIBLE
        } else {
            createTicketButton.visibility = View.VISIBLE
            loader.visibility = View.GONE
        }
    }

    /**
     * The first tag is kept as given; each later one gets ", " and is lowercased with Locale.ROOT.
     * For tags "Cargo" then "Package", the result is "Cargo, package".
     */
    private fun StringBuilder.appendTag(tag: String) {
        if (isNotBlank()) {
            append(", ")
            append(tag.lowercase(Locale.ROOT))
        } else {
            append(tag)
        }
    }

    /**
     * A null view or an id with no branch does nothing. Each listed id sends exactly one event to
     * the presenter.
     */
    override fun onClick(view: View?) {
        view?.run {
            when (id) {
                R.id.ll_hitchhike_create_ticket_origin -> presenter.onEvent(HitchhikeCreateTicketEvent.OriginClicked)
                R.id.ll_hitchhike_create_ticket_destination -> presenter.onEvent(HitchhikeCreateTicketEvent.DestinationClicked)
                R.id.ll_hitchhike_create_ticket_date -> presenter.onEvent(HitchhikeCreateTicketEvent.DateClicked)
                R.id.ll_hitchhike_create_ticket_time -> presenter.onEvent(HitchhikeCreateTicketEvent.TimeClicked)
                R.id.ll_hitchhike_create_ticket_cost -> presenter.onEvent(HitchhikeCreateTicketEvent.CostClicked)
                R.id.ll_hitchhike_create_ticket_car -> presenter.onEvent(HitchhikeCreateTicketEvent.CarClicked)
                R.id.ll_hitchhike_create_ticket_tags -> presenter.onEvent(HitchhikeCreateTicketEvent.TagsClicked)
                R.id.v_hitchhike_create_ticket_tags_action -> presenter.onEvent(HitchhikeCreateTicketEvent.ClearTagsClicked)
                R.id.ll_hitchhike_create_ticket_comment -> presenter.onEvent(HitchhikeCreateTicketEvent.CommentClicked)
                R.id.v_hitchhike_create_ticket_comment_action -> presenter.onEvent(HitchhikeCreateTicketEvent.ClearCommentClicked)
                R.id.ll_hitchhike_create_ticket_button -> presenter.onEvent(HitchhikeCreateTicketEvent.CreateTicketClicked)
            }
        }
    }
}
