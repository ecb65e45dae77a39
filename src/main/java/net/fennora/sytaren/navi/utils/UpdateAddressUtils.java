package net.fennora.sytaren.navi.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;

/** Home (0) and company (1) addresses set by voice. */
public final class UpdateAddressUtils {
    private static final String HOME = "家";
    private static final String COMPANY = "公司";

    private UpdateAddressUtils() {
    }

    /** Saves the spoken place as the home (type 0) or company (type 1) destination. */
    public static void updateAddress(@NonNull Context context, int type, @Nullable NaviSpeechItem item) {
        if (item == null || (type != 0 && type != 1)) {
            return;
        }
        String address = item.getTitle();
        UserDestinationsDao.get().update(context, type, item.getLat(), item.getLng(), address);
    }

    /** Which of home (key 0) and company (key 1) the text names, each with the word found. */
    @NonNull
    public static Map<Integer, String> getSettingValue(@Nullable String content) {
        Map<Integer, String> map = new HashMap<>();
        if (content == null) {
            return map;
        }
        String rest = content.replace(COMPANY, "");
        if (rest.contains(HOME)) {
            map.put(0, HOME);
        }
        if (content.contains(COMPANY)) {
            map.put(1, COMPANY);
        }
        return map;
    }
}
