/*
 * Projection settings, kept in several stores: CodecTypeUtil for the codec, SpUtil preferences for
 * NetLink state and encode quality, SettingsDao for screen keep-on and the control hint, and
 * ThemeSetting for the theme. The permission checks only query system state. NetLink works in two
 * steps: the setter sends a function-state command to the car pair, and callbackNetLinkInfoStatus
 * later stores the reported state and notifies the registered EcSettingsChangedCallback on the
 * main thread.
 */
package net.fennora.sytaren.ec.settings;

import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.ecsocksserver.Socks5Manager;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_NOTIFY_FUNCTION_STATE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_STOP_SERVICE;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.CodecTypeUtil;
import net.fennora.sytaren.utils.EncodeQuality;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SettingsCompat;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WifiHotspotUtils;

/**
 * @Describe 投屏设置相关工具类
 */
public class EcSettings implements IEcSettings {

    /**
     * The only listener. Each setSettingsChangedCallback call replaces it, and notifications are
     * skipped while it is null.
     */
    @Nullable
    private EcSettingsChangedCallback settingsChangedCallback;

    @Override
    public boolean isSoftCodec() {
        // Soft codec is the inverse of the stored hard-coded flag, so setSoftCodec(true) stores
        // false.
        return !CodecTypeUtil.isHardCoded(MainApplication.getInstance());
    }

    @Override
    public void setSoftCodec(boolean isSoftCodec) {
        CodecTypeUtil.setHardCoded(MainApplication.getInstance(), !isSoftCodec);
    }

    @Override
    public boolean isNetLinkServiceEnabled() {
        String channel = ChannelUtil.getCachedLinkChannel();
        boolean bl = true;
        // The key depends on the cached link channel: channel "5" reads "NetLinkService-5", and an
        // empty channel reads "NetLinkService". With nothing stored, the result is true. The
        // channel must be non-null, because length() is called on it.
        if (channel.length() > 0) {
            bl = SpUtil.getBoolean(MainApplication.getInstance(), "NetLinkService-" + channel, true);
        } else {
            bl = SpUtil.getBoolean(MainApplication.getInstance(), "NetLinkService", true);
        }
        return bl;
    }

    @Override
    public void setNetLinkServiceEnabled(boolean enabled) {
        // Nothing is stored here. The command goes out through addSendCmdIfConnected, and
        // isNetLinkServiceEnabled keeps its old value until callbackNetLinkInfoStatus records the
        // reported state.
        PXCBasePair pxc = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        ECP_P2C_NOTIFY_FUNCTION_STATE functionState = new ECP_P2C_NOTIFY_FUNCTION_STATE(MainApplication.getInstance());
        functionState.setNetLinkServiceEnabled(enabled);
        pxc.addSendCmdIfConnected(functionState);
    }

    public void callbackNetLinkInfoStatus(boolean ready, int result) {
        final String channel = ChannelUtil.getCachedLinkChannel();
        // Writes ready under the same per-channel key that isNetLinkServiceEnabled reads, so the
        // stored flag follows the reported state rather than the requested one.
        if (channel.length() > 0) {
            SpUtil.put(MainApplication.getInstance(), "NetLinkService-" + channel, ready);
        } else {
            SpUtil.put(MainApplication.getInstance(), "NetLinkService", ready);
        }

        // The listener is read inside the posted task, so it runs on the main thread with whatever
        // callback is set at that moment. result is passed on unchanged.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            EcSettingsChangedCallback callback = settingsChangedCallback;
            if (callback != null) {
                callback.onNetLinkServiceStatusChanged(ready, result);
            }
        });
    }

    @Override
    public boolean isKeepScreenAllLight() {
        return SettingsDao.getInstance(MainApplication.getInstance()).queryScreenAlwaysLight(MainApplication.getInstance());
    }

    @Override
    public void setKeepScreenAllLight(boolean enabled) {
        SettingsDao.getInstance(MainApplication.getInstance()).update(MainApplication.getInstance(), "screen_always_light", enabled);
        // The setting is persisted first and then applied to the screen.
        ScreenBrightnessUtils.refreshScreenAlwaysLight(enabled);
    }

    @Override
    public boolean isDarkTheme() {
        // Any mode other than DARK counts as false, while setDarkTheme(false) always stores LIGHT.
        return ThemeSetting.getThemeMode(MainApplication.getInstance()) == ThemeMode.DARK;
    }

    @Override
    public void setDarkTheme(boolean isDarkTheme) {
        ThemeSetting.setThemeMode(MainApplication.getInstance(), isDarkTheme ? ThemeMode.DARK : ThemeMode.LIGHT);
    }

    @Override
    public boolean isEcControlHint() {
        return SettingsDao.getInstance(MainApplication.getInstance()).queryInnerProjectTipsEnable(MainApplication.getInstance());
    }

    @Override
    public void setEcControlHint(boolean hint) {
        SettingsDao.getInstance(MainApplication.getInstance()).update(MainApplication.getInstance(), "key_inner_project_tips1", hint);
    }

    @Override
    public boolean hasIgnoreBatteryOptimization() {
        return SettingsCompat.hasIgnoreBatteryOptimization(MainApplication.getInstance());
    }

    @Override
    public boolean hasAlertWindowPermission() {
        return SettingsCompat.hasSystemAlertWindowPermission(MainApplication.getInstance());
    }

    @Override
    public boolean hasMediaProjectionPermission() {
        return MediaProjectService.getInstance().canUseTrueMirror();
    }

    @Override
    public void setNotificationIconResource(int notifyRes, int notifyLargeIconRes) {

    }

    @Override
    public EncodeQuality getEncodeQuality() {
        return SpUtil.getEncodeQuality();
    }

    @Override
    public void setEncodeQuality(EncodeQuality encodeQuality) {
        SpUtil.setEncodeQuality(encodeQuality);
    }

    @Override
    public void clearEcPari() {
        // Resets pairing state step by step: stored HUIDs and refuse lists, default connect and
        // function support, a stop-service command to the car pair, net sharing switched off,
        // charge state, and hotspot info. An exception in one step skips every step after it.
        ClientVerify.removeAllHUIDsFromSP(MainApplication.getInstance());
        ClientVerify.clearRefuseList();
        SpUtil.putSupportConnect(PXCForCar.getDefaultSupportConnect());
        SpUtil.putSupportFunction(PXCForCar.getDefaultSupportFunction());
        MDNSClient.getInstance().clearRefuseList();
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(new ECP_P2C_STOP_SERVICE(MainApplication.getInstance()));
        Socks5Manager.getInstance().setSupportNetShare(false);
        CustomChargeManger.getInstance().clearPXCState(true);
        WifiHotspotUtils.clearApInfo();
    }

    @Override
    public void setSettingsChangedCallback(@Nullable EcSettingsChangedCallback callback) {
        this.settingsChangedCallback = callback;
    }
}
