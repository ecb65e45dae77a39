/*
 * Empty interface with no members to implement.
 */
package com.rentafen.car_maintenance.listener

interface CarMaintenanceChargeManagementListener {
}
