/*
 * Forwards each call to the wrapped hintTips function and adds no logic.
 */
package com.rentafen.car_maintenance.view.activity.compose

internal class HintTipsAction(
    private val hintTips: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        hintTips()
    }
}
