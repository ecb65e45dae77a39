/*
 * Handles the SDK's completion of a remote vehicle command and routes it to overridable no-op
 * hooks, one of which asks for a security PIN. A null exception calls onSuccess. Otherwise the
 * whole exception is serialized to JSON for both the log and the uploaded trace, then dispatched
 * by error code. Three codes lead to onNeedPincode instead of onFailure; the rest follow the same
 * mapping as AppRemoteControlCallback.
 */
package com.rentafen.car_maintenance.telematics007.callback;

import android.text.TextUtils;

import com.lanrifen.common.utils.json.JsonUtils;
import com.rentafen.car_maintenance.data.LogTraceTag;
import com.rentafen.car_maintenance.helper.LogUploadHelper;
import com.rentafen.car_maintenance.utils.MegaErrUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.VehicleControlFailReason;
import com.tencent.mars.xlog.Log;

/**
 * app通用控车回调，可以输入pincode
 */
public class AppRemoteControlNeedPincodeCallback extends AppSuperRemoteControlCallback {

    @Override
    public void done(MegaException e) {
        if (e != null) {
            Log.e("xyz", "车控操作失败e:" + JsonUtils.toJson(e));

            //上传日志
            LogUploadHelper.triggerTag(LogTraceTag.dalviren007RemoteControlError, 1, JsonUtils.toJson(e));
            switch (e.getErrorCode()) {
                case 1000500:
                    // Stays empty when no VehicleControlFailReason is attached, so onFailure
                    // receives an empty message.
                    String errMsgResult = "";
                    if (e.getVehicleControlFailReason() != null) {
                        VehicleControlFailReason reason = e.getVehicleControlFailReason();
                        String failReason = reason.failReason;
                        String failType = reason.failReasonType;
                        // A missing type or missing reason text gives the fixed undefined-error
                        // message instead of a mapped one.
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
                    showNormalToast("正执行上一条车控指令，请稍等");
                    break;
                // These three codes share one path and never call onFailure; only 1000313 first
                // shows a toast saying the security password was entered wrongly.
                case 1000060:
                case 1000324:
                case 1000313:
                    if (e.getErrorCode() == 1000313) {
                        showNormalToast("安全服务密码输入有误");
                    }
                    onNeedPincode();
                    break;
                default:
                    onFailure(e, MegaErrUtils.manageCommonMsgErr(e));
                    break;
            }
        } else {
            onSuccess();
        }
    }

    /**
     * Progress events forwarded by the parent's onSendToCloud and onPublished land here and are
     * ignored unless a subclass overrides this.
     */
    @Override
    public void onRunning() {

    }

    /**
     * Every outcome hook is an empty default, so a subclass overrides only what it needs; an
     * unoverridden hook silently drops that outcome.
     */
    public void onSuccess() {
    }

    public void onTimeOut() {
    }

    public void onFailure(MegaException e, String errMsg) {
    }

    public void onNeedPincode() {
    }
}
