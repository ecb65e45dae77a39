package com.rentafen.toolkit.string;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Form field checks. Each returns an empty string when the input is valid and the message to show
 * when it is not.
 */
public final class ValidateUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{4,6}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private ValidateUtil() {
    }

    public static String mobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return "请输入手机号";
        if (!MOBILE.matcher(mobile.trim()).matches()) return "请输入正确的手机号";
        return "";
    }

    public static String smsCode(String code) {
        if (TextUtils.isEmpty(code)) return "请输入验证码";
        if (!SMS_CODE.matcher(code.trim()).matches()) return "请输入正确的验证码";
        return "";
    }

    public static String imageCode(String code) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) return "请输入图形验证码";
        return "";
    }

    public static String name(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) return "请输入姓名";
        return "";
    }

    public static String formInfo(String info) {
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(info.trim())) return "请完善信息";
        return "";
    }

    public static String comment(String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) return "请输入评论内容";
        return "";
    }

    public static String releasePostContent(String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) return "请输入内容";
        return "";
    }

    /**
     * Whether the text is an 18-digit resident ID number whose last character matches the
     * check digit computed from the first 17.
     */
    public static boolean iDCardValidate(String idCard) {
        if (idCard == null) return false;
        String id = idCard.trim();
        if (!ID_CARD.matcher(id).matches()) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }
}
