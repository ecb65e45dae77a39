/*
 * Opens the payment dialog for one order, then routes to a result screen chosen by carType: 1, 2,
 * or any other value. The dialog callback runs at most one handler. Success leads to a success or
 * share screen, while close leads to an order detail screen. needHandle makes sure only the first
 * of these outcomes acts. Both paths end by sending a normal React Native event carrying the
 * loveCar2 screen type.
 */
package com.lanrifen.nioapp.command

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.RomUtil
import com.rentafen.car.carpurchase.activity.CarBigOrderDetailActivity
import com.rentafen.car.carpurchase.activity.CarG05PaySucessShareActivity
import com.rentafen.car.carpurchase.activity.PaySuccessNewShareActivity
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.MainThread
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.pay.DalvirenPay
import com.dalviren.pay.DalvirenPayCloseResult
import com.dalviren.pay.SimpleDalvirenPayCallback
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.Observer

class PayModule(
    val carOrderBaseId: String = "",
    val orderStatus: Int = 0,
    val orderPayId: String = "",
    val carType: Int = 1, //1: 007, 2:Z03 , 3:G06
    val spread: Double = 0.0,
    val payOrderType: Int = 1,
    val wishId:Int=0 ,
    val businessType:String?=null
) {

    /**
     * Cleared after the first success or close callback, so later callbacks on the same instance
     * navigate nowhere.
     */
    var needHandle = true

    public fun openPayDialog() {
        // Without a pay id, the dialog is never shown and no callback can follow.
        if (TextUtils.isEmpty(orderPayId)) {
            ToastUtils.showShort("缺少订单号")
            return
        }
        // The cast throws if the foreground activity is not an AppCompatActivity.
        val activity: AppCompatActivity = AppManager.getAppManager().currentActivity() as AppCompatActivity
        DalvirenPay.showPayDialog(
            activity,
            StringUtils.numberFormatMoneyInt(spread),
            orderPayId,
            carOrderBaseId,
            payOrderType,
            businessType,
            false,
            object : SimpleDalvirenPayCallback() {
                override fun onPaySuccess() {
                    if (needHandle) {
                        mOnPaySuccess()
                    }
                    // Set false even when nothing ran, so a close that follows a success is
                    // ignored.
                    needHandle = false
                }

                override fun onPayClose(result: DalvirenPayCloseResult?) {
                    super.onPayClose(result)
                    if (needHandle) {
                        onCloseOrderPaySuccess()
                    }
                    needHandle = false
                }
            }
        )
    }


    /**
     * Subscribes the callback to the observable through the MainThread.io transformer.
     */
    fun  <T> onCallHttpRequest( observable: Observable<T>, callBack: Observer<T> ) {
        observable
            .compose(MainThread.io<T>())
            .subscribe(callBack)
    }

    fun mOnPaySuccess() {
        // On Vivo devices, the calling thread is blocked for 1200 ms before the success screen is
        // opened.
        if (RomUtil.isVivo()) {
            try {
                Thread.sleep(1200)
            } catch (e: InterruptedException) {
                e.printStackTrace();
            }

        }
        handlePaySuccess()
    }

    fun handlePaySuccess() {
            Log.d("CarPreOderActivity", "=======> pay success")
            val activity = AppManager.getAppManager().currentActivity()
            if (carType == 1) {
                PaySuccessNewShareActivity.start(activity, carOrderBaseId!!)
            } else if (carType == 2) {
                val activity: Activity = AppManager.getAppManager().currentActivity()
                // Types 9 or 13 count as the G06 channel, and 10, 11, 14 or 16 as the L06 channel.
                // Either one passes true, so payOrderType 11 gives true and 7 gives false.
                var isG06ChannelCode=payOrderType == 9||payOrderType==13
                var isL06ChannelCode=payOrderType == 10||payOrderType==11||payOrderType==14||payOrderType==16
                CarG05PaySucessShareActivity.start(
                    activity,
                    carOrderBaseId,
                    true,
                    true,
                    true,
                    isG06ChannelCode|| isL06ChannelCode,// 支付订单之前的渠道类型
                    wishId
                )
            } else {
                val bundle = Bundle()
                bundle.putString("order_id", carOrderBaseId)
                // For example, orderStatus 2 gives isBigOrder false, and 3 or more gives true.
                bundle.putBoolean("isBigOrder", if(orderStatus<3)false else true)
                ARouterManager.getInstance().startARActivityBundle("/car/CarConfigOrderSuccessActivity", bundle);
            }
            // Sent after every branch, whichever screen was opened.
            ReactNativeWrapService.getInstance()
                .sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, mapOf("type" to ScreenEnum.loveCar2.screenType.toString()))
    }

    /**
     * Opens the order detail screen that matches carType when the dialog closes without a prior
     * success.
     */
    fun onCloseOrderPaySuccess() {
        if (carType == 1) {
            val activity: Activity = AppManager.getAppManager().currentActivity()
            CarBigOrderDetailActivity.start(
                activity,
                carOrderBaseId,
                1
            )
        } else if (carType == 2) {
            val intent = Intent()
            intent.putExtra("id", carOrderBaseId)
            ARouterManager.getInstance().startARActivityPble("/car/CarZ03OrderDetailActivity", intent)
        } else {
            // orderStatus 3 or more opens the big-order detail keyed by "orderid"; lower values
            // open the booking detail keyed by "voucher_id".
            if (orderStatus >= 3) {
                val key = "orderid"
                ARouterManager.getInstance().startARActivityWithString("/car/CarConfigBigBookDetailActivity", key, carOrderBaseId)
            } else {
                val key = "voucher_id"
                ARouterManager.getInstance().startARActivityWithString("/car/CarConfigBookingDetailActivity", key, carOrderBaseId)
            }
        }

        ReactNativeWrapService.getInstance()
            .sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, mapOf("type" to ScreenEnum.loveCar2.screenType.toString()))
    }
}
