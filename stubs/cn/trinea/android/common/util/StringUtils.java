// Stand-in for Trinea android-common (cn.trinea.android.common.util.StringUtils): string helpers.
package cn.trinea.android.common.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Keeps letters (any script, so Chinese too) and digits; drops punctuation, symbols and spaces. */
    public static String screenSign(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** Display length: a Chinese (non-ASCII) character counts 2, any other 1. */
    public static int getTextLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /** The longest head of str whose display length is at most chineseLen Chinese characters (2 units each). */
    public static String subStringChineseLen(String str, int chineseLen) {
        if (str == null) {
            return "";
        }
        int limit = chineseLen * 2;
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0x7f ? 2 : 1;
            if (length > limit) {
                return str.substring(0, i);
            }
        }
        return str;
    }
}
