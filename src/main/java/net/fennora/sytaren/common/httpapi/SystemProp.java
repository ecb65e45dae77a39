package net.fennora.sytaren.common.httpapi;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Calendar;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Facts about the signed-in user drawn from the saved profile: whether only one sign-in way (phone,
 * QQ, WeChat, 360) is bound, and the age from the birth date.
 */
public class SystemProp {

    private SystemProp() {
    }

    /** Whether exactly one sign-in way is bound, so it may not be unbound. */
    public static boolean isOnlyBind() {
        Context context = MainApplication.getInstance();
        int count = 0;
        for (String key : new String[]{"PHONE", "QQ", "WECHAT", "QIHU"}) {
            if (!TextUtils.isEmpty(SpUtil.getString(context, key, ""))) {
                count++;
            }
        }
        return count <= 1;
    }

    /** Age in whole years from a birth date "yyyy-MM-dd" (or a year "yyyy"); the text as is when it is no date. */
    @NonNull
    public static String formatAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String[] parts = birthday.trim().split("-");
        try {
            int year = Integer.parseInt(parts[0]);
            int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return String.valueOf(Math.max(age, 0));
        } catch (NumberFormatException e) {
            return birthday;
        }
    }
}
