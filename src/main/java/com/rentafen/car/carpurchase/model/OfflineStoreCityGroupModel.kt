/*
 * Groups offline-store cities under one index letter; its city list is mutable.
 */
package com.rentafen.car.carpurchase.model

class OfflineStoreCityGroupModel(
        val letter: String,
        val cityList: MutableList<OfflineStoreCityModel>
)
