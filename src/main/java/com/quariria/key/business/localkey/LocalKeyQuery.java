/*
 * Builds a QuaririaSecureKey for the vehicle key held on the device, or returns null when the SDK
 * is not initialized, the VIN is empty, or no usable key exists. A stored key takes precedence.
 * Its id, style and start and end millis come from DKTAHelper, and the window must be nonzero and
 * enclose the current time. Without a stored key, the key is derived from the certificate, with an
 * empty id, style 1 for owner or 2 for shared, and the parsed validity dates as timestamps. Both
 * paths set status 4.
 */
package com.quariria.key.business.localkey;

import android.text.TextUtils;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.security.cert.model.CertificateInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class LocalKeyQuery {

    public LocalKeyQuery() {
    }

    public final QuaririaSecureKey buildLocalKey(String vin) {
        if (!InitBusiness.isInitialized()) {
            return null;
        }
        if (TextUtils.isEmpty(vin)) {
            return null;
        }

        QuaririaSecureKey secureKey = null;
        boolean isLocalStored = DKTAHelper.getInstance().hasStoredKey(vin);
        // Only checks that a certificate is present; its dates are checked later, on the
        // certificate path.
        boolean isOtaValid = DKTAHelper.getInstance().getCertificate(vin) != null;
        if (!(isLocalStored || isOtaValid)) {
            return null;
        }
        if (isLocalStored) {
            long startTime = DKTAHelper.getInstance().getKeyStartTime(vin);
            long endTime = DKTAHelper.getInstance().getKeyEndTime(vin);
            // A zero bound means the stored key has no usable window.
            if (startTime == 0 || endTime == 0) {
                return null;
            }
            long currentTime = System.currentTimeMillis();
            // Both bounds are inclusive, so a current time equal to startTime or endTime is
            // accepted.
            if (currentTime < startTime || currentTime > endTime) {
                return null;
            }
            String keyId = DKTAHelper.getInstance().getKeyId(vin);
            if (TextUtils.isEmpty(keyId)) {
                return null;
            }
            int keyStyle = DKTAHelper.getInstance().getKeyStyle2(vin);
            // A stored key whose style is 3 produces no key at all.
            if (3 == keyStyle) {
                return null;
            }
            secureKey = new QuaririaSecureKey();
            secureKey.setKeyId(keyId);
            secureKey.setStyle(keyStyle);
            secureKey.setStatus(4);
            secureKey.setStartTimestamp(startTime);
            secureKey.setEndTimestamp(endTime);
        } else {
            CertificateInfo certInfo = DKTAHelper.getInstance().getCertificate(vin);
            if (certInfo == null) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy z", Locale.US);
            try {
                Date start = sdf.parse(certInfo.validity.notBefore);
                Date end = sdf.parse(certInfo.validity.notAfter);
                Date now = new Date();
                if (end.before(now) || start.after(now)) {
                    return null;
                }

                // The subject marker decides the style: no marker gives 1, the marker gives 2.
                boolean isMaster = !certInfo.subject.contains("CN=DIGK.FRND");
                secureKey = new QuaririaSecureKey();
                secureKey.setKeyId("");
                secureKey.setStyle(isMaster ? 1 : 2);
                secureKey.setStatus(4);
                secureKey.setStartTimestamp(start.getTime());
                secureKey.setEndTimestamp(end.getTime());
            } catch (Exception except) {
                // A date that fails to parse discards the key, so the method returns null after
                // logging.
                secureKey = null;
                LogUtils.e(this, "query local key with exception:" + except.toString());
            }
        }
        return secureKey;
    }

}
