package net.fennora.sytaren.system.utils;

import java.util.regex.Pattern;

/** Checks of contact data and car plates typed by the user. */
public final class RegexValidateUtils {
    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
    /** Province character, city letter, then 5 characters (6 for new-energy plates). */
    private static final Pattern LICENSE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");

    private RegexValidateUtils() {
    }

    public static boolean checkCellphone(String text) {
        return text != null && CELLPHONE.matcher(text.trim()).matches();
    }

    public static boolean checkEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean checkQQ(String text) {
        return text != null && QQ.matcher(text.trim()).matches();
    }

    public static boolean checkLicense(String text) {
        return text != null && LICENSE.matcher(text.trim().toUpperCase()).matches();
    }
}
