/*
 * Function-object wrapper that runs the supplied clickTire callback each time it is invoked.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

class ClickTireAction(private val clickTire: () -> Unit): () -> Unit {
    override fun invoke() {
        clickTire.invoke()
    }
}
