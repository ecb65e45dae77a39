/*
 * Describes one device the scanner is looking for and decides, for each scan result, whether it is
 * that device. A target is made through Builder, which copies its fields into a new instance. The
 * scan rounds then call startRound, then handleScanResult for every result, and at each round's
 * end checkTimeout followed by isExpired; notifyTimeout or notifyScanFailed report failure to the
 * callback. The found and expired flags are the state these calls share: a match sets found, which
 * stops later timeout checks, and only checkTimeout sets expired.
 */
package com.quariria.key.ble.scan2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.compat.stone.business.listener2.ScanCallback2;
import com.quariria.key.logic.ble.match.BleDeviceMatcher;
import com.quariria.key.tools.DKString;
import com.quariria.key.util.DLog;

/**
 * 通用扫描目标信息
 */
public class BleTarget {

    public static final int TYPE_NULL = 0x00;
    public static final int TYPE_VEHICLE = 0x01;
    public static final int TYPE_PILE = 0x02;


    private String tag;

    private String key;

    private String label;// 标识

    private String namePrefix;

    private ScanCallback2 callback;

    /**
     * Builder always resets this to TYPE_NULL through clearType, so describe adds no type text for
     * built targets.
     */
    private int type = TYPE_NULL;

    /**
     * Zero is the value unless withDefaultTimeout or prepare is called, and it turns expiry off in
     * checkTimeout.
     */
    private long timeoutMillis;

    /**
     * Set when the target is built, so the timeout counts from build time, not from when the
     * target joins a scan.
     */
    private long startTime;

    private boolean expired;// 是否已超时

    /**
     * Once true, checkTimeout returns at once and the target can no longer expire.
     */
    private boolean found;

    private BleTarget() {
        startTime = System.currentTimeMillis();
    }

    public static final class Builder {
        private String tag;

        private String key;

        private String label;

        private String namePrefix;

        private ScanCallback2 callback;

        private long timeoutMillis;


        public Builder() {

        }

        public final Builder withNamePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

        public final Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public final Builder withDefaultTimeout() {
            // Ten seconds. Rounds end 5 s after each 7 s tick, so a target built just before being
            // added is checked at about 5 s, where 5000 is not above 10000. It is checked again at
            // about 12 s, where it expires.
            timeoutMillis = 10 * 1000L;
            return this;
        }

        public final Builder withCallback(ScanCallback2 callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Looks for the device of this name: the name is both the prefix and the id the matcher
         * looks for in the advertised name.
         */
        public final Builder setDeviceName(String deviceName) {
            // Order matters: a later withNamePrefix replaces the prefix but leaves key set to this
            // name.
            this.namePrefix = deviceName;
            this.key = deviceName;
            return this;
        }

        /** MAC address the matcher also accepts the device by. */
        public final Builder setAddress(String address) {
            this.tag = address;
            return this;
        }

        public final Builder setScanCallback(ScanCallback2 callback) {
            return withCallback(callback);
        }

        /** Readies the target for scanning: it expires after the default timeout. */
        public final Builder prepare() {
            return withDefaultTimeout();
        }

        public final BleTarget build() {
            // Fields never set on the builder stay null or zero on the target.
            BleTarget target = new BleTarget();
            target.clearType()
                    .setNamePrefix(namePrefix)
                    .setKey(key)
                    .setTag(tag)
                    .setLabel(label)
                    .setTimeout(timeoutMillis)
                    .setCallback(callback);
            return target;
        }

    }

    private BleTarget clearType() {
        this.type = TYPE_NULL;

        return this;
    }

    private BleTarget setLabel(String label) {
        this.label = label;
        return this;
    }


    private BleTarget setCallback(ScanCallback2 callback) {
        this.callback = callback;
        return this;
    }

    private BleTarget setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    private BleTarget setKey(String key) {
        this.key = key;
        return this;
    }

    private BleTarget setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
        return this;
    }

    private BleTarget setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final void handleScanResult(@NonNull ScanResult scanResult) {

        BluetoothDevice device = scanResult.getDevice();

        // Without a prefix the target can never match, so every result is ignored.
        if (TextUtils.isEmpty(namePrefix)) {
            return;
        }

        if (device == null) {
            return;
        }

        String name = device.getName();
        // Results whose device advertises no name are skipped entirely.
        if (!TextUtils.isEmpty(name)) {

            // Passing this prefix test is not enough: the matcher then decides, using key and tag.
            if (!name.startsWith(namePrefix)) {
                return;
            }
            // 扫描结果处理
            if (!BleDeviceMatcher.matches(key, tag, device)) {
                return;
            }

            // 找到设备，之后不再判定超时
            found = true;

            // The target stays in the presenter after a match, so each later matching result, in
            // any round, calls onScanResult again. Each call passes tag, which holds the address
            // given to setAddress.
            if (null != callback) {
                callback.onScanResult(scanResult, tag);
            } else {
                DLog.d("TBleTarget", "扫描到设备，但是无回调~~~");
            }
        }
    }

    public final void notifyScanFailed(int errorCode) {
        // The presenter calls this for failure codes of 101 and above, just before it drops the
        // target.
        if (null != callback) {
            callback.onScanFailed(errorCode);
        }
    }

    public final void startRound() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        DLog.d("TBleTarget", "onScanRoundStart");
    }

    public final void checkTimeout() {
        if (found) {
            return;
        }

        if (timeoutMillis <= 0) {
            return;
        }

        // Elapsed time since build. With a 10000 ms timeout, 12000 ms sets expired, while exactly
        // 10000 does not, because the test is strictly greater.
        long cost = System.currentTimeMillis() - startTime;
        if (cost > timeoutMillis) {
            expired = true;
        }
    }

    /**
     * Also used as identity for the presenter's duplicate check: targets with the same type,
     * prefix, key, tag and label text describe alike, and timeout and callback play no part. Key
     * goes through DKString.captchaString rather than being printed as it is.
     */
    public final String describe() {

        String strType = "";
        if (type == TYPE_VEHICLE) {
            strType = "vehicle, ";
        } else if (type == TYPE_PILE) {
            strType = "pile, ";
        }

        String strNamePrefix = "";
        if (com.quariria.key.util.TextUtils.isNotEmpty(namePrefix)) {
            strNamePrefix = namePrefix + ", ";
        }

        String strKey = "";
        if (com.quariria.key.util.TextUtils.isNotEmpty(key)) {
            strKey = DKString.captchaString(key) + ", ";
        }

        String strTag = "";
        if (com.quariria.key.util.TextUtils.isNotEmpty(tag)) {
            strTag = tag + ", ";
        }

        String strLabel = "";
        if (com.quariria.key.util.TextUtils.isNotEmpty(label)) {
            strLabel = label + ", ";
        }

        // Each present part ends in a comma and space, so a target with only a prefix gives text
        // that ends with that trailing separator.
        return "Scan Target : " + strType + strNamePrefix + strKey + strTag + strLabel;
    }

    public final boolean isExpired() {
        return expired;
    }

    public final void notifyTimeout() {
        // The presenter removes the target before calling this, so the callback hears of the
        // timeout after the target has already left the scan.
        if (null != callback) {
            // 扫描超时
            callback.onScanFailed(201);
        }
    }


}
