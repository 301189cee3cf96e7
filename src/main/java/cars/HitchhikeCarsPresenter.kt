package cars

import carmodel.CarModel

/**
 * What the car choice sheet asks of its interactor.
 */
interface HitchhikeCarsPresenter {
    fun cars(): List<CarModel>

    /**
     * id must match a CarModel.id from cars() for a car to be handed on.
     */
    fun onCarSelected(id: Long)

    fun close()
}
