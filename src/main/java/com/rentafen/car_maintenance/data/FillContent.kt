/*
 * Groups six non-null content sections, three of them lists, into one immutable value whose
 * generated equals compares every field.
 */
package com.rentafen.car_maintenance.data

data class FillContent(
    val articleTopic: ArticleTopic,
    val banners: List<Banner>,
    val carModelBanner: List<CarModelBanner>,
    val onLineVisitCar: OnLineVisitCar,
    val vehicleControlPages: List<VehicleControlPages>,
    val carGuide: CarGuide
)
