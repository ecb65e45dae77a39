/*
 * Groups cities under a letter key; the mutable list may hold null entries.
 */
package com.rentafen.car.carpurchase.model

class StoreCityGroupModel(val letter:String,val cityList:MutableList<StoreCityModel?>){

}
