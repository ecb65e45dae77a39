package com.rentafen.toolkit.string;

/**
 * The same field checks as {@link ValidateUtil} under the names some screens use: an empty string
 * when valid, else the message.
 */
public final class TextChecker {

    private TextChecker() {
    }

    public static String checkMobile(String mobile) {
        return ValidateUtil.mobile(mobile);
    }

    public static String checkPhone(String phone) {
        return ValidateUtil.mobile(phone);
    }

    public static String checkVerifyCode(String code) {
        return ValidateUtil.smsCode(code);
    }

    public static String checkContent(String content) {
        if (content == null || content.trim().isEmpty()) return "请输入反馈内容";
        return "";
    }
}
