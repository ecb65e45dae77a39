/*
 * Immutable Parcelable holder for five Double price figures: car, configuration, state subsidies
 * and two subsidised amounts.
 */
package com.lanrifen.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CarPriceDataModel(val carPrice: Double, val configPrice: Double, val stateSubsidies: Double, val subsidyTotalPrice: Double , val subsidyCarPrice: Double) : Parcelable
