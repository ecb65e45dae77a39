/*
 * Handles a request that yields a DriverCertBean for CertCropActivity, reaching the screen through
 * the ConfirmClickListener it is built with. A bean with status code -1 only shows its status text
 * as a toast and leaves the screen open. Otherwise actionType 2 opens
 * DriverLicenseManagerActivity, actionType 1 returns the bean as RESULT_OK data, and the crop
 * screen finishes. Failures and network errors show their message, and onComplete dismisses the
 * loading dialog.
 */
package com.rentafen.car.telematics.activity;

import android.content.Intent;

import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.common.bean.DriverCertBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DriverCertCallback extends HttpObserver<DriverCertBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the activity and actionType that every callback reads.
     */
    public final ConfirmClickListener listener;

    public DriverCertCallback(ConfirmClickListener confirmClickListener) {
        listener = confirmClickListener;
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.dismissLoading(CertCropActivity.getActivityForLoading(listener.activity));
    }

    @Override
    public void onHttpSuccess(DriverCertBean drivingCertBean, String s) {
        if (PatchProxy.proxy(new Object[]{drivingCertBean, s}, this, changeQuickRedirect, false, 12085, new Class[]{DriverCertBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean skips the status check and is treated like a success.
        if (drivingCertBean != null && drivingCertBean.getStatusCode() == -1) {
            listener.activity.showToast(drivingCertBean.getStatusValue());
        } else {
            // With actionType 2, a null bean skips the navigation but the screen still finishes.
            // With actionType 1, the null is returned as the data extra.
            if (listener.actionType == 2 && drivingCertBean != null) {
                DriverLicenseManagerActivity.start(listener.activity, drivingCertBean, 2);
            } else if (listener.actionType == 1) {
                Intent intent = new Intent();
                intent.putExtra("data", drivingCertBean);
                listener.activity.setResult(-1, intent);
            }

            listener.activity.finish();
        }
    }

    @Override
    public void onHttpFail(int what, String msg) {
        if (PatchProxy.proxy(new Object[]{what, msg}, this, changeQuickRedirect, false, 12086, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.activity.showToast(msg);
    }

    @Override
    public void onNetWorkError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12087, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.activity.showToast(msg);
    }
}
