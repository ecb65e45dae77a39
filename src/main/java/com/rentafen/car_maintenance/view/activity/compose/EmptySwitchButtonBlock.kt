/*
 * A function taking a SwitchButton that does nothing, usable wherever such a callback is required.
 */
package com.rentafen.car_maintenance.view.activity.compose

import com.kyleduo.switchbutton.SwitchButton

internal object EmptySwitchButtonBlock : Function1<SwitchButton, Unit> {
    override fun invoke(switchButton: SwitchButton) {

    }
}
