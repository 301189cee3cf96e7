/*
 * Shows one order's route on a toolbar screen. The order is read from app preferences using the
 * presenter's id, and each route point becomes a row in the address list. Views are bound with
 * ButterKnife in onCreate, so the lateinit fields can only be used after that call.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import app.driver.prefs.AddressItem
import databinding.OrderDetailsBinding
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.HOrderInfoAddress2
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class OrderDetailsView(
        binding: OrderDetailsBinding,
        presenter: OrderDetailsPresenter,
        context: Context
) : BaseFrameLayout<OrderDetailsBinding, OrderDetailsPresenter>(binding, presenter, context) {

    private val repository= App.getComponent().preferences()
    //view mappings
    @BindView(R.id.fragment_order_details_toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.order_info_address_list)
    lateinit var orderInfoAddressList: LinearLayout
    @BindView(R.id.order_layout_info_comment)
    lateinit var orderLayoutInfoComment: LinearLayout
    @BindView(R.id.order_layout_info_comment_divider)
    lateinit var divider: View


    override fun onCreate() {
        super.onCreate()
        // This must run before any bound field is read, because touching toolbar or the lists
        // earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this)
        onAttachedToWindow()
        // 1. toolbar
        toolbar.setTitle(resources.getString(R.string.t_o_order_info_value))
        toolbar.setOnBackClickListener { onBackClick() }

        // 2. Addresses
        val  order= repository.orders.find(presenter.orderId())
        // If no stored order matches the id, only the toolbar is set up and the address and
        // comment views are left untouched.
        order?.let {emJson->
            val addresses: List<AddressItem> = emJson.routePoints
            // Clearing first keeps a repeated onCreate from stacking duplicate rows.
            orderInfoAddressList.removeAllViews()
            val pointCount = order.routePoints.size
            for (i in 0 until pointCount) {
                val item = order.routePoints[i]

                // The first row shows the order's pickup name when one is set and otherwise the
                // point's own name; the name is written onto the route point item itself.
                if(i == 0 && !order.pickupName.isNullOrEmpty()) {
                    item.name = order.pickupName
                }

                // The fourth argument is true only for the first point, so with three points the
                // flags run true, false, false.
                val addressView = HOrderInfoAddress2(orderInfoAddressList, item, order.options, i == 0, 0).view
                orderInfoAddressList.addView(addressView)
            }

            // A single address gets an empty second row
            if (addresses.size == 1) orderInfoAddressList.addView(HOrderInfoAddress2(orderInfoAddressList, null, order.options, false, 0).view)

            // The comment block and its divider are hidden for every found order.
            orderLayoutInfoComment.visibility = View.GONE
            divider.visibility = View.GONE
        }}

    private fun onBackClick() {
        presenter.onBack()
    }
}
