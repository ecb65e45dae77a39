/*
 * A map point whose constructor takes longitude first, then latitude.
 */
package com.rentafen.car.maintenance.model

data class LocationModel(val lng: Double, val lat: Double)
