/*
 * Fills an account error map, keyed by the server's error string. Each key gets a CloudApiError
 * code and a Chinese user message for nickname, mobile, password, PIN, captcha or
 * identity-document failures.
 */
package app.cloud.errors.mapping;

import app.cloud.errors.base.BaseErrorMap;

import com.pribenia.megasdk.impl.converter.base.CloudApiError;

/**
 * 账户相关错误代码映射表
 */
public class AccountErrorMap extends BaseErrorMap {

    /**
     * Called once by BaseErrorMap's constructor. Codes are not unique: several keys share a code,
     * so a code cannot be turned back into a single key.
     */
    @Override
    public void initItems() {
        // Both spellings of the nickname keys resolve to the same code and message: 1000300 here
        // and 1000301 just below.
        put("duplicate_nick_name", new CloudApiError(1000300, "昵称已被使用 请更换"));
        put("duplicate_nickname", new CloudApiError(1000300, "昵称已被使用 请更换"));
        put("nick_name_invalid", new CloudApiError(1000301, "昵称无效 请更换"));
        put("nickname_invalid", new CloudApiError(1000301, "昵称无效 请更换"));
        put("mobile_registered", new CloudApiError(1000302, "手机号已注册，请直接登录"));
        put("require_active_account", new CloudApiError(1000303, "账户未激活，需要先进行激活"));
        put("bound_another_third_party", new CloudApiError(1000304, "此账户已经绑定过同类第三方账户"));
        put("bound_another_account", new CloudApiError(1000305, "该第三方账户已被其他账户绑定"));
        put("frequent_password_error", new CloudApiError(1000306, "频繁密码错误，已暂时被锁定，稍后再试"));
        put("incorrect_id_number", new CloudApiError(1000307, "证件编号不正确"));
        put("third_registered", new CloudApiError(1000308, "重复的注册绑定"));
        put("incorrect_password", new CloudApiError(1000309, "密码输入错误"));
        put("duplicate_password", new CloudApiError(1000310, "与之前密码一致"));
        put("password_invalid", new CloudApiError(1000311, "密码必须为6～20位，包含数字和字母"));
        put("mismatched_mobile", new CloudApiError(1000312, "输入的手机号码与绑定手机号码不匹配"));
        put("incorrect_pin", new CloudApiError(1000313, "旧密码错误，请重新输入"));
        put("frequent_pin_error", new CloudApiError(1000314, "频繁输错安全码"));
        put("duplicate_pin", new CloudApiError(1000315, "与旧PIN码重复，请重新设置"));
        put("pin_code_invalid", new CloudApiError(1000316, "安全码格式不符合规范，请重新设置"));
        // Shares 1000316 with pin_code_invalid but has a different message, so the same code can
        // show two texts.
        put("pin_invalid", new CloudApiError(1000316, "安全码不符合安全规则，请重新设置"));
        // require_captcha and captcha_error both use 1000317; only the message tells a needed
        // check from a failed one.
        put("require_captcha", new CloudApiError(1000317, "需要进行滑块验证码校验！"));
        put("captcha_error", new CloudApiError(1000317, "滑块验证码失败，请重试！"));
        // Uses 2000400, outside the 10003xx band of the other entries; the next entry returns to
        // that band at 1000319.
        put("resource_not_found", new CloudApiError(2000400, "账户不存在"));
        put("bound_another_code", new CloudApiError(1000319, "您的手机号已经绑定到其他帐号"));
        put("identity_validation_failed", new CloudApiError(1000322, "证件信息校验失败"));
        put("without_setting", new CloudApiError(1000323, "证件信息没有设置过"));
        put("invalid_mobile", new CloudApiError(1000331, "不是平台注册手机号,请先注册"));
    }
}
