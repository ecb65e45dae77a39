@file:JvmName("DalvirenCarItemBeanKt")

package com.lanrifen.common.bean

import java.io.Serializable

/**
 * One of the user's cloud-connected cars as the car list answers it. owner is 1 for the car's
 * owner; other users get the rights listed in authorConfigs.
 */
data class DalvirenCarItemBean(
    var vin: String = "",
    var vehicleSeries: String? = null,
    var carNickname: String? = null,
    var plateNumber: String? = null,
    var vehicleColor: String? = null,
    var carSeatPic: String? = null,
    var tinyId: String? = null,
    var owner: Int = 0,
    var authorConfigs: List<Int> = ArrayList(),
) : Serializable

private val BLUETOOTH_SERIES = setOf("G05-A", "G06", "G06-A", "G08")

@JvmName("isCarOwnerOf")
fun isCarOwner(car: DalvirenCarItemBean?): Boolean = car?.owner == 1

fun DalvirenCarItemBean?.isCarOwner(): Boolean = isCarOwner(this)

fun DalvirenCarItemBean?.isG05(): Boolean = this?.vehicleSeries == "G05"

fun DalvirenCarItemBean?.isG06(): Boolean = this?.vehicleSeries == "G06"

fun DalvirenCarItemBean?.isG06A(): Boolean = this?.vehicleSeries == "G06-A"

fun DalvirenCarItemBean?.isG08(): Boolean = this?.vehicleSeries == "G08"

/** The series checks in the argument form some callers use. */
@JvmName("isG05Of")
fun isG05(car: DalvirenCarItemBean?): Boolean = car.isG05()

@JvmName("isG06Of")
fun isG06(car: DalvirenCarItemBean?): Boolean = car.isG06()

@JvmName("isG06AOf")
fun isG06A(car: DalvirenCarItemBean?): Boolean = car.isG06A()

@JvmName("isG08Of")
fun isG08(car: DalvirenCarItemBean?): Boolean = car.isG08()

/** The series checks in the property form some callers use. */
val DalvirenCarItemBean?.isG05: Boolean @JvmName("isG05Property") get() = isG05()

val DalvirenCarItemBean?.isG06: Boolean @JvmName("isG06Property") get() = isG06()

val DalvirenCarItemBean?.isG08: Boolean @JvmName("isG08Property") get() = isG08()

fun DalvirenCarItemBean?.haveBlueToothControlAbility(): Boolean =
    this?.vehicleSeries != null && BLUETOOTH_SERIES.contains(this.vehicleSeries)

/** The car's nickname, or its series when it has none. */
fun DalvirenCarItemBean.defaultName(): String =
    if (!carNickname.isNullOrEmpty()) carNickname!! else vehicleSeries ?: ""

@JvmName("subNickNameOf")
fun subNickName(car: DalvirenCarItemBean?, maxLength: Int): String {
    val name = car?.defaultName() ?: return ""
    return if (name.length > maxLength) name.substring(0, maxLength) + "..." else name
}

/** The name cut to [maxLength] characters, with "..." when cut. */
fun DalvirenCarItemBean?.subNickName(maxLength: Int): String = subNickName(this, maxLength)
