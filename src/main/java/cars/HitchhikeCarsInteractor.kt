package cars

import carmodel.CarModel
import util.guard.BaseInteractor

/**
 * The car choice sheet: the driver's cars; a tap hands the car to the caller and closes.
 */
class HitchhikeCarsInteractor(private val cars: List<CarModel>, private val onPicked: (CarModel) -> Unit) :
    BaseInteractor(), HitchhikeCarsPresenter {

    override fun cars() = cars

    override fun onCarSelected(id: Long) {
        // An unknown id hands nothing to the caller, but the sheet still closes.
        cars.firstOrNull { it.id == id }?.let(onPicked)
        close()
    }

    override fun close() {
        router?.close()
    }
}
