/*
 * Holds the security engine shared by subclasses and implements the operations for engine setup,
 * key storage, deletion and lookup. The engine is created lazily from a Context by isSupported or
 * initialize; the other methods use the field directly, so one of those two must run first.
 * initialize reports success at once when the engine is already installed, otherwise it installs
 * the white-box TA and relays the outcome to the caller's callback.
 */
package com.quariria.key.engine;

import android.content.Context;

import com.quariria.key.callback.ResultCallback;
import com.quariria.key.security.CryptoStrategy;
import com.quariria.key.security.KeyBlock;
import com.quariria.key.security.OperationResult;
import com.quariria.key.security.StringBundle;
import com.quariria.key.tools.ByteTools;
import com.quariria.security.SecurityEngine;
import com.quariria.security.TAInfo;
import com.quariria.security.api.callback.SecurityCallback;
import com.quariria.security.api.error.QuaririaException2;

/**
 * 安全引擎的适配类
 */

public class SecurityEngineAdapter extends CryptoStrategy {

    /**
     * Set on the first isSupported or initialize call and reused afterwards; subclasses call it
     * directly.
     */
    public SecurityEngine engine;

    @Override
    public final boolean isSupported(Context context) {
        if (engine == null) {
            engine = SecurityEngine.create(context);
        }
        // Creation may yield null, in which case this reports false instead of throwing.
        return engine != null && engine.isInstalled(context);
    }

    @Override
    public final void initialize(Context context, final ResultCallback callback) {
        if (engine == null) {
            engine = SecurityEngine.create(context);
        }
        if (engine == null) {
            // Code 9800 signals that no engine could be created, and nothing is installed.
            callback.onFailure(9800);
            return;
        }
        if (engine.isInstalled(context)) {
            callback.onSuccess();
            return;
        }
        engine.installTAWhiteBox(context, new SecurityCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(QuaririaException2 exception) {
                // Failures reach the caller only as the exception's error code.
                callback.onFailure(exception.getErrorCode());
            }
        });
    }

    @Override
    public final StringBundle createBundle() {
        StringBundle bundle = new StringBundle();
        // Requires engine to be set already; there is no null check on engine or on the returned
        // TAInfo.
        TAInfo info = engine.getTAInfo();
        bundle.setVersion(info.getDeviceId());
        bundle.setDigest(info.getAppKey());
        bundle.setSerial(info.getToken());
        bundle.setToken(info.getProtocolVersion());
        bundle.setName(info.getSdkVersion());
        return bundle;
    }

    @Override
    public final OperationResult buildKeyBlockRequest(byte[] tag, KeyBlock message) {
        // The key parts are passed in the order C, A, B; the engine returns a bare int where 0
        // means success.
        int result = engine.storeKey(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                message.getKeyPartC(), message.getKeyPartA(), message.getKeyPartB());
        if (result == 0) return OperationResult.ofSuccess();
        return OperationResult.ofCode(result);
    }

    @Override
    public final OperationResult buildCancelRequest(byte[] id) {
        // With no engine or a null or empty id, this returns 3000 with a message and deletes nothing.
        if (engine == null || id == null || id.length == 0) {
            return OperationResult.ofCode(3000).setMessage("参数不合法，无法删除钥匙");
        }
        String ids = id.length == 0 ? "" : ByteTools.hexBytes2String(id);
        // The return of deleteKey is not checked, so success is reported once the call completes
        // without throwing.
        engine.deleteKey(ids);
        return OperationResult.ofSuccess();
    }

    @Override
    public final OperationResult buildVerifyRequest(byte[] id) {
        // Unlike the subclass methods, a nonzero code here is returned without being logged.
        com.quariria.security.OperationResult result = engine.getKeyInfo(
                id == null || id.length == 0 ? "" : ByteTools.hexBytes2String(id));
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        return OperationResult.ofCode(result.resultCode);
    }

}
