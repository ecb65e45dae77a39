/*
 * Starts card recognition for the photo at the activity's current imagePath whenever the confirm
 * button is clicked, by the user or programmatically. Mode 1 sends the file through ocrDrivingCert
 * with a DrivingCertCallback, mode 2 sends it through ocrDriverCert with a DriverCertCallback, and
 * any other mode does nothing. A loading dialog opens before the request and the callback's
 * onComplete dismisses it, while the callbacks read actionType back through this listener.
 */
package com.rentafen.car.telematics.activity;

import android.util.Log;
import android.view.View;

import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.StringRes;
import com.rentafen.car.telematics.presenter.CertIdentifyPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CertCropActivity activity;
    public final int mode;
    public final int actionType;

    public ConfirmClickListener(CertCropActivity activity, int mode, int actionType) {
        this.activity = activity;
        this.mode = mode;
        this.actionType = actionType;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12079, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // imagePath is read at click time, so it reflects the latest shot or album pick; the
        // logged length is 0 if the file does not exist.
        if (1 == mode) {
            File file = new File(CertCropActivity.getImagePath(activity));
            Log.e(CertCropActivity.getLogTagForFile(activity), "file=" + file.length());
            LoadingDialog.showLoading(CertCropActivity.getActivityForDialog(activity), StringRes.identifying);
            CertIdentifyPresenter drivingCertPresenter = (CertIdentifyPresenter) CertCropActivity.getMvpPresenter(activity);
            drivingCertPresenter.ocrDrivingCert(file, new DrivingCertCallback(ConfirmClickListener.this));
        } else if (2 == mode) {
            File file = new File(CertCropActivity.getImagePath(activity));
            Log.e(CertCropActivity.getLogTagForIdentify(activity), "file=" + file.length());
            LoadingDialog.showLoading(CertCropActivity.getActivityForClose(activity), StringRes.identifying);
            CertIdentifyPresenter idIdentifyPresenter = (CertIdentifyPresenter) CertCropActivity.getMvpPresenterForBack(activity);
            idIdentifyPresenter.ocrDriverCert(file, new DriverCertCallback(ConfirmClickListener.this));
        }
    }
}
