package com.quariria.key.tools;

import java.util.Locale;

/** String helpers of the SDK: lenient number parsing and masking of VINs in logs. */
public final class DKString {
    private DKString() {
    }

    /** The VIN with all but its first three and last four characters masked. */
    public static String captchaString(String vin) {
        if (vin == null || vin.length() <= 7) return vin;
        StringBuilder sb = new StringBuilder(vin.substring(0, 3));
        for (int i = 3; i < vin.length() - 4; i++) sb.append('*');
        return sb.append(vin.substring(vin.length() - 4)).toString();
    }

    /** 0 when the text is not a number. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String s) {
        return toLong(s, 10);
    }

    /** 0 when the text is not a number in that radix. */
    public static long toLong(String s, int radix) {
        try {
            return Long.parseLong(s.trim(), radix);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** Upper-case hex of the value, zero-padded to width digits. */
    public static String longToHexString(long value, int width) {
        String hex = Long.toHexString(value).toUpperCase(Locale.US);
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < width; i++) sb.append('0');
        return sb.append(hex).toString();
    }
}
