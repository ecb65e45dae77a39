/*
 * Defines the callbacks that feed live navigation data to the split-screen main view: the start
 * and finish of guidance, text guidance, lane display, speed, speed cameras, interval camera
 * sections and the satellite count.
 */
package net.fennora.sytaren.mirror

import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapNaviCameraInfo
import net.fennora.sytaren.navi.presenter.NavigationInfo

interface ISplitScreenMain {
    fun onNavigationStart()

    fun onNavigationFinish()

    /**
     * 更新导航文字信息
     */
    fun onNaviInfoUpdate(navigationInfo: NavigationInfo)

    /**
     * Pairs with onHideLaneInfo: lane info stays shown until the hide call arrives.
     */
    fun onShowLaneInfo(laneInfo: AMapLaneInfo)

    fun onHideLaneInfo()

    /**
     * 更新速度
     */
    fun onUpdateSpeed(speed: Float)

    /**
     * 更新速度相机
     */
    fun onUpdateSpeedCamera(aMapNaviCameraInfos: Array<AMapNaviCameraInfo>?)

    /**
     * 更新间隔测速摄像头的信息
     *
     * @param startCameraInfo 开始测速的摄像头信息
     * @param endCameraInfo   结束测速的摄像头信息
     * @param status          测速状态
     */
    fun onUpdateIntervalCameraInfo(startCameraInfo: AMapNaviCameraInfo?, endCameraInfo: AMapNaviCameraInfo?, status: Int)

    /**
     * 更新卫星数量
     */
    fun onUpdateSatellites(satellites: Int)
}
