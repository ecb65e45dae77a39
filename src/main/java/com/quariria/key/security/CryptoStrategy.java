/*
 * Defines the request-building operations a crypto strategy offers, each taking raw bytes and
 * returning an OperationResult. Every method here is a default that returns null or false, or does
 * nothing, so a subclass chosen by StrategyFactory supplies only the operations it supports.
 * Callers must treat a null OperationResult as an operation the active strategy does not provide.
 */
package com.quariria.key.security;

import android.content.Context;

import com.quariria.key.cert.model.CertPayload;
import com.quariria.key.callback.ResultCallback;
import com.quariria.key.security.cert.model.CertificateInfo;

/**
 * <b>加解密策略基本类</b>
 */
public class CryptoStrategy {

    public OperationResult buildInitRequest(byte[] options){ return null; }

    public OperationResult buildSegmentRequest(byte[] challenge, int blockSize){return null;}

    public OperationResult buildKeyedRequest(byte[] challenge, CertPayload payload){return null;}

    public OperationResult buildKeyBlockRequest(byte[] challenge, KeyBlock keyBlock){return null;}

    public OperationResult buildSessionRequest(byte[] message, byte[] publicKey){ return null; }

    /**
     * Defaults to false, so a strategy reports support only by overriding this.
     */
    public boolean isSupported(Context context){
        return false;
    }

    public OperationResult buildFinishRequest(byte[] digest){return null;}

    public OperationResult buildUpdateRequest(byte[] challenge, byte[] encrypted){return null;}

    /**
     * Returns no bundle by default, while BasicCryptoStrategy returns an empty one.
     */
    public StringBundle createBundle(){
        return null;
    }

    public OperationResult buildVerifyRequest(byte[] message){ return null; }

    public OperationResult buildReadRequest(byte[] message, int type){return null;}

    public OperationResult buildWriteRequest(byte[] challenge, byte[] name){return null;}

    public OperationResult buildCancelRequest(byte[] certificate){return null;}

    public OperationResult buildOptionRequest(byte[] msg, int endOfLife, CertificateInfo appCert){return null;}

    public OperationResult buildResetRequest(byte[] challenge, byte[] payload){return null;}

    public OperationResult buildNamedRequest(String token){ return null; }

    public OperationResult buildDecryptRequest(byte[] message){return null;}

    public OperationResult buildAuthRequest(byte[] message, byte[] encrypted){ return null; }

    /**
     * The default neither does any work nor invokes the callback; a subclass that overrides it
     * decides when the callback runs.
     */
    public void initialize(Context context, ResultCallback callback){}

    public OperationResult buildSignRequest(byte[] message, byte[] signMessage){return null;}

    public OperationResult buildStatusRequest(byte[] message){return null;}

    public OperationResult buildVerifySignRequest(byte[] message, byte[] verifySignMessage){return null;}

    public OperationResult buildEncryptRequest(byte[] message, byte[] data){return null;}

}
