/*
 * Implements the pass-through strategy that StrategyFactory uses when the security type is neither
 * AES nor PKI. Initialization succeeds at once, and the verify and init requests return fixed byte
 * arrays. The auth and update requests hand the given payload back unchanged, and session requests
 * wrap the data in a two-byte header. All other operations return null and isSupported reports
 * false, so callers must handle those as unavailable.
 */
package com.quariria.key.security.basic;

import android.content.Context;

import com.quariria.key.cert.model.CertPayload;
import com.quariria.key.callback.ResultCallback;
import com.quariria.key.security.CryptoStrategy;
import com.quariria.key.security.KeyBlock;
import com.quariria.key.security.OperationResult;
import com.quariria.key.security.StringBundle;
import com.quariria.key.security.cert.model.CertificateInfo;

/**
 * 透传算法
 */
public final class BasicCryptoStrategy extends CryptoStrategy {

    @Override
    public final void initialize(Context context, ResultCallback callback) {
        // Reports success synchronously on the caller's thread, and a null callback would throw
        // NullPointerException.
        callback.onSuccess();
    }

    @Override
    public final StringBundle createBundle() {

        return new StringBundle();
    }

    @Override
    public final OperationResult buildVerifyRequest(byte[] message) {
        OperationResult operationResult = new OperationResult();
        operationResult.setSuccess(true);
        // A one-byte array whose single value is 0.
        operationResult.setData(new byte[1]);
        return operationResult;
    }

    @Override
    public final OperationResult buildAuthRequest(byte[] headerAndMessage, byte[] encrypted) {

        OperationResult result = new OperationResult();
        result.setSuccess(true);
        // The same array object is returned, not a copy, and headerAndMessage is ignored.
        result.setData(encrypted);

        return result;
    }

    @Override
    public final OperationResult buildInitRequest(byte[] data) {
        OperationResult operationResult = new OperationResult();
        operationResult.setSuccess(true);
        // An empty array rather than null, so callers get a length of 0.
        operationResult.setData(new byte[0]);
        return operationResult;
    }

    @Override
    public final OperationResult buildUpdateRequest(byte[] message, byte[] encryptedPayload) {

        OperationResult result = new OperationResult();
        result.setSuccess(true);
        // Passes encryptedPayload through as the same array, and message is not used.
        result.setData(encryptedPayload);

        return result;
    }

    // Frames the data as: 0x00, length byte, data.
    @Override
    public final OperationResult buildSessionRequest(byte[] message, byte[] data) {
        OperationResult result;

        result = new OperationResult();
        result.setSuccess(true);

        byte[] requestCode = {0};

        if (data == null) {
            // A null input is framed as empty, giving the two-byte result {0, 0}.
            data = new byte[0];
        }
        byte[] result2 = new byte[data.length + 2];

        // Only the low eight bits of the length fit, so 300 bytes of data store (byte) 300, which
        // is 44.
        byte[] messageLength = new byte[]{(byte) data.length};

        System.arraycopy(requestCode, 0, result2, 0, 1);
        System.arraycopy(messageLength, 0, result2, 1, 1);
        // For example, data {0x0A, 0x0B, 0x0C} yields {0x00, 0x03, 0x0A, 0x0B, 0x0C}, and message
        // is never read.
        System.arraycopy(data, 0, result2, 2, data.length);

        result.setData(result2);
        return result;
    }

    @Override
    public final OperationResult buildSegmentRequest(byte[] challenge, int blockSize) {
        return null;
    }

    @Override
    public final OperationResult buildKeyedRequest(byte[] header, CertPayload keyedRequest) {
        return null;
    }

    @Override
    public final OperationResult buildKeyBlockRequest(byte[] header, KeyBlock data) {
        return null;
    }

    /**
     * Always false, whatever the context.
     */
    @Override
    public final boolean isSupported(Context context) {
        return false;
    }

    @Override
    public final OperationResult buildFinishRequest(byte[] digest) {
        return null;
    }

    @Override
    public final OperationResult buildWriteRequest(byte[] message, byte[] data) {
        return null;
    }

    @Override
    public final OperationResult buildCancelRequest(byte[] message) {
        return null;
    }

    @Override
    public final OperationResult buildOptionRequest(byte[] msg, int remaining, CertificateInfo certificateInfo) {
        return null;
    }

    @Override
    public final OperationResult buildResetRequest(byte[] message, byte[] data) {
        return null;
    }

    @Override
    public final OperationResult buildDecryptRequest(byte[] message) {
        return null;
    }

    @Override
    public final OperationResult buildSignRequest(byte[] message, byte[] data) {
        return null;
    }

    @Override
    public final OperationResult buildVerifySignRequest(byte[] message, byte[] data) {
        return null;
    }

    @Override
    public final OperationResult buildEncryptRequest(byte[] message, byte[] data) {
        return null;
    }

}
