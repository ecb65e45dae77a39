/*
 * Drives the maintenance order detail page: it loads and cancels an order by id, and runs two
 * polling loops that refresh the order and the staff member's position. Each loop is an Rx
 * interval on the io scheduler, observed on the main thread. Each tick fires a new service request
 * for carUseId and forwards any non-null data to the view. A loop ends once its flag,
 * orderDetailRefresh or staffStopRefresh, is true on a tick. Its Disposables are kept in fields so
 * the caller can dispose of them. Set carUseId before cancelOrder or either loop starts.
 */
package com.rentafen.car.maintenance.presenter

import android.annotation.SuppressLint
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.rentafen.car.maintenance.iview.MaintenanceCarOrderDetailView
import com.rentafen.car.maintenance.model.DriverTrackModel
import com.rentafen.car.maintenance.model.MaintenanceCarOrderDetail
import com.rentafen.car.maintenance.service.MaintenanceService
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/***
保养订单详情页
 * */
class MaintenanceCarOrderDetailPresenter : BaseKtPresenter<MaintenanceCarOrderDetailView>() {

    /**
     * Read by takeUntil on each tick. takeUntil still passes the tick that finds it true, so one
     * more detail request goes out before the loop completes.
     */
    var orderDetailRefresh = false
    /**
     * Replaced on every tick, so it only ever reaches the newest detail request.
     */
    var orderDetailDisposable: Disposable? = null
    /**
     * Subscription of the order-detail interval itself; disposing it stops further ticks.
     */
    var orderDetailRefreshDisposable: Disposable? = null

    //轮训时间,单位秒
    private val INTERVAL_TIME = 15L
    var driverTrackRefreshDisposable: Disposable? = null
    var driveTrackDisposable: Disposable? = null

    var staffStopRefresh = false

    /**
     * Used by cancelOrder and both polling loops; stays 0 until the caller sets it.
     */
    var carUseId = 0

    fun cancelOrder() {
        response(
            request(MaintenanceService.cancelOrder(carUseId)),
            isLoadingAnim = false, isShowLoading = true,
            onRequestFinished = {
                getView().showCancelResult(it)
            })
    }

    /**
     * Uses its own carUseId argument and does not update the field, so polling keeps using the
     * field value. updateCenterPosition is passed straight to the view.
     */
    fun getOrderDetail(carUseId: Int, loadAnim: Boolean = true, showLoading: Boolean = false, updateCenterPosition:Boolean = true) {
        response(
            request(MaintenanceService.getOrderDetail(carUseId)),
            loadAnim, showLoading,
            onRequestFinished = {
                getView().showOrderDetail(it, updateCenterPosition)
            })
    }

    @SuppressLint("CheckResult")
    fun refreshOrderDetail() {
        // First tick after 15 seconds, then every 15 seconds; polling does not fetch the detail at
        // once.
        val interval = Observable.interval(INTERVAL_TIME, TimeUnit.SECONDS)
        request(interval)
            .takeUntil {
                orderDetailRefresh
            }.subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long?> {
                // Only logs; the loop then stops with no retry, and refreshOrderDetail must be
                // called again to restart it.
                override fun onError(e: Throwable) {
                    Log.e(
                        TAG,
                        "定时刷新订购单数据出现问题:" + e.stackTrace
                    )
                }

                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                    orderDetailRefreshDisposable = d
                }

                // The inner onError is empty, so a failed tick shows nothing and the next tick
                // simply tries again.
                override fun onNext(t: Long) {
                    request(MaintenanceService.getOrderDetail(carUseId)).subscribe(object :
                        Observer<HttpResult<MaintenanceCarOrderDetail>> {
                        override fun onSubscribe(d: Disposable) {
                            Log.e(
                                TAG,
                                "开始发送订单状态请求"
                            )
                            orderDetailDisposable = d
                        }

                        override fun onNext(t: HttpResult<MaintenanceCarOrderDetail>) {
                            // Replies without data are skipped, so the view keeps its last shown
                            // detail.
                            t.data?.let { getView().showRefreshOrderDetail(it) }
                        }

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })
                }
            })
    }

    fun refreshDriveTrack() {
        // Initial delay 5 seconds, then every 15 seconds, so requests go out at 5, 20, 35 seconds
        // and so on.
        val interval = Observable.interval(5, INTERVAL_TIME, TimeUnit.SECONDS)
        request(interval)
            .takeUntil{
                // Works like orderDetailRefresh: the tick that finds this true still sends one
                // position request.
                staffStopRefresh
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long?> {
                // Logs and ends position polling with no retry.
                override fun onError(e: Throwable) {
                    Log.e(
                        TAG,
                        "定时刷新专员位置报错:" + e.stackTrace
                    )
                }

                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                    driverTrackRefreshDisposable = d
                }

                override fun onNext(t: Long) {
                    request(MaintenanceService.getDriverTrack(carUseId)).subscribe(object :
                        Observer<HttpResult<DriverTrackModel>> {
                        override fun onSubscribe(d: Disposable) {
                            driveTrackDisposable = d
                            Log.e(TAG, "开始发送专员位置请求")
                        }

                        // Replies without data are skipped, so the last drawn position stays on
                        // screen.
                        override fun onNext(t: HttpResult<DriverTrackModel>) {
                            t.data?.let { getView().showDriveTrack(it) }
                        }

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })
                }
            })
    }

}
