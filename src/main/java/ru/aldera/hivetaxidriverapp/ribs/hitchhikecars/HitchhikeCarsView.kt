/*
 * Shows a bottom sheet with one card per car from the presenter, each card showing brand/model and
 * registration number, and reports the tapped car's id back to the presenter. All cards are built
 * first and then added to the container in the presenter's order. Dismissing the sheet closes the
 * presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import databinding.HitchhikeCarsBinding

import cars.HitchhikeCarsPresenter

import carmodel.CarModel

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class HitchhikeCarsView (
    binding: HitchhikeCarsBinding,
    presenter: HitchhikeCarsPresenter,
    context: Context
): BaseBottomSheet<HitchhikeCarsBinding, HitchhikeCarsPresenter>(binding, presenter, context) {

    override fun onCreate() {
        super.onCreate()

        // An empty list leaves the container with no cards.
        val models = presenter.cars()

        // собираем все карточки в ArrayList<ViewGroup>
        val carViews = ArrayList<ViewGroup>()

        for (carModel in models) {
            // The container is passed as parent only so the card gets matching layout params;
            // attachToRoot false keeps the card detached until the second loop adds it.
            val carLayout = LayoutInflater
                .from(context)
                .inflate(
                    R.layout.item_car,
                    binding.selectCarBottomSheetContainer,
                    /* attachToRoot = */ false
                ) as ViewGroup

            // заполняем данные
            (carLayout.findViewById<TextView>(R.id.carBrandModel)).text = carModel.brandModel
            (carLayout.findViewById<TextView>(R.id.popup_reg_num)).text = carModel.regNumber

            // вешаем обработчик
            carLayout.setOnClickListener {
                // The listener captures this iteration's carModel, so each card reports its own
                // id.
                onCarClicked(carModel)
            }

            carViews.add(carLayout)
        }

        // добавляем все карточки в контейнер по одной
        for (cv in carViews) {
            binding.selectCarBottomSheetContainer.addView(cv)
        }
    }

    private fun onCarClicked(carModel: CarModel) {
        presenter.onCarSelected(carModel.id)
    }


    override fun onDismiss() {
        presenter.close()
    }
}
