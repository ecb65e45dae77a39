/*
 * Default UI reactions to CommonStatusSimpleCallback outcomes: toasts for running, failure and
 * timeout, followed by the abstract afterSuccess or afterFailed hooks. Timeouts count as failures
 * and also call afterFailed.
 */
package com.rentafen.car_maintenance.telematics007.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rentafen.toolkit.app.AppInfoManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.tencent.mars.xlog.Log;

public abstract class MyCommandExecuteUICallback implements CommonStatusSimpleCallback.CommandExecuteUICallback {

    @Override
    public void onSuccess() {
        afterSuccess();
    }

    /**
     * Running only shows an in-progress toast and calls no hook.
     */
    @Override
    public void onRunning() {
        showToast("操作执行中");
    }

    @Override
    public void onFailure(MegaException e) {
        // A null exception is only logged: no toast appears and afterFailed is not called, so code
        // waiting on afterFailed gets no signal.
        if (e == null) {
            Log.e("xyz", "命令执行失败：e = null");
            return;
        }
        // The toast is an operation-failed prefix followed by displayMsg when response info
        // exists, otherwise by getMessage.
        if (e.getResponseInfo() != null) {
            showToast("操作失败:" + e.getResponseInfo().displayMsg);
        } else {
            showToast("操作失败:" + e.getMessage());
        }
        afterFailed();
    }

    @Override
    public void onTimeOut() {
        showToast("操作执行超时");
        afterFailed();
    }

    /**
     * Builds the toast the same way as CommonStatusCallback.showToast and skips null or empty
     * text.
     */
    public final void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        View rootView = Toast.makeText(AppInfoManager.getInstance().getContext(), "", Toast.LENGTH_SHORT).getView();
        Toast toast = new Toast(AppInfoManager.getInstance().getContext());
        toast.setView(rootView);
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public abstract void afterSuccess();

    public abstract void afterFailed();
}
