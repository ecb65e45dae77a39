/*
 * Holds the injected SecurityServicePasswordService as a public property and defines no methods.
 */
package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.api.SecurityServicePasswordService

class CarMoreItemRepository(
    val securityService: SecurityServicePasswordService
)
