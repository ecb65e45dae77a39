/*
 * Saves and reads a per-user notice last-update time through SpUtil, under the key userId plus a
 * fixed suffix. Reading gives an empty string when nothing has been saved.
 */
package net.fennora.sytaren.im.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class ImNoticeRemindUtil {

    public static final String TAG = "ImNoticeRemindUtil";

    public static void UpdateNoticeTimeRecord(@NonNull Context context, String userId, String LastUpdateTime1) {
        L.i(TAG, "->notice " + LastUpdateTime1);
        // String concatenation turns a null userId into the key "null_notice_last_update_time".
        SpUtil.put(context, userId + "_notice_last_update_time", LastUpdateTime1);
    }

    public static String getNoticeTimeRecord(Context mActivity, String userId) {
        return SpUtil.getString(mActivity, userId + "_notice_last_update_time", "");
    }
}
