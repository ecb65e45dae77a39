/*
 * Maps the key layer's certificate operations onto calls to the shared security engine and wraps
 * each reply in the key layer's OperationResult. Each byte tag becomes a hex string via
 * ByteTools.hexBytes2String, and a null or empty tag is sent as an empty string. Integer type
 * codes are matched to a CertificateType before the engine is called. An engine result code of 0
 * becomes a success carrying the engine's data; any other code is logged with its message and
 * returned unchanged. The engine field comes from the base adapter, so isSupported or initialize
 * must have set it first.
 */
package com.quariria.key.engine;

import com.quariria.key.cert.model.CertPayload;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.security.OperationResult;
import com.quariria.key.security.engine.model.CertResultInfo;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.security.engine.model.NamedInfo;
import com.quariria.key.tools.ByteTools;
import com.quariria.security.CertRequestInfo;
import com.quariria.security.CertificateResult;
import com.quariria.security.CertificateTypes.CertificateType;
import com.quariria.security.NamedValue;

/**
 * PKI模式的实现类
 */
public final class PkiCryptoStrategy extends SecurityEngineAdapter {

    @Override
    public OperationResult buildKeyedRequest(byte[] tag, CertPayload response) {
        // A null payload is rejected with code 9800 before any lookup, the same code returned when
        // the payload's type number matches no CertificateType.
        if (response == null) {
            return OperationResult.ofCode(9800);
        }
        CertificateType type = findKeyType(response.getType());
        if (type == null) {
            return OperationResult.ofCode(9800);
        }
        // The engine stores the payload content under the hex form of the tag; the empty-tag case
        // still reaches the engine, as an empty string.
        com.quariria.security.OperationResult result = engine.storeCertificate(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                type,
                response.getContent());
        // On success the engine's data is passed on as is; on failure only the code is returned
        // and the engine's message goes only to the log.
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "store certificate error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildSegmentRequest(byte[] tag, int type) {
        CertificateType certificateType = findKeyType(type);
        // Unlike buildKeyedRequest, an unknown type here yields the generic ofFailure result
        // rather than code 9800.
        if (certificateType == null) {
            return OperationResult.ofFailure();
        }
        com.quariria.security.OperationResult result = engine.getCertificate(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                certificateType);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "get certificate error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildDecryptRequest(byte[] tag) {
        // Only the hex tag is sent; the engine authenticates with the stored certificate and its
        // output becomes the result data.
        com.quariria.security.OperationResult result = engine.requestAuthWithCertificate(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag));
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "request auth cert error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildEncryptRequest(byte[] tag, byte[] sessionCert) {
        // The session certificate bytes are handed to the engine unchanged alongside the hex tag.
        com.quariria.security.OperationResult result = engine.requestSessionWithCertificate(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                sessionCert);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "request session cert error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildFinishRequest(byte[] tag) {
        // Same flow as buildDecryptRequest, but the engine authenticates against the SE root
        // certificate instead.
        com.quariria.security.OperationResult result = engine.requestAuthWithSERootCertificate(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag));
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "request auth cert with se-root error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildResetRequest(byte[] tag, byte[] sessionCert) {
        com.quariria.security.OperationResult result = engine.requestSessionWithSERootCertificate(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                sessionCert);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "request session cert with se-root error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildOptionRequest(byte[] tag, int type, CertificateInfo info) {
        // An unknown type returns ofFailure before info is read; past this point info must be
        // non-null, because info2Info reads its fields without a check.
        CertificateType certificateType = findKeyType(type);
        if (certificateType == null) {
            return OperationResult.ofFailure();
        }
        com.quariria.security.OperationResult result = engine.requestCSR(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                certificateType,
                info2Info(info));
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "gen csr error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildSignRequest(byte[] tag, byte[] content) {
        // The content goes to the engine's encryptWithCertificate under the hex tag, and the
        // engine's output bytes become the result data.
        com.quariria.security.OperationResult result = engine.encryptWithCertificate(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                content);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "encrypt with cert error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildVerifySignRequest(byte[] tag, byte[] signature) {
        // The signature bytes go to the engine's decryptWithCertificate, and its output becomes
        // the result data.
        com.quariria.security.OperationResult result = engine.decryptWithCertificate(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                signature);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "decrypt with cert error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildStatusRequest(byte[] tag) {
        // Asks the engine to delete the device certificate stored under the hex tag.
        com.quariria.security.OperationResult result = engine.deleteDeviceCertificate(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag));
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "delete device cert error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildNamedRequest(String tag) {
        // This tag is already a String, so it is passed as given, with no hex conversion and no
        // empty-string substitution; a null tag reaches the engine as null.
        com.quariria.security.OperationResult result = engine.deleteVehicleCertificate(tag);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(result.data);
        }
        LogUtils.e(this, "delete vehicle cert error with code:" + result.resultCode + ", msg:" + result.errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    @Override
    public OperationResult buildReadRequest(byte[] tag, int type) {
        CertificateType certificateType = findKeyType(type);
        if (certificateType == null) {
            return OperationResult.ofFailure();
        }
        // The engine fills this empty CertRequestInfo in place; on success the engine's own data
        // is ignored and the converted info is returned instead.
        CertRequestInfo info = new CertRequestInfo();
        com.quariria.security.OperationResult result = engine.getCertificateInfo(
                tag == null || tag.length == 0 ? "" : ByteTools.hexBytes2String(tag),
                certificateType,
                info);
        if (result.resultCode == 0) {
            return OperationResult.ofSuccess().setData(info(info));
        }
        LogUtils.e(this, "get certification info error with code:" + result.resultCode + ", msg:" + result
                .errorMessage);
        return OperationResult.ofCode(result.resultCode);
    }

    /**
     * Copies engine request info into the key layer's CertificateInfo field by field. The nested
     * result and key info get new objects only when present in src, otherwise they stay unset in
     * dest. Leaf values are assigned, not cloned, so any arrays or mutable objects are shared
     * between the two.
     */
    private static CertificateInfo info(CertRequestInfo src) {
        CertificateInfo dest = new CertificateInfo();
        dest.appId = src.appId;
        dest.requestId = src.requestId;
        if (src.result != null) {
            CertResultInfo resultInfo = new CertResultInfo();
            resultInfo.resultCode = src.result.resultCode;
            resultInfo.certificate = src.result.certificate;
            resultInfo.status = src.result.status;
            resultInfo.subject = src.result.subject;
            resultInfo.certificateId = src.result.certificateId;
            dest.certResult = resultInfo;
        }

        if (src.keyInfo != null) {
            NamedInfo namedInfo = new NamedInfo();
            namedInfo.value = src.keyInfo.value;
            namedInfo.name = src.keyInfo.name;
            dest.keyInfo = namedInfo;
        }
        dest.vin = src.vin;
        dest.timestamp = src.timestamp;
        dest.csr = src.csr;
        dest.deviceId = src.deviceId;
        dest.sessionToken = src.sessionToken;
        dest.certificateType = src.certificateType;
        dest.authCode = src.authCode;
        return dest;
    }

    /**
     * Reverse of info with the same field set, building the engine's CertificateResult and
     * NamedValue only when the source has them; src must not be null.
     */
    private static CertRequestInfo info2Info(CertificateInfo src) {
        CertRequestInfo dest = new CertRequestInfo();
        dest.appId = src.appId;
        dest.requestId = src.requestId;
        if (src.certResult != null) {
            CertificateResult result = new CertificateResult();
            result.resultCode = src.certResult.resultCode;
            result.certificate = src.certResult.certificate;
            result.status = src.certResult.status;
            result.subject = src.certResult.subject;
            result.certificateId = src.certResult.certificateId;
            dest.result = result;
        }
        if (src.keyInfo != null) {
            NamedValue namedValue = new NamedValue();
            namedValue.value = src.keyInfo.value;
            namedValue.name = src.keyInfo.name;
            dest.keyInfo = namedValue;
        }
        dest.vin = src.vin;
        dest.timestamp = src.timestamp;
        dest.csr = src.csr;
        dest.deviceId = src.deviceId;
        dest.sessionToken = src.sessionToken;
        dest.certificateType = src.certificateType;
        dest.authCode = src.authCode;
        return dest;
    }

    /**
     * 查找与编号对应的证书类型
     *
     * @param code 编号
     * @return 证书类型，找不到时为null
     */
    private static CertificateType findKeyType(int code) {
        // Linear scan in declaration order; the first type whose code matches wins, so with
        // duplicate codes the earlier constant is returned.
        for (CertificateType type : CertificateType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

}
