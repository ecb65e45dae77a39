/*
 * Runs the charging-pile screen for an ActiveChargeActionView: it reads the pile status, starts
 * and stops charging, polls until the status settles, and handles reservations, the user's pile
 * profile and the pile list. The fields chargeId, delayTime, time and loading link the steps.
 * checkChangeStatus stores the chargeId that every later poll reuses. startChargeCheckStatus and
 * stopCharge reset delayTime and time before their polling chains count time down. Each chain
 * sends one delayed status request and calls itself again only from the success callback, so a
 * chain has at most one request in flight. Results are handled on the main thread and every view
 * call is null-safe.
 */
package com.rentafen.car.charging.presenter

import android.annotation.SuppressLint
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.business.common.model.CancelSubscribeModel
import com.lanrifen.business.common.model.ChargeStatusInfoModel
import com.lanrifen.business.common.model.ChargeStatusModel
import com.lanrifen.business.common.model.ChargeSubscribeCommitModel
import com.lanrifen.business.common.model.StopChargingTimeModel
import com.lanrifen.business.common.service.ChargingApi
import com.lanrifen.business.common.service.ChargingService
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.charging.iview.ActiveChargeActionView
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ActiveChargeActionPresenter:BaseKtPresenter<ActiveChargeActionView>(){

    /**
     * Stays 0 until checkChangeStatus runs; the status polls, cancelSubscribe and getSubscribeInfo
     * all send this value.
     */
    var chargeId:Int = 0

    var subscribeId:Int = -1

    /**
     * 第一步：获取充电结构状态
     */
    fun checkChangeStatus(chargeId:Int){
        // Stored before the request so that the later polling methods query the same pile.
        this.chargeId = chargeId
        request(ChargingService.getChargingStatus(chargeId)).response(
                 onSuccess = {
                     view?.showChangeStatus(it)
                 })
    }

    /**
     * 第二步 交流快充启动充电，成功后通知界面开始充电
     */
    fun startCharge(model:ChargeStatusInfoModel) {
        // The loading indicator lasts a fixed 3 seconds whatever the start request returns, so it
        // may close before startCharge gets a response.
        showStartLoading()
        request(ChargingService.startCharge(model)).response(false,
                 onError ={code,msg->
                     view?.startChargeError(code,msg)
                 },
                 onSuccess = {
                     view?.beginCharging()
                 })
    }

    /**
     * 第二点零步 交流快充启动充电界面 3秒加载状态
     */
    @SuppressLint("CheckResult")
    fun showStartLoading(){
        view?.showLoading()
        // just(0L) emits a single value, and delay holds it 3 seconds, so the subscriber below
        // runs once, 3 seconds after the call.
        var observable = Observable.just(0L).delay(3, TimeUnit.SECONDS)
        request(observable).subscribe { view?.dismissLoading() }
    }

    /**
     * 第三步 交流快充启动充电轮询 每2秒
     */
    var delayTime:Long = 6L

    /**
     * time is the remaining poll budget, and delayTime is the number of seconds each response is
     * held before its callback runs. Both are overwritten by startChargeCheckStatus (2 s, 5) and
     * stopCharge (6 s, 7), so the initial 6 and 8 apply only if a poll runs before either.
     */
    var time:Int = 8
    fun startChargeCheckStatus() {
        delayTime = 2L
        time = 5
        // This first check does not decrement time. Status 3 is shown at once, status 20 enters
        // the recursive chain, and any other status ends polling with no view call.
        request(ChargingService.getChargingStatus(chargeId)).delay(delayTime,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :HttpResultObserver<ChargeStatusModel>(){
                    override fun onNetWorkError(msg: String?) {
                        super.onNetWorkError(msg)
                        view?.dismissLoading()
                    }
                    override fun onHttpSuccess(result: ChargeStatusModel?, msg: String?) {
                        super.onHttpSuccess(result, msg)
                        if (result != null) {
                            if(result.status == 3){
                                view?.showChangeStatus(result)
                            }else if(result.status == 20){
                                delayCheckStartChargeStatus()
                            }
                        }
                    }
                })
    }

    /**
     * 递归
     */
    fun delayCheckStartChargeStatus(){
        // time is decremented before each request. Starting from 5, the chain's calls see 4, 3, 2,
        // 1 and 0, and the call that sees 0 reports overtime unless its status is 3. That gives at
        // most six status requests after a start, each about 2 seconds apart.
        time--
        request(ChargingService.getChargingStatus(chargeId)).delay(delayTime,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :HttpResultObserver<ChargeStatusModel>(){
                    override fun onNetWorkError(msg: String?) {
                        super.onNetWorkError(msg)
                        view?.dismissLoading()
                    }
                    override fun onHttpSuccess(result: ChargeStatusModel?, msg: String?) {
                        super.onHttpSuccess(result, msg)
                        if (result == null) {
                            return
                        }
                        // Stops the recursion once the view has detached, so no further request is
                        // scheduled.
                        if (view == null) {
                            return
                        }

                        if(result?.status == 3){
                            view?.dismissLoading()
                            view?.showChangeStatus(result)
                        }else if(time<=0){
                            view?.dismissLoading()
                            view?.overtimeStartView(msg)
                        }else {
                            // Only status 20 continues polling. Any other status with time left
                            // ends the chain without dismissing the loading indicator.
                            if (result.status == 20) {
                                delayCheckStartChargeStatus()
                            }
                        }

                    }
                })
    }

    /**
     * 第四步 关闭充电，之后轮询状态
     */
    fun stopCharge(model:ChargeStatusInfoModel) {
        // The first stop poll waits 6 seconds, and each retry waits 2 (see delayTime below). With
        // time at 7 the polls see 6 down to 0, so overtime comes after about 6 + 6 × 2 = 18
        // seconds plus request time.
        delayTime = 6L
        time = 7
        view?.showLoading()
        request(ChargingService.stopCharge(model)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :HttpResultObserver<StopChargingTimeModel>(){
                    override fun onNetWorkError(msg: String?) {
                        super.onNetWorkError(msg)
                        view?.dismissLoading()
                    }
                    override fun onHttpSuccess(result: StopChargingTimeModel?, msg: String?) {
                        super.onHttpSuccess(result, msg)
                        if (result != null) {
                            // The view receives the stop response right away, before polling
                            // reports status 5.
                            view?.stopCharging(result)
                            // Cleared so that the guard in delayStopCheckStatus lets this new
                            // chain start even if an earlier chain left loading true.
                            loading = false
                            delayStopCheckStatus()
                        }
                    }
                    override fun onHttpFail(code: Int, msg: String?) {
                        super.onHttpFail(code, msg)
                        view?.dismissLoading()
                        view?.stopChargingError(msg)
                    }
                })
    }

    /**
     * 立即停止充电请求
     */
    fun stopChargeImmer(model:ChargeStatusInfoModel) {
        // No loading indicator or polling here; a successful stop goes straight to the free
        // status.
        request(ChargingService.stopCharge(model)).response(false, true,
                 onSuccess = {
                     view?.showFreeStatus()
                 })
    }

    /**
     * 第五步 完成后 显示用电情况，每15秒轮询，充电结构状态等于5时关闭加载
     */
    fun loopChargingCheckStatus() {
        // Polls at once and then every 15 seconds until the view detaches, so status 5 only
        // dismisses loading and polling continues while the view is attached.
        Observable.interval(0,15,TimeUnit.SECONDS)
                  .takeWhile { view != null }
                  .flatMap {
                      // flatMap does not wait for the previous request, so a response slower than
                      // 15 seconds can overlap the next tick's request.
                      request(ChargingService.getChargingStatus(chargeId))
                  }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :HttpResultObserver<ChargeStatusModel>(){
                    override fun onNetWorkError(msg: String?) {
                        super.onNetWorkError(msg)
                        view?.dismissLoading()
                    }
                    override fun onHttpSuccess(result: ChargeStatusModel?, msg: String?) {
                        super.onHttpSuccess(result, msg)
                        if (result != null) {
                            view?.showPower(result)
                            if(result.status == 5){
                                /*空闲*/
                                view?.dismissLoading()
                            }
                        }
                    }
                })
    }

    /**
     * 定时查询状态，直到状态为5或超时
     */
    fun delayStopCheckStatus() {
        // loading is true while a response is being handled and after a chain ends on status 5 or
        // overtime. Any call made then returns without a request until stopCharge or a failure
        // clears the flag.
        if(loading){return}
        time--
        request(ChargingService.getChargingStatus(chargeId)).delay(delayTime,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :HttpResultObserver<ChargeStatusModel>(){
                    override fun onNetWorkError(msg: String?) {
                        super.onNetWorkError(msg)
                        view?.dismissLoading()
                    }
                    override fun onHttpSuccess(result: ChargeStatusModel?, msg: String?) {
                        super.onHttpSuccess(result, msg)
                        // Set at the start of handling, so an outside call made while this
                        // response is processed returns early.
                        loading = true
                        Log.e(TAG, "当前请求结构状态:${result?.status} $time $delayTime $loading")
                        // A null result is treated as not finished; it falls through to the
                        // timeout check or a retry.
                        if (result != null && result.status==5) {
                            loading = true
                            view?.dismissLoading()
                            view?.showChangeStatus(result)
                        }else if(time<=0){
                            loading = true
                            view?.dismissLoading()
                            view?.overtimeView()
                        }else{
                            loading = false
                            // Only the first stop poll uses the 6-second wait; every retry waits 2
                            // seconds.
                            delayTime = 2L
                            delayStopCheckStatus()
                        }
                    }
                    override fun onHttpFail(code: Int, msg: String?) {
                        super.onHttpFail(code, msg)
                        // Cleared on failure so that a later stopCharge can poll again.
                        loading = false
                        view?.dismissLoading()
                        view?.stopChargingError(msg)
                    }
                })
    }

    @Volatile
    var isLoadingPower:Boolean = false
    @Volatile
    var loading:Boolean = false


    /**
     * 取消预约
     */
    fun cancelSubscribe(subscribeId:Int?) {
        // subscribeId!! throws NullPointerException when null is passed. The cancel request pairs
        // it with the stored chargeId.
        var cancelSubscribeModel = CancelSubscribeModel(subscribeId!!, chargeId)
        request(ChargingService.cancelSubscribe(cancelSubscribeModel)).response(false, true,
                onSuccess = {

                    view?.cancelSubscribeSuccess()

        })
    }

    /**
     * 获取预约充电任务状态
     */
    fun getSubscribeInfo() {

        request(ChargingService.getSubscribeInfo(chargeId)).response(false,
                 onSuccess = {
                     view?.showSubscribeInfo(it)
                 })
    }

    /**
     * 预约充电提交
     */
    fun changeSubscribeCommit(model:ChargeSubscribeCommitModel) {
        // On error the view receives only the message. On success it receives the subId of the
        // response.
        request(ChargingService.chargeSubscribe(model)).response(false, true,
                    onError ={code, msg ->
                         view?.chargeSubscribeFail(msg)
                    },
                    onSuccess = {
                        view?.chargeSubscribeSuccess(it.subId)
                    })
    }

    fun getMyChargeProfile(){
        // Builds a ChargingApi through HttpServiceGenerator here instead of going through
        // ChargingService.
        var chargingApi: ChargingApi = HttpServiceGenerator.create(ChargingApi::class.java)
        var model = chargingApi.getMyChargingPile()
        request(model).response(false,
                onSuccess = {
                    view?.showChargeProfile(it)
                })
    }

    fun chargeList(){
        // The message passed to onSuccessWithMsg is ignored; only the list reaches the view.
        request(ChargingService.chargeList()).response(
                onSuccessWithMsg = {list , msg ->
                    view?.showChargeList(list)
                })

    }

}
