/*
 * Fixed table of supported Android versions, each with a lookup key, a major number, an API level
 * and a release string; UNDEFINED is the fallback entry with zeros.
 */
package com.galtator.model;

public enum  AndroidVersion {
    UNDEFINED("UNDEFINED", 0, 0, "undefined"),
    ANDROID_4_4("ANDROID_4", 4, 19, "4.4.4"),
    ANDROID_5_1("ANDROID_5", 5, 22, "5.1.1"),
    ANDROID_7_1("ANDROID_7", 7, 25, "7.1.2"),
    ANDROID_9_0("ANDROID_9", 9, 28, "9"),
    ;

    public String key;
    public int value;
    public int sdkInt;
    public String release;

    AndroidVersion(String key, int value, int sdkInt, String release) {
        this.key = key;
        this.value = value;
        this.sdkInt = sdkInt;
        this.release = release;
    }

    /**
     * Matches against key, not the constant name, so keyOf("ANDROID_7") gives ANDROID_7_1, while
     * keyOf("ANDROID_7_1") and keyOf(null) give UNDEFINED.
     */
    public static AndroidVersion keyOf(String key) {
        if(key != null) {
            for (AndroidVersion androidVersion : AndroidVersion.values()) {
                if (androidVersion.getKey().equals(key)) {
                    return androidVersion;
                }
            }
        }
        return UNDEFINED;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public int getSdkInt() {
        return sdkInt;
    }

    public String getRelease() {
        return release;
    }
}
