/*
 * Draws a driving route as one textured polyline chosen by rescue direction, and keeps a car
 * marker's rotation in step with map rotation. The constructor registers a map status listener
 * that finds the car marker in mOverlayList and adds the map rotation to the rotation stored at
 * the same index in mOverlayOptionList, so that lookup relies on both lists sharing indices.
 * getOverlayOptions converts mRouteLine into polyline options, and getAngleBetweenPoints is a
 * bearing helper.
 */
package com.dalviren.map.b.overlay

import com.amap.api.maps.model.LatLng
import com.dalviren.map.api.model.HMarkerOptions
import com.dalviren.map.api.model.HOverlayOptions
import com.dalviren.map.b.AmapMap
import com.dalviren.map.b.model.AmapToModelConverter
import com.dalviren.map.overlayutil.DrivingRouteOverlay

/**
 * 救援页面
 */
class RescueDrivingRouteOverlay(amapMap: AmapMap? = null,  val type: String? = null) : DrivingRouteOverlay(amapMap) {
    // 车辆Marker参数
    @JvmField
    var carMarkerOptions: HMarkerOptions? = null

    companion object {
        /**
         * 救援车前往
         */
        const val KEY_TYPE_RESCUE_COME = "KEY_TYPE_RESCUE_COME"

        /**
         * 用户前往
         */
        const val KEY_TYPE_RESCUE_GO = "KEY_TYPE_RESCUE_GO"

        /**
         * Matched against the "EXTRA_INFO_KEY_TYPE" string in an overlay's extraInfo to pick out
         * the car marker.
         */
        const val KEY_TYPE_CAR_MARKER = "carMarker"
    }

    init {
        //解决车辆Marker旋转时不跟着地图旋转的问题
        amapMap?.setOnMapStatusChangeListener { status ->
            var insertIndex = -1
            // The loop never breaks, so if several overlays carry the car key, the last one wins.
            for ((index, item) in mOverlayList.withIndex()) {
                val key = item.extraInfo?.getString("EXTRA_INFO_KEY_TYPE")
                if (key == KEY_TYPE_CAR_MARKER) {
                    insertIndex = index
                }
            }

            if (insertIndex != -1) {
                val overlay = mOverlayList[insertIndex]
                // Example: a marker option rotation of 30 with a map rotate of 45 sets the angle
                // to 75; the cast throws if that option is not an HMarkerOptions.
                val options = mOverlayOptionList[insertIndex] as HMarkerOptions
                overlay.setRotateAngle(options.rotation + status.rotate)
            }
        }
    }

    override fun getOverlayOptions(): MutableList<HOverlayOptions>? {
        // No route or an empty point list yields null, so nothing is drawn.
        if (mRouteLine == null || mRouteLine!!.points.size <= 0) {
            return null
        }

        // 绘制路线纹理Index
        val textureIndex = ArrayList<Int>()
        // The come type and any unknown or null type both use texture 1 from customTextureList;
        // only the go type uses 0.
        if (type == KEY_TYPE_RESCUE_COME) {
            textureIndex.add(1)
        } else if (type == KEY_TYPE_RESCUE_GO) {
            textureIndex.add(0)
        } else {
            textureIndex.add(1)
        }

        // Width and textures are set on mRouteLine before conversion so they carry into the
        // converted polyline options.
        mRouteLine!!.width(24f)
        mRouteLine!!.customTextureList = customTextureList
        mRouteLine!!.customTextureIndex = textureIndex

        val list = ArrayList<HOverlayOptions>()
        val polyLineOptions = AmapToModelConverter.convert(mRouteLine)
        list.add(polyLineOptions)
        return list
    }

    /**
     * 获取点与点之间的角度，角度基于正北。
     *
     * @param startPoint 起点
     * @param endPoint   目的地
     * @return 相对于正北的角度
     */
    fun getAngleBetweenPoints(startPoint: LatLng, endPoint: LatLng): Float {
        // Raw degree differences are treated as a flat plane, with longitude as east and latitude
        // as north.
        val dLon = endPoint.longitude - startPoint.longitude
        val dLat = endPoint.latitude - startPoint.latitude
        // 应用三角函数求出所需的角度。
        // 注意Math.atan2返回的值在-180和180之间，我们将其视为NESW的角度。 北为0度。
        val degrees = Math.toDegrees(Math.atan2(dLon, dLat))
        // 以正北（-180度转换为正180度）。
        var angle = (if (degrees > 0) degrees else degrees + 360).toFloat()
        // 偏移180度
        angle = (angle + 180) % 360
        // Example: due east gives atan2 = 90, kept as 90, then shifted to 270; due north gives 0,
        // which becomes 360 and then (360 + 180) % 360 = 180.
        return angle
    }

}
