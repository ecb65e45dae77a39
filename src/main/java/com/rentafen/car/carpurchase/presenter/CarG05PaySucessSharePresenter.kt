/*
 * Feeds a post-payment share screen: it fetches the share message, the page configuration and the
 * lottery switch through one lazily created CarPurchaseService, and plays timed UI tasks.
 * executeTasks waits out each task's delay on an IO thread and runs its Runnable on the main
 * thread, one after another. It keeps the subscription so that onDestroy can cancel the tasks
 * still pending.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.LotteryConfigStatusBean
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car.carpurchase.iview.CarG05PaySucesshareView
import com.rentafen.car.maintenance.model.RunnableTask
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CarG05PaySucessSharePresenter : BaseKtPresenter<CarG05PaySucesshareView>() {

    /**
     * Holds only the latest executeTasks subscription; calling executeTasks again overwrites it,
     * so onDestroy cancels just that one.
     */
    private var disposable: Disposable? = null

    private val api by lazy { HttpServiceGenerator.create(CarPurchaseService::class.java) }

    fun getShareMsg(orderId: String?) {
        val observable = api.smallOrderNewTypeList(orderId)
        response(request(observable), isFirstLoad = false, success =
        {
            view.showShareMsg(it.shareObj)
        }, error =
        { code, message -> view.showToast(message) }
        )
    }

    fun getConfigTime(orderId: String?) {
        val observable = api.getG05ConfigTime(orderId)
        response(request(observable), isFirstLoad = false, success =
        {
            view.setSmallName(it.orderUsername)
            view.updateBgImg(it.activityImg)
            view.updateHighlightFigure(it.brightLineImgUrl)
            view.showEnjoyPayMsg(it.enjoyPayMsg)
        }, error =
        { _, _ ->
            view.setSmallName(UserInfoManager.getInstance().nickname)
        })
    }

    fun executeTasks(tasks: List<RunnableTask>) {
        Observable.fromIterable(tasks)
                .map {
                    try {
                        Thread.sleep(it.timeDetail)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    it.runnable
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Runnable> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(t: Runnable) {
                        t.run()
                    }

                    override fun onComplete() {
                    }

                    // Errors are dropped silently and end the stream, so later tasks do not run.
                    override fun onError(e: Throwable) {
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    //查询抽奖活动开关
    fun wholesaleLotteryConfigStatus() {
        val wholesaleLotteryConfigStatus: Observable<HttpResult<LotteryConfigStatusBean>> = api.wholesaleLotteryConfigStatus()
        // General errors report -1 and the error403 callback reports -2, values kept apart from
        // the status passed on success.
        response(request(wholesaleLotteryConfigStatus), isFirstLoad = false, error =
        { _, _ ->
            view.showLotteryConfigStatus(-1)
        }, error403 = {
            view.showLotteryConfigStatus(-2)
        }, success =
        { bean ->
            view.showLotteryConfigStatus(bean.status)
        })
    }
}
