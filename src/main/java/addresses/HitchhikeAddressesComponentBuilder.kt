/*
 * Lets a parent get the address-choice builder, which collects the listener, action and camera
 * position before build creates the interactor; that interactor registers on the bus and sends its
 * nearest-address request as soon as it is constructed.
 */
package addresses

import app.rib.RibComponent
import map.CameraPosition
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * A component that can build the hitchhike address choice.
 */
interface HitchhikeAddressesComponentBuilder {
    fun hitchhikeAddressesBuilder(): HitchhikeAddressesComponent.Builder
}

class HitchhikeAddressesComponent(private val interactor: HitchhikeAddresses) : RibComponent<HitchhikeAddresses> {
    override fun interactor() = interactor

    class Builder(private val bus: HiveBus) {
        private lateinit var listener: HitchhikeAddresses.Listener
        private var action: Byte = 0
        private lateinit var position: CameraPosition

        fun listener(listener: HitchhikeAddresses.Listener) = apply { this.listener = listener }

        fun action(action: Byte) = apply { this.action = action }

        fun cameraPosition(position: CameraPosition) = apply { this.position = position }

        /**
         * listener and cameraPosition must be set before this, or reading the lateinit fields
         * throws; action stays 0 unless set.
         */
        fun build() = HitchhikeAddressesComponent(HitchhikeAddresses(listener, action, position, bus))
    }
}
