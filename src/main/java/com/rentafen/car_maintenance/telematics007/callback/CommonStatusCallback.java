/*
 * Adapts the SDK's command-status response into onSuccess, onRunning, onFailure and onTimeOut, and
 * shows a toast for failures. done forwards to onCommandResult, which checks the exception first,
 * then a missing status, then the status value. Every failure path goes through operationFailure,
 * so the toast comes after the hook. The routing methods are final, so subclasses change behaviour
 * only through the four abstract hooks.
 */
package com.rentafen.car_maintenance.telematics007.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rentafen.toolkit.app.AppInfoManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaCommandStatus;

public abstract class CommonStatusCallback implements MegaResponseCallback<MegaCommandStatus> {

    public abstract void onSuccess();

    public abstract void onRunning();

    public abstract void onFailure(MegaException e);

    public abstract void onTimeOut();

    @Override
    public void done(MegaCommandStatus megaCommandStatus, MegaException e) {
        onCommandResult(megaCommandStatus, e);
    }

    /**
     * An exception takes precedence over any status; a null status with no exception is reported
     * as onFailure(null), which shows no toast.
     */
    public final void onCommandResult(MegaCommandStatus megaCommandStatus, MegaException e) {
        if (e != null) {
            operationFailure(e);
            return;
        }
        if (megaCommandStatus == null) {
            operationFailure(null);
            return;
        }
        switch (megaCommandStatus.status) {
            case SUCCESS:
                onSuccess();
                break;
            // FAILURE and any unlisted status both become a MegaException built from code 1000405
            // and the status's failReason.
            case FAILURE:
                operationFailure(new MegaException(1000405, megaCommandStatus.failReason));
                break;
            // A timeout calls onTimeOut only and shows no toast.
            case TIME_OUT:
                onTimeOut();
                break;
            case RUNNING:
                onRunning();
                break;
            default:
                operationFailure(new MegaException(1000405, megaCommandStatus.failReason));
                break;
        }
    }

    public final void operationFailure(MegaException e) {
        // onFailure runs before the toast and also receives null. The toast prefers the response
        // info's displayMsg, otherwise uses getMessage, and is skipped when that text is empty.
        onFailure(e);
        if (e == null) {
            return;
        }
        if (e.getResponseInfo() != null) {
            showToast(e.getResponseInfo().displayMsg);
        } else {
            showToast(e.getMessage());
        }
    }

    public final void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A new Toast reuses the view of a throwaway makeText toast, then gets the message and a
        // short duration.
        View rootView = Toast.makeText(AppInfoManager.getInstance().getContext(), "", Toast.LENGTH_SHORT).getView();
        Toast toast = new Toast(AppInfoManager.getInstance().getContext());
        toast.setView(rootView);
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
