/*
 * Maps error keys to CloudApiError values, each pairing a numeric code with a user-facing Chinese
 * message. Every entry is added in initItems through the put method inherited from BaseErrorMap.
 * Codes are not unique per key: account_banned and request_forbidden both give 1000201, and four
 * keys give 1000207, so a code alone cannot tell which key produced it. Most messages are literal
 * text, and the rest are read from string resources through AppContext while initItems runs.
 */
package app.cloud.errors.mapping;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;

import app.cloud.errors.base.BaseErrorMap;
import app.util.AppContext;

/**
 * Adds no fields or lookup methods of its own; its only member is the initItems override that
 * fills the inherited map.
 */
public class ErrorCodeTable extends BaseErrorMap {

    /**
     * Each key is put exactly once here. A shared code may carry different text: 1000202 yields
     * the re-login message for auth_failed but the expired-login message for expired. Entries
     * built from R.string take whatever text AppContext returns during this call and keep it as a
     * fixed string inside the stored error.
     */
    @Override
    public void initItems() {
        //本地无网络
        put("local_check_error_net_not_connected", new CloudApiError(1000050, "无法连接网络，请检查WiFi或移动数据网络是否正常"));
        //操作过于频繁
        put("frequent_operation", new CloudApiError(1000200, "操作过于频繁！"));
        //账户被禁用
        put("account_banned", new CloudApiError(1000201, "您的账户存在异常，已被禁用"));
        //账号被禁用
        put("request_forbidden", new CloudApiError(1000201, "您的账户存在异常，已被禁用"));
        //账号认证失败
        put("auth_failed", new CloudApiError(1000202, "账户认证失败，请重新登录"));
        //登录过期
        put("expired", new CloudApiError(1000202, "登录已过期，请重新登录"));
        //验证码输入错误
        put("vc_validation_failed", new CloudApiError(1000203, "验证码输入错误，请重试"));
        //验证码已过期
        put("vc_expired", new CloudApiError(1000204, "验证码已过期，请重新获取"));
        //验证码输入错误次数过多
        put("vc_validation_failed_times", new CloudApiError(1000205, "验证码输入错误次数过多"));
        //输入包含敏感词汇
        put("blacklisted_input", new CloudApiError(1000206, "输入包含敏感词汇"));
        //服务端异常
        put("persistence_error", new CloudApiError(1000207, "服务异常 请稍后重试"));
        //服务内部出错
        put("internal_error", new CloudApiError(1000207, "服务异常 请稍后重试"));
        //服务暂时不可用
        put("resource_not_found", new CloudApiError(1000207, "服务暂时不可用 请稍后重试"));
        //服务暂时不可用
        put("temporarily_unavailable", new CloudApiError(1000207, "服务暂时不可用 请稍后重试"));
        // No other key in this table uses 1000221, so this code maps back to this one key.
        put("ssl_cert_err", new CloudApiError(1000221, "请输入安全密码"));
        //请求参数错误
        put("invalid_param", new CloudApiError(1000208, "服务端返回参数错误"));
        //参数缺失，或者未按照指定格式传递参数
        put("param_mismatch", new CloudApiError(1000224, AppContext.getInstance().getString(R.string.param_mismatch)));
        //签名校验失败
        put("sign_failed", new CloudApiError(1000209, "Http请求签名校验失败"));
        //需要滑块验证
        put("require_captcha", new CloudApiError(1000210, "需要滑块验证"));
        //PIN输入错误次数过多
        put("frequent_pin_error", new CloudApiError(1000211, "安全码输入错误次数太多"));
        //设备Id获取失败
        put("local_check_error_device_id_error", new CloudApiError(1000213, "未获取到设备ID,请检查是否授予应用获取设备ID权限"));
        //无此权限或用户未授权
        put("no_auth", new CloudApiError(1000214, "用户无此权限"));
        //receipt已过期
        put("receipt_expired", new CloudApiError(1000214, "操作超时 请返回重新操作"));
        //短信已达到上限
        put("vc_sending_upper_limit_reached", new CloudApiError(1000222, "已达到今日上限 请明天再试"));
        //未设置Pin码
        put("pin_without_setting", new CloudApiError(1000324, "未设置安全码"));
        //需要重新输入Pin码
        put("pin_required", new CloudApiError(1000060, "需要验证PIN CODE"));
        //密码输入错误次数过多
        put("frequent_password_error", new CloudApiError(1000306, "密码输入错误次数过多"));
        //安全码错误
        put("incorrect_pin", new CloudApiError(1000313, "安全密码输入错误"));
        //密码格式不正确
        put("password_invalid", new CloudApiError(1100112, "密码格式错误"));
        //修改昵称格式不正确
        put("nick_name_invalid", new CloudApiError(110013, "输入昵称不符合规则"));
        //当前验证手机号与绑定手机号不一致
        put("mismatched_mobile", new CloudApiError(1100111, "输入的手机号码与绑定手机号码不匹配"));
        //资源已存在
        put("already_exists", new CloudApiError(1000220, "资源已存在"));
        //无效的token值
        put("invalid_token", new CloudApiError(1000321, "无效的token值"));
        // The two client-id entries take distinct codes, 1000501 and 1000502, so callers can tell
        // an expired client id from an invalid one by code alone, unlike the shared-code groups
        // above.
        put("expired_client_id", new CloudApiError(1000501, "client id 已过期"));
        put("invalid_client_id", new CloudApiError(1000502, "无效的client id"));
        //二维码不存在
        put("qrcode_not_found", new CloudApiError(1000216, "无效的二维码"));
        //二维码类型不一致
        put("qrcode_type_inconsistent", new CloudApiError(1000216, "无效的二维码"));
        //二维码的车辆跟传入的车辆不一致
        put("vehicle_inconsistent", new CloudApiError(1000216, "无效的二维码"));
        //二维码创建者与分享车主不匹配
        put("qrcode_user_inconsistent", new CloudApiError(1000216, "无效的二维码"));
        //二维码已过期
        put("qrcode_expired", new CloudApiError(1000217, "二维码已过期"));
        //请求用户不是车主
        put("not_owner", new CloudApiError(1000218, "对不起，您不是车主"));
        //二维码只能用一次
        put("qrcode_used", new CloudApiError(1000219, "二维码已使用"));
        //服务器系统维护中
        put("system_maintain", new CloudApiError(1000223, AppContext.getInstance().getString(R.string.server_system_maintain)));


        //交易不存在
        put("channel_trade_not_exist", new CloudApiError(1002000, AppContext.getInstance().getString(R.string.channel_trade_not_exist)));
        //商品信息变更
        put("goods_info_changed", new CloudApiError(1002001, AppContext.getInstance().getString(R.string.goods_info_change)));
        //订单状态变更
        put("order_state_changed", new CloudApiError(1002002, AppContext.getInstance().getString(R.string.order_state_changed)));
        //订单已过期
        put("order_expire", new CloudApiError(1002003, AppContext.getInstance().getString(R.string.order_expire)));
        //运营商无服务权限
        put("service_forbidden", new CloudApiError(1000225, AppContext.getInstance().getString(R.string.service_forbidden)));
        //暂无服务商支持该项服务
        put("unsupported_provider", new CloudApiError(1002004, AppContext.getInstance().getString(R.string.unsupported_provider)));
        //购买超过限制
        put("purchase_over_limit", new CloudApiError(1002005, AppContext.getInstance().getString(R.string.purchase_over_limit)));


        //文件已存在
        put("duplicate_file_name", new CloudApiError(1000226, AppContext.getInstance().getString(R.string.duplicate_file_name)));
    }


}
