/*
 * Builds the CheckingPermission objects that describe each permission prompt, filling the title,
 * phone texts, car texts and icons from string and drawable resources, and collects lists of those
 * still not granted. getCheckingPermissionFromType is the central factory. The floating-window,
 * notification-bar, notification-read and screen-projection types each get their own subclass, and
 * every other type gets a CommonCheckingPermission driven by PermissionTextImgUtils and
 * PermissionCheck. The list builders call the factory or its private helpers, then keep only items
 * whose checkPermission is not STATE_GRANT. The three flags at the end read stored booleans from
 * the application's preferences through SpUtil.
 */
package net.fennora.sytaren.permission;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.DialogTips;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

public class CheckingPermissionEntityUtils {
    /**
     * Maps a type code to a fully populated prompt object, creating a new instance on every call
     * so callers never share one. Only the default branch calls setPermissionType and
     * setPermissions. Types 17 to 20 are left to their own subclasses for that.
     */
    public static CheckingPermission getCheckingPermissionFromType(Context context, int permissionType) {
        CheckingPermission permission;
        switch (permissionType) {
            // 悬浮窗
            case 17: {
                permission = floatWindowPermission(context);
                break;
            }
            // 通知栏
            case 18: {
                permission = new CheckingNotificationBarPermission();
                String appName = (String) AppInfoUtil.getSelfAppName(context);
                String content = context.getString(R.string.permission_content_notify_bar);
                permission.setPermissionTittle(content);
                permission.setContentOnPhone(content);
                permission.setDescOnPhone(context.getString(R.string.permission_notification_bar_desc_onPhone));
                permission.setIconOnPhone(R.drawable.selector_logo_notifybar);
                permission.setIconOnCar(R.drawable.selector_logo_notifybar);
                permission.setContentOnCar(context.getString(R.string.permission_notification_bar_on_car));
                permission.setDescOnCar(context.getString(R.string.permission_notification_bar_on_car));
                permission.setIconOnCarForRequestPermission(R.drawable.theme_ivi_common_img_notificationbar3);
                // appName is the only format argument, so the resource string may use just one
                // placeholder.
                permission.setContentSettingOnCar(String.format(context.getString(R.string.permission_setting_text_notify_bar_on_car), appName));
                permission.setIconOnCarForSetting(R.drawable.theme_ivi_common_img_notice);

                // The newer phone content and icons replace the ones set above only when the
                // device runs API 33 or later and the app also targets 33 or later. For example, a
                // device on API 34 running an app that targets 31 keeps selector_logo_notifybar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    permission.setContentOnPhone(PermissionTextImgUtils.getContentOnPhone(context, 18));
                    permission.setIconOnPhone(R.drawable.theme_ivi_purview_ic_notificationbar);
                    permission.setIconOnCar(R.drawable.theme_ivi_purview_ic_notificationbar);
                }
                break;
            }
            // 通知读取
            case 19: {
                permission = new CheckingNotificationPermission();
                String content = context.getString(R.string.d_permission_content_notify);
                String appName = (String) AppInfoUtil.getSelfAppName(context);
                permission.setPermissionTittle(content);
                permission.setContentOnPhone(context.getString(R.string.d_permission_content_notify));
                permission.setDescOnPhone(context.getString(R.string.d_permission_desc_notify));
                permission.setIconOnPhone(R.drawable.selector_logo_notify);
                permission.setIconOnCar(R.drawable.selector_logo_notify);
                permission.setContentOnCar(context.getString(R.string.d_permission_content_notify));
                permission.setDescOnCar(context.getString(R.string.d_permission_desc_notify));
                // Passes 0 instead of a drawable id, a value Android never assigns to a resource.
                permission.setIconOnCarForRequestPermission(0);
                // appName fills two placeholders here, so the argument order must match the
                // resource string.
                permission.setContentSettingOnCar(String.format(context.getString(R.string.permission_setting_text_notify_on_car), appName, appName));
                permission.setIconOnCarForSetting(R.drawable.theme_ivi_common_img_notice);
                break;
            }
            // 屏幕投影
            case 20: {
                permission = castScreenPermission(context);
                break;
            }
            default: {
                // Every text and icon here is looked up by the numeric type, so an unknown type
                // yields whatever PermissionTextImgUtils and PermissionCheck return for it.
                CommonCheckingPermission per = new CommonCheckingPermission();
                String appName = (String) AppInfoUtil.getSelfAppName(context);
                String tittle = PermissionTextImgUtils.getContentTittleOnPhone(context, permissionType);
                per.setPermissionTittle(tittle);
                per.setPermissionType(permissionType);
                per.setContentOnPhone(PermissionTextImgUtils.getContentOnPhone(context, permissionType));
                per.setDescOnPhone(PermissionTextImgUtils.getContentDescOnPhone(context, permissionType));
                per.setIconOnPhone(PermissionTextImgUtils.getImgOnPhone(permissionType));
                per.setIconOnCar(R.drawable.selector_logo_screen);
                // The phone title is embedded in the car content. It is also placed between two
                // copies of the app name in the car setting text.
                per.setContentOnCar(String.format(Locale.getDefault(), context.getString(R.string.permission_system_dialog_onPhone), tittle));
                per.setContentSettingOnCar(String.format(Locale.getDefault(), context.getString(R.string.permission_setting_text_common_on_car), appName, tittle, appName));
                // Storing the names explicitly means the fallback lookup in
                // CommonCheckingPermission.getPermissions is only reached if this call returns
                // null.
                per.setPermissions(PermissionCheck.getRequestPermissions(permissionType));
                per.setIconOnCarForRequestPermission(PermissionTextImgUtils.getRequestPermissionOnCar(permissionType));
                per.setIconOnCarForSetting(PermissionTextImgUtils.getRequestSettingPermissionOnCar(permissionType));
                // 后台定位
                if (8 == permissionType) {
                    per.setContentSettingOnCar(String.format(Locale.getDefault(), context.getString(R.string.permission_setting_text_common_on_car_for_bg_nav), appName, tittle, appName));
                    per.setSubContentOnCar(context.getString(R.string.permission_background_location_sub_content));
                }
                permission = per;
                break;
            }
        }
        return permission;
    }

    /**
     * 屏幕投影权限
     */
    private static CheckingPermission castScreenPermission(Context context) {
        // Builds the screen-projection prompt, used both for type 20 and by the dialog-tips list.
        // Phone texts and the icon come from PermissionTextImgUtils keyed by 20, while car texts
        // are fixed strings. The same string serves as the car content and the car setting text.
        CheckingPermission permission;
        permission = new CheckingCastScreenPermission();
        permission.setPermissionTittle(context.getString(R.string.permission_content_cast_screen));
        permission.setContentOnPhone(PermissionTextImgUtils.getContentOnPhone(context, 20));
        permission.setDescOnPhone(PermissionTextImgUtils.getContentDescOnPhone(context, 20));
        permission.setIconOnPhone(PermissionTextImgUtils.getImgOnPhone(20));
        permission.setIconOnCar(R.drawable.selector_logo_screen);
        permission.setContentOnCar(context.getString(R.string.permission_setting_text_cast_screen_on_car));
        permission.setDescOnCar(context.getString(R.string.d_permission_desc_screen));
        permission.setIconOnCarForRequestPermission(R.drawable.theme_ivi_common_img_screenshot);
        permission.setContentSettingOnCar(context.getString(R.string.permission_setting_text_cast_screen_on_car));
        permission.setIconOnCarForSetting(0);
        return permission;
    }

    /**
     * 悬浮窗权限
     */
    private static CheckingPermission floatWindowPermission(Context context) {
        // Builds the floating-window prompt, used both for type 17 and by the dialog-tips list.
        // One string is both the title and the phone content, and appName fills both placeholders
        // of the car setting text.
        CheckingPermission permission;
        permission = new CheckingFloatWindowPermission();
        String appName = (String) AppInfoUtil.getSelfAppName(context);
        String content = context.getString(R.string.permission_content_float_view);
        permission.setPermissionTittle(content);
        permission.setContentOnPhone(content);
        permission.setDescOnPhone(context.getString(R.string.d_permission_desc_floatview));
        permission.setIconOnPhone(R.drawable.selector_logo_floatview);
        permission.setContentOnCar(context.getString(R.string.d_permission_content_floatview));
        permission.setDescOnCar(context.getString(R.string.d_permission_desc_floatview));
        permission.setIconOnCar(R.drawable.selector_logo_floatview);
        permission.setIconOnCarForRequestPermission(0);
        permission.setContentSettingOnCar(String.format(context.getString(R.string.permission_setting_text_float_window_on_car), appName, appName));
        permission.setIconOnCarForSetting(R.drawable.theme_ivi_common_img_suspension);
        return permission;
    }


    /**
     * Mirrors the default branch of the factory, except that the permission names come from the
     * cache instead of PermissionCheck. It always yields a CommonCheckingPermission, even when the
     * cached type is 17 to 20.
     */
    public static CheckingPermission getCheckingPermissionFromCache(Context context, PermissionCheck.PermissionsCache permissionCache) {
        CommonCheckingPermission per;
        per = new CommonCheckingPermission();
        String appName = (String) AppInfoUtil.getSelfAppName(context);
        String tittle = PermissionTextImgUtils.getContentTittleOnPhone(context, permissionCache.getPermissionType());
        per.setPermissionTittle(tittle);
        per.setPermissionType(permissionCache.getPermissionType());
        per.setContentOnPhone(PermissionTextImgUtils.getContentOnPhone(context, permissionCache.getPermissionType()));
        per.setDescOnPhone(PermissionTextImgUtils.getContentDescOnPhone(context, permissionCache.getPermissionType()));
        per.setIconOnPhone(PermissionTextImgUtils.getImgOnPhone(permissionCache.getPermissionType()));
        per.setIconOnCar(R.drawable.selector_logo_screen);
        per.setContentOnCar(String.format(Locale.getDefault(), context.getString(R.string.permission_system_dialog_onPhone), tittle));
        per.setPermissions(permissionCache.getPermissions());
        per.setIconOnCarForRequestPermission(PermissionTextImgUtils.getRequestPermissionOnCar(permissionCache.getPermissionType()));
        per.setContentSettingOnCar(String.format(Locale.getDefault(), context.getString(R.string.permission_setting_text_common_on_car), appName, tittle, appName));
        per.setIconOnCarForSetting(PermissionTextImgUtils.getRequestSettingPermissionOnCar(permissionCache.getPermissionType()));
        // 后台定位
        if (8 == permissionCache.getPermissionType()) {
            per.setContentSettingOnCar(String.format(Locale.getDefault(), context.getString(R.string.permission_setting_text_common_on_car_for_bg_nav), appName, tittle, appName));
            per.setSubContentOnCar(context.getString(R.string.permission_background_location_sub_content));
        }
        return per;
    }

    /**
     * Returns only the floating-window and screen-projection prompts that the dialog asks for and
     * that are not yet granted, with floating window first when both are present. If isLand and
     * isShowToMirror are both false, or both permissions are granted, the list is empty.
     */
    public static List<CheckingPermission> getCheckingPermissionsFromDialogTips(Context context, DialogTips tips) {
        List<CheckingPermission> permissions = new ArrayList<>();
        if (tips.isLand()) {
            CheckingPermission permission = floatWindowPermission(context);
            if (permission.checkPermission() != CheckingPermission.PermissionState.STATE_GRANT) {//不处于允许的状态
                permissions.add(permission);
            }
        }
        if (tips.isShowToMirror()) {
            CheckingPermission permission = castScreenPermission(context);
            if (permission.checkPermission() != CheckingPermission.PermissionState.STATE_GRANT) {//不处于允许的状态
                permissions.add(permission);
            }
        }
        L.d("CheckingPermissionEntityUtils", "permissions = " + permissions);
        return permissions;
    }

    /**
     * Checks floating window, notification bar, notification read and screen projection in that
     * fixed order and keeps the ungranted ones in the same order. For example, if only types 18
     * and 20 are ungranted, the list holds those two with 18 first.
     */
    public static List<CheckingPermission> getFennoRaCheckingPermission(Context context) {
        List<CheckingPermission> permissions = new ArrayList<>();

        CheckingPermission permission = getCheckingPermissionFromType(context, 17);
        CheckingPermission.PermissionState permissionState = permission.checkPermission();
        if (permissionState != CheckingPermission.PermissionState.STATE_GRANT) {
            permissions.add(permission);
        }

        CheckingPermission barPermission = getCheckingPermissionFromType(context, 18);
        CheckingNotificationBarPermission notificationBarPermission = new CheckingNotificationBarPermission();
            permissionState = barPermission.checkPermission();
            if (permissionState != CheckingPermission.PermissionState.STATE_GRANT) {
                permissions.add(barPermission);
            }

        permission = getCheckingPermissionFromType(context, 19);
        permissionState = permission.checkPermission();
        if (permissionState != CheckingPermission.PermissionState.STATE_GRANT) {
            permissions.add(permission);
        }

        permission = getCheckingPermissionFromType(context, 20);
        permissionState = permission.checkPermission();
        if (permissionState != CheckingPermission.PermissionState.STATE_GRANT) {
            permissions.add(permission);
        }
        L.d("CheckingPermissionEntityUtils", "permissions = " + permissions);
        return permissions;
    }

    /**
     * False unless the stored wechat_enable_status flag has been set to true.
     */
    public static boolean supportWechat() {
        return SpUtil.getBoolean(
                MainApplication.getInstance(),
                "wechat_enable_status",
                false);
    }

    public static boolean supportThirdApp() {
        // A stored support_app value always decides, so its default of true only matters if the
        // key vanishes between the two calls.
        if (SpUtil.contains(MainApplication.getInstance(), "support_app")) {
            return SpUtil.getBoolean(
                    MainApplication.getInstance(),
                    "support_app",
                    true);
        } else {
            // Without a stored value, the link channel counts as support only when it parses as a
            // long. For example, "1024" or "-7" gives true, while "abc", a number beyond the long
            // range, an empty string or null gives false.
            String channel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
            if (!TextUtils.isEmpty(channel)) {
                try {
                    Long.parseLong(channel);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Unlike supportWechat, a missing support_mirror flag counts as true.
     */
    public static boolean supportMirrorProjection() {
        return SpUtil.getBoolean(
                MainApplication.getInstance(),
                "support_mirror",
                true);
    }
}
