/*
 * Wraps five symmetric-key operations of the shared engine and turns each engine reply into this
 * module's OperationResult. Every method converts the tag bytes to a hex string with
 * ByteTools.hexBytes2String, passing an empty string when the tag is null or empty. It then makes
 * one engine call and returns success carrying the engine's data when the result code is 0,
 * otherwise a failure holding that same code. The engine field comes from SecurityEngineAdapter,
 * which creates it in isSupported or initialize, so one of those must run before these methods.
 */
package com.quariria.key.engine;

import com.quariria.key.security.OperationResult;
import com.quariria.key.tools.ByteTools;

public final class AesCryptoStrategy extends SecurityEngineAdapter {

    @Override
    public OperationResult buildUpdateRequest(byte[] tag, byte[] data) {
        com.quariria.security.OperationResult result = engine.encryptData(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                data);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildInitRequest(byte[] tag) {
        com.quariria.security.OperationResult result = engine.requestAuth(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag));
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildWriteRequest(byte[] tag, byte[] sessionKey) {
        com.quariria.security.OperationResult result = engine.requestSession(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                sessionKey);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildAuthRequest(byte[] tag, byte[] authSession) {
        // verifySession returns a bare int rather than a result object, so success here carries no
        // data; for example 0 gives ofSuccess() and any other value v gives ofCode(v).
        int result = engine.verifySession(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                authSession);
        if (result == 0) {
            return OperationResult.ofSuccess();
        }
        return OperationResult.ofCode(result);
    }

    @Override
    public OperationResult buildSessionRequest(byte[] tag, byte[] data) {
        com.quariria.security.OperationResult result = engine.decryptData(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                data);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        return OperationResult.ofCode(result.resultCode);
    }

}
