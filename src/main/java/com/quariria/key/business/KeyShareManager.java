/*
 * Public entry points for sharing and revoking a vehicle key. Each method rejects a null callback
 * with IllegalArgumentException and wraps the callback in an internal callback type. It then runs
 * its checks in a fixed order and reports the first failure through that wrapper: 1010 when not
 * initialised, 3000 for bad input, and 4000 for no network (revoke only). Otherwise it hands the
 * request to RequestCenter with a listener that completes the callback asynchronously.
 */
package com.quariria.key.business;

import android.content.Context;

import com.quariria.key.business.bean.QuaririaSharedSecureKey;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.compat.stone.business.exception.CommandSession;
import com.quariria.key.compat.stone.callback.TaskListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.KeyRevokeRequest;
import com.quariria.key.components.implementation.http.request.KeyShareRequest;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.compat.stone.callback.ExtendedResultCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.StringUtils;

/**
 * 车钥匙管理器.
 * 目前仅支持车钥匙分享和撤销
 */
public class KeyShareManager {

    /**
     * 分享车钥匙.
     *
     * @param sharedSecureKey 分享钥匙对象
     * @param callback 分享回调对象
     */
    public static void shareKey(final QuaririaSharedSecureKey sharedSecureKey, final QuaririaCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }
        if (sharedSecureKey.getKpreArray() != null && sharedSecureKey.getKpreArray().length > 0) {
            LogUtils.d(KeyShareManager.class, "kpreArray length ===> " + sharedSecureKey.getKpreArray().length);
        }

        // Only whether kpre is present is logged, and its value is masked as "***".
        LogUtils.d(KeyShareManager.class, "kpre ===> " + (sharedSecureKey.getKpre() == null ? "null" : "***"));

        // Maps the share listener's signals: onTimeout means success, and onResponse becomes a
        // QuaririaException carrying the session's code and message.
        final TaskListener taskListener = new TaskListener() {

            @Override
            public void onTimeout() {
                callback.onSuccess();
            }

            @Override
            public void onResponse(CommandSession commandSession) {
                callback.onError(new QuaririaException(commandSession.getErrorCode(), commandSession.getErrorMsg()));
            }
        };


        // Initialisation is checked before any input, so an uninitialised SDK reports 1010 even
        // for invalid input.
        if (!InitBusiness.isInitialized()) {
            taskListener.onResponse(new CommandSession(1010));
            return;
        }

        // An endTimestamp of 0 counts as missing input.
        if (0 == sharedSecureKey.getEndTimestamp()) {
            taskListener.onResponse(new CommandSession(3000, "invalid input \"endDate\""));
            return;
        }

        // Equal start and end pass; only an end strictly before the start is rejected.
        if (sharedSecureKey.getEndTimestamp() < sharedSecureKey.getStartTimestamp()) {
            taskListener.onResponse(new CommandSession(3000, "分享的结束时间不能小于开始时间！！！"));
            return;
        }

        // The default is written into the caller's object before validation, so style 0 passes as
        // 2, while a style such as 3 fails with 3000.
        if (0 == sharedSecureKey.getStyle()) {//样式为0时默认设为2
            sharedSecureKey.setStyle(2);
        }

        if (sharedSecureKey.getStyle() != 2 && sharedSecureKey.getStyle() != 4) {//不等于2和4则返回错误
            taskListener.onResponse(new CommandSession(3000, ""));
            return;
        }

        String vin = sharedSecureKey.getVin();
        if (StringUtils.isEmpty(vin)) {
            taskListener.onResponse(new CommandSession(3000, "invalid input \"vin\""));
            return;
        }

        if (StringUtils.isEmpty(sharedSecureKey.getReceiverMobile())) {
            taskListener.onResponse(new CommandSession(3000, "invalid input \"recMobileNo\""));
            return;
        }


        // Blank coordinates are set to null on the caller's object before it is wrapped in
        // KeyShareRequest.
        if (StringUtils.isEmpty(sharedSecureKey.getLatitude())) {
            sharedSecureKey.setLatitude(null);
        }

        if (StringUtils.isEmpty(sharedSecureKey.getLongitude())) {
            sharedSecureKey.setLongitude(null);
        }

        // Unlike revokeKey, sharing makes no network check before sending; the vin goes to the
        // listener only for analytics.
        RequestCenter.requestKeyShare(new KeyShareRequest(sharedSecureKey), "0000", new KeyShareListener(vin, taskListener));

    }

    /**
     * 撤销车钥匙分享
     * 根据钥匙ID和车架号撤销车钥匙分享.
     *
     * @param keyId 钥匙ID
     * @param vin 车架号
     * @param callback 撤销回调对象
     */
    public static void revokeKey(String keyId, String vin, final QuaririaCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }

        final ExtendedResultCallback resultCallback = new ExtendedResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(CommandSession commandSession) {
                // The CommandSession itself is passed on, whereas shareKey converts it into a
                // QuaririaException.
                callback.onError(commandSession);
            }
        };

        if (!InitBusiness.isInitialized()) {
            resultCallback.onError(new CommandSession(1010));
            return;
        }

        if (StringUtils.isEmpty(keyId)) {
            resultCallback.onError(new CommandSession(3000, "invalid input keyId "));
            return;
        }

        if (StringUtils.isEmpty(vin)) {
            resultCallback.onError(new CommandSession(3000, "invalid input vin"));
            return;
        }

        // If InitBusiness has no context, the ConfigCache context is used for the network check.
        Context context = InitBusiness.getContext();
        if (null == context)
            context = ConfigCache.getInstance().getContext();

        if (!NetTool.isNetOK(context)) {
            // No network is reported as 4000 with an empty message, and no request is sent.
            resultCallback.onError(new CommandSession(4000, ""));
            return;
        }

        // The vin is sent in the request and also tags the listener's analytics events.
        RequestCenter.requestKeyRevoke(new KeyRevokeRequest(keyId, vin), new KeyRevokeListener(vin, resultCallback));

    }

}
