/*
 * Handles a request that yields a DrivingCertBean for CertCropActivity, reached through its
 * ConfirmClickListener. A bean with status code -1 opens an alert whose single button presses the
 * crop screen's retake button. Any other result has vehicle_id written onto the bean as its
 * current VIN. Then actionType 2 opens VehicleLicenseManagerActivity with the vehicle flag,
 * actionType 1 returns the bean as RESULT_OK data, and the screen finishes. Failures toast their
 * message, and onComplete dismisses the loading dialog.
 */
package com.rentafen.car.telematics.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.common.bean.DrivingCertBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrivingCertCallback extends HttpObserver<DrivingCertBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ConfirmClickListener listener;

    public DrivingCertCallback(ConfirmClickListener confirmClickListener) {
        listener = confirmClickListener;
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getActivityForToast returns the same currActivity as the other accessors, so the dialog
        // being dismissed is the crop screen's own.
        LoadingDialog.dismissLoading(CertCropActivity.getActivityForToast(listener.activity));
    }

    @Override
    public void onHttpSuccess(DrivingCertBean drivingCertBean, String s) {
        if (PatchProxy.proxy(new Object[]{drivingCertBean, s}, this, changeQuickRedirect, false, 12080, new Class[]{DrivingCertBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drivingCertBean != null && drivingCertBean.getStatusCode() == -1) {
            // The alert asks for a complete, evenly lit, sharp shot. Its button reuses the retake
            // handler, which reopens the camera and deletes the last captured file, so the user
            // can try again without leaving.
            LoadingDialog.showAlert(CertCropActivity.getActivityForResult(listener.activity), "识别失败", 0, "请确保四角完整、亮度均匀、照片清晰", "", "重新拍摄", (bundle, which) -> {
                if (PatchProxy.proxy(new Object[]{bundle, new Integer(which)}, this, changeQuickRedirect, false, 12084, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CertCropActivity.getRetakeButton(listener.activity).performClick();
            });
        } else {
            if (drivingCertBean != null) {
                // The VIN is set before either branch below, so both the opened screen and the
                // returned data carry it.
                drivingCertBean.setCurrentVin(CertCropActivity.getVehicleId(listener.activity));
            }

            // A null bean with actionType 2 skips the navigation but still finishes the screen.
            // With actionType 1, the null is returned as the data extra.
            if (listener.actionType == 2 && drivingCertBean != null) {
                VehicleLicenseManagerActivity.startCertInfo(listener.activity, drivingCertBean, CertCropActivity.isVehicleMode(listener.activity), 2);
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
        if (PatchProxy.proxy(new Object[]{what, msg}, this, changeQuickRedirect, false, 12081, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.activity.showToast(msg);
    }

    @Override
    public void onNetWorkError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12082, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.activity.showToast(msg);
    }
}
