/*
 * A shared, stateless action whose invocation does nothing.
 */
package com.rentafen.car_maintenance.view.activity

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
