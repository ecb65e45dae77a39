/*
 * Wraps the active CryptoStrategy from StrategyFactory so callers can store, read and delete
 * vehicle keys and certificates, and pass session data through it. Most methods read the user id
 * from AccountCache and build one request block with buildRequestBytes: the upper-cased account,
 * then the upper-cased vin, then a trailing space. Each hands that block to one strategy call and
 * maps the OperationResult to an ApiResult, a boolean or a value parsed from returned bytes. The
 * key-time, style, key-id, BLE-mac and vin-match readers all parse the byte array from
 * buildVerifyRequest at fixed offsets. The clear methods delete files directly and never touch the
 * strategy.
 */
package com.quariria.key.crypto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cert.PkiCertChecker;
import com.quariria.key.cert.model.CertPayload;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.security.CryptoStrategy;
import com.quariria.key.security.KeyBlock;
import com.quariria.key.security.OperationResult;
import com.quariria.key.security.StrategyFactory;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.callback.ResultCallback;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;
import com.quariria.key.tools.StringUtils;
import com.quariria.security.FeatureFlags;
import com.quariria.security.context.StorageUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

public final class DKTAHelper {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object to every thread that reads it.
     */
    private static volatile DKTAHelper instance = null;

    //region 单例方法区
    private DKTAHelper() {
    }

    public static DKTAHelper getInstance() {
        // The outer null test skips the class lock once the instance exists; the inner test stops
        // two threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (DKTAHelper.class) {
                if (instance == null) {
                    instance = new DKTAHelper();
                }
            }
        }
        return instance;
    }
    //endregion

    public static void connect(Context context, String account, ResultCallback listener) {
        // A null callback throws at once because there is nowhere to report to; an empty account
        // is reported through the callback as code 3000, and the strategy is never refreshed or
        // initialized.
        if (listener == null) {
            throw new IllegalArgumentException("the callback can't be null");
        }
        if (TextUtils.isEmpty(account)) {
            listener.onFailure(3000);
            return;
        }
        // Refreshing first means initialize runs on whatever strategy the factory holds after the
        // refresh, not on one fetched earlier.
        StrategyFactory.getInstance().refreshStrategy();
        StrategyFactory.getInstance().getStrategy().initialize(context, listener);
    }

    public static boolean isReady(Context context) {
        // Readiness is whatever the current strategy reports for this context; no account is
        // needed here, unlike the keyed methods below.
        return StrategyFactory.getInstance().getStrategy().isSupported(context);
    }

    public static void warmUp() {
        // The returned strategy is discarded, so the call matters only for whatever work
        // getStrategy does when it is first asked.
        StrategyFactory.getInstance().getStrategy();
    }

    public static String getSdkToken() {
        // Each of these getters calls createBundle again and returns a single field of it, so
        // reading several fields builds several bundles.
        return StrategyFactory.getInstance().getStrategy().createBundle().getToken();
    }

    public static String getSdkId() {
        return StrategyFactory.getInstance().getStrategy().createBundle().getSerial();
    }

    public static String getSdkSecret() {
        return StrategyFactory.getInstance().getStrategy().createBundle().getDigest();
    }

    public static String getSdkKey() {
        return StrategyFactory.getInstance().getStrategy().createBundle().getVersion();
    }

    public static String getSdkTag() {
        return StrategyFactory.getInstance().getStrategy().createBundle().getName();
    }

    public final long getKeyStartTime(@NonNull String vin) {
        // Returns 0 when nothing is stored or the verify data is null. hasStoredKey makes its own
        // buildVerifyRequest call, so the strategy is queried twice per call. A missing account
        // throws rather than returning 0.
        if (!hasStoredKey(vin)) {
            return 0;
        }
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);
        byte[] tcuInfo = (byte[]) StrategyFactory.getInstance().getStrategy()
                .buildVerifyRequest(vehicleAndAccount).getData();
        if (tcuInfo == null) {
            return 0;
        }
        byte[] startTimeBytes = new byte[16];
        // Bytes 38 to 53 of the verify data hold the start-time text that is read here.
        System.arraycopy(tcuInfo, 38, startTimeBytes, 0, 16);
        String startTime = ByteTools.bytesToString(startTimeBytes).trim();
        LogUtils.d("DKTAHelper", "钥匙开始时间timeData：>>>>>>：" + startTime);
        // The trimmed text is rebuilt as characters 0-3, 4-5 and 6-7 joined by colons, then a
        // space, then 9-10, 11-12 and 13 up to but not including the last character, also joined
        // by colons; index 8 is skipped. A trimmed text shorter than 14 characters makes substring
        // throw.
        startTime = startTime.substring(0, 4) +
                ":" +
                startTime.substring(4, 6) +
                ":" +
                startTime.substring(6, 8) +
                " " + startTime.substring(9, 11) +
                ":" +
                startTime.substring(11, 13) +
                ":" +
                startTime.substring(13, startTime.length() - 1);
        // dateToStamp turns the rebuilt string into the long that callers receive.
        long a = StringUtils.dateToStamp(startTime);
        return a;
    }

    public final long getKeyEndTime(@NonNull String vin) {
        // Works like getKeyStartTime but reads bytes 54 to 69, right after the start-time field,
        // and logs nothing.
        if (!hasStoredKey(vin)) {
            return 0;
        }
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);
        byte[] tcuInfo = (byte[]) StrategyFactory.getInstance().getStrategy()
                .buildVerifyRequest(vehicleAndAccount).getData();
        if (tcuInfo == null) {
            return 0;
        }
        byte[] endTimeBytes = new byte[16];
        System.arraycopy(tcuInfo, 54, endTimeBytes, 0, 16);
        String endTime = ByteTools.bytesToString(endTimeBytes).trim();
        // Uses the same character slicing as the start time, so the same 14-character minimum
        // applies.
        endTime = endTime.substring(0, 4) +
                ":" +
                endTime.substring(4, 6) +
                ":" +
                endTime.substring(6, 8) +
                " " + endTime.substring(9, 11) +
                ":" +
                endTime.substring(11, 13) +
                ":" +
                endTime.substring(13, endTime.length() - 1);
        long a = StringUtils.dateToStamp(endTime);
        return a;
    }

    /**
     * Gets the key style byte from the stored key info.
     */
    public final int getKeyStyle2(String vin) {
        // A missing account throws instead of returning -1, because this method has no try block.
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);
        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildVerifyRequest(vehicleAndAccount);
        byte[] tcuInfo = (byte[]) op.getData();
        // Only null or empty verify data maps to -1; any non-empty array goes on to the byte read.
        if (tcuInfo == null || tcuInfo.length <= 0) {
            LogUtils.e("DKTAHelper", "getKeyStyle() return -1 ");
            return -1;
        }
        // Masking with 0xff turns the signed Java byte into 0-255, so 0x80 comes back as 128
        // rather than -128. That keeps every real style apart from the -1 failure value.
        int keyStyle = tcuInfo[130] & 0xff;
        return keyStyle;
    }

    // Get keyId
    public final String getKeyIdByVehicle(String vin) {

        // The connection registered for this vin supplies the vehicle property.
        QuaririaVehicleProperty property = ConnectionManager.getInstance().get(vin).getVehicleProperty();

        // With no property, the key id is looked up directly under the vin passed in.
        if (property == null) {

            return getKeyId(vin);
        }

        // Policy value 2 short-circuits to an empty key id without querying the strategy at all.
        boolean isWithoutKeyVehicle = property.getVehicleSecureKeyPolicy() == 2;

        if (isWithoutKeyVehicle) {

            return "";
        }

        // When a property exists, the key id is looked up under the property's own vin rather than
        // the argument, and an empty property vin gives an empty id.
        String secVin = property.getVin();

        if (TextUtils.isEmpty(secVin)) {

            return "";
        }

        return getKeyId(secVin);
    }

    public final String getKeyIdByProperty(QuaririaVehicleProperty property) {

        // Unlike getKeyIdByVehicle, a null property returns an empty string instead of falling
        // back to any vin; the policy-2 and empty-vin cases behave the same.
        boolean isWithoutKeyVehicle = property != null && property.getVehicleSecureKeyPolicy() == 2;

        if (isWithoutKeyVehicle || property == null) {

            return "";
        }

        String secVin = property.getVin();

        if (TextUtils.isEmpty(secVin)) {

            return "";
        }

        return getKeyId(secVin);
    }

    // Get keyId
    public final String getKeyId(String vin) {
        // A missing account throws instead of returning an empty id.
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);
        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildVerifyRequest(vehicleAndAccount);
        byte[] tcuInfo = (byte[]) op.getData();
        LogUtils.v("DKTAHelper", "getKeyId : " + ByteTools.hexBytes2String(tcuInfo));
        byte[] keyIdBytes = new byte[16];
        // The 147-byte minimum covers the whole fixed part that these readers parse. The key id is
        // the 16 bytes at offsets 131 to 146, rendered as hex; shorter or null data gives an empty
        // string.
        if (tcuInfo == null || tcuInfo.length < 147) {
            LogUtils.e("DKTAHelper", "获取到的钥匙信息不合法");
            return "";
        } else {
            System.arraycopy(tcuInfo, 131, keyIdBytes, 0, 16);
            return ByteTools.hexBytes2String(keyIdBytes);
        }
    }

    //获取ble_mac
    public final String getBleMac(String vin) {
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);
        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildVerifyRequest(vehicleAndAccount);
        byte[] data = (byte[]) op.getData();
        // Null verify data returns an empty string, as do parse errors caught below; the log tag
        // here is the class rather than the string tag used elsewhere.
        if (data == null) {
            LogUtils.e(DKTAHelper.class, "getBleMac return -1 ");
            return "";
        }
        String ble_mac = "";
        try {
            byte[] bytes = new byte[6];
            // Parsing starts at offset 147, just past the fixed part, and walks tag-length-value
            // entries: one tag byte, one length byte, then that many value bytes.
            int i = 147;

            // TLV entries follow the fixed part; tag 0 holds the mac
            int tlvTag = 0, tlvLength = 0;
            // The loop stops once i reaches the end. A header whose length byte lies past the end
            // throws and is caught, and a skip that moves i past the end simply ends the loop.
            while (data.length > i) {
                tlvTag = data[i++] & 0xff;
                tlvLength = data[i++] & 0xff;
                // Only tag 0 is copied into the six-byte buffer, and a later tag 0 overwrites an
                // earlier one. A value longer than six bytes, or one running past the end of data,
                // makes arraycopy throw, which leaves the result empty.
                if (tlvTag == 0) {
                    System.arraycopy(data, i, bytes, 0, tlvLength);
                }
                i += tlvLength;
            }
            ble_mac = ByteTools.hexBytes2String(bytes);
            // Puts a colon after every two characters and keeps the first 17: twelve hex
            // characters become 18 with a trailing colon, and substring(0, 17) drops that last
            // colon.
            ble_mac = ble_mac.replaceAll("(.{2})", "$1:").substring(0, 17);
        } catch (Exception e) {
            LogUtils.e("DKTAHelper", "get ble mac form vck info with exception:" + e.toString());
        }
        return ble_mac;
    }

    //存储密钥
    public final ApiResult storeKey(String vin, byte[] ta, byte[] sk, byte[] sk2) {
        try {
            // The parts go into the KeyBlock as sk for part A, sk2 for part B and ta for part C.
            KeyBlock model = new KeyBlock();
            model.setKeyPartC(ta);
            model.setKeyPartA(sk);
            model.setKeyPartB(sk2);
            LogUtils.d("DKTAHelper", "存储钥匙");
            CryptoStrategy identityManager = StrategyFactory.getInstance().getStrategy();
            String account = AccountCache.getInstance().getUserId2();
            // This throw sits inside the try, so a missing account comes back as a failed
            // ApiResult carrying the exception message rather than escaping to the caller.
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            OperationResult op =
                    identityManager.buildKeyBlockRequest(vehicleAndAccount, model);
            // Success carries no data; failure forwards only the strategy's code.
            if (op.isSuccess()) {
                return new ApiResult().ok();
            } else {
                return new ApiResult().fail(op.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    //查询密钥
    public final boolean hasStoredKey(String vin) {
        // A key counts as stored when buildVerifyRequest returns any non-null, non-empty byte
        // array; the contents are not checked. A missing account throws rather than answering
        // false.
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);
        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildVerifyRequest(vehicleAndAccount);
        byte[] request = (byte[]) op.getData();
        if (request != null && request.length > 0) {
            return true;
        }

        return false;
    }

    //存储证书
    public final ApiResult storeCertificate(String vin, CertPayload cert) {
        try {
            //参数
            LogUtils.d("DKTAHelper",
                    "storeCertificate vin ====" + DKString.captchaString(vin) + "===" + cert.getType());
            cert.getType();

            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // The whole CertPayload goes to buildKeyedRequest under the request block. Failure
            // forwards both the strategy's code and its message.
            OperationResult op =
                    StrategyFactory.getInstance().getStrategy().buildKeyedRequest(vehicleAndAccount, cert);
            if (op.isSuccess()) {
                return new ApiResult().ok();
            } else {
                return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 按类型读取证书
    public final ApiResult fetchCertificate(String vin, int type) {
        try {
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // Reads the certificate of the given type through buildSegmentRequest.
            OperationResult op =
                    StrategyFactory.getInstance().getStrategy().buildSegmentRequest(vehicleAndAccount,
                            type);
            if (op.isSuccess()) {
                // Success attaches the returned data with setData; hasValidKey depends on that
                // data being non-null for a certificate to count.
                return new ApiResult().ok().setData(op.getData());
            } else {
                return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 请求TA认证。
    public final ApiResult requestAuthWithCert(String vin) {
        try {
            LogUtils.d("DKTAHelper",
                    "requestAuthWithCert vin ====" + DKString.captchaString(vin));
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // Only the request block is sent to buildDecryptRequest, and on success the strategy's
            // data is returned inside the ApiResult as it came back.
            OperationResult op =
                    StrategyFactory.getInstance().getStrategy().buildDecryptRequest(vehicleAndAccount);
            if (op.isSuccess()) {
                return new ApiResult().ok(op.getData());
            } else {
                return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 开启会话
    public final ApiResult requestSessionCert(String vin, byte[] data) {
        try {
            LogUtils.d("DKTAHelper",
                    "requestSessionCert vin ====" + DKString.captchaString(vin));
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // The caller's data travels with the request block to buildEncryptRequest, and any
            // exception becomes a failed ApiResult.
            OperationResult op = StrategyFactory.getInstance()
                    .getStrategy()
                    .buildEncryptRequest(vehicleAndAccount, data);
            if (op.isSuccess()) {
                return new ApiResult().ok(op.getData());
            } else {
                return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 请求TA认证。
    public final ApiResult requestAuthWithSERootCert(String vin) {
        try {
            LogUtils.d("DKTAHelper",
                    "requestAuthWithSERootCert vin ====" + DKString.captchaString(vin));
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // Same shape as requestAuthWithCert, but the call goes to buildFinishRequest.
            OperationResult op =
                    StrategyFactory.getInstance().getStrategy().buildFinishRequest(vehicleAndAccount);
            if (op.isSuccess()) {
                return new ApiResult().ok(op.getData());
            } else {
                return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 请求TA会话
    public final ApiResult requestSessionWithSERootCert(String vin, byte[] data) {
        try {
            LogUtils.d("DKTAHelper",
                    "requestSessionWithSERootCert vin ====" + DKString.captchaString(vin));
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // Passes the caller's data to buildResetRequest; failures keep both code and message.
            OperationResult op = StrategyFactory.getInstance()
                    .getStrategy()
                    .buildResetRequest(vehicleAndAccount, data);
            if (op.isSuccess()) {
                return new ApiResult().ok(op.getData());
            } else {
                return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    //生成公私钥以及CSR
    public final ApiResult generateCSR(String vin, int type, CertificateInfo request) {
        try {
            LogUtils.d("DKTAHelper",
                    "generateCSR vin ====" + DKString.captchaString(vin) + "===" + type);
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);
            // type and the CertificateInfo are passed unchanged to buildOptionRequest. A failure,
            // whether thrown or returned, becomes a failed ApiResult.
            OperationResult op =
                    StrategyFactory.getInstance().getStrategy().buildOptionRequest(vehicleAndAccount, type, request);
            if (op.isSuccess()) {
                return new ApiResult().ok(op.getData());
            } else {
                return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 发送签名后的数据给TA
    public final ApiResult sendSessionData(String vin, byte[] data) {
        try {
            // The strategy is fetched before the account check, so it is resolved even when the
            // call then fails because no account is cached.
            CryptoStrategy identityManager = StrategyFactory.getInstance().getStrategy();
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // Sends the caller's data to buildSignRequest; on success the strategy's output is
            // returned.
            OperationResult op =
                    identityManager.buildSignRequest(vehicleAndAccount, data);
            if (op.isSuccess()) {
                return new ApiResult().ok(op.getData());
            } else {
                return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 发送加密数据给TA
    public final ApiResult sendEncryptedData(String vin, byte[] data) {
        try {
            CryptoStrategy identityManager = StrategyFactory.getInstance().getStrategy();
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // Sends the caller's data to buildVerifySignRequest, with the same result mapping as
            // sendSessionData.
            OperationResult op =
                    identityManager.buildVerifySignRequest(vehicleAndAccount, data);

            if (op.isSuccess()) {
                return new ApiResult().ok(op.getData());
            } else {
                return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 获取本地证书。
    public final CertificateInfo getCertificate(String vin) {
        // Has no try block, so a missing account throws out of this method.
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);

        // Reads entry 6 through buildReadRequest.
        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildReadRequest(vehicleAndAccount,
                        6);
        // A failed read, null data, or data of another type all give null; the ClassCastException
        // from the cast is caught for that last case.
        if (op.isSuccess()) {
            if (op.getData() != null) {
                try {
                    CertificateInfo cert = (CertificateInfo) op.getData();
                    return cert;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    // 移除本地证书
    public static ApiResult deleteCertificate(String vin) {
        try {
            // Unlike the other calls, this passes the raw vin, not the account and vin block, to
            // buildNamedRequest.
            OperationResult op =
                    StrategyFactory.getInstance().getStrategy().buildNamedRequest(vin);
            // A null result means the current strategy has no local certificate to remove, and it
            // is reported as a failure with a fixed message.
            if (op == null) {
                return new ApiResult().fail("本安全方案无本地证书需要删除");
            } else {
                if (op.isSuccess()) {
                    return new ApiResult().ok(op.getData());
                } else {
                    return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 移除本地证书
    public final ApiResult removeCertificate(String vin) {
        try {
            CryptoStrategy identityManager = StrategyFactory.getInstance().getStrategy();

            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // Uses buildStatusRequest with the request block; a null result is handled the same
            // way as in deleteCertificate.
            OperationResult op =
                    identityManager.buildStatusRequest(vehicleAndAccount);
            if (op == null) {
                return new ApiResult().fail("本安全方案，无本地证书需要删除");
            } else {
                if (op.isSuccess()) {
                    return new ApiResult().ok(op.getData());
                } else {
                    return new ApiResult().fail(op.getCode()).setMessage(op.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 透传数据到TA
    public final ApiResult transmitDataSafe(String vin, byte[] data) {
        try {
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            OperationResult op =
                    StrategyFactory.getInstance().getStrategy().buildUpdateRequest(vehicleAndAccount, data);
            if (op.isSuccess()) {
                return new ApiResult().ok(op.getData());
            } else {
                // Failure returns only the strategy's message, not its code.
                return new ApiResult().fail(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }


    // 透传数据到TA
    public final ApiResult receiveData(String vin, byte[] data) {
        try {
            String account = AccountCache.getInstance().getUserId2();
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("you must init sdk first");
            }
            byte[] vehicleAndAccount = buildRequestBytes(vin, account);

            // Makes exactly the same buildUpdateRequest call and result mapping as
            // transmitDataSafe.
            OperationResult op =
                    StrategyFactory.getInstance().getStrategy().buildUpdateRequest(vehicleAndAccount,
                            data);
            if (op.isSuccess()) {
                return new ApiResult().ok(op.getData());
            } else {
                return new ApiResult().fail(op.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    // 数据加密后发送给TA
    public final ApiResult encryptData(String vin, byte[] data) {
        // There is no try block here: a missing account throws, and a strategy failure is reported
        // with a fixed message instead of the strategy's code.
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);

        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildSessionRequest(vehicleAndAccount, data);
        if (op.isSuccess()) {
            return new ApiResult().ok(op.getData());
        } else {
            return new ApiResult().fail("输入参数有误");
        }
    }

    // 验证密钥
    public final ApiResult verifyKey(String vin, byte[] data) {
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);

        // The data returned by buildAuthRequest is dropped on success, and failures get a fixed
        // message.
        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildAuthRequest(vehicleAndAccount, data);

        if (op.isSuccess()) {

            return new ApiResult().ok();
        } else {
            return new ApiResult().fail("钥匙认证失败");
        }
    }

    // 发送密钥
    public final ApiResult authenticateSession(String vin, byte[] data) {
        boolean isHas = hasStoredKey(vin);
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);
        // buildWriteRequest decides the outcome: failure forwards only the code, success only the
        // data.
        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildWriteRequest(vehicleAndAccount, data);
        if (!op.isSuccess()) {
            return new ApiResult().fail(op.getCode());
        } else {
            return new ApiResult().ok(op.getData());
        }
    }

    // 查询钥匙数据
    public final ApiResult requestKeyData(String vin) {
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);
        StrategyFactory.getInstance().getStrategy();
        // buildInitRequest receives only the request block; success returns its data, failure only
        // its code.
        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildInitRequest(vehicleAndAccount);
        if (op.isSuccess()) {
            return new ApiResult().ok(op.getData());
        } else {
            return new ApiResult().fail(op.getCode());
        }
    }

    // 判断vin是否匹配
    public final boolean isVinMatch(String vin, String activeVin) {
        String account = AccountCache.getInstance().getUserId2();
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("you must init sdk first");
        }
        // The vin argument is used only to build the request block; the comparison is made against
        // activeVin.
        byte[] vehicleAndAccount = buildRequestBytes(vin, account);

        OperationResult op =
                StrategyFactory.getInstance().getStrategy().buildVerifyRequest(vehicleAndAccount);
        byte[] tcuData = (byte[]) op.getData();
        String tcuVin = "";
        // Reads the 11 bytes at offsets 119 to 129 from verify data of at least 147 bytes. Short
        // or missing data leaves tcuVin empty, which gives false.
        if (tcuData != null && tcuData.length >= 147) {
            byte[] vinBytes = new byte[11];
            System.arraycopy(tcuData, 119, vinBytes, 0, 11);
            tcuVin = ByteTools.bytesToString(vinBytes);
        }
        if (TextUtils.isEmpty(tcuVin)) {
            return false;
        }
        if (TextUtils.isEmpty(activeVin)) {
            return false;
        }
        // Compared ignoring case; an empty activeVin gives false before this line is reached.
        return activeVin.equalsIgnoreCase(tcuVin);
    }

    /**
     * 删除车辆信息：CA方案删除证书，否则删除数字钥匙
     */
    public final ApiResult deleteVehicle(String vin, boolean isCA) {
        // The CA path runs removeCertificate first, and only if that succeeds calls
        // deleteCertificate and returns its result. A first failure is returned as is and the
        // second step is skipped.
        if (isCA) {
            ApiResult deleteCertificateResult = removeCertificate(vin);
            if (deleteCertificateResult.isSuccess()) {

                ApiResult deleteResult = deleteCertificate(vin);

                LogUtils.i(this, "delete vehicle response is " + deleteResult.getCode());

                return deleteResult;
            } else {

                return deleteCertificateResult;
            }
        } else {

            // The non-CA path passes the cached user id as deleteDigitalKey's keyId, which fills
            // the account slot of the request block. An empty user id or a null context yields the
            // input-error failure.
            return deleteDigitalKey(InitBusiness.getContext(), vin, AccountCache.getInstance().getUserId2());
        }
    }

    // account 与 vin 转大写后拼接，末尾补一个空格
    private static byte[] buildRequestBytes(String vin, String
            account) {
        // Example: account ab and vin x1 give the bytes of ABX1 followed by byte 32, five bytes in
        // all. If UTF-8 were unsupported, the empty array set up front would be returned.
        byte[] space = new byte[]{32};
        byte[] vehicleAndAccount = new byte[0];
        try {
            // A null vin or account throws NullPointerException from toUpperCase; callers check
            // only the account beforehand.
            vin = vin.toUpperCase();
            byte[] account2Bytes = account.toUpperCase().getBytes("utf-8");
            byte[] vinBytes = vin.getBytes("utf-8");
            vehicleAndAccount = new byte[account2Bytes.length + vinBytes.length + 1];
            System.arraycopy(account2Bytes, 0, vehicleAndAccount, 0, account2Bytes.length);
            System.arraycopy(vinBytes, 0, vehicleAndAccount, account2Bytes.length, vinBytes.length);
            System.arraycopy(space, 0, vehicleAndAccount, account2Bytes.length + vinBytes.length, 1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return vehicleAndAccount;
    }


    /**
     * Deletes the digital key stored for the vin and account.
     */
    public static ApiResult deleteDigitalKey(Context context, String vin, String keyId) {
        // All three inputs are required, and a missing one returns a failure instead of throwing.
        // keyId goes where the other methods put the account id when the request block is built.
        if (context == null || TextUtils.isEmpty(vin) || TextUtils.isEmpty(keyId)) {
            return new ApiResult().fail("The input is error");
        }
        LogUtils.d("DKTAHelper", "deleteDigitalKey:" + DKString.captchaString(vin));
        try {
            CryptoStrategy strategy = StrategyFactory.getInstance().getStrategy();
            // Any exception from the strategy is caught below and returned as a failure carrying
            // its message.
            OperationResult model = strategy.buildCancelRequest(buildRequestBytes(vin, keyId));
            if (model.isSuccess()) {
                return new ApiResult().ok();
            } else {
                return new ApiResult().fail(model.getCode());
            }


        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult().fail(e.getMessage());
        }
    }

    public static boolean hasValidKey(String vin) {

        // Checks run in order: root and OEM certificates through PkiCertChecker, then certificate
        // type 4, then type 6. The first miss stops the chain, so later strategy calls are
        // skipped.
        if (!PkiCertChecker.hasRootAndOemCerts(vin)) {
            return false;
        }
        ApiResult apiResultCSR4 = DKTAHelper.getInstance().fetchCertificate(vin, 4);
        // A fetch counts only when its code is not -3, it succeeded, and it carried non-null data.
        boolean csr4Exists = apiResultCSR4.getCode() != -3
                && apiResultCSR4.isSuccess()
                && apiResultCSR4.getData() != null;

        if (!csr4Exists) {
            return false;
        }
        ApiResult apiResultCSR6 = DKTAHelper.getInstance().fetchCertificate(vin, 6);
        boolean csr6Exists = apiResultCSR6.getCode() != -3
                && apiResultCSR6.isSuccess()
                && apiResultCSR6.getData() != null;

        if (!csr6Exists) {
            return false;
        }
        return true;
    }

    public static void setDebugMode(boolean debug) {
        // Only forwards the flag to FeatureFlags; nothing in this class reads it back.
        FeatureFlags.setEnabled(debug);
    }

    /**
     * Clears the SDK's secure storage: the key store files kept under the cache directory
     * ("keystore", where BksKeyStore keeps key.bks).
     */
    public static void clearSecureStorage() {
        Context context = InitBusiness.getContext();
        // With no application context there is no cache directory to resolve, so the call does
        // nothing.
        if (context == null) {
            return;
        }
        deleteRecursively(new File(context.getCacheDir(), "keystore"));
    }

    /**
     * Clears the secure engine's data files: everything under its storage path (StorageUtil).
     */
    public static void clearSecureFiles() {
        Context context = InitBusiness.getContext();
        if (context == null) {
            return;
        }
        // Only the entries inside the storage path are deleted; the directory itself stays.
        File[] files = new File(
                StorageUtil.getStoragePath(context)).listFiles();
        // listFiles gives null when the path is missing or not a directory, and then nothing is
        // done.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteRecursively(file);
        }
    }

    /**
     * Children are deleted before the file itself, because File.delete fails on a non-empty
     * directory. For a plain file, listFiles returns null and only the delete runs.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // exists() stops an already-missing path from being logged as a failed delete. Failures
        // are logged rather than thrown, so one stuck file does not stop the rest.
        if (file.exists() && !file.delete()) {
            LogUtils.e("DKTAHelper", "delete secure file failed: " + file.getName());
        }
    }
}
