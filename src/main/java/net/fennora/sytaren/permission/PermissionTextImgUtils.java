/*
 * Maps an integer permission type to the text and drawable resources used on the phone and on the
 * car screen. Each method is a switch over the same type codes, and several codes share one entry:
 * 1, 7 and 16 use the sdcard resources, 6 and 13 the front-location ones, and 11, 12 and 15 the
 * nearby-device ones. Adding a code means adding it to each switch that should handle it;
 * otherwise that method's default applies. The text methods read strings through the given
 * Context, while the image methods return resource ids without one.
 */
package net.fennora.sytaren.permission;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.debug.AppUtil;

public class PermissionTextImgUtils {

    /**
     * Body text for the phone. Unknown codes fall back to a fixed literal that is not a string
     * resource, so it does not follow the app's locale.
     */
    public static String getContentOnPhone(@NonNull Context mContext, int permissionType){
        String content;
        // Any permissionType outside the listed cases, including 0 or a negative value, reaches
        // default.
        switch (permissionType){
            case 1:
            case 7:
            case 16:
                content = mContext.getString(R.string.permission_sdcard_onPhone);
                break;
            case 2:
                content = mContext.getString(R.string.permission_record_onPhone);
                break;
            case 3:
                content = mContext.getString(R.string.permission_call_logs_onPhone);
                break;
            case 9:
                content = mContext.getString(R.string.permission_camera_onPhone);
                break;
            case 5:
                content = mContext.getString(R.string.permission_dail_onPhone);
                break;
            case 8:
                content = mContext.getString(R.string.permission_background_location_onPhone);
                break;
            case 6:
            case 13:
                content = mContext.getString(R.string.permission_front_location_onPhone);
                break;
            case 4:
                content = mContext.getString(R.string.permission_contacts_onPhone);
                break;
            case 14:
                // Code 14 is the only case here that depends on the OS. When
                // AppUtil.getFormatOsName returns exactly "Harmony", the phone strings are used;
                // any other name, including null, selects the read-phone-state strings.
                if ("Harmony".equals(AppUtil.getFormatOsName())){
                    content = mContext.getString(R.string.permission_phone_onPhone);
                } else {
                    content = mContext.getString(R.string.permission_read_phone_state_onPhone);
                }
                break;
            case 11:
            case 12:
            case 15:
                content = mContext.getString(R.string.permission_nearby_device_onPhone);
                break;
            case 18:
                content = mContext.getString(R.string.permission_notification_bar_onPhone);
                break;
            case 20:
                content = mContext.getString(R.string.permission_cast_screen_onPhone);
                break;
            default:
                content = "权限说明";
                break;
        }
        return content;
    }

    /**
     * Title counterpart of getContentOnPhone, with the same grouping, the same OS check for 14 and
     * the same fallback literal. Code 18 uses permission_content_notify_bar here rather than a
     * title string of its own.
     */
    public static String getContentTittleOnPhone(@NonNull Context mContext, int permissionType){
        String content;
        switch (permissionType){
            case 1:
            case 7:
            case 16:
                content = mContext.getString(R.string.permission_sdcard_tittle_onPhone);
                break;
            case 2:
                content = mContext.getString(R.string.permission_record_tittle_onPhone);
                break;
            case 3:
                content = mContext.getString(R.string.permission_call_logs_tittle_onPhone);
                break;
            case 9:
                content = mContext.getString(R.string.permission_camera_tittle_onPhone);
                break;
            case 5:
                content = mContext.getString(R.string.permission_dail_tittle_onPhone);
                break;
            case 8:
                content = mContext.getString(R.string.permission_background_location_tittle_onPhone);
                break;
            case 6:
            case 13:
                content = mContext.getString(R.string.permission_front_location_tittle_onPhone);
                break;
            case 4:
                content = mContext.getString(R.string.permission_contacts_tittle_onPhone);
                break;
            case 14:
                if ("Harmony".equals(AppUtil.getFormatOsName())){
                    content = mContext.getString(R.string.permission_phone_tittle_onPhone);
                } else {
                    content = mContext.getString(R.string.permission_read_phone_state_tittle_onPhone);
                }
                break;
            case 11:
            case 12:
            case 15:
                content = mContext.getString(R.string.permission_nearby_device_tittle_onPhone);
                break;
            case 18:
                content = mContext.getString(R.string.permission_content_notify_bar);
                break;
            case 20:
                content = mContext.getString(R.string.permission_cast_screen_tittle_onPhone);
                break;
            default:
                content = "权限说明";
                break;
        }
        return  content;
    }

    /**
     * Description text. Unlike the two methods above, code 14 always uses the read-phone-state
     * description with no OS check. Code 18 returns the same permission_content_notify_bar string
     * as the title, so title and description match for it.
     */
    public static String getContentDescOnPhone(@NonNull Context mContext, int permissionType){
        String content;
        switch (permissionType){
            case 1:
            case 7:
            case 16:
                content = mContext.getString(R.string.permission_sdcard_desc_onPhone);
                break;
            case 2:
                content = mContext.getString(R.string.permission_record_desc_onPhone);
                break;
            case 3:
                content = mContext.getString(R.string.permission_call_logs_desc_onPhone);
                break;
            case 9:
                content = mContext.getString(R.string.permission_camera_desc_onPhone);
                break;
            case 5:
                content = mContext.getString(R.string.permission_dail_desc_onPhone);
                break;
            case 8:
                content = mContext.getString(R.string.permission_background_location_desc_onPhone);
                break;
            case 6:
            case 13:
                content = mContext.getString(R.string.permission_front_location_desc_onPhone);
                break;
            case 4:
                content = mContext.getString(R.string.permission_contacts_desc_onPhone);
                break;
            case 14:
                content = mContext.getString(R.string.permission_read_phone_state_desc_onPhone);
                break;
            case 11:
            case 12:
            case 15:
                content = mContext.getString(R.string.permission_nearby_device_desc_onPhone);
                break;
            case 18:
                content = mContext.getString(R.string.permission_content_notify_bar);
                break;
            case 20:
                content = mContext.getString(R.string.permission_cast_screen_desc_onPhone);
                break;
            default:
                content = "权限说明";
                break;
        }
        return  content;
    }

    @DrawableRes
    public static int getImgOnPhone(int permissionType){
        int image;
        switch (permissionType){
            case 1:
            case 7:
            case 16:
                image = R.drawable.theme_ivi_purview_ic_media;
                break;
            case 2:
                image = R.drawable.theme_ivi_purview_ic_microphone;
                break;
            case 3:
                image = R.drawable.theme_ivi_purview_ic_recents;
                break;
            case 9:
                image = R.drawable.theme_ivi_purview_ic_camera;
                break;
            case 5:
                image = R.drawable.theme_ivi_purview_ic_keypad;
                break;
            case 8:
                image = R.drawable.theme_ivi_purview_ic_backend;
                break;
            case 6:
            case 13:
                image = R.drawable.theme_ivi_purview_ic_position;
                break;
            case 4:
                image = R.drawable.theme_ivi_purview_ic_contacts;
                break;
            case 11:
            case 12:
            case 15:
                image = R.drawable.theme_ivi_purview_ic_device;
                break;
            case 18:
            case 20:
                image = R.drawable.theme_ivi_purview_ic_screenshot;
                break;
            default:
                image = R.drawable.theme_ivi_purview_ic_state;
                break;
        }
        return  image;
    }

    @DrawableRes
    public static int getRequestPermissionOnCar(int permissionType){
        int image;
        switch (permissionType){
            case 1:
            case 7:
            case 16:
                image = R.drawable.theme_ivi_common_img_media1;
                break;
            case 2:
                image = R.drawable.theme_ivi_common_img_microphone1;
                break;
            case 3:
                image = R.drawable.theme_ivi_common_img_recents1;
                break;
            case 9:
                image = R.drawable.theme_ivi_common_img_camera1;
                break;
            case 5:
                image = R.drawable.theme_ivi_common_img_keypad1;
                break;
            case 8:
                image = R.drawable.theme_ivi_common_img_position2;
                break;
            case 6:
            case 13:
                image = R.drawable.theme_ivi_common_img_position1;
                break;
            case 4:
                image = R.drawable.theme_ivi_common_img_contacts1;
                break;
            case 14:
                image = R.drawable.theme_ivi_common_img_state1;
                break;
            case 11:
            case 12:
            case 15:
                image = R.drawable.theme_ivi_common_img_device1;
                break;
            case 18:
            case 20:
                image = R.drawable.theme_ivi_common_img_screenshot;
                break;
            default:
                image = R.drawable.theme_ivi_common_img_setting;
                break;
        }
        return  image;
    }

    @DrawableRes
    public static int getRequestSettingPermissionOnCar(int permissionType){
        int image;
        switch (permissionType){
            case 1:
            case 7:
            case 16:
                image = R.drawable.theme_ivi_common_img_media2;
                break;
            case 2:
                image = R.drawable.theme_ivi_common_img_microphone2;
                break;
            case 3:
                image = R.drawable.theme_ivi_common_img_recents2;
                break;
            case 9:
                image = R.drawable.theme_ivi_common_img_camera2;
                break;
            case 5:
                image = R.drawable.theme_ivi_common_img_keypad2;
                break;
            case 8:
            case 6:
            case 13:
                image = R.drawable.theme_ivi_common_img_position2;
                break;
            case 4:
                image = R.drawable.theme_ivi_common_img_contacts2;
                break;
            case 14:
                image = R.drawable.theme_ivi_common_img_state2;
                break;
            case 11:
            case 12:
            case 15:
                image = R.drawable.theme_ivi_common_img_device2;
                break;
            case 18:
            case 20:
                image = R.drawable.theme_ivi_common_img_screenshot;
                break;
            default:
                image = R.drawable.theme_ivi_common_img_setting;
                break;
        }
        return  image;
    }

}
