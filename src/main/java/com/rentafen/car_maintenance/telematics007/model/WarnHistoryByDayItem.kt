/*
 * Mutable holder of a MediaInfo list, a day string and a warn flag; the flag is not derived from
 * the list.
 */
package com.rentafen.car_maintenance.telematics007.model

import com.pribenia.megasdk.api.cloudgallery.entity.MediaInfo
import java.util.ArrayList

class WarnHistoryByDayItem {
    var list: ArrayList<MediaInfo> = arrayListOf()
    var isHaveWarn = false
    var dayStr = ""
}
