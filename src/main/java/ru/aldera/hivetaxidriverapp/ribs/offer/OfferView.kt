/*
 * Builds the order offer screen: a list of addresses, accept and decline buttons wired to the
 * presenter, and a map preview. onCreate sets labels that depend on whether the offer is an auto
 * offer. It then subscribes through CoroutineLauncher to the presenter's order, offer state and
 * route-info visibility, fills the range view, and builds a CommonMapView into the top sheet
 * container with this view as its ready listener. Route details are subscribed to only in
 * onMapReady, because showRoute draws on that map. The companion's private extensions each turn
 * one nullable field into a view's text or visibility.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import rib.CoroutineLauncher
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import map.RouteMarker
import map.RoutePolyline
import kotlinx.coroutines.launch
import databinding.OfferBinding
import ru.aldera.hivetaxidriverapp.utils.attach
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class OfferView(
    binding: OfferBinding,
    presenter: OfferPresenter,
    context: Context,
) :
    BaseFrameLayout<OfferBinding, OfferPresenter>(binding, presenter, context), CommonMapView.MapReadyListener {

    /**
     * Assigned in the build block of onCreate. showRoute reads it, so it must be set before any
     * route info is rendered, or the access throws UninitializedPropertyAccessException.
     */
    private lateinit var mapView: CommonMapView

    /**
     * Created once per view; showAddresses swaps its items on each offer state that carries a
     * list.
     */
    private val adapter = OfferAddressAdapter()

    override fun onCreate() {
        super.onCreate()
        attach()
        with(binding) {
            rvAddresses.apply {
                // The qualified name is needed because inside apply a bare adapter refers to the
                // RecyclerView's own property, making the assignment a no-op.
                adapter = this@OfferView.adapter
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                // The spacing values are dimension resource ids from the sdp library, not pixel
                // values.
                addItemDecoration(
                    SpacingItemDecoration(
                        spaceTop = com.intuit.sdp.R.dimen._8sdp,
                        spaceAdditional = com.intuit.sdp.R.dimen._8sdp,
                        spaceBottom = com.intuit.sdp.R.dimen._9sdp,
                        context = context,
                        setEdgeIfSingle = false
                    )
                )
            }

            // Both accept buttons start disabled and are enabled only by the first non-null order
            // below; nothing here disables them again.
            btnAccept.apply {
                setOnClickListener { presenter.onAcceptClick() }
                isEnabled = false
            }

            btnAcceptSecondary.apply {
                setOnClickListener { presenter.onSecondaryAcceptClick() }
                isEnabled = false
            }

            // An auto offer that is also a return trip gets the return trip title. Any other auto
            // offer gets the auto offer title. Everything else gets the plain confirmation title.
            tvTitle.text = resources.getString(with(presenter) {
                when {
                    isAutoOffer() && isReturnTrip() -> R.string.dialog_auto_offer_return_trip
                    isAutoOffer() -> R.string.dialog_auto_offer_autooffer
                    else -> R.string.order_confirm
                }
            })
            tvAccept.text = resources.getString(with(presenter) {
                if (isAutoOffer()) R.string.dialog_auto_offer_accept else R.string.order_confirmation_confirm
            })

            // Auto offers hide the decline button and never register its click listener.
            if (presenter.isAutoOffer()) {
                btnDecline.visibility = View.GONE
            } else {
                btnDecline.visibility = View.VISIBLE
                btnDecline.setOnClickListener { presenter.onDeclineClick() }
            }

            // A null order leaves the buttons as they are, so they stay disabled until a real
            // order arrives.
            CoroutineLauncher.launch(this@OfferView, presenter.order()) {
                if (it != null) {
                    btnAccept.isEnabled = true
                    btnAcceptSecondary.isEnabled = true
                }
            }

            // A null state is ignored and the previous content stays on screen. Each non-null
            // state rewrites every section at once.
            CoroutineLauncher.launch(this@OfferView, presenter.offerState()) {
                if (it != null) {
                    showEta(it.eta)
                    showDistance(it.distance)
                    showPickupDistance(it.pickupDistance)
                    showPaymentIcon(it.paymentType)
                    showAddresses(it.addresses)
                    setDividerVisible(it.dividerVisible)
                    showPriceInfo(it.price, it.manyAddresses)
                    showHeader(it.header)
                    showBonuses(it.bonuses)
                    showNote(it.note)
                    showComment(it.comment)
                }
            }

            CoroutineLauncher.launch(this@OfferView, presenter.routeInfoVisible()) { hasRouteInfo ->
                if (hasRouteInfo) {
                    binding.routeInfoLayout.visibility = View.VISIBLE
                    return@launch
                }

                // Hiding is applied inline like showing, so the latest value wins.
                binding.routeInfoLayout.visibility = View.GONE
            }

            // When map data is already at hand the range is set at once; otherwise loadRoute
            // suspends on scope until the presenter delivers it.
            presenter.mapData()?.let { data ->
                rangeView.setRange(data.start, data.end)
            } ?: scope.launch { loadRoute(presenter) }

            // "OSM" only sets the key, and "Yandex" also turns on Yandex mode. Any other type
            // builds the map with neither.
            val mapType = presenter.mapType()
            CommonMapView.MapViewBuilder(mapType).apply {
                when (mapType) {
                    "OSM" -> setMapKey(presenter.mapKey())
                    "Yandex" -> {
                        setMapKey(presenter.mapKey())
                        enableYandexMode()
                    }
                }

                // Without a camera position from the presenter the builder keeps its own default.
                presenter.cameraPosition()?.let { setCameraPosition(it) }

                // Registering before build ensures onMapReady reaches this view and starts the
                // route subscription.
                setOnMapReadyListener(this@OfferView)

                disableGestures()

            }.build(context).also { map ->
                mapView = map
                // -1 is the value of MATCH_PARENT, so the map fills the container in both
                // directions.
                findViewById<FrameLayout>(R.id.fl_top_sheet_maps_container).addView(map, FrameLayout.LayoutParams(-1, -1))
            }

            // Called last, after every subscription and the map are in place.
            presenter.onViewCreated()
        }
    }

    /**
     * The presenter is told first that the map has loaded. Only then are route updates drawn, so
     * polylines and markers go onto a ready map.
     */
    override fun onMapReady() {
        with(presenter) {
            onMapLoaded()
            CoroutineLauncher.launch(this@OfferView, routeInfo()) {
                showRoute(it)
            }
        }
    }

    companion object {
        /**
         * A null info changes nothing. Each non-null field updates its own text or map layer, and
         * missing fields leave earlier values.
         */
        private fun OfferView.showRoute(info: OfferRouteInfo?){
            if (info == null)
                return

            info.timeToClient?.let {
                // Every colon becomes the hour word, so "1:25" reads "1 <hour> 25 <min>", while
                // "12" reads "12 <min>".
                val minutes = if (it.contains(":")) {
                    val time = it.replace(":", " ${resources.getString(R.string.hour_string)} ")
                    "$time ${resources.getString(R.string.min_string)}"
                } else {
                    "$it ${resources.getString(R.string.min_string)}"
                }

                binding.routeInfo.tvTimeToClient.text = minutes
            }

            info.distanceToClient?.let {
                // The km unit is appended after the raw value, as in "4.2 <km>".
                val distance = "$it ${resources.getString(R.string.km)}"
                binding.routeInfo.tvDistanceToClient.text = distance
            }

            info.tripTime?.let {
                // Same time format as timeToClient above.
                val minutes = if (it.contains(":")) {
                    val time = it.replace(":", " ${resources.getString(R.string.hour_string)} ")
                    "$time ${resources.getString(R.string.min_string)}"
                } else {
                    "$it ${resources.getString(R.string.min_string)}"
                }

                binding.routeInfo.tvTripTime.text = minutes
            }
            info.tripDistance?.let {
                // The trip distance gets the same km suffix as the distance to the client.
                val distance = "$it ${resources.getString(R.string.km)}"
                binding.routeInfo.tvTripDistance.text = distance
            }

            // The route to the client uses the primary button colour and the trip route uses
            // bg_blak. Each call adds a polyline through addPolyline.
            info.routeToClient?.let {
                mapView.addPolyline(RoutePolyline(points = it, colorResId = R.color.button_primary))
            }

            info.tripRoute?.let {
                mapView.addPolyline(RoutePolyline(points = it, colorResId = R.color.bg_blak))
            }

            // Pairs with a null second value are skipped, because return@forEach leaves only that
            // entry. A null or empty first value is replaced by the "no address" string.
            mapView.setMarkers(buildList {
                info.addresses?.forEach {
                    add(RouteMarker(it.second ?: return@forEach, it.first.isNullOrEmpty().let { isEmpty ->
                        if (isEmpty) resources.getString(R.string.navi_null_adress_value) else it.first!!
                    } ))
                }
            })

            // The driver marker is drawn only when the route info carries a position.
            info.driverPosition?.let {
                mapView.showDriverPosition(it)
            }

            // Zooming runs after the polylines and markers have been added.
            mapView.zoomToRoute()
        }

        /**
         * Suspends until awaitMapData returns, then sets the range the same way as the synchronous
         * path in onCreate.
         */
        private suspend fun OfferView.loadRoute(presenter: OfferPresenter) {
            val data = presenter.awaitMapData()
            binding.rangeView.setRange(data.start, data.end)
        }

        /**
         * A null eta hides the field; otherwise it is shown with the given text.
         */
        private fun OfferView.showEta(eta: String?) {
            with(binding.tvEta) {
                eta?.let {
                    visibility = View.VISIBLE
                    text = it
                } ?: run {
                    visibility = View.GONE
                }
            }
        }

        private fun OfferView.showDistance(distance: String?) {
            // A null distance shows the "not available" text before the distance word instead of a
            // number.
            binding.tvDistance.text =
                if (distance == null) {
                    "${resources.getString(R.string.not_available)} ${resources.getString(R.string.distance_string)}"
                } else {
                    "$distance ${resources.getString(R.string.distance_string)}"
                }
        }

        private fun OfferView.showPickupDistance(distance: String?) {
            // Same format as showDistance, applied to the pickup distance field.
            binding.tvPickupDistance.text =
                if (distance == null) {
                    "${resources.getString(R.string.not_available)} ${resources.getString(R.string.distance_string)}"
                } else {
                    "$distance ${resources.getString(R.string.distance_string)}"
                }
        }

        // 0 means no payment type, otherwise the value is the type's ordinal + 1
        private fun OfferView.showPaymentIcon(paymentType: Int) {
            if (paymentType == 0) {
                binding.ivPaymentType.visibility = View.GONE
                return
            }
            with (binding.ivPaymentType) {
                // After subtracting one, 1 maps to cash, 2 to card and 3 to partner. Any other
                // non-zero value throws NoWhenBranchMatchedException.
                setImageResource(when(paymentType - 1) {
                    0 -> R.drawable.ic_pay_by_cash
                    1 -> R.drawable.ic_pay_by_card
                    2 -> R.drawable.ic_pay_by_partner
                    else -> throw NoWhenBranchMatchedException()
                })
            }
        }

        private fun OfferView.showAddresses(list: List<*>?) {
            // A null list keeps the adapter's current items; an empty list clears them.
            list?.let {
                adapter.setItems(
                    it
                )
            }
        }

        /**
         * GONE rather than INVISIBLE, so the hidden divider takes no space.
         */
        private fun OfferView.setDividerVisible(visible: Boolean) {
            binding.divider.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun OfferView.showPriceInfo(price: String?, manyAddresses: Boolean) {
            if (price != null) {
                binding.priceLayout.visibility = View.VISIBLE
                // With a single address the price layout is shown and tvPrice is hidden, so no
                // earlier price stays on it.
                if (manyAddresses) {
                    binding.tvPrice.apply {
                        visibility = View.VISIBLE
                        text = price
                    }
                } else {
                    binding.tvPrice.visibility = View.GONE
                }
            } else {
                // Without a price both the layout and the text are hidden.
                binding.priceLayout.visibility = View.GONE
                binding.tvPrice.visibility = View.GONE
            }
        }

        private fun OfferView.showHeader(text: String?) {
            // A null header hides the view; otherwise it is shown with the given text.
            if (text == null) {
                binding.tvHeader.visibility = View.GONE
            } else {
                binding.tvHeader.apply {
                    visibility = View.VISIBLE
                    setText(text)
                }
            }
        }

        private fun OfferView.showBonuses(bonuses: String?) {
            with(binding) {
                // The icon and the text are always shown or hidden together. The bonuses value is
                // formatted into the dialog_auto_offer_by_bonuses string.
                if (bonuses == null) {
                    bonusesIcon.visibility = View.GONE
                    tvBonuses.visibility = View.GONE
                } else {
                    bonusesIcon.visibility = View.VISIBLE
                    tvBonuses.apply {
                        visibility = View.VISIBLE
                        text = resources.getString(R.string.dialog_auto_offer_by_bonuses, bonuses)
                    }
                }
            }
        }

        private fun OfferView.showNote(note: String?) {
            with(binding.tvNote) {
                // A null note hides the field; otherwise the text is set as given.
                if (note == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = note
                }
            }
        }

        private fun OfferView.showComment(comment: String?) {
            with(binding.tvComment) {
                // Same pattern as showNote, for the order comment.
                if (comment == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = comment
                }
            }
        }

    }
}
