package net.fennora.sytaren.utils;

import java.security.SecureRandom;

/**
 * Random name and passphrase for the Wi-Fi Direct group the phone opens for the car. Group names
 * must start with "DIRECT-" followed by two characters (WifiP2pConfig rule).
 */
public final class WifiApUtils {

    private static final String NAME_PREFIX = "DIRECT-xy-";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int NAME_SUFFIX_LENGTH = 6;
    private static final int PASSPHRASE_LENGTH = 8;
    private static final SecureRandom RANDOM = new SecureRandom();

    private WifiApUtils() {
    }

    public static String generateNetworkName() {
        return NAME_PREFIX + randomString(NAME_SUFFIX_LENGTH);
    }

    public static String generatePassphrase() {
        return randomString(PASSPHRASE_LENGTH);
    }

    private static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
