package com.rentafen.car_maintenance.view.activity

/**
 * A no-argument function object whose invoke does nothing.
 */
internal object CarMaintenanceRealTimeMonitoringActivityRealTimeMonitoringBody1_1 : Function0<Unit> {
  override fun invoke() {
  }
}
