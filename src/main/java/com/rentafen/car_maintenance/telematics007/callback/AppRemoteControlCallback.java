/*
 * Turns the SDK's completion of a remote vehicle command into onSuccess, onTimeOut or onFailure
 * for commands that take no PIN. A null exception means success. Otherwise the error is logged,
 * uploaded under the remote-control error tag and routed by error code, and any toast goes through
 * the parent's main-thread handler.
 */
package com.rentafen.car_maintenance.telematics007.callback;

import android.text.TextUtils;

import com.rentafen.car_maintenance.data.LogTraceTag;
import com.rentafen.car_maintenance.helper.LogUploadHelper;
import com.rentafen.car_maintenance.utils.MegaErrUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.VehicleControlFailReason;
import com.tencent.mars.xlog.Log;

/**
 * app通用控车回调，不需要输入pincode
 */
public abstract class AppRemoteControlCallback extends AppSuperRemoteControlCallback {

    @Override
    public void done(MegaException e) {
        if (e != null) {
            Log.e("xyz", "车控操作失败e:" + e.toString());

            //上传日志
            LogUploadHelper.triggerTag(LogTraceTag.dalviren007RemoteControlError, 1, e.getErrorCode() + "(" + e.toString() + ")");
            // Codes 1000500, 1000501 and 1000505 are handled here; every other code falls to
            // default, whose message comes from MegaErrUtils.manageCommonMsgErr.
            switch (e.getErrorCode()) {
                case 1000500:
                    // Stays empty when the exception carries no VehicleControlFailReason, so
                    // onFailure then gets an empty message.
                    String errMsgResult = "";
                    if (e.getVehicleControlFailReason() != null) {
                        VehicleControlFailReason reason = e.getVehicleControlFailReason();
                        String failReason = reason.failReason;
                        String failType = reason.failReasonType;
                        // Both fields must be non-empty to be mapped; a reason with a type but a
                        // null failReason gets the fixed undefined-error text.
                        if (TextUtils.isEmpty(failReason) || TextUtils.isEmpty(failType)) {
                            errMsgResult = "Mega Sdk 或 云端 未定义错误";
                        } else {
                            errMsgResult = MegaErrUtils.manageVehicleControlFailType(failType, failReason);
                        }
                    }
                    onFailure(e, errMsgResult);
                    break;
                case 1000501:
                    onTimeOut();
                    break;
                case 1000505:
                    onFailure(e, "");
                    // onFailure runs first with an empty message, then a toast asks the user to
                    // wait because the previous command is still running.
                    showNormalToast("正执行上一条车控指令，请稍等");
                    break;
                default:
                    onFailure(e, MegaErrUtils.manageCommonMsgErr(e));
                    break;
            }
        } else {
            onSuccess();
        }
    }

    public abstract void onSuccess();

    public abstract void onTimeOut();

    public abstract void onFailure(MegaException e, String errMsg);

}
