/*
 * Keeps process-wide SDK settings (activation, offline use time, BLE naming, advertising and MTU,
 * RTC calibration, server path, GATT version, handshake, security type and runtime checks) in
 * static fields, with static setters and getters and no instance state. Every accessor first moves
 * one of two shared counters, rotationCounter and lastResult, by a fixed constant modulo 128, and
 * many then test the parity of that sum and throw ArithmeticException or NullPointerException
 * instead of finishing. Because the counters are shared, whether a call completes depends on the
 * order of all earlier accessor calls in the process. Most setters store their value before the
 * parity test, so a thrown exception does not undo the write, and a few reject out-of-range input
 * by returning early.
 */
package com.quariria.key.config;

import com.quariria.QuaririaConfig;
import com.quariria.key.sdk.KeySdkConfig.SecurityType;

public class QuaririaSdkConfig {

    // Counters advanced by every accessor; each accessor throws when its parity check fails.
    private static int rotationCounter = 1;
    /**
     * Second shared counter. Both counters start non-negative and only ever get a sum of
     * non-negative values reduced modulo 128, so they stay within 0..127 and the additions cannot
     * overflow.
     */
    private static int lastResult = 0;

    /**
     * Activation type.
     */
    private static int activationType = 0;
    /**
     * Offline car use time.
     */
    private static int offlineUsageTime = 50;
    /**
     * Personalized setting method.
     */
    private static int personalizationSettingType = 0;
    /**
     * The BLE advertising name prefix.
     */
    private static String bleNamePrefix = "GAC";
    /**
     * BLE advertising name type.
     */
    private static int bleNameType = 0;
    /**
     * BLE location type.
     */
    private static int bleLocationType = 0;
    /**
     * BLE advertising type.
     */
    private static int bleAdvertisingType = 0;
    /**
     * BLE MTU size.
     */
    private static int bleMtuSize = 203;
    /**
     * RTC calibrate type.
     */
    private static String sdkServerPath = "/v3/quariria/business_operation";
    /**
     * Stored unchanged by setRtcCalibrateType, with no range check.
     */
    private static int rtcCalibrateType = 0;

    /**
     * Whether the legacy version is used.
     */
    private static boolean legacyVersion = QuaririaConfig.disabledFlag;

    /**
     * Gatt version, -1 until set; only 0 and 1 are accepted.
     */
    private static int gattVersion = -1;

    /**
     * Whether debug mode is supported.
     */
    private static boolean supportDebug = false;

    /**
     * whether to support auto pairing.
     */
    private static boolean supportAutoPair = true;

    /**
     * whether to support direct connect.
     */
    private static boolean supportDirectConnect = false;

    /**
     * Handshake protocol.
     */
    private static boolean enableHandshakeProtocol = true;
    /**
     * Defaults to 3000; setHandshakeProtocolTimeOut stores any int, zero and negative values
     * included.
     */
    private static int handshakeProtocolTimeOut = 3000;

    /**
     * hook check.
     */
    private static boolean hookCheck = true;
    /**
     * debugging check.
     */
    private static boolean debuggingCheck = true;
    /**
     * run time check.
     */
    private static boolean runTimeCheck = true;

    /**
     * Defaults to false; read by isInfiniteConnectVehicle and written by
     * setInfiniteConnectVehicle.
     */
    private static boolean infiniteConnectVehicle = false;

    /**
     * select security type.
     */
    private static SecurityType securityType = QuaririaConfig.encryptAlgorithm;

    static {
        // Runs once at class load: with rotationCounter at 1 this sets lastResult to (1 + 111) %
        // 128 = 112, the value the first lastResult-based accessor starts from.
        lastResult = (rotationCounter + 111) % 128;
    }

    /**
     * switch to PKI
     */
    public static void enablePKISupport() {
        // Traced from class load with no earlier calls: rotationCounter is 1, so i is 102 and
        // lastResult becomes 102. The even branch stores QuariRiaTA_PKI, then i2 is 102 + 61 =
        // 163, rotationCounter becomes 35, and the odd sum lets the method return normally.
        int i = rotationCounter + 101;
        lastResult = i % 128;
        if (i % 2 == 0) {
            securityType = SecurityType.QuariRiaTA_PKI;
        } else {
            // The odd branch also assigns the PKI type before throwing, so the field changes even
            // when the caller sees an exception.
            securityType = SecurityType.QuariRiaTA_PKI;
            throw new ArithmeticException("/ by zero");
        }
        int i2 = lastResult + 61;
        rotationCounter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    public static void setActivationType(int type) {
        // Both counter writes start from the entry rotationCounter, so the first lastResult value
        // is replaced at once. The call completes only when rotationCounter is odd, which makes
        // rotationCounter + 63 even.
        int i = rotationCounter;
        lastResult = (i + 51) % 128;
        activationType = type;
        int i2 = i + 63;
        lastResult = i2 % 128;
        if (i2 % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    public static void setOfflineUsageTime(int time) {
        int i = lastResult;
        int i2 = (i + 119) % 128;
        rotationCounter = i2;
        // Negative times are ignored and the method returns before the parity test. Zero is
        // accepted, but -1 leaves offlineUsageTime at its previous value, 50 by default.
        if (time < 0) {
            // On the early return, rotationCounter is recomputed from the entry lastResult plus
            // 59, replacing the +119 value set just above.
            rotationCounter = (i + 59) % 128;
            return;
        }
        offlineUsageTime = time;
        int i3 = i2 + 91;
        lastResult = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    public static void setPersonalizationType(int type) {
        int i = rotationCounter + 13;
        int i2 = i % 128;
        lastResult = i2;
        personalizationSettingType = type;
        if (i % 2 != 0) {
            throw null;
        }
        rotationCounter = (i2 + 79) % 128;
    }

    /**
     * No null or empty check; the reference passed becomes what getBleNamePrefix returns.
     */
    public static void setBleNamePrefix(String prefix) {
        int i = rotationCounter + 119;
        lastResult = i % 128;
        bleNamePrefix = prefix;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void setBleNameType(int type) {
        int i = lastResult;
        rotationCounter = (i + 25) % 128;
        bleNameType = type;
        int i2 = i + 105;
        rotationCounter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Has no parity test, so this setter always completes. Both counter writes use the same entry
     * lastResult, so only the +31 value remains.
     */
    public static void setBleLocationType(int type) {
        int i = lastResult;
        rotationCounter = (i + 77) % 128;
        bleLocationType = type;
        rotationCounter = (i + 31) % 128;
    }

    public static void setBleAdvertisingType(int type) {
        int i = rotationCounter + 67;
        lastResult = i % 128;
        bleAdvertisingType = type;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void setBleMtuSize(int size) {
        int i = lastResult + 99;
        int i2 = i % 128;
        rotationCounter = i2;
        // Here the parity test comes before the size check and the store, so a throw leaves
        // bleMtuSize untouched.
        if (i % 2 == 0) {
            throw null;
        }
        // Zero or negative sizes are ignored, keeping 203 or the last accepted size. lastResult is
        // still advanced by 25 before returning.
        if (size <= 0) {
            lastResult = (i2 + 25) % 128;
            return;
        }
        bleMtuSize = size;
        int i3 = i2 + 25;
        lastResult = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    public static void setRtcCalibrateType(int type) {
        int i = rotationCounter;
        int i2 = i + 81;
        lastResult = i2 % 128;
        rtcCalibrateType = type;
        if (i2 % 2 != 0) {
            throw null;
        }
        lastResult = (i + 41) % 128;
    }

    /**
     * No format check; any string, null included, replaces the default path.
     */
    public static void setSdkServerPath(String serverPath) {
        int i = lastResult + 63;
        int i2 = i % 128;
        rotationCounter = i2;
        sdkServerPath = serverPath;
        if (i % 2 == 0) {
            throw null;
        }
        lastResult = (i2 + 79) % 128;
    }

    /**
     * Completes only when rotationCounter is odd on entry, since an odd counter plus 123 is even.
     */
    public static void setLegacyVersion(boolean legacyVersion2) {
        int i = rotationCounter + 123;
        int i2 = i % 128;
        lastResult = i2;
        legacyVersion = legacyVersion2;
        if (i % 2 != 0) {
            throw null;
        }
        rotationCounter = (i2 + 49) % 128;
    }

    /**
     * The offsets 33 and 11 add up to an even number, so the call completes only when lastResult
     * is even on entry.
     */
    public static void setSupportDebug(boolean supportDebug2) {
        int i2 = (lastResult + 33) % 128;
        rotationCounter = i2;
        supportDebug = supportDebug2;
        int i4 = i2 + 11;
        lastResult = i4 % 128;
        if (i4 % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Returns 0 when the version was stored and 1 when it was rejected.
     */
    public static int setGattVersion(int version) {
        int i2 = (lastResult + 47) % 128;
        rotationCounter = i2;
        // Example: version 2 passes both tests, moves lastResult and rotationCounter, and returns
        // 1 with gattVersion unchanged (-1 by default). Version 0 goes straight to the store, and
        // version 1 fails the inner test and falls through to it.
        if (version != 0) {
            int i4 = (i2 + 19) % 128;
            lastResult = i4;
            if (version != 1) {
                rotationCounter = (i4 + 17) % 128;
                return 1;
            }
        }
        gattVersion = version;
        int i5 = i2 + 33;
        lastResult = i5 % 128;
        if (i5 % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return 0;
    }

    public static void setSupportAutoPair(boolean supportAutoPair2) {
        int i = rotationCounter + 123;
        lastResult = i % 128;
        supportAutoPair = supportAutoPair2;
        if (i % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    public static void setSupportDirectConnect(boolean supportDirectConnect2) {
        int i = lastResult + 125;
        int i2 = i % 128;
        rotationCounter = i2;
        supportDirectConnect = supportDirectConnect2;
        if (i % 2 == 0) {
            throw null;
        }
        lastResult = (i2 + 103) % 128;
    }

    /**
     * Has no parity test, so it always completes, with lastResult ending at rotationCounter + 99
     * modulo 128.
     */
    public static void setEnableHandshakeProtocol(boolean enableHandshakeProtocol2) {
        int i = rotationCounter;
        lastResult = (i + 85) % 128;
        enableHandshakeProtocol = enableHandshakeProtocol2;
        lastResult = (i + 99) % 128;
    }

    /**
     * With lastResult at 112, i2 is 153 (odd, passes) and i4 is 195 (odd, passes), so the timeout
     * is stored and rotationCounter ends at 67.
     */
    public static void setHandshakeProtocolTimeOut(int time) {
        int i = lastResult;
        int i2 = i + 41;
        rotationCounter = i2 % 128;
        handshakeProtocolTimeOut = time;
        if (i2 % 2 == 0) {
            throw null;
        }
        int i4 = i + 83;
        rotationCounter = i4 % 128;
        if (i4 % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Never throws; rotationCounter ends at lastResult + 101 modulo 128.
     */
    public static void setHookCheck(boolean enable) {
        int i2 = (rotationCounter + 31) % 128;
        lastResult = i2;
        hookCheck = enable;
        rotationCounter = (i2 + 101) % 128;
    }

    /**
     * Never throws; it moves rotationCounter and then lastResult from the entry lastResult.
     */
    public static void setDebuggingCheck(boolean enable) {
        int i2 = (lastResult + 17) % 128;
        rotationCounter = i2;
        debuggingCheck = enable;
        lastResult = (i2 + 19) % 128;
    }

    public static void setRunTimeCheck(boolean enable) {
        int i = rotationCounter;
        lastResult = (i + 111) % 128;
        runTimeCheck = enable;
        int i2 = i + 59;
        lastResult = i2 % 128;
        if (i2 % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Returns the stored value unconditionally, leaving lastResult at rotationCounter + 33 modulo
     * 128.
     */
    public static int getActivationType() {
        int i = rotationCounter;
        lastResult = (i + 117) % 128;
        int i4 = activationType;
        lastResult = (i + 33) % 128;
        return i4;
    }

    /**
     * Never throws; the default is 50 until setOfflineUsageTime accepts a non-negative time.
     */
    public static int getOfflineUsageTime() {
        int i2 = (rotationCounter + 65) % 128;
        lastResult = i2;
        int i3 = offlineUsageTime;
        rotationCounter = (i2 + 27) % 128;
        return i3;
    }

    public static int getPersonalizationSettingType() {
        int i = rotationCounter;
        lastResult = (i + 15) % 128;
        int i3 = personalizationSettingType;
        lastResult = (i + 29) % 128;
        return i3;
    }

    public static String getBleNamePrefix() {
        // Succeeds only when lastResult is even. For example, lastResult 112 gives i 121 and
        // rotationCounter 121, then lastResult becomes (121 + 31) % 128 = 24.
        int i = lastResult + 9;
        int i2 = i % 128;
        rotationCounter = i2;
        String str;
        if (i % 2 == 0) {
            str = bleNamePrefix;
            throw new ArithmeticException("/ by zero");
        } else {
            str = bleNamePrefix;
        }
        lastResult = (i2 + 31) % 128;
        return str;
    }

    public static int getBleNameType() {
        // Returns only when rotationCounter is odd; an even counter reaches throw null, which
        // raises NullPointerException.
        int i = rotationCounter + 1;
        lastResult = i % 128;
        if (i % 2 == 0) {
            return bleNameType;
        }
        throw null;
    }

    public static int getBleAdvertisingType() {
        // Returns only when rotationCounter is odd, because 61 is odd.
        int i = rotationCounter + 61;
        lastResult = i % 128;
        if (i % 2 == 0) {
            return bleAdvertisingType;
        }
        throw null;
    }

    public static int getBleLocationType() {
        // Returns only when lastResult is even, making lastResult + 111 odd.
        int i = lastResult + 111;
        rotationCounter = i % 128;
        if (i % 2 != 0) {
            return bleLocationType;
        }
        throw null;
    }

    public static int getBleMtuSize() {
        // Returns only when lastResult is even.
        int i = lastResult + 29;
        rotationCounter = i % 128;
        if (i % 2 != 0) {
            return bleMtuSize;
        }
        throw null;
    }

    public static int getRtcCalibrateType() {
        int i = lastResult;
        rotationCounter = (i + 37) % 128;
        int i4 = rtcCalibrateType;
        rotationCounter = (i + 23) % 128;
        return i4;
    }

    /**
     * Never throws; rotationCounter ends at lastResult + 69 modulo 128.
     */
    public static String getSdkServerPath() {
        int i = lastResult;
        rotationCounter = (i + 33) % 128;
        String str = sdkServerPath;
        rotationCounter = (i + 69) % 128;
        return str;
    }

    public static boolean isLegacyVersion() {
        int i = rotationCounter;
        lastResult = (i + 123) % 128;
        boolean i3 = legacyVersion;
        lastResult = (i + 97) % 128;
        return i3;
    }

    public static boolean isSupportDebug() {
        // Returns only when lastResult is even; unlike most getters, it leaves lastResult
        // unchanged.
        int i = lastResult + 27;
        rotationCounter = i % 128;
        boolean z;
        if (i % 2 == 0) {
            z = supportDebug;
            throw new ArithmeticException("/ by zero");
        } else {
            z = supportDebug;
        }
        return z;
    }

    /**
     * Returns -1 until setGattVersion has stored 0 or 1.
     */
    public static int getGattVersion() {
        int i = lastResult;
        rotationCounter = (i + 79) % 128;
        int i3 = gattVersion;
        rotationCounter = (i + 99) % 128;
        return i3;
    }

    /**
     * This getter returns the type only when rotationCounter is odd. Until enablePKISupport
     * succeeds, the returned type is whatever QuaririaConfig.encryptAlgorithm holds.
     */
    public static SecurityType getSecurityType() {
        int i = rotationCounter + 23;
        lastResult = i % 128;
        SecurityType securityType2;
        if (i % 2 != 0) {
            securityType2 = securityType;
            throw new ArithmeticException("/ by zero");
        } else {
            securityType2 = securityType;
        }
        return securityType2;
    }

    public static boolean isInfiniteConnectVehicle() {
        // Returns only when lastResult is even, so that lastResult + 63 is odd.
        int i = lastResult + 63;
        rotationCounter = i % 128;
        boolean z;
        if (i % 2 != 0) {
            z = infiniteConnectVehicle;
        } else {
            z = infiniteConnectVehicle;
            throw new ArithmeticException("/ by zero");
        }
        return z;
    }

    public static void setInfiniteConnectVehicle(boolean vehicle) {
        // Reducing modulo 128 keeps parity, and 15 + 29 is even, so the call completes only when
        // rotationCounter is odd on entry.
        int i2 = (rotationCounter + 15) % 128;
        lastResult = i2;
        infiniteConnectVehicle = vehicle;
        int i3 = i2 + 29;
        rotationCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Named like the field rather than with an is prefix. It returns only when rotationCounter is
     * odd, because 101 + 121 is even and the modulo keeps parity.
     */
    public static boolean supportAutoPair() {
        int i2 = (rotationCounter + 101) % 128;
        lastResult = i2;
        boolean z = supportAutoPair;
        int i3 = i2 + 121;
        rotationCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return z;
    }

    public static boolean supportDirectConnect() {
        // Returns only when lastResult is even, which makes lastResult + 73 odd.
        int i = lastResult;
        rotationCounter = (i + 59) % 128;
        boolean z = supportDirectConnect;
        int i2 = i + 73;
        rotationCounter = i2 % 128;
        if (i2 % 2 != 0) {
            return z;
        }
        throw null;
    }

    public static boolean isEnableHandshakeProtocol() {
        // Returns only when lastResult is even.
        int i = lastResult + 31;
        int i2 = i % 128;
        rotationCounter = i2;
        if (i % 2 != 0) {
            boolean z2 = enableHandshakeProtocol;
            lastResult = (i2 + 63) % 128;
            return z2;
        }
        throw null;
    }

    /**
     * Never throws; the default is 3000.
     */
    public static int getHandshakeProtocolTimeOut() {
        int i2 = (lastResult + 75) % 128;
        rotationCounter = i2;
        int i4 = handshakeProtocolTimeOut;
        lastResult = (i2 + 99) % 128;
        return i4;
    }

    public static boolean isHookCheck() {
        // Returns only when rotationCounter is odd, since 101 + 97 is even.
        int i3 = (rotationCounter + 101) % 128;
        lastResult = i3;
        boolean z = hookCheck;
        int i4 = i3 + 97;
        rotationCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return z;
        }
        throw null;
    }

    public static boolean isDebuggingCheck() {
        // Both tests use the entry lastResult with odd offsets, 123 and 5. An even lastResult
        // passes both and returns, and an odd one reaches throw null first.
        int i = lastResult;
        int i2 = i + 123;
        rotationCounter = i2 % 128;
        if (i2 % 2 != 0) {
            boolean z = debuggingCheck;
            int i3 = i + 5;
            rotationCounter = i3 % 128;
            if (i3 % 2 != 0) {
                return z;
            }
            throw new ArithmeticException("/ by zero");
        }
        throw null;
    }

    public static boolean isRunTimeCheck() {
        // Never throws; both counters move from the entry rotationCounter.
        int i3 = (rotationCounter + 105) % 128;
        lastResult = i3;
        boolean z = runTimeCheck;
        rotationCounter = (i3 + 101) % 128;
        return z;
    }
}
