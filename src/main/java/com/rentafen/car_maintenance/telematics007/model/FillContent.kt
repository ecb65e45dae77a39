/*
 * Holds one article topic, visit and guide, plus lists of banners, car model banners and control
 * pages.
 */
package com.rentafen.car_maintenance.telematics007.model

data class FillContent(
    val articleTopic: ArticleTopic,
    val banners: List<Banner>,
    val carModelBanner: List<CarModelBanner>,
    val onLineVisitCar: OnLineVisitCar,
    val vehicleControlPages: List<VehicleControlPages>,
    val carGuide: CarGuide
)
