/*
 * Starts a payment by opening a WeChat mini program checkout page and reduces the outcome to one
 * call on the given callback. pay first calls regWxMiniPayCallback, which subscribes to string
 * events on RxBus and, 500 ms later, attaches a lifecycle observer to the activity. Only after
 * that is the mini program launched. Both paths share one AtomicBoolean per payment, so whichever
 * reports first wins. The static disposable lets a new registration cancel a bus listener left
 * from an earlier payment.
 */
package com.dalviren.pay.impl;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.rx.RxBus;
import com.google.gson.JsonObject;
import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.DalvirenPayCallback;
import com.dalviren.pay.DalvirenPayCloseResult;
import com.dalviren.pay.PayInterface;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 小程序支付拉起
 * <p>
 * 1、跳转小程序
 * 2、处理返回回调
 */
public class MiniProgramPay extends BasePay implements PayInterface {

    public static final String TAG = "DalvirenPay_Mini";

    /**
     * 小程序回调
     */
    public static Disposable disposable;


    public final void handleResumeFromSystem(AppCompatActivity activity, AtomicBoolean hasCallback, DalvirenPayCallback callBack) {
        if (callBack == null) {
            return;
        }
        // addObserver brings a new observer up to the activity's current state, so if the activity
        // is still resumed when this runs, onResume fires at once and starts the fallback timer.
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            public Disposable disposable;

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                CommonSimpleLog.i("DalvirenPay", "onResume", "kai");
                if (hasCallback.get()) {
                    return;
                }
                // Each resume that arrives without a result waits 500 ms and then reports a failed
                // close. For example, if the app returns at t=0 and the bus result arrives at
                // t=200 ms, the bus path sets the flag first and the timer exits at t=500 ms. The
                // field keeps only the latest timer.
                disposable = Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(time -> {
                    try {
                        if (hasCallback.get()) {
                            return;
                        }
                        if (activity == null || activity.isDestroyed()) {
                            return;
                        }
                        // compareAndSet lets this path report only if the bus listener has not
                        // claimed the flag between the checks above and here.
                        if (!hasCallback.compareAndSet(false, true)) {
                            return;
                        }
                        callBack.onPayClose(new DalvirenPayCloseResult.Builder().payFail(true).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                CommonSimpleLog.i("DalvirenPay", "onDestroy", "kai");
                // Stops a pending timer so it cannot fire after the activity is destroyed.
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        });
    }


    /**
     * 注册小程序点击微信支付返回以后的通知
     */
    public final void regWxMiniPayCallback(AppCompatActivity activity, String orderId, int orderSubType, DalvirenPayCallback callBack) {
        AtomicBoolean hasCallback = new AtomicBoolean(false);

        // Handler() binds to the calling thread's Looper, so this method needs a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handleResumeFromSystem(activity, hasCallback, callBack);
            }
        }, 500);


        //注册支付结果回调事件
        if (disposable != null) {
            disposable.dispose();
        }
        // Takes only the first string that starts with either prefix and ignores other bus
        // strings; the subscription ends after that one match.
        disposable = RxBus.getInstance().toObservable(String.class)
                .filter(p -> p.startsWith("success-WXPAY") || p.startsWith("failed-WXPAY")).firstElement()
                .subscribe(result -> {
                    // getAndSet returns the previous value, so if the resume timer has already
                    // reported, this result is dropped.
                    if (hasCallback.getAndSet(true)) {
                        return;
                    }
                    CommonSimpleLog.d(TAG, "小程序支付回调:" + orderId + "_" + result, "kai");
                    try {
                        if (result.startsWith("success-WXPAY")) {
                            callBack.onPaySuccess();
                        }
                        // A failure event is closed as a cancellation with code -1.
                        if (result.startsWith("failed-WXPAY")) {
                            //关单
                            closeOrderPay(orderId, orderSubType, new DalvirenPayCloseResult.Builder().payCancel(true).payCode("-1").payMsg("支付已取消").build(), callBack);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Clearing the static field here, even when the callback throws, leaves
                        // nothing for the next registration to dispose.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        disposable = null;
                    }
                }, throwable -> callBack.toastError(throwable.getMessage()));
    }


    @Override
    public void pay(AppCompatActivity activity, String orderId, int orderSubType, JsonObject body, DalvirenPayCallback callBack) {
        //注册小程序支付回调
        regWxMiniPayCallback(activity, orderId, orderSubType, callBack);

        // 页面的 URL
        String url = "/pages/checkout-counter/checkout-counter?orderId=" + orderId + "&orderType=" + DalvirenPay.toOrderType(orderSubType) + "&orderSubType=" + orderSubType;
        // 拉起小程序
        ShareSDKManager.getInstance().getWxAPI().launchMiniProgram(url, AppConstant.MINIPROGRAM_TYPE_TARGET);
    }
}
