package net.fennora.sytaren.utils;

/** Checks for percent-encoded text. */
public class UrlEncoderUtils {

    /** Whether the text holds at least one "%XX" escape (two hex digits). */
    public static boolean hasUrlEncoded(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length() && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
