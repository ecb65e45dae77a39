/*
 * Settings surface for projection: paired getters and setters for codec, NetLink service, screen
 * keep-on, dark theme, control hint and encode quality, plus permission checks, a pairing reset
 * and one change listener. A getter need not reflect its setter at once: in EcSettings the NetLink
 * setter only sends a request, and the flag is stored when the status comes back.
 */
package net.fennora.sytaren.ec.settings;

import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.EncodeQuality;

/**
 * @Describe 投屏设置相关接口
 */
public interface IEcSettings {

    /**
     * @See {@link net.fennora.sytaren.utils.CodecTypeUtil}
     * @return 是否软编
     */
    boolean isSoftCodec();

    /**
     * Passing true selects software encoding; EcSettings stores the inverse as the hard-coded
     * flag.
     */
    void setSoftCodec(boolean isSoftCodec);

    /**
     * 获取NetLink开关
     */
    boolean isNetLinkServiceEnabled();

    /**
     * 设置是否开启NetLink服务
     */
    void setNetLinkServiceEnabled(boolean enable);

    /**
     * 设置屏幕保持长亮
     */
    void setKeepScreenAllLight(boolean keepScreenAllLight);

    /**
     * 判断屏幕是否保持长亮
     */
    boolean isKeepScreenAllLight();

    /**
     * 是否为黑暗模式
     */
    boolean isDarkTheme();

    /**
     * 设置黑暗模式
     */
    void setDarkTheme(boolean isDarkTheme);

    /**
     * 获取投屏后手机控制提示
     */
    boolean isEcControlHint();

    /**
     * 设置投屏后手机控制提示
     */
    void setEcControlHint(boolean hint);

    /**
     * 判断是否有忽略电池优化权限
     */
    boolean hasIgnoreBatteryOptimization();

    /**
     * 判断是否有悬浮窗权限
     */
    boolean hasAlertWindowPermission();

    /**
     * 判断是否有录屏权限
     */
    boolean hasMediaProjectionPermission();

    /**
     * 设置通知栏的图标
     *
     * 此功能暂未实现
     */
    @Deprecated
    void setNotificationIconResource(int notifyRes, int notifyLargeIconRes);

    /**
     * 获取画质
     */
    EncodeQuality getEncodeQuality();

    /**
     * 设置画质
     */
    void setEncodeQuality(EncodeQuality encodeQuality);

    /**
     * 清除所有的配对信息
     */
    void clearEcPari();

    /**
     * 设置投屏设置变化回调
     */
    void setSettingsChangedCallback(@Nullable EcSettingsChangedCallback callback);
}
