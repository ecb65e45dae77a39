/*
 * Checks whether Android runtime permissions are granted and, when they are not, passes a request
 * to PermissionRequestManager unless a different request is already running. Callers pass either
 * CheckingPermission entities or an int permission type. A type is mapped to Android permission
 * strings, a request code, and prompt text whose wording depends on whether isPhone() places the
 * prompt on the phone or on the car screen. Every request path uses the same gate, and a caller
 * turned away by it gets onResult(false) straight away. init() must run before VMBridge permission
 * requests reach startCheckPermission.
 */
package net.fennora.sytaren.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.PermissionRequestActivity;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.PermissionBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.permission.CheckingPermission;
import net.fennora.sytaren.permission.CheckingPermissionEntityUtils;
import net.fennora.sytaren.permission.OnlyTrueMirrorDialogLayer;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;

public class PermissionCheck {

    public static final String KEY_PERMISSION_TYPE = "permissionType";

    /**
     * Permission types are plain ints. resolvePermissionType, getRequestCode, getRequestContent
     * and getRequestPermissions each switch on them, so a new type needs a case in every switch or
     * it falls into that switch's default.
     */
    public static final int PERMISSION_READ_SDCARD = 1;

    public static final int PERMISSION_RECORDER = 2;

    public static final int PERMISSION_READ_CALL_LOG = 3;

    public static final int PERMISSION_READ_CONTACTS = 4;

    public static final int PERMISSION_CALL_PHONE = 5;

    public static final int PERMISSION_LOCATION = 6;
    /**
     * resolvePermissionType never yields this type, because both storage strings resolve to
     * PERMISSION_READ_SDCARD. Only getRequestPermissions expands it, into READ and WRITE external
     * storage.
     */
    public static final int PERMISSION_READ_AND_WRITE_SDCARD = 7;

    /**
     * getRequestPermissions asks for ACCESS_BACKGROUND_LOCATION only from API 29 (Q). Below that
     * it asks for ACCESS_COARSE_LOCATION.
     */
    public static final int PERMISSION_BACKGROUND_LOCATION = 8;

    public static final int PERMISSION_CAMERA = 9;

    /**
     * Returned for an empty array or an unrecognised first permission. It gets the generic prompt
     * text and request code 19000, and getRequestPermissions gives it an empty array.
     */
    public static final int PERMISSION_MIX = 10;

    /**
     * BLUETOOTH_SCAN also resolves to this type, not to PERMISSION_BLUETOOTH.
     */
    public static final int PERMISSION_BLUETOOTH_CONNECT = 11;

    /**
     * BLE扫描
     */
    public static final int PERMISSION_BLUETOOTH = 12;

    /**
     * 前台定位权限
     */
    public static final int PERMISSION_FRONT_LOCATION = 13;

    /**
     * 电话状态权限
     */
    public static final int PERMISSION_READ_PHONE_STATE = 14;

    public static final int PERMISSION_NEARBY_DEVICES = 15;

    /**
     * resolvePermissionType maps READ_MEDIA_AUDIO to PERMISSION_READ_SDCARD, so this type is
     * reached only when a caller passes it directly.
     */
    public static final int PERMISSION_READ_MEDIA_AUDIO = 16;

    /**
     * This is a request code, not a permission type, and getRequestCode never returns it.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * 悬浮窗
     */
    public static final int PERMISSION_FLOAT_WINDOW = 17;
    /**
     * Types 17 to 20 have no case in getRequestPermissions or getRequestCode, so they get an empty
     * permission array and code 19000. getRequestContent logs an error for them and uses the
     * generic text.
     */
    public static final int PERMISSION_NOTIFICATION_BAR = 18;

    public static final int PERMISSION_NOTIFICATION = 19;

    public static final int PERMISSION_CAST_SCREEN = 20;

    /**
     * getRequestPermissions maps this type to FOREGROUND_SERVICE_MEDIA_PROJECTION. getRequestCode
     * has no case for it, so it gets 19000.
     */
    public static final int PERMISSION_FOREGROUND_SERVICE = 21;

    @NonNull
    public static String[] sFirstPermissions = new String[] {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * This annotation has source retention and lists only types 1 to 10. Lint therefore flags any
     * type from 11 upward passed to a parameter annotated with it.
     */
    @IntDef({PERMISSION_READ_SDCARD, PERMISSION_RECORDER, PERMISSION_READ_CALL_LOG,
            PERMISSION_READ_CONTACTS, PERMISSION_CALL_PHONE, PERMISSION_LOCATION,
            PERMISSION_READ_AND_WRITE_SDCARD, PERMISSION_BACKGROUND_LOCATION, PERMISSION_CAMERA,
            PERMISSION_MIX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionType {
    }

    /**
     * This is a separate, source-only set that mixes runtime permission types with setting-page
     * types such as float window and notification bar.
     */
    @IntDef({PERMISSION_RECORDER, PERMISSION_CALL_PHONE, PERMISSION_LOCATION, PERMISSION_NOTIFICATION,
            PERMISSION_READ_CALL_LOG, PERMISSION_READ_CONTACTS, PERMISSION_FLOAT_WINDOW, PERMISSION_NOTIFICATION_BAR, PERMISSION_BACKGROUND_LOCATION,PERMISSION_BLUETOOTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingPermissionType {
    }

    @NonNull
    public static List<String> unPermisionList = new ArrayList<>();

    /**
     * Public entry point for resolvePermissionType. Both PermissionsCache constructors call it to
     * derive their initial type.
     */
    public static int getPermissionType2(String[] permissions) {
        return resolvePermissionType(permissions);
    }

    /**
     * Only the first element decides the type. For example, {CAMERA, RECORD_AUDIO} resolves to
     * PERMISSION_CAMERA, and the second permission never affects the prompt text.
     */
    private static int resolvePermissionType(@NonNull String[] permissions) {
        if (permissions.length == 0) {
            L.e("PermissionCheck", "permissions is empty");
            return PermissionCheck.PERMISSION_MIX;
        }
        L.d("PermissionCheck", "getPermissionType-> " + Arrays.toString(permissions));
        String permission = permissions[0];
        // A switch on a String compares with equals and throws NullPointerException for a null
        // first element.
        switch (permission) {
            // READ_MEDIA_AUDIO is grouped with the storage permissions, so it gets the storage
            // prompt wording rather than PERMISSION_READ_MEDIA_AUDIO.
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_AUDIO:
                return PermissionCheck.PERMISSION_READ_SDCARD;
            case Manifest.permission.RECORD_AUDIO:
                return PermissionCheck.PERMISSION_RECORDER;
            case Manifest.permission.READ_CALL_LOG:
                return PermissionCheck.PERMISSION_READ_CALL_LOG;
            case Manifest.permission.READ_CONTACTS:
                return PermissionCheck.PERMISSION_READ_CONTACTS;
            case Manifest.permission.CALL_PHONE:
                return PermissionCheck.PERMISSION_CALL_PHONE;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return PermissionCheck.PERMISSION_LOCATION;
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return PermissionCheck.PERMISSION_BACKGROUND_LOCATION;
            case Manifest.permission.CAMERA:
                return PermissionCheck.PERMISSION_CAMERA;
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH_SCAN:
                return PermissionCheck.PERMISSION_BLUETOOTH_CONNECT;
            case Manifest.permission.READ_PHONE_STATE:
                return PermissionCheck.PERMISSION_READ_PHONE_STATE;
            case Manifest.permission.NEARBY_WIFI_DEVICES:
                return PermissionCheck.PERMISSION_NEARBY_DEVICES;
            // This covers strings such as READ_MEDIA_IMAGES. So
            // getRequestPermissions(PERMISSION_READ_SDCARD) on API 33 does not resolve back to
            // PERMISSION_READ_SDCARD.
            default:
                return PermissionCheck.PERMISSION_MIX;
        }
    }

    /**
     * 取消权限验证过程
     */
    public static void cancelPermissionCheck() {
        L.d("PermissionCheck", "cancelPermissionCheck");
        // Only a PermissionRequestActivity on top of the stack is finished. With any other top
        // activity, or none, nothing happens.
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof PermissionRequestActivity) {
            activity.finish();
        }
    }

    public static void checkFennoRaPermissions(List<CheckingPermission> checkingPermissions, final RequestResultListener listener) {
        // A null or empty list counts as granted here, so the listener gets true and no request is
        // made.
        if (isAllPermissionOk(checkingPermissions)) {
            if (listener != null) {
                listener.onResult(true);
            }
            L.w("PermissionCheck", "checkFennoRaPermissions: isAllPermissionOk, return!");
            return;
        }

        // && binds tighter than ||. The request proceeds if it matches the one in progress, or if
        // nothing is being requested and no mirror projection request is pending.
        if (PermissionRequestManager.getManager().isSamePermission(checkingPermissions) ||
                !PermissionRequestManager.getManager().isRequesting() && !PermissionBridge.getImpl().isRequestMirrorProjection()) {
            // On this path the listener is handed to the manager and is not called here.
            PermissionRequestManager.getManager().requestPermission(checkingPermissions, listener);
        } else {
            // When busy, the caller receives false at once, the same value as a denial.
            if (listener != null) {
                listener.onResult(false);
            }
            // The toast appears only while the prompt would show on the car screen.
            if (showPermissionOnCar()) {
                MToast.show(R.string.please_finish_permission_on_phone);
            }
            L.e("PermissionCheck", "checkFennoRaPermissions: skip when is requesting");
            // This shows a dialog only when Config.isOnlySupportMirror() is true and some
            // permission is still missing.
            onlySupportMirrorShowDialog("checkFennoRaPermissions isRequesting");
        }
    }

    public static void checkFennoRaPermissions(CheckingPermission checkingPermission, final RequestResultListener listener) {
        // A null checkingPermission counts as granted, so the listener gets true.
        if (isPermissionOk(checkingPermission)) {
            if (listener != null) {
                listener.onResult(true);
            }
            L.w("PermissionCheck", "checkFennoRaPermissions: isAllPermissionOk, return!");
            return;
        }
        List<CheckingPermission> checkingPermissions = new ArrayList<>();
        // The single permission is wrapped in a one-element list because isSamePermission and
        // requestPermission take lists.
        checkingPermissions.add(checkingPermission);
        if (PermissionRequestManager.getManager().isSamePermission(checkingPermissions) ||
                !PermissionRequestManager.getManager().isRequesting() && !PermissionBridge.getImpl().isRequestMirrorProjection()) {
            PermissionRequestManager.getManager().requestPermission(checkingPermissions, listener);
        } else {
            if (listener != null) {
                listener.onResult(false);
            }
            if (showPermissionOnCar()) {
                MToast.show(R.string.please_finish_permission_on_phone);
            }
            L.e("PermissionCheck", "checkFennoRaPermissions: skip request when isRequesting");
            onlySupportMirrorShowDialog("checkFennoRaPermissions");
        }
    }

    /**
     * Which list is checked depends on where the prompt shows. On the car screen the full FennoRa
     * set is used and the tips are ignored; otherwise the list is built from the tips.
     */
    public static void checkFennoRaPermissions(DialogTips tips, final RequestResultListener listener) {
        List<CheckingPermission> useCheckingPermissions;
        // showPermissionOnCar() is re-evaluated at this point, so the same tips can yield a
        // different list from one call to the next.
        if (showPermissionOnCar()) {
            useCheckingPermissions = CheckingPermissionEntityUtils.getFennoRaCheckingPermission(MainApplication.getInstance());
        } else {
            useCheckingPermissions = CheckingPermissionEntityUtils.getCheckingPermissionsFromDialogTips(MainApplication.getInstance(), tips);
        }

        if (isAllPermissionOk(useCheckingPermissions)) {
            if (listener != null) {
                listener.onResult(true);
            }
            L.w("PermissionCheck", "checkFennoRaPermissions: isAllPermissionOk, return!");
            return;
        }

        if (PermissionRequestManager.getManager().isSamePermission(useCheckingPermissions) ||
                !PermissionRequestManager.getManager().isRequesting() && !PermissionBridge.getImpl().isRequestMirrorProjection()) {
            PermissionRequestManager.getManager().requestPermission(useCheckingPermissions, listener);
        } else {
            if (listener != null) {
                listener.onResult(false);
            }
            if (showPermissionOnCar()) {
                MToast.show(R.string.please_finish_permission_on_phone);
            }
            L.e("PermissionCheck", "checkFennoRaPermissions: skip request when isRequesting");
            onlySupportMirrorShowDialog("checkFennoRaPermissions");
        }
    }

    /**
     * This overload has no null or exception handling, unlike the array overload below.
     */
    public static boolean checkPermissionGrant(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result is false for a null context, for the first denied permission, or if any exception
     * is thrown. An empty array skips the loop and returns true.
     */
    public static boolean checkPermissionGrant(Context context, @NonNull String[] permissions) {
        try {
            if (context == null) {
                L.ps("PermissionCheck", "checkPermissionGrant context = null");
                return false;
            }
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Exception e) {
            L.e("PermissionCheck", e);
            return false;
        }
        return true;
    }

    /**
     * This overload and the next use the application instance as the context and go through the
     * array overload's null and exception handling.
     */
    public static boolean checkPermissionGrant(@NonNull String permission) {
        return checkPermissionGrant(MainApplication.getInstance(), new String[]{permission});
    }

    public static boolean checkPermissionGrant(@NonNull String[] permissions) {
        return checkPermissionGrant(MainApplication.getInstance(), permissions);
    }

    /**
     * An empty array returns null, not an empty int[]. Each entry holds PERMISSION_GRANTED (0) or
     * PERMISSION_DENIED (-1) in the same order as the permissions.
     */
    public static int[] getPermissionGrant(@NonNull Context context, @NonNull String[] permissions) {
        int len = permissions.length;
        if (len == 0) {
            return null;
        }
        int[] grants = new int[len];
        for (int i = 0; i < len; i++) {
            grants[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
        }
        return grants;
    }

    /**
     * Several permissions share one label; READ_CALL_LOG, CALL_PHONE and READ_PHONE_STATE all
     * return the same text. Any permission with no case returns its own string unchanged. For
     * example, BLUETOOTH_CONNECT returns "android.permission.BLUETOOTH_CONNECT".
     */
    @NonNull
    public static String getPermissionTip(@NonNull String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.RECORD_AUDIO:
                return "录音";
            case Manifest.permission.READ_CONTACTS:
                return "通讯录";
            case Manifest.permission.READ_CALL_LOG:
                return "电话";
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
        }
        return permission;
    }

    /**
     * Each listed type gets its own fixed code. PERMISSION_MIX and types 17 to 21 fall through to
     * 19000, the same default that PermissionsCache.requestCode starts with.
     */
    public static int getRequestCode(int permissionType) {
        int permissionRequestCode;
        switch (permissionType) {
            case PermissionCheck.PERMISSION_READ_SDCARD: {
                permissionRequestCode = 10019;
                break;
            }
            case PermissionCheck.PERMISSION_RECORDER: {
                permissionRequestCode = 10010;
                break;
            }
            case PermissionCheck.PERMISSION_READ_CALL_LOG: {
                permissionRequestCode = 10009;
                break;
            }
            case PermissionCheck.PERMISSION_READ_CONTACTS: {
                permissionRequestCode = 10018;
                break;
            }
            case PermissionCheck.PERMISSION_CALL_PHONE: {
                permissionRequestCode = 10017;
                break;
            }
            case PermissionCheck.PERMISSION_LOCATION: {
                permissionRequestCode = 10020;
                break;
            }
            case PermissionCheck.PERMISSION_READ_AND_WRITE_SDCARD: {
                permissionRequestCode = 10021;
                break;
            }
            case PermissionCheck.PERMISSION_BACKGROUND_LOCATION: {
                permissionRequestCode = 10022;
                break;
            }
            case PermissionCheck.PERMISSION_CAMERA: {
                permissionRequestCode = 10005;
                break;
            }
            case PermissionCheck.PERMISSION_FRONT_LOCATION: {
                permissionRequestCode = 10028;
                break;
            }
            case PermissionCheck.PERMISSION_BLUETOOTH: {
                permissionRequestCode = 10027;
                break;
            }

            case PermissionCheck.PERMISSION_BLUETOOTH_CONNECT: {
                permissionRequestCode = 10023;
                break;
            }
            case PermissionCheck.PERMISSION_READ_PHONE_STATE: {
                permissionRequestCode = 10029;
                break;
            }
            case PermissionCheck.PERMISSION_NEARBY_DEVICES: {
                permissionRequestCode = 10030;
                break;
            }
            case PermissionCheck.PERMISSION_READ_MEDIA_AUDIO: {
                permissionRequestCode = 10032;
                break;
            }
            default:
                permissionRequestCode = 19000;
        }
        return permissionRequestCode;
    }

    /**
     * When isOnPhone is true the resource without the _on_phone suffix is picked; when false, the
     * _on_phone variant. Paired types share text: the two location types, the two storage types,
     * and the two bluetooth types.
     */
    public static String getRequestContent(int permissionType, boolean isOnPhone) {
        // This reads strings through the application instance, so it needs MainApplication to
        // exist before it is called.
        Context context = MainApplication.getInstance();
        int content;
        switch (permissionType) {
            case PERMISSION_RECORDER:
                content = isOnPhone ?
                        R.string.please_open_record_permission : R.string.please_open_record_permission_on_phone;
                break;
            case PERMISSION_CALL_PHONE:
                content = isOnPhone ?
                        R.string.please_open_call_phone_permission : R.string.please_open_call_phone_permission_on_phone;
                break;
            case PERMISSION_READ_CALL_LOG:
                content = isOnPhone ?
                        R.string.please_open_read_calllog_permission : R.string.please_open_read_calllog_permission_on_phone;
                break;
            case PERMISSION_READ_CONTACTS:
                content = isOnPhone ?
                        R.string.please_open_read_contacts_permission : R.string.please_open_read_contacts_permission_on_phone;
                break;
            case PERMISSION_NEARBY_DEVICES:
                content = isOnPhone
                        ? R.string.please_open_nearby_devices : R.string.please_open_nearby_devices_on_phone;
                break;
            case PERMISSION_LOCATION:
            case PERMISSION_FRONT_LOCATION:
                content = isOnPhone ?
                        R.string.please_open_location_permission : R.string.please_open_location_permission_on_phone;
                break;
            case PERMISSION_READ_AND_WRITE_SDCARD:
            case PERMISSION_READ_SDCARD:
                content = isOnPhone ?
                        R.string.please_open_rw_storage_permission : R.string.please_open_rw_storage_permission_on_phone;
                break;
            case PERMISSION_BACKGROUND_LOCATION:
                content = isOnPhone ?
                        R.string.please_open_background_location_permission : R.string.please_open_background_location_permission_on_phone;
                break;
            case PERMISSION_CAMERA:
                content = isOnPhone ?
                        R.string.please_open_camera_permission : R.string.please_open_camera_on_phone;
                break;
            case PERMISSION_BLUETOOTH_CONNECT:
            case PERMISSION_BLUETOOTH:
                content = isOnPhone ? R.string.please_open_bluetooth_connect_permission : R.string.please_open_bluetooth_connect_permission_on_phone;
                break;
            case PERMISSION_READ_PHONE_STATE:
                content = isOnPhone
                        ? R.string.please_open_read_phone_state : R.string.please_open_read_phone_state_on_phone;
                break;
            case PERMISSION_MIX:
                content = isOnPhone ? R.string.please_open_permission : R.string.please_open_permission_on_phone;
                break;
            // This branch is reached by types 16 to 21, which resolve to the same generic text as
            // PERMISSION_MIX but also log an error.
            default:
                L.e("PermissionCheck", "getRequestContent permissionType = " + permissionType);
                content = isOnPhone ? R.string.please_open_permission : R.string.please_open_permission_on_phone;
        }

        return context.getString(content);
    }

    public static String[] getRequestPermissions(int permissionType) {
        String[] permissions;
        switch (permissionType) {
            case PERMISSION_RECORDER: {
                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                break;
            }
            case PERMISSION_CALL_PHONE: {
                permissions = new String[]{Manifest.permission.CALL_PHONE};
                break;
            }
            case PERMISSION_READ_CALL_LOG: {
                permissions = new String[]{Manifest.permission.READ_CALL_LOG};
                break;
            }
            case PERMISSION_READ_CONTACTS: {
                permissions = new String[]{Manifest.permission.READ_CONTACTS};
                break;
            }
            case PERMISSION_LOCATION:
            case PERMISSION_FRONT_LOCATION:
                // Both fine and coarse location are requested, so checkPermissionGrant reports
                // granted only if both are granted.
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION};
                break;
            case PERMISSION_READ_PHONE_STATE:
                permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                break;
            case PERMISSION_READ_AND_WRITE_SDCARD: {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            }
            case PERMISSION_BACKGROUND_LOCATION: {
                // Q is API 29.
                permissions = new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        : Manifest.permission.ACCESS_COARSE_LOCATION};
                break;
            }
            case PERMISSION_READ_SDCARD: {
                // Both the device API and the app's targetSdkVersion must be 33 or higher. A
                // device on 33 with a target of 32 still asks for READ_EXTERNAL_STORAGE.
                permissions = new String[]{(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && MainApplication.getInstance().getApplicationInfo().targetSdkVersion >= 33)
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};
                break;
            }
            case PERMISSION_NEARBY_DEVICES:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{Manifest.permission.NEARBY_WIFI_DEVICES};
                    break;
                }
                L.e("PermissionCheck", "PERMISSION_NEARBY_DEVICES sdk version less then 33");
                // below API 33 this falls through to the media audio request
            case PERMISSION_READ_MEDIA_AUDIO: {
                // This case is reached directly, or from PERMISSION_NEARBY_DEVICES below API 33.
                // On that fall-through the SDK test here is also false, so it yields
                // READ_EXTERNAL_STORAGE.
                permissions = new String[]{(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && MainApplication.getInstance().getApplicationInfo().targetSdkVersion >= 33)
                        ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE};
                break;
            }
            case PERMISSION_CAMERA: {
                permissions = new String[]{Manifest.permission.CAMERA};
                break;

            }
            case PERMISSION_BLUETOOTH_CONNECT:
                // S is API 31. CONNECT is listed before SCAN here, while the PERMISSION_BLUETOOTH
                // branch lists SCAN first. resolvePermissionType maps either first element to
                // PERMISSION_BLUETOOTH_CONNECT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions = new String[]{
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN
                    };
                    break;
                }
                L.e("PermissionCheck", "PERMISSION_BLUETOOTH_CONNECT sdk version less then 31");
                // below API 31 this falls through to the generic bluetooth request
            case PERMISSION_BLUETOOTH: {
                // Reached from PERMISSION_BLUETOOTH_CONNECT only below API 31, so that
                // fall-through always takes the last branch and gets BLUETOOTH and
                // BLUETOOTH_ADMIN.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.NEARBY_WIFI_DEVICES
                    };
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions = new String[]{
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                    };
                } else {
                    permissions = new String[]{
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN
                    };
                }
                break;
            }
            case PERMISSION_FOREGROUND_SERVICE:
                permissions = new String[]{Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION};
                break;

            default: {
                // An empty array means checkPermissionGrant returns true. So startCheckPermission
                // with PERMISSION_MIX or types 17 to 20 reports granted without asking anything.
                permissions = new String[]{};
            }
        }
        return permissions;
    }

    /**
     * The result is false only when PowerManager exists, the app is not exempt, and the settings
     * intent resolves. A true result therefore also covers the case where the system offers no way
     * to ask.
     */
    public static boolean hasIgnoreBatteryOptimization(Context context) {
        String packageName = context.getPackageName();
        PowerManager powerManager = (PowerManager) context.getSystemService(Service.POWER_SERVICE);
        if (powerManager != null) {
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                ComponentName resolvedActivity = intent.resolveActivity(context.getPackageManager());
                if (resolvedActivity != null) {

                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean hasRequestBluetoothConnect() {
        // The flag stays false until saveRequestBluetoothConnect stores true. Nothing in this
        // class resets it.
        return SpUtil.getBoolean(MainApplication.getInstance(), "sp_bluetooth_connect_permission", false);
    }

    public static void init() {
        L.d("PermissionCheck", "init()");
        // Until this runs, VMBridge has no callback from this class, so its permission requests do
        // not reach startCheckPermission.
        VMBridge.getImpl().setPermissionRequestCallback(permissionRequestCallback);
    }

    public static boolean isAllPermissionOk(List<CheckingPermission> checkingPermissions) {
        if (checkingPermissions != null) {
            for (CheckingPermission checkingPermission : checkingPermissions) {
                // Null entries are skipped, so a list holding only nulls counts as granted. Any
                // entry whose state is not STATE_GRANT makes the result false.
                if (checkingPermission != null && checkingPermission.checkPermission() != CheckingPermission.PermissionState.STATE_GRANT) {
                    L.d("PermissionCheck", "isAllPermissionOk: false");
                    return false;
                }
            }
        }

        L.d("PermissionCheck", "isAllPermissionOk: true");
        return true;
    }

    public static boolean isPermissionOk(CheckingPermission checkingPermission) {
        // A null permission is treated as granted.
        boolean isPermissionOk = checkingPermission == null || checkingPermission.checkPermission() == CheckingPermission.PermissionState.STATE_GRANT;
        L.d("PermissionCheck", "isPermissionOk: " + isPermissionOk);
        return isPermissionOk;
    }

    /**
     * This adapter forwards onCarBackground, onReadyRequest and onResult to the VMBridge callback.
     * requestedPermissionResult is not overridden, so those events stay on the default no-op.
     */
    private static final VMBridge.PermissionRequestCallback permissionRequestCallback = new VMBridge.PermissionRequestCallback() {
        @Override
        public void requestPermission(@NonNull String[] permissions, int requestCode, final VMBridge.PermissionResultCallback callback) {
            // This goes through the String[] overload, so the type comes from the first permission
            // and the activity is the last remaining one on the stack.
            PermissionCheck.startCheckPermission(permissions, requestCode, new RequestResultListener() {
                @Override
                public void onCarBackground() {
                    callback.onCarBackground();
                }

                @Override
                public void onReadyRequest(@NonNull String[] permissions) {
                    callback.onReadyRequest(permissions);
                }

                @Override
                public void onResult(boolean grant) {
                    callback.onResult(grant);
                }
            });
        }
    };

    public static boolean isPhone() {
        Application application = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(application).getPXCForCar();
        // These product modes always count as the phone, whatever the presentation or connection
        // state.
        if (pxcForCar.isVirtualMap() ||
                pxcForCar.isNiProduct() ||
                pxcForCar.isFixTrueMirror()) {
            return true;
        }

        Dialog presentation = ActivityBridge.getImpl().getPresentation();
        // In cover mode while connecting, the answer is the car when the app is in the background
        // or a presentation is showing; otherwise it is the phone.
        if (pxcForCar.isConnecting() &&
                pxcForCar.isCoverMode()) {
            if (!pxcForCar.isForegroundState()) {
                return false;
            } else if (presentation != null && presentation.isShowing()) {
                return false;
            }
        } else if (presentation != null && presentation.isShowing()) {
            return false;
        } else if (PXCService.getInstance(application).getPXCForCar().isConnecting()) {
            return false;
        }
        return true;
    }

    public static void onlySupportMirrorShowDialog(String from) {
        L.d("PermissionCheck", "onlySupportMirrorShowDialog: from=" + from);
        // The method does nothing at all unless this config flag is on.
        if (Config.isOnlySupportMirror()) {
            Application application = MainApplication.getInstance();
            DialogTips tips = new DialogTips();
            tips.setShowLandScape(false);
            tips.setShowSafeDrive(true);
            tips.setShowToMirror(true);
            // The dialog options are fixed here. getCheckingPermissionsFromDialogTips reads them
            // when the prompt is not on the car.
            tips.setShowOperateOnPhone(12);
            tips.setSwitchFront(false);
            List<CheckingPermission> useCheckingPermissions;
            if (showPermissionOnCar()) {
                useCheckingPermissions = CheckingPermissionEntityUtils.getFennoRaCheckingPermission(application);
            } else {
                useCheckingPermissions = CheckingPermissionEntityUtils.getCheckingPermissionsFromDialogTips(application, tips);
            }

            boolean isAllPermissionOk = isAllPermissionOk(useCheckingPermissions);

            L.d("PermissionCheck", "onlySupportMirrorShowDialog: isOnlySupportMirror, isAllPermissionOk = " +isAllPermissionOk);
            if (!isAllPermissionOk) {
                L.w("PermissionCheck", "onlySupportMirrorShowDialog: isOnlySupportMirror, show toTrueMirror Dialog");
                OnlyTrueMirrorDialogLayer onlyTrueMirrorDialogLayer = new OnlyTrueMirrorDialogLayer();
                // Every current layer is replaced by the mirror dialog, not stacked on top.
                LayerManager.get().replaceAll(onlyTrueMirrorDialogLayer);
            } else {
                L.w("PermissionCheck", "onlySupportMirrorShowDialog: isOnlySupportMirror, return!");
            }
        }
    }

    @TargetApi(23)
    public static void requestIgnoreBatteryOptimization(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        ComponentName resolvedActivity = intent.resolveActivity(activity.getPackageManager());
        // If nothing handles the intent, the method returns silently. Otherwise the result arrives
        // in the activity's onActivityResult with code 10013.
        if (resolvedActivity != null) {
            activity.startActivityForResult(intent, 10013);
            L.d("PermissionCheck", "requestIgnoreBatteryOptimization:");
        }
    }

    public static void saveRequestBluetoothConnect() {
        SpUtil.put(MainApplication.getInstance(), "sp_bluetooth_connect_permission", Boolean.TRUE);
    }

    public static boolean showPermissionOnCar() {
        Application application = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(application).getPXCForCar();
        // All three must hold: media projection data is arriving, the car is connecting, and cover
        // mode is on.
        return MediaProjectService.isDataReceiving() &&
                pxcForCar.isConnecting() &&
                pxcForCar.isCoverMode();
    }

    /**
     * The static synchronized overloads lock the class object. Calls from one overload to another
     * re-enter that lock, and concurrent callers run one at a time.
     */
    public synchronized static void startCheckPermission(int permissionType) {
        startCheckPermission(permissionType, null);
    }

    public synchronized static void startCheckPermission(int permissionType, @Nullable RequestResultListener listener) {
        // Permissions and request code come from the type. For example, PERMISSION_CAMERA gives
        // {CAMERA} with code 10005.
        startCheckPermission(ActivityStackManager.getInstance().getLastRemainActivity(), permissionType, getRequestPermissions(permissionType),
                getRequestCode(permissionType), listener);
    }

    public synchronized static void startCheckPermission(Activity activity, int permissionType, @NonNull String[] permissions, @IntRange(from = 0) int requestCode,
                                                         RequestResultListener listener) {
        // isPhone() is read once per request and decides only which prompt text goes into the
        // cache.
        boolean isOnPhone = isPhone();
        L.d("PermissionCheck", "startCheckPermission isOnPhone = " + isOnPhone + ", activity = " + activity
                + ", type = " + permissionType + ", permissions = " + Arrays.toString(permissions)
                + ", requestCode = " + requestCode + ", listener = " + listener);
        PermissionsCache cache = new PermissionsCache(getRequestContent(permissionType, isOnPhone), requestCode,
                permissions, listener);
        // The constructor has already derived a type from the first permission. This line restores
        // the caller's type, which matters when the two differ, such as READ_MEDIA_IMAGES
        // resolving to MIX.
        cache.setPermissionType(permissionType);
        startCheckPermissionRunnable(activity, cache);
    }

    public synchronized static void startCheckPermission(@NonNull String[] permissions, @IntRange(from = 0) int requestCode,
                                                         RequestResultListener listener) {
        final Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
        // The type is derived from the first permission, as in resolvePermissionType, so the
        // prompt text follows that permission alone.
        startCheckPermission(activity, resolvePermissionType(permissions), permissions, requestCode, listener);
    }

    public synchronized static void startCheckPermissionRunnable(Activity activity, PermissionsCache permissionsCache) {
        // Nothing reaches the listener when there is no cache or no permission array.
        if (permissionsCache == null || PermissionsCache.extractPermissions(permissionsCache) == null) {
            L.e("PermissionCheck", "startCheckPermissionRunnable permissions = null");
            return;
        }
        Application application = MainApplication.getInstance();
        boolean permissionGrant = checkPermissionGrant(permissionsCache.getPermissions());
        L.d("PermissionCheck", "startCheckPermissionRunnable grant = " + permissionGrant + ", permissions: " + Arrays.asList(PermissionsCache.extractPermissions(permissionsCache)));
        // When everything is already granted, the listener hears true synchronously on the
        // caller's thread, even when the activity is null.
        if (permissionGrant) {
            if (PermissionsCache.extractListener(permissionsCache) != null) {
                PermissionsCache.extractListener(permissionsCache).onResult(true);
            }
            return;
        }

        // This return and the FragmentActivity check below end the request without calling the
        // listener.
        if (activity == null) {
            L.e("PermissionCheck", "startCheckPermissionRunnable activity = null");
            return;
        }

        if (!(activity instanceof FragmentActivity)) {
            L.e("PermissionCheck", "startCheckPermissionRunnable activity not FragmentActivity");
            return;
        }
        List<CheckingPermission> checkingPermissions = new ArrayList<>();
        // The cache becomes a single CheckingPermission so it can pass through the same gate and
        // manager as the list-based overloads.
        CheckingPermission checkingPermission = CheckingPermissionEntityUtils.getCheckingPermissionFromCache(application, permissionsCache);
        checkingPermissions.add(checkingPermission);
        if (PermissionRequestManager.getManager().isSamePermission(checkingPermissions) ||
                !PermissionRequestManager.getManager().isRequesting() && !PermissionBridge.getImpl().isRequestMirrorProjection()) {
            // The body runs later on the main thread, after the class lock is released. That is
            // why the grant state is checked again inside.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                try {
                    L.d("PermissionCheck", "startCheckPermissionRunnable checkingPermission = " + checkingPermission + "showPermissionOnCar = " + showPermissionOnCar());

                    if (isPermissionOk(checkingPermission)) {
                        if (PermissionsCache.extractListener(permissionsCache) != null) {
                            PermissionsCache.extractListener(permissionsCache).onResult(true);
                        }
                        L.w("PermissionCheck", "startCheckPermissionRunnable: isAllPermissionOk, return!");
                        return;
                    }

                    PermissionRequestManager.getManager().requestPermission(checkingPermissions, PermissionsCache.extractListener(permissionsCache));
                } catch (Exception e) {
                    L.e("PermissionCheck", "exception = " + e);
                }
            });
        } else {
            // When another request is in progress, the caller gets false straight away, as in the
            // list-based overloads.
            if (PermissionsCache.extractListener(permissionsCache) != null) {
                PermissionsCache.extractListener(permissionsCache).onResult(false);
            }
            if (showPermissionOnCar()) {
                MToast.show(R.string.please_finish_permission_on_phone);
            }
            L.e("PermissionCheck", "startCheckPermissionRunnable skip request when isRequesting");
            onlySupportMirrorShowDialog("startCheckPermissionRunnable");
        }
    }


    /**
     * Only onResult must be implemented; the other three callbacks default to doing nothing.
     */
    public interface RequestResultListener {

        void onResult(boolean grant);

        default void onReadyRequest(@NonNull String[] permissions) {
        }

        default void onCarBackground() {
        }

        default void requestedPermissionResult(CheckingPermission checkingPermission, boolean granted) {

        }
    }

    /**
     * Holds what one request needs: prompt text, request code, permissions, listener and type.
     * Permissions, listener and text are fixed at construction, while the type and context can be
     * changed afterwards.
     */
    public static class PermissionsCache implements Serializable {
        private final String[] permissions;
        @Nullable
        private final RequestResultListener listener;
        private final String content;
        /**
         * The three-argument constructor keeps this default, which is also the code getRequestCode
         * gives unknown types.
         */
        private int requestCode = 19000;
        private int permissionType;
        @Nullable
        private Context context;

        public PermissionsCache(String content, String[] permissions, @Nullable RequestResultListener listener) {
            // An empty array gives PERMISSION_MIX here. A null array throws when
            // resolvePermissionType reads its length.
            this.permissionType = getPermissionType2(permissions);

            this.listener = listener;
            this.content = content;
            this.permissions = permissions;
        }

        public PermissionsCache(String content, int requestCode, String[] permissions, @Nullable RequestResultListener listener) {
            this.permissionType = getPermissionType2(permissions);

            this.listener = listener;
            this.content = content;
            this.requestCode = requestCode;
            this.permissions = permissions;
        }

        public String[] getPermissions() {
            return permissions;
        }

        /**
         * This and extractPermissions are static forms of the getters that
         * startCheckPermissionRunnable uses. A null cache throws NullPointerException.
         */
        public static RequestResultListener extractListener(PermissionsCache permissionsCache) {
            return permissionsCache.listener;
        }

        public static String[] extractPermissions(PermissionsCache permissionsCache) {
            return permissionsCache.permissions;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getPermissionType() {
            return permissionType;
        }

        /**
         * Overwrites the type derived in the constructor; startCheckPermission uses it to keep the
         * caller's type.
         */
        public void setPermissionType(int permissionType) {
            this.permissionType = permissionType;
        }

        public String getContent() {
            return content;
        }

        public @Nullable RequestResultListener getListener() {
            return listener;
        }

        public @Nullable Context getContext() {
            return context;
        }

        /**
         * No constructor sets the context, so getContext returns null until this is called.
         */
        public void setContext(Context context) {
            this.context = context;
        }
    }

}
