/*
 * Backs the power order detail screen: it loads the order once, then polls the order status and
 * the staff location on timers, and pushes each result to the view. queryOrderDetail is a single
 * request. Each refresh method starts an interval timer on the io scheduler and observes it on the
 * main thread. On every tick it fires a new service request and forwards the response to the view.
 * Polling ends when the matching stop flag is set, or when cancelRefresh disposes the stored
 * timers and the latest requests. Call each refresh method at most once before cancelRefresh,
 * because a second call overwrites the stored timer handle.
 */
package com.lanrifen.business.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.service.PowerService
import com.lanrifen.business.power.iview.PowerOrderDetailView
import com.lanrifen.common.bean.PowerOrderDetail
import com.lanrifen.common.bean.StaffLocation
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PowerOrderDetailPresenter : BaseKtPresenter<PowerOrderDetailView>() {

    /**
     * Handle of the most recent staff location request; every tick replaces it.
     */
    private var mStaffDisposable: Disposable? = null
    private var mOrderStatusDisposable: Disposable? = null

    /**
     * Public stop flags that the takeUntil predicates read on each timer tick; setting one to true
     * ends that poll after its current tick.
     */
    var orderStatusStopRefresh = false
    var staffStopRefresh = false
    private var orderRefresh: Disposable? = null
    private var staffRefresh: Disposable? = null

    /**
     * Poll period in seconds, used by both timers.
     */
    val INTERVAL_TIME = 15L

    /**
     * updateCenterPosition is handed through unchanged to view.showOrderDetail.
     */
    fun queryOrderDetail(orderId: String, loadAnim: Boolean, showLoading: Boolean, updateCenterPosition: Boolean = true) {

        response(
            request(PowerService.queryPowerOrderDetail(orderId)),
            loadAnim, showLoading, isViewLifeCycle = false) {
            view.showOrderDetail(it, updateCenterPosition)
        }

    }

    fun refreshStaffLocation(orderId: String, longitude: Double, latitude: Double) {

        // The first tick comes after 5 s and later ticks every 15 s, so requests go out at 5, 20,
        // 35 s and so on.
        request(Observable.interval(5, INTERVAL_TIME, TimeUnit.SECONDS))
            .takeUntil {
                this.staffStopRefresh
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                }

                override fun onNext(t: Long) {

                    //调接口
                    request(
                        PowerService.queryStaffLocation(
                            orderId,
                            longitude,
                            latitude
                        ))
                        .subscribe(object : Observer<HttpResult<StaffLocation>> {
                            override fun onComplete() {}

                            override fun onSubscribe(s: Disposable) {
                                // Replaced on each tick, so cancelRefresh can only dispose the
                                // latest location request and not earlier ones.
                                mStaffDisposable = s
                                Log.e(TAG, "开始发送专员位置请求")
                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onNext(t: HttpResult<StaffLocation>) {
                                val data = t.data
                                // The data is forwarded without a null check, unlike the order
                                // status poll.
                                view.refreshStaffLocation(data)
                            }
                        })
                }

                override fun onSubscribe(s: Disposable) {
                    // Kept so that cancelRefresh can stop the location timer.
                    staffRefresh = s
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "定时刷新专员位置报错:${e.stackTrace}")
                }
            })
    }

    fun refreshOrderStatus(orderId: String) {
        // No initial delay argument here, so the first status request goes out after 15 s, not at
        // once.
        request(Observable.interval(INTERVAL_TIME, TimeUnit.SECONDS))
            .takeUntil {
                this.orderStatusStopRefresh
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                }

                override fun onNext(t: Long) {
                    //调接口
                    request(PowerService.queryPowerOrderDetail(orderId))
                        .subscribe(object : Observer<HttpResult<PowerOrderDetail>> {
                            override fun onComplete() {}

                            override fun onSubscribe(d: Disposable) {
                                Log.e(TAG, "开始发送订单状态请求")
                                mOrderStatusDisposable = d
                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onNext(t: HttpResult<PowerOrderDetail>) {
                                // A response with null data is skipped, so the view only receives
                                // real order details.
                                t?.data?.let {
                                    view.showCurrentOrderDetail(it)
                                }

                            }
                        })
                }

                override fun onSubscribe(d: Disposable) {
                    this@PowerOrderDetailPresenter.orderRefresh = d
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "定时刷新订购单数据出现问题:${e.stackTrace}")
                }
            })
    }


    /**
     * Disposes the two latest in-flight requests first, then both timers. A field is set to null
     * only when its handle was still active, so a handle that is already disposed stays stored.
     */
    fun cancelRefresh(){
        if(mStaffDisposable!= null){
            if(mStaffDisposable!!.isDisposed.not()){
                mStaffDisposable?.dispose()
                mStaffDisposable = null
            }
        }
        if(mOrderStatusDisposable!=null){
            if(mOrderStatusDisposable!!.isDisposed.not()){
                mOrderStatusDisposable?.dispose()
                mOrderStatusDisposable = null
            }
        }
        orderRefresh?.let { if(it.isDisposed.not()) {
            orderRefresh?.dispose()
            orderRefresh  = null
        } }
        staffRefresh?.let { if(it.isDisposed.not()) {
            staffRefresh?.dispose()
            staffRefresh = null
        } }
    }


}
