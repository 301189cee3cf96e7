/*
 * Shows the call options bottom sheet: onCreate observes the presenter's call model list, and each
 * non-null emission rebuilds the option rows from scratch. Client and dispatcher models each
 * become one row through addOptionItem, whose click goes to the matching presenter handler.
 * Dismissing the sheet tells the presenter through onDismissed.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import callsmodel.CallModel
import callsrib.CallsPresenter
import databinding.CallsBinding
import databinding.CallsItemBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import uz.onlinetaxi.driver.R
import utils.resolveThemeColor

@SuppressLint("ViewConstructor")
class CallsView(binding: CallsBinding, presenter: CallsPresenter, context: Context) :
    BaseBottomSheet<CallsBinding, CallsPresenter>(binding, presenter, context) {

    public override fun onCreate() {
        super.onCreate()

        observe(getPresenter().getCallModels()) { list: List<CallModel>? ->
            list?.let { renderCalls(it) }
        }
    }
    public override fun onDismiss() {
        getPresenter().onDismissed()
    }

    private fun renderCalls(list: List<CallModel>) {
        // Clearing first keeps repeated emissions from stacking duplicate rows.
        getBinding().optionsContainer.removeAllViews()
        for (model in list) {
            // Models matching neither branch add no row.
            if (model is CallModel.Client) {
                val title = resources.getString(R.string.tt_option_call_client_button_value)

                val subtitle: String
                // On an enabled model, a null or blank phone falls back to the request-call text;
                // a disabled model always shows the unavailable text.
                if (model.isEnabled) {
                    subtitle = model.phone
                        ?.takeIf { !it.isBlank() } // @TODO: Проверить данную логику
                        ?: resources.getString(R.string.dialog_call_request_call)
                } else {
                    subtitle = resources.getString(R.string.unavailable)
                }
                // The arguments go in as (subtitle, title), so the phone or status text fills the
                // row's title and the fixed client label its subtitle, the same layout as the
                // dispatcher row.
                addOptionItem(R.drawable.ic_item_call_client, subtitle, title, model.isEnabled) {
                    getPresenter().onCallClientClick()
                }
            }
            else if (model is CallModel.Dispatcher) {
                val title: String
                if (model.isEnabled) {
                    title = model.phone?.takeIf { !it.isBlank() }   // @TODO: Проверить данную логику
                        ?: resources.getString(R.string.dialog_call_request_call)
                } else {
                    title = resources.getString(R.string.unavailable)
                }

                val subtitle = resources.getString(R.string.tt_option_call_disp_button_value)
                addOptionItem(R.drawable.ic_item_call_dispatcher, title, subtitle, model.isEnabled) {
                    getPresenter().onCallDispatcherClick()
                }
            }
        }
    }

    private fun addOptionItem(
        iconRes: Int,
        title: String,
        subtitle: String,
        isActive: Boolean,
        clickListener: () -> Unit
    ) {
        // Inflating with the container as parent adds the row to it, so rows appear in list order.
        val item = CallsItemBinding.inflate(LayoutInflater.from(context), getBinding().optionsContainer)
        item.icon.setImageResource(iconRes)
        item.title.text = title
        item.subtitle.text = subtitle

        val root = item.itemLayout
        // The click listener is set whatever isActive is, so inactive rows still forward clicks;
        // the activated state and the colors below only change how the row looks.
        root.isActivated = isActive
        root.setOnClickListener { clickListener() }
        if (isActive) {
            val resTitle = resolveThemeColor(R.attr.color_text_primary, context)
            val resSubtitle = resolveThemeColor(R.attr.color_text_secondary, context)
            item.title.setTextColor(resTitle)
            item.subtitle.setTextColor(resSubtitle)
            // Clearing the filter removes any earlier tint, so an active icon keeps its own
            // drawable colors.
            item.icon.clearColorFilter()

        } else {
            val resColor = resolveThemeColor(R.attr.color_text_disabled, context)
            item.title.setTextColor(resColor)
            item.subtitle.setTextColor(resColor)
            item.icon.setColorFilter(resColor)
        }
    }
}
