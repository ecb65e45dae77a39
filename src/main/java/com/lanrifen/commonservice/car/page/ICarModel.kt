package com.lanrifen.commonservice.car.page

import android.app.Application
import androidx.fragment.app.Fragment
import com.lanrifen.commonservice.car.model.CarModelItemBean

/**
 * One kind of car (a cloud platform) that the car home page can control. Implementations register
 * with @AutoService and are loaded by CarHomeControlImpl.
 */
interface ICarModel {
    val carType: String

    val controllableCarList: ArrayList<CarModelItemBean>

    fun init(context: Application)

    /** Reloads the controllable cars. */
    suspend fun refreshData(): Boolean

    fun containsCar(vin: String): Boolean {
        return controllableCarList.any { it.id == vin }
    }

    /** The vin this model will show for the request: the one asked for, else its first car. */
    fun canYouShow(vinCode: String?): String? {
        if (!vinCode.isNullOrEmpty()) {
            return if (containsCar(vinCode)) vinCode else null
        }
        return controllableCarList.firstOrNull()?.id
    }

    fun getShowFragment(vinCode: String?): Fragment

    fun getCarPosition(vinCode: String, callBack: CarPositionCallBack)

    fun getDefaultCarImg(vinCode: String): String? {
        return controllableCarList.firstOrNull { it.id == vinCode }?.imgUrl
    }

    fun logOut()

    interface CarPositionCallBack {
        fun location(latitude: Double, longitude: Double, carType: String)
    }
}
