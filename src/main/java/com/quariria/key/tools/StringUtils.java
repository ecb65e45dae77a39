package com.quariria.key.tools;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String getMD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format(Locale.US, "%02x", b & 0xFF));
            return sb.toString();
        } catch (Exception e) {
            return s;
        }
    }

    /** Milliseconds of a "yyyy:MM:dd HH:mm:ss" time, 0 if it does not parse. */
    public static long dateToStamp(String time) {
        try {
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}
