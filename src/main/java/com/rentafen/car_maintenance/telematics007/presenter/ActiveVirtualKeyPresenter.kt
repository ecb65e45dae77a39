/*
 * Declares a presenter for the ActiveVirtualKeyView that adds no requests or behavior beyond its
 * base presenter.
 */
package com.rentafen.car_maintenance.telematics007.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car_maintenance.telematics007.iview.ActiveVirtualKeyView

class ActiveVirtualKeyPresenter : BaseKtPresenter<ActiveVirtualKeyView>() {

}
