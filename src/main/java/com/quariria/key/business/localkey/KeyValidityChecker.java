/*
 * Decides whether the key stored on the device for a vehicle may be used. It judges this from the
 * stored certificate's validity dates, from whether its subject carries the shared-key marker
 * CN=DIGK.FRND, and, for shared keys, from a remaining offline-use count. checkKeyValidity returns
 * 0 when usable, 1 when not, or 2012 when a shared certificate is not yet valid. needsRenewal
 * flags owner certificates within seven days of expiry. queryCertStatus blocks its caller until a
 * CertStateRequest, run on a new thread, reports the certificate's status. All dates are parsed
 * with the US-locale pattern "MMM dd HH:mm:ss yyyy z".
 */
package com.quariria.key.business.localkey;

import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.cache.OfflineUsageCache;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KeyValidityChecker extends KeyManagerBase {

    /**
     * Exposed through getTag so CertStateRequest logs under the same tag.
     */
    private static final String tag = "O0000OOo";

    public static String getTag() {
        return tag;
    }

    public static int checkKeyValidity(QuaririaVehicleProperty vin) {
        int errno;
        boolean isLocalKeyExisting = DKTAHelper.getInstance().hasStoredKey(vin.getVin());
        LogUtils.d(KeyValidityChecker.class, "本地是否存储了钥匙:" + isLocalKeyExisting);
        if (!isLocalKeyExisting) {
            return 1;
        }
        CertificateInfo certificate = DKTAHelper.getInstance().getCertificate(vin.getVin());
        // A missing certificate counts as owner here; only a certificate whose subject contains
        // the marker counts as shared.
        boolean isMaster = !(certificate != null && certificate.subject.contains("CN=DIGK.FRND"));
        LogUtils.d(KeyValidityChecker.class, "是否是车主:" + isMaster);
        if (!isMaster) {
            int offlineUseTimes = OfflineUsageCache.getUsageCount(vin.getVin());
            // When the configured limit is not 50 and the stored count has reached or passed it,
            // the count is clamped to the limit and saved. For example, limit 20 and count 35
            // become 20, while a limit of 50 leaves the count untouched.
            if (SDKConfigManager.getOfflineUsageTime() != 50 && offlineUseTimes >= SDKConfigManager
                    .getOfflineUsageTime()) {
                offlineUseTimes = SDKConfigManager.getOfflineUsageTime();
                OfflineUsageCache.setUsageCount(vin.getVin(), SDKConfigManager.getOfflineUsageTime());
            }
            LogUtils.d(KeyValidityChecker.class, "OfflineUsageCache Times:" + offlineUseTimes);
            // A shared key with no uses left is rejected before any date is checked.
            if (offlineUseTimes <= 0) {
                LogUtils.d(KeyValidityChecker.class, "73....onlineKeyStatus:");
                return 1;
            }
        }

        CertificateInfo certInfo = DKTAHelper.getInstance().getCertificate(vin.getVin());
        if (certInfo != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy z", Locale.US);
            try {
                Date start = sdf.parse(certInfo.validity.notBefore);
                Date end = sdf.parse(certInfo.validity.notAfter);
                Date now = new Date();

                LogUtils.d(tag,
                        "检查钥匙有效期：" + (isMaster ? "车主" : "非车主") + "_开始时间：" + start + "_结束时间：" + end + "_当前时间：" + now);
                // Owners are checked only against the end date, so an owner certificate whose
                // start is still in the future returns 0; shared certificates get 2012 in that
                // case.
                if (isMaster) {
                    if (end.after(now)) {
                        errno = 0;
                    } else {
                        errno = 1;
                    }
                } else if (end.before(now)) {
                    errno = 1;
                } else if (start.after(now)) {
                    errno = 2012;
                } else {
                    errno = 0;
                }

            } catch (Exception except) {
                // A date that fails to parse, or a missing validity block, is treated as unusable.
                errno = 1;
                LogUtils.d(tag, "证书日期解析失败，需要更新证书...,失败原因：message == " + except.getMessage()
                        + "cause ==== " + except.getCause());
            }
        } else {
            errno = 1;
        }
        return errno;
    }

    /**
     * Returns true when there is no certificate, when its dates fail to parse, or when an owner
     * certificate is within seven days of notAfter; otherwise a shared certificate returns false.
     */
    public static boolean needsRenewal(QuaririaVehicleProperty vin) {
        CertificateInfo certInfo = DKTAHelper.getInstance().getCertificate(vin.getVin());
        if (certInfo == null) {
            return true;
        }
        CertificateInfo currentCertificateInfo = DKTAHelper.getInstance().getCertificate(vin.getVin());
        boolean isMaster =
                !(currentCertificateInfo != null && currentCertificateInfo.subject.contains("CN=DIGK.FRND"));
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy z", Locale.US);
        try {
            Date start = sdf.parse(certInfo.validity.notBefore);
            Date end = sdf.parse(certInfo.validity.notAfter);
            Date now = new Date();
            LogUtils.d(tag,
                    "检查钥匙有效期：" + (isMaster ? "车主" : "非车主") + "_开始时间：" + start + "_结束时间：" + end + "_当前时间：" + now);
            // seven days before the certificate expires
            long nextExpiredThreshold = end.getTime() - 604800000L;
            // 604800000 ms is 7 × 24 × 3600 × 1000. For an end time of t ms, renewal is due once
            // the clock reaches t − 604800000, and this stays true after expiry.
            return isMaster && (new Date()).getTime() >= nextExpiredThreshold;
        } catch (Exception e) {
            return true;
        }
    }

    public final boolean queryCertStatus(String vin) {
        //查询钥匙状态
        CertificateInfo certInfo = DKTAHelper.getInstance().getCertificate(vin);
        // With no certificate or an empty serial, the method returns true without any network
        // call.
        if (certInfo == null || !TextUtils.isNotEmpty(certInfo.serialNumber)) {
            return true;
        }
        Object lock = new Object();
        boolean[] result = new boolean[1];
        //请求证书状态结果
        CertStateRequest request = new CertStateRequest(certInfo, result, lock);
        Thread thread = new Thread(request);
        thread.start();
        // The lock is held across both the done check and wait, so the request's notify cannot
        // slip in between them.
        synchronized (lock) {
            try {
                // Skipped when the request has already answered, so its notify is not missed.
                if (!request.done) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // If the wait was interrupted before the request answered, this still holds the array's
        // default value, false.
        boolean certAvailable = result[0];
        return certAvailable;
    }

    /**
     * Uses the same marker test that checkKeyValidity and needsRenewal invert to decide owner
     * status.
     */
    public static boolean isSharedKey(String vin) {
        CertificateInfo certificate = DKTAHelper.getInstance().getCertificate(vin);
        return certificate != null && certificate.subject.contains("CN=DIGK.FRND");
    }

}
