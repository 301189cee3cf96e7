/*
 * Builds this screen's view and handles back for it: createView inflates the layout binding into
 * the given parent and wraps it in a ValidateAddressView with the component's interactor and the
 * parent's context, and handleBack detaches the router through Navigation and returns true.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import android.view.LayoutInflater
import android.view.ViewGroup

import rib.CoroutineLauncher

import validateaddressrib.ValidateAddressComponent
import validateaddressrib.ValidateAddressInteractor

import databinding.ValidateAddressBinding

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class ValidateAddressRouter constructor(
        component: ValidateAddressComponent,
) : BaseViewRouter<ValidateAddressComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): CoroutineLauncher {
        val binding = ValidateAddressBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        return ValidateAddressView(
                    binding,
                component().interactor(),
                parentViewGroup.context,
        )
    }

    override fun handleBack(): Boolean {
         Navigation.detach(this, true)
        return true
    }
}
