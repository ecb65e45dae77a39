/*
 * Decides which car-service screen to open for online number picking, personalized signatures,
 * vehicle matching and after-sales maintenance, and is exposed under a router path. Screens open
 * on whatever activity AppManager reports as current at call time, so each entry point assumes an
 * activity is in the foreground. Network steps go through onCallHttpRequest, which applies the
 * MainThread.io() transformer and subscribes the given observer. onlinePick chains two requests:
 * actIsOpen first, then getUserSelectNum only when the first result's isResult is true, with that
 * second result handled by onGetUserSelectNumSuccess. Apart from TAG, no state is kept between
 * calls.
 */
package com.rentafen.car

import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.business.common.model.OnLinePickResult
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.bean.ASCheckBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.commonservice.car.car_007.wrap.ICar007ProviderService
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.carpurchase.activity.CarSelectionActivity
import com.rentafen.car.carpurchase.activity.OnlinePickNumberActivity
import com.rentafen.car.carpurchase.activity.PickNumberActivity
import com.rentafen.car.charging.activity.PersonalityDesignDetailActivity
import com.rentafen.car.charging.activity.PersonalitySignActivity
import com.rentafen.car.maintenance.activity.AfterSalesActivity
import com.rentafen.car.maintenance.activity.AfterSalesStatusActivity
import com.rentafen.car.maintenance.fragment.SelectOrderCarNewListFragment
import com.rentafen.car.maintenance.service.TelematicsApi
import com.rentafen.toolkit.rx.MainThread

import io.reactivex.Observable
import io.reactivex.Observer

@Route(path = "/car/car_service")
class Car007Impl : ICar007ProviderService {
    /**
     * Log tag, used only by init.
     */
    val TAG: String = "Car007Impl"

    /**
     * When isResult is false, a non-empty selectNum opens PickNumberActivity with leftTime -1,
     * give-up disabled and the server message. Otherwise that message is shown in an alert with a
     * single acknowledge button.
     */
    override fun onlinePick(carOrderBaseId: String) {
        val actIsOpenObservable =
            HttpServiceGenerator.create(CarPurchaseService::class.java).actIsOpen()

        onCallHttpRequest(actIsOpenObservable, object : HttpResultObserver<OnLinePickResult?>() {

            override fun onHttpSuccess(result: OnLinePickResult?, msg: String) {
                // A null body ends the flow silently, and no screen opens.
                if (result == null) return
                if (result.isResult) {
                    val userSelectNumObservable =
                        HttpServiceGenerator.create(CarPurchaseService::class.java)
                            .getUserSelectNum(carOrderBaseId)
                    onCallHttpRequest(userSelectNumObservable, object : HttpResultObserver<OnLinePickResult?>() {
                        override fun onHttpSuccess(result: OnLinePickResult?, msg: String) {
                            // The second response is handed on with the same carOrderBaseId, so
                            // the opened screen stays tied to that order.
                            onGetUserSelectNumSuccess(result, carOrderBaseId)
                        }

                        // Failure reporting is left to the base HttpResultObserver, and no screen
                        // opens on failure.
                        override fun onHttpFail(code: Int, msg: String) {
                            super.onHttpFail(code, msg)
                        }

                        override fun onNetWorkError(msg: String) {
                            super.onNetWorkError(msg)
                        }
                    })
                } else {
                    // TextUtils.isEmpty is also true for null, so a missing selectNum takes the
                    // alert branch.
                    if (!TextUtils.isEmpty(result.selectNum)) {
                        PickNumberActivity.start(
                            getContext(),
                            result.selectNum,
                            result.msg,
                            result.shareLink,
                            -1L,
                            false,
                            carOrderBaseId
                        )
                    } else {
                        // The empty click lambda means the acknowledge button triggers no further
                        // action here.
                        DialogUtil.showAlertDialog(
                            getContext() as AppCompatActivity,
                            result.msg,
                            "",
                            getContext().resources.getString(R.string.iknow)
                        ) { bundle, id -> }
                    }
                }
            }

            override fun onHttpFail(code: Int, msg: String) {
                super.onHttpFail(code, msg)
            }

            override fun onNetWorkError(msg: String) {
                super.onNetWorkError(msg)
            }
        })
    }

    /**
     * This is resolved on every call, so inside async callbacks it returns the activity that is
     * current when the response arrives, not the one that started the request.
     */
    fun getContext() = AppManager.getAppManager().currentActivity()

    /**
     * Status 1 opens PickNumberActivity with the remaining time, the give-up flag and an empty
     * message. Status 2 opens OnlinePickNumberActivity. A null result or any other status opens
     * nothing.
     */
    fun onGetUserSelectNumSuccess(result: OnLinePickResult?, carOrderBaseId: String?) {
        if (result == null) return

        val leftTime = result.leftTime
        val selectNum = result.selectNum
        if (result.status == 1) {
            PickNumberActivity.start(
                getContext(),
                selectNum,
                "",
                result.shareLink,
                leftTime,
                result.isCanGiveUp,
                carOrderBaseId
            )
        } else if (result.status == 2) {
            OnlinePickNumberActivity.start(
                getContext(),
                leftTime,
                result.shareLink,
                carOrderBaseId
            )
        }
    }

    /**
     * Statuses 0, 1, 10, 20 and 11 all open PersonalitySignActivity with the same arguments.
     * Statuses 4 and 5 open the design detail without the status. Any other status does nothing.
     */
    override fun individualitySignature(status: Int, orderId: String, signId: Int) {
        when (status) {
            0, 1, 10, 20 -> PersonalitySignActivity.start(
                getContext(),
                signId,
                status,
                orderId
            )
            11 -> PersonalitySignActivity.start(
                getContext(),
                signId,
                status,
                orderId
            )
            4, 5 -> PersonalityDesignDetailActivity.start(
                getContext(),
                signId,
                orderId
            )
        }
    }

    /**
     * A numeric oldWishId such as "12" is passed as 12. Any text that fails to parse, for example
     * "" or "abc", is passed as -1.
     */
    override fun toMatching(oldWishId: String, carOrderBaseId: String?) {
        var oldWishIdInt: Int
        try {
            oldWishIdInt = Integer.parseInt(oldWishId)
        } catch (e: Exception) {
            e.printStackTrace()
            oldWishIdInt = -1
        }
        CarSelectionActivity.start(getContext(), oldWishIdInt, 4)
    }

    /**
     * A non-empty orderId from the check opens the status page for that order. Otherwise the
     * after-sales entry opens for the vin. Only success is overridden, so failures get the base
     * observer's handling.
     */
    override fun jumpMaintenance(vin: String) {
        val checkOb = HttpServiceGenerator.create(TelematicsApi::class.java).check(vin)

        onCallHttpRequest(checkOb, object : HttpResultObserver<ASCheckBean>() {
            override fun onHttpSuccess(check: ASCheckBean?, msg: String) {
                if (check == null) return
                if (check.orderId != null && check.orderId.length > 0) {
                    AfterSalesStatusActivity.start(getContext(), check.orderId)
                } else {
                    AfterSalesActivity.start(getContext(), vin)
                }
            }
        })
    }

    /**
     * Each call builds a new fragment from req.
     */
    override fun getDefaultCarOrderListFragment(req: Int): SelectOrderCarNewListFragment {
        return SelectOrderCarNewListFragment.newInstance(req)
    }

    /**
     * Only logs; the context argument is not used.
     */
    override fun init(context: Context?) {
        Log.d(TAG, "init: 载入成功！")
    }

    /**
     * Subscribing starts the request immediately. No subscription handle is kept, so this class
     * cannot cancel it.
     */
    fun <T> onCallHttpRequest(observable: Observable<T>, callBack: Observer<T>) {
        observable.compose(MainThread.io()).subscribe(callBack)
    }
}
