/*
 * Handles a vehicle's digital key through the DKTAHelper singleton, which holds the stored key
 * data for each VIN. Activation and re-download send requests through RequestCenter and finish
 * through callbacks. Validity and key-type checks read the stored key locally. Each public check
 * branches on the vehicle's secure key policy: value 2 selects the PKI path (KeyValidityChecker,
 * PkiCertChecker, certificate subjects), and any other value selects the stored-key path (key
 * style, offline usage count, start and end times). fetchKeyStatus blocks its caller until a
 * worker thread fills the response, while cancelKey decrypts the server reply and deletes
 * certificates only when the server confirms.
 */
package com.quariria.key.business.localkey;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.KeyManager;
import com.quariria.key.business.VehicleMacLoader;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.cache.OfflineUsageCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.cert.PkiCertChecker;
import com.quariria.key.cert.PkiCertDownloader;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.ActRequest;
import com.quariria.key.components.implementation.http.request.KeyCancelRequest;
import com.quariria.key.components.implementation.http.request.KeyReLoadRequest;
import com.quariria.key.components.implementation.http.response.KeyCancelResponse;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.DigitalKeyBean;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.ResponseDecryptor;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.tools.DKDate;
import com.quariria.key.tools.StringUtils;
import com.quariria.key.util.encoders.Hex;

/**
 * 处理钥匙相关业务
 * 包括：1.下载钥匙 2.本地校验钥匙
 */
public final class DigitalKeyManager {

    /**
     * 下载临时钥匙
     */
    public static void activateDigitalKey(final String vin, String activationCode,
            final KeyOperationCallback callback) {

        // The SDK key, secret and id from DKTAHelper are sent with the request; the AES
        // re-download path below reads the same three values.
        String key = DKTAHelper.getInstance().getSdkKey();
        String secret = DKTAHelper.getInstance().getSdkSecret();
        String account = DKTAHelper.getInstance().getSdkId();
        RequestCenter.requestActivate(new ActRequest(vin, activationCode, key, secret, account),
                new DisposeDataListener() {
                    @Override
                    public final void onSuccess(Object responseObj) {
                        // The response already carries clear JSON, so an empty string is the only
                        // content check before parsing; it fails with code 3003.
                        String data = ((SimpleResponse) responseObj).getClearJson();
                        LogUtils.v(
                                "DigitalKeyManager", data);
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.d("DigitalKeyManager", "下载临时钥匙失败：data is null");
                            callback.onFinish(false, new QuaririaException(3003));
                            return;
                        }
                        ApiResult result = null;
                        try {
                            DigitalKeyBean digitalKeyBean =
                                    new Gson().fromJson(data, DigitalKeyBean.class);
                            // If Gson yields null, this dereference throws, and the catch below
                            // reports 3003 like any parse error.
                            digitalKeyBean.getKeyId();
                            // The VCK info, encryption key and df fields arrive as hex text and
                            // are decoded to bytes before being stored under the VIN. A malformed
                            // hex string or a missing field throws and is caught below.
                            result = DKTAHelper.getInstance()
                                    .storeKey(vin, Hex.decode(digitalKeyBean.getVckInfo()),
                                            Hex.decode(digitalKeyBean.getEncKey()),
                                            Hex.decode(digitalKeyBean.getDf()));
                        } catch (Exception e) {
                            LogUtils.e("DigitalKeyManager",
                                    "下载临时钥匙失败 " + e.toString());
                            callback.onFinish(false, new QuaririaException(3003));
                            return;
                        }

                        // A null result counts as a failure; the 9999 message then has an empty
                        // suffix instead of the result text.
                        if (result != null && result.isSuccess()) {
                            LogUtils.d("DigitalKeyManager", "保存临时钥匙成功");
                            // Success still carries an QuaririaException, with code 0, so callers
                            // should check the boolean rather than test e for null.
                            callback.onFinish(true, new QuaririaException(0));
                        } else {
                            LogUtils.d("DigitalKeyManager",
                                    "保存临时钥匙失败 " + (result == null ? "" : result.toString()));
                            callback.onFinish(false, new QuaririaException(9999,
                                    "下载钥匙失败 " + (result == null ? "" : result.toString())));
                        }
                    }

                    @Override
                    public final void onFailure(OkHttpException e) {
                        // Transport and HTTP failures keep the OkHttpException's own code and
                        // message instead of being mapped to 3003.
                        String msg = e.getErrorMessage();
                        int code = e.getErrorCode();
                        LogUtils.d("DigitalKeyManager",
                                "下载临时钥匙失败,错误码:" + code + ",错误消息:" + msg);
                        callback.onFinish(false, new QuaririaException(code, msg));
                    }
                });
    }

    /**
     * 检查钥匙有效性
     * @param property 车辆信息对象
     * @return int 0:有效 others:无效
     */
    public static int checkKeyValidity(QuaririaVehicleProperty property) {
        // Policy value 2 means PKI mode, and the whole check is then handed to KeyValidityChecker;
        // the stored-key checks below run only for other policies.
        boolean isPkiModel = false;
        if (null != property && property.getVehicleSecureKeyPolicy() == 2) {
            isPkiModel = true;
        }
        if (isPkiModel) {
            KeyValidityChecker checker = new KeyValidityChecker();
            return checker.checkKeyValidity(property);
        }

        // Each stored-key check returns at its first failure. Every failure except a
        // not-yet-started key yields 1.
        String vin = property.getVin();
        boolean hasStoredKey = DKTAHelper.getInstance().hasStoredKey(vin);
        if (!hasStoredKey) {
            return 1;
        }

        // The stored key must match the phone number of the current account, so a key stored for
        // another account is rejected.
        boolean isPhoneNumberMatch =
                DKTAHelper.getInstance().isVinMatch(vin, AccountCache.getInstance().getPhoneNumber());
        if (!isPhoneNumberMatch) {
            return 1;
        }

        // Key style 3 is rejected by this check, even though isOwnerKey treats style 3 as the
        // owner key on the same path.
        boolean isFrozenKey = DKTAHelper.getInstance().getKeyStyle2(vin) == 3;
        if (isFrozenKey) {
            return 1;
        }

        // Styles 2 and 4 are limited by the offline usage count. A count of 0 or below fails,
        // while other styles skip this check entirely.
        boolean isLimitedKey = 2 == DKTAHelper.getInstance().getKeyStyle2(vin)
                || 4 == DKTAHelper.getInstance().getKeyStyle2(vin);
        if (isLimitedKey) {
            int maxUsageTime = OfflineUsageCache.getUsageCount(vin);
            if (maxUsageTime <= 0) {
                return 1;
            }
        }
        long keyStartTime = DKTAHelper.getInstance().getKeyStartTime(vin);
        long keyEndTime = DKTAHelper.getInstance().getKeyEndTime(vin);
        // Style 1 is checked only against the end time; every other style also fails with 2012
        // before its start time. For example, with start one hour ahead and end a day ahead, a
        // style 2 key returns 2012 and a style 1 key returns 0.
        boolean isOwner = DKTAHelper.getInstance().getKeyStyle2(vin) == 1;
        LogUtils.d("AESKeyManager",
                "检查钥匙有效期：" + (isOwner ? "车主" : "非车主")
                        + "_开始时间：" + DKDate.formatTime("yyyy-MM-dd HH:mm:ss", keyStartTime)
                        + "_结束时间：" + DKDate.formatTime("yyyy-MM-dd HH:mm:ss", keyEndTime));
        // Times are epoch milliseconds compared with strict inequality, so a current time equal to
        // the end time still counts as valid.
        long currentTime = System.currentTimeMillis();

        if (isOwner) {
            if (currentTime > keyEndTime) {
                //过期的业务密钥
                return 1;
            }
        } else {
            if (currentTime > keyEndTime) {
                //过期的业务密钥
                return 1;
            } else if (currentTime < keyStartTime) {
                return 2012;
            }
        }
        // 0 means every applicable check passed.
        return 0;
    }

    /**
     * 重新下载钥匙
     */
    public static void redownloadKey(QuaririaVehicleProperty property,
                                     KeyStatusBean keyStatusBean,
                                     KeyOperationCallback callback) {
        LogUtils.d("DigitalKeyManager", "重新下载钥匙-------");
        boolean isPkiModel = false;
        if (null != property && property.getVehicleSecureKeyPolicy() == 2) {
            isPkiModel = true;
        }
        // In PKI mode, certificates are brought in line with the given key status. The outcome
        // reaches the caller through CertUpdateCallback, which also holds a fresh
        // KeyValidityChecker.
        if (isPkiModel) {
            KeyValidityChecker checker = new KeyValidityChecker();
            String vin = property.getVin();
            PkiCertDownloader certDownloader = new PkiCertDownloader();
            certDownloader.ensureCertsForKeyStatus(vin, keyStatusBean, new CertUpdateCallback(checker, vin, callback));
        } else {
            // In AES mode, a reload request is sent and ReDownloadKeyListener handles the reply
            // with the given callback.
            AesKeyManager keyManager = new AesKeyManager();
            LogUtils.d("AESKeyManager", "重新下载钥匙-------");
            String vin = property.getVin();
            String key = DKTAHelper.getInstance().getSdkKey();
            String secret = DKTAHelper.getInstance().getSdkSecret();
            String account = DKTAHelper.getInstance().getSdkId();
            RequestCenter.requestKeyReLoad(new KeyReLoadRequest(vin, key, secret, account),
                    new ReDownloadKeyListener(keyManager, callback, vin));
        }

        // 通过Vin获取车辆信息
        LogUtils.d("DigitalKeyManager", "通过Vin获取车辆信息-------");
        // This runs in both modes as soon as the key request has been issued, not after it
        // completes. Its success or failure is only logged and never reaches the key callback.
        VehicleMacLoader.fetchMacByVin(property.getVin(), new QuaririaCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i(this, "mac address request success");
            }

            @Override
            public void onError(QuaririaException e) {
                LogUtils.i(this, "mac address request failure");
            }
        });

    }

    /**
     * PKI 模式下检查根证书、OEM证书及SE根证书是否存在；
     * 其他模式下检查本地钥匙存在且钥匙类型为3
     * @param property 车辆信息实例
     */
    public static boolean isOwnerKey(@NonNull QuaririaVehicleProperty property) {
        boolean isPkiModel = false;
        if (null != property && property.getVehicleSecureKeyPolicy() == 2) {
            isPkiModel = true;
        }
        // PKI ownership needs both the root and OEM certificates and the SE root certificate to be
        // present for the VIN.
        if (isPkiModel) {
            return (PkiCertChecker.hasRootAndOemCerts(property.getVin())
                    && PkiCertChecker.hasSeRootCert(property.getVin()));
        }

        String vin = property.getVin();
        // A VIN with no stored key is not an owner key, and its style is not read.
        if (!DKTAHelper.getInstance().hasStoredKey(vin)) {
            return false;
        }
        return DKTAHelper.getInstance().getKeyStyle2(vin) == 3;
    }

    /**
     * 获取钥匙状态
     * @param vin 车辆唯一识别码
     * @return 钥匙状态
     */
    public static KeyStatusResponse fetchKeyStatus(String vin) {
        // A new lock object is created for each call, so concurrent calls do not wake each other.
        Object lock = new Object();
        KeyStatusResponse keyStatusResponse = new KeyStatusResponse();
        Runnable runnable = new KeyStatusFetcher(vin, keyStatusResponse, lock);
        synchronized (lock) {
            // The worker starts while this thread holds the lock. Because notify requires the same
            // monitor, it cannot run until wait has released it, so the notification cannot be
            // missed.
            new Thread(runnable).start();
            try {
                // The untimed wait blocks this thread until the lock is notified.
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // On interruption the response gets error code 1; otherwise it holds whatever the
                // fetcher wrote into it.
                keyStatusResponse.setErrorCode(1);
            }
        }
        return keyStatusResponse;
    }

      /**
     * 钥匙状态转换SDK内部错误码
     */
    public static int toErrorCode(KeyStatusBean bean) {
        // Status 1 or 2 maps to 0, 0 to 2017, 3 to 2001, 4 to 2002, 5 to 2023 and 6 to 2011. Any
        // other status leaves 0, the same as a valid key.
        int error = 0;
        int status = bean.getStatus();
        if (status == 1 || status == 2) {
            error = 0;
        } else if (status == 0) {
            error = 2017;
        } else if (status == 3) {
            error = 2001;
        } else if (status == 4) {
            error = 2002;
        } else if (status == 5) {
            error = 2023;
        } else if (status == 6) {
            error = 2011;
        }
        return error;
    }

    public static void cancelKey(final String vin, final KeyOperationCallback callback) {
        RequestCenter.requestKeyCancel(
                new KeyCancelRequest(vin), new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object object) {
                        KeyCancelResponse.DataBean dataBean = ((KeyCancelResponse) object).getData();

                        // The event is reported with state 1 as soon as any response arrives,
                        // before the payload is checked, so a later 3003 result still has a state
                        // 1 event.
                        AnalyticsTracker.getInstance().reportEvent("001002001",
                                new AnalyticsValue()
                                .put("vehicle_id", vin)
                                .put("state", "1"));

                        if (null == dataBean) {
                            callback.onResult(false, new QuaririaException(3003));
                            return;
                        }
                        String resData = dataBean.getResData();
                        // The payload is encrypted and is decrypted before parsing. A parse
                        // exception or a null bean gives 3003.
                        String resultStr = ResponseDecryptor.getInstance().decrypt(resData);

                        KeyCancelResponse.DataBean.ResDataBean resDataBean;
                        try {
                            resDataBean = new Gson().fromJson(resultStr,
                                    KeyCancelResponse.DataBean.ResDataBean.class);
                        } catch (JsonParseException e) {
                            callback.onResult(false, new QuaririaException(3003));
                            return;
                        }
                        if (null == resDataBean) {
                            callback.onResult(false, new QuaririaException(3003));
                            return;
                        }
                        int status = resDataBean.getStatus();
                        // Only status 1 confirms the cancellation. Then the device certificate and
                        // the vehicle certificate are deleted one after the other; a failed
                        // deletion is only logged and does not change the success result.
                        if (1 == status) {
                            if (null != DKTAHelper.getInstance()) {
                                ApiResult apiResult = DKTAHelper.getInstance().removeCertificate(vin);
                                if (null != apiResult && apiResult.isSuccess()) {
                                    LogUtils.d(KeyManager.class,"delete device certificate success");
                                } else {
                                    LogUtils.e(KeyManager.class,"delete device certificate failed");
                                }
                                apiResult = DKTAHelper.getInstance().deleteCertificate(vin);
                                if (null != apiResult && apiResult.isSuccess()) {
                                    LogUtils.d(KeyManager.class,"delete vehicle certificate success");
                                } else {
                                    LogUtils.e(KeyManager.class,"delete vehicle certificate failed");
                                }
                            }
                            // Calibration data is cleared after the certificates and before the
                            // caller is told of success.
                            BleCalibrateCache.getInstance().onDelete(InitBusiness.getContext());
                            callback.onResult(true, new QuaririaException(0));
                        } else {
                            callback.onResult(false, new QuaririaException(3003));
                        }
                    }

                    @Override
                    public void onFailure(OkHttpException e) {
                        int code = e.getErrorCode();
                        String msg = e.getErrorMessage();
                        LogUtils.d("DigitalKeyManager", "注销钥匙失败,错误码:" + code
                                + ",错误消息:" + msg);
                        // The failure event reports state 0 with the HTTP error code as text, and
                        // the caller receives the same code and message.
                        AnalyticsTracker.getInstance().reportEvent("001002001",
                                new AnalyticsValue()
                                .put("vehicle_id", vin)
                                .put("state", "0")
                                .put("error_code", String.valueOf(code)));
                        callback.onResult(false, new QuaririaException(e.getErrorCode(),
                                e.getErrorMessage()));
                    }
                });
    }

    /**
     * PKI 模式下证书主题不含"CN=DIGK.FRND"时返回true；
     * 其他模式下钥匙类型为1时返回true
     * @param property 车辆信息实例
     */
    public static boolean isFriendKey(QuaririaVehicleProperty property) {
        boolean isPkiModel = false;
        if (null != property && property.getVehicleSecureKeyPolicy() == 2) {
            isPkiModel = true;
        }
        // In PKI mode, an empty VIN or a missing certificate gives false. Otherwise the result is
        // true whenever the certificate subject lacks the marker string.
        if (isPkiModel) {
            if (StringUtils.isEmpty(property.getVin())) {
                return false;
            }
            CertificateInfo certificateInfo = DKTAHelper.getInstance().getCertificate(property.getVin());
            if (null == certificateInfo) {
                return false;
            }
            String subject = certificateInfo.subject;
            return !subject.contains("CN=DIGK.FRND");
        }

        // In stored-key mode, only key style 1 counts; no stored-key presence check is done first.
        String vin = property.getVin();
        return DKTAHelper.getInstance().getKeyStyle2(vin) == 1;
    }

}
