/*
 * Reports whether each runtime permission or capability the app depends on is in place: overlay
 * window, notification posting, notification listener, accessibility, screen capture and
 * Bluetooth. Each showXxx method returns STATU_SUCCESS (1) or STATU_MORE (2). The two aggregate
 * checks count only 1 as granted, combine the individual results with AND, and log them as an
 * indented JSON object. Several checks pass outright when the "wechat_enable_status" preference is
 * false. All inputs come from system settings, shared preferences and singletons reached through
 * MainApplication, so the methods hold no state of their own and can be called in any order.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectImageAvailableListener;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;

import org.json.JSONException;
import org.json.JSONObject;

public class DangerPermissionCheckHelper {

    public static final String FIRST_PERMISSION_REQUEST_FOR_DEBUG = "first_permission_request_for_debug";
    public static DangerPermissionCheckHelper instance;
    public static final String KEY_DISPALY_SUCCESS = "key_diaplay_permission_sucess";


    public static final int STATU_CLOSE = 0;
    public static final int STATU_SUCCESS = 1; //通过
    public static final int STATU_MORE = 2; //其它

    /**
     * Callers pass a FROM_* value to showAccessibility. Only FROM_THIRD_APP changes its outcome
     * there, and the aggregate checks pass FROM_NONE.
     */
    public static final String FROM_WHICH = "from_which";
    public static final int FROM_THIRD_APP = -1;
    public static final int FROM_WECHAT_PHONE = 0;
    public static final int FROM_WECHAT_MIRROR = 1;
    public static final int FROM_FIRST_REQUEST = 2;
    public static final int FROM_PHONE_HOME_TOP = 3;
    public static final int FROM_PHONE_COVER = 4;
    public static final int FROM_NONE = -100;
    private DangerPermissionCheckHelper() {
    }

    /**
     * Lazy, synchronized singleton. The class has no instance fields, and every check is static.
     */
    public static synchronized DangerPermissionCheckHelper getInstance() {
        if (instance == null) {
            instance = new DangerPermissionCheckHelper();
        }
        return instance;
    }


    /**
     * Combines four checks. Unlike isAllPermissionSuccess, it skips the notification-posting and
     * Bluetooth checks. For example, if the overlay is granted but showAccessibility returns 2,
     * the result is false.
     */
    public static boolean wechatPermissionSuccess() {
        boolean showFloatView = showFloatView() == 1;
        boolean showNotificationPermission = showNotificationPermission() == 1;
        boolean showAccessibility = showAccessibility(FROM_NONE) == 1;
        boolean showScreen = showScreen() == 1;
        // The result is computed before the JSON is built, so a JSONException loses only the log
        // line, not the answer.
        boolean result =  showFloatView && showNotificationPermission && showAccessibility && showScreen;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("showFloatView", showFloatView);
            jsonObject.put("showNotificationPermission", showNotificationPermission);
            jsonObject.put("showAccessibility", showAccessibility);
            jsonObject.put("showScreen", showScreen);
            jsonObject.put("result", result);
            L.d("DangerPermissionCheckHelper", "wechatPermissionSuccess() "+jsonObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Combines five checks, plus Bluetooth when isFirstRequest() is true. A JSONException from
     * logging makes the method return false even if every check passed.
     */
    public static boolean isAllPermissionSuccess() {
        try {
            boolean showFloatView = showFloatView() == 1;
            boolean showNotificationPermission = showNotificationPermission() == 1;
            boolean showAccessibility = showAccessibility(FROM_NONE) == 1;
            boolean showScreen = showScreen() == 1;
            boolean showNotifyBarView = showNotifyBarView() == 1;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("showFloatView", showFloatView);
            jsonObject.put("showNotificationPermission", showNotificationPermission);
            jsonObject.put("showAccessibility", showAccessibility);
            jsonObject.put("showScreen", showScreen);
            jsonObject.put("showNotifyBarView", showNotifyBarView);
            boolean result = showFloatView && showNotificationPermission && showAccessibility && showScreen && showNotifyBarView;
            // The Bluetooth check is added to the AND only on this path, so it can only turn a
            // passing result into a failing one.
            if (isFirstRequest()) {
                boolean showBluetooth = showBluetooth() == 1;
                result = result && showBluetooth;
                jsonObject.put("showBluetooth", showBluetooth);
            }
            jsonObject.put("result", result);
            L.d("DangerPermissionCheckHelper", "isAllPermissionSuccess() "+jsonObject.toString(2));
            if(result) {
                setFirstRequest(false);
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int showFloatView() {
        if (SettingsCompat.hasSystemAlertWindowPermission(MainApplication.getInstance())) {
            return STATU_SUCCESS;
        }
        return STATU_MORE;
    }

    /**
     * Tests whether this app may post notifications. This is separate from notification-listener
     * access, which notificationListenerEnabled checks.
     */
    public static int showNotifyBarView() {
        if(NotificationManagerCompat.from(MainApplication.getInstance()).areNotificationsEnabled()) {
            return STATU_SUCCESS;
        }
        return STATU_MORE;
    }

    /**
     * The secure setting holds colon-separated "package/class" entries. Matching pkgName + "/"
     * requires a component of this package, e.g. "a.b/a.b.Svc:c.d/c.d.X" with package "c.d" gives
     * true. If the setting is null, no listener is enabled and the method returns false.
     */
    public static boolean notificationListenerEnabled() {
        String pkgName = AppUtil.getPackageName();
        final String flat = Settings.Secure.getString(
                MainApplication.getInstance().getContentResolver(),
                "enabled_notification_listeners");
        if(flat != null) {
            return flat.contains(pkgName + "/");
        }
            return  false;
    }


    /**
     * A usable system virtual display is enough on its own. Otherwise the check fails only when
     * the listener is disabled and the wechat flag is set. With the listener off and the flag
     * false, it still returns 1.
     */
    public static int showNotificationPermission() {
        if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
            return STATU_SUCCESS;
        }
        if (!notificationListenerEnabled()) {
            if (isWechatEnabled()) {
                return STATU_MORE;
            }
        }
        return STATU_SUCCESS;
    }



    /**
     * Checks run in this order: car product flag, active auto-test connection, then the
     * accessibility service. Each one short-circuits to 1.
     */
    public static int showAccessibility(int from) {
        PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
        if(pxcService.getPXCForCar().isNiProduct()) {
            return STATU_SUCCESS;
        }

        //自动化测试内
        if(pxcService.getPXCForAutoTest().isConnecting()) {
            return STATU_SUCCESS;
        }

        boolean isAccessibilityEnable = MediaProjectService.getInstance().isAccessibilityEnable(MainApplication.getInstance());
        L.d("DangerPermissionCheckHelper", "from: "+from+" accessibilityEnable: "+ isAccessibilityEnable);
        if (isAccessibilityEnable) {
            return STATU_SUCCESS;
        }
        // Accessibility is off at this point. With the flag on, FROM_THIRD_APP still passes and
        // any other source gets 2. With the flag off, the check passes.
        if (isWechatEnabled()) {
            switch (from) {
                case FROM_THIRD_APP:
                    return STATU_SUCCESS;
                default:
                    return STATU_MORE;
            }
        }
        return STATU_SUCCESS;
    }

    /**
     * Passes if a system virtual display is usable or a MediaProjection already exists. With the
     * wechat flag on it otherwise returns 2. With the flag off, it can return 1 only when
     * supportApp ends up false and "support_mirror" is stored as false. For example, no
     * "support_app" preference and a channel of "abc" gives supportApp false; then with
     * support_mirror false and null client info the result is 1.
     */
    public static int showScreen() {
        if (MediaProjectService.getInstance().canUseSystemVirtualDisplay() || MediaProjectImageAvailableListener.getMediaProjection() != null) {
            return STATU_SUCCESS;
        }
        if(!isWechatEnabled()) {
            boolean supportApp = false;
            // A stored "support_app" value wins, and it defaults to true if read. Without one, a
            // purely numeric link channel such as "1234" sets supportApp to true.
            if(SpUtil.contains(MainApplication.getInstance(), "support_app")) {
                supportApp =  SpUtil.getBoolean(MainApplication.getInstance(), "support_app", true);
            } else {
                String channel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
                if(!TextUtils.isEmpty(channel)) {
                    try {
                        // The parsed value is discarded, so this serves only as a numeric test. A
                        // NumberFormatException is swallowed and leaves supportApp false.
                        Long.parseLong(channel);
                        if(!supportApp){
                            supportApp = true;
                        }
                    }catch (Exception e){
                    }
                }
            }
            if(!supportApp) {
                // The default of true means a missing "support_mirror" preference falls through to
                // STATU_MORE.
                if(!SpUtil.getBoolean(MainApplication.getInstance(), "support_mirror", true)) {
                    ECP_C2P_CLIENT_INFO clientInfoBean = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo();
                    // If the connected client reports that it supports screen mirroring, capture
                    // is still required, so the method returns 2. If the client is unknown or does
                    // not support it, the check passes.
                    if(clientInfoBean != null && clientInfoBean.isSupportScreenMirroring()) {
                        return STATU_MORE;
                    }
                    return STATU_SUCCESS;
                }
            }
        }
        return STATU_MORE;
    }

    /**
     * Fails only when all three hold: isFirstRequest() is true, Bluetooth is closed, and the
     * channel is not the APFU channel.
     */
    public static int showBluetooth() {
        if (isFirstRequest()) {
            if (!showBluetoothSuccess() && !ChannelUtil.isAPFUChannel(MainApplication.getInstance())) {
                return STATU_MORE;
            }
        }
        return STATU_SUCCESS;
    }

    public static boolean showBluetoothSuccess() {
        boolean closed = BluetoothAutoLinkHelper.getInstance().isBluetoothClosed();
        return !closed;
    }



    public static boolean isFirstRequest() {
            return false;
    }

    public static void setFirstRequest(boolean first) {
    }

    /**
     * The keyword only goes into the first argument. The second argument is always the
     * d_permission_tts string resource.
     */
    public static void showTTSForPermission(String  keyWord) {
        BluetoothAutoLinkHelper.getInstance().showTTS("Permission -- " + keyWord,
                net.fennora.sytaren.common.R.string.d_permission_tts);
    }

    /**
     * Reads the shared preference, which defaults to false when absent. So on a device where it
     * was never written, the checks gated by it pass.
     */
    private static boolean isWechatEnabled() {
        return SpUtil.getBoolean(MainApplication.getInstance(), "wechat_enable_status", false);
    }

    public static void requestFloatWindowPermission(Context context) {
        RomUtils.isVivo();
        SettingsCompat.requestOverLay(context.getApplicationContext());
    }
}
