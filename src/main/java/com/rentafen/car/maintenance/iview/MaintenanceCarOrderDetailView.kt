/*
 * Callbacks for the car maintenance order detail screen: the initial and refreshed order detail,
 * the cancel result and the driver's location track.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.maintenance.model.CancelOrderModel
import com.rentafen.car.maintenance.model.DriverTrackModel
import com.rentafen.car.maintenance.model.MaintenanceCarOrderDetail

/**
 * Only showOrderDetail takes a flag for whether the map centre should move. The refresh callback
 * has no such flag.
 */
interface MaintenanceCarOrderDetailView: BaseKtView {

    /**
     * 展示订单详情
     *
     * @param isUpdateCenterPosition 是否需要更新地图中心点
     */
    fun showOrderDetail(orderDetail: MaintenanceCarOrderDetail, isUpdateCenterPosition: Boolean)

    /**
     * 刷新订单详情
     * @param orderDetail
     */
    fun showRefreshOrderDetail(orderDetail: MaintenanceCarOrderDetail)

    /**
     * 取消订单接口回调
     * @param cancelOrderModel
     */
    fun showCancelResult(cancelOrderModel: CancelOrderModel)

    /**
     * 位置变化
     * @param driverTrackModel
     */
    fun showDriveTrack(driverTrackModel: DriverTrackModel)
}
