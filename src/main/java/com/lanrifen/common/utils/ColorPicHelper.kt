package com.lanrifen.common.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrifen.common.bean.CarColour
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.rentafen.toolkit.storage.SPUtils

/**
 * Car pictures by series, colour code and picture location ("pic06_4" ...). The table is the
 * car colour list; it is kept in the preferences so it is there again after a restart.
 */
object ColorPicHelper {
    private const val SP_KEY = "COLOR_PIC_HELPER_PICS"

    @Volatile
    private var colours: List<CarColour> = emptyList()

    /** Replaces the table; null reloads the one saved last. */
    @JvmStatic
    fun updatePics(list: List<CarColour>?) {
        if (list != null) {
            colours = ArrayList(list)
            SPUtils.put(SP_KEY, Gson().toJson(list))
        } else {
            val json = SPUtils.getString(SP_KEY, "")
            if (!json.isNullOrEmpty()) {
                try {
                    colours = Gson().fromJson(json, object : TypeToken<List<CarColour>>() {}.type) ?: emptyList()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /** Path of the picture at [key] for that series and colour, or null. */
    @JvmStatic
    fun getRes(vehicleSeries: String?, colourCode: String?, key: String): String? {
        if (colours.isEmpty()) updatePics(null)
        val colour = colours.firstOrNull { it.carSeries == vehicleSeries } ?: return null
        val details = colour.carColourDetails.firstOrNull { it.colourCode == colourCode }
            ?: return null
        return details.picDetail.firstOrNull { it.picLocation == key }?.picPath
    }

    @JvmStatic
    fun getResByCar(car: DalvirenCarItemBean?, key: String): String? {
        car ?: return null
        return getRes(car.vehicleSeries, car.vehicleColor, key)
    }

    @JvmStatic
    fun getResByVin(vin: String?, key: String): String? {
        val car = CarHomeControlImpl.getInstance().findCarByVin(vin)?.data as? DalvirenCarItemBean
        return getResByCar(car, key)
    }
}
