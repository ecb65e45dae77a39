/*
 * Turns a wake-word name into the spoken variants that are listened for, and into a name for
 * display. buildWVMNames strips a keyword head from either end, falls back to the default word
 * when nothing is left, and adds the head in front and behind. Both getMVWShowName and getMvwWords
 * read the "custom_keywords_cb" preference (default true) to decide whether the head is applied at
 * all.
 */
package net.fennora.sytaren.speech.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class MVWWordUtils {
    public static final String XF35_DEFAULT_MVW_WORD = "小亿";

    @NonNull
    public static String[] buildWVMNames(@NonNull Context context, @Nullable String customName) {
        String keywordHead = context.getString(R.string.speech_custom_keywords_head);
        // Stripping runs only for names longer than two characters and removes exactly two
        // characters from the matching side, so it relies on the head resource being two
        // characters long. A name that both starts and ends with the head loses only the front
        // copy.
        if (customName != null && customName.length() > 2) {
            if (customName.startsWith(keywordHead)) {
                customName = customName.substring(2);
            } else if (customName.endsWith(keywordHead)) {
                customName = customName.substring(0, customName.length() - 2);
            }
        }
        if (customName == null || customName.length() == 0) {
            customName = XF35_DEFAULT_MVW_WORD;
        }

        // Short names are never returned bare. For a three-character name N the result is {head+N,
        // N+head}, while a four-character name gives {N, head+N, N+head}.
        if (customName.length() < 4) {
            return new String[]{
                    keywordHead + customName,
                    customName + keywordHead
            };
        }

        return new String[]{
                customName,
                keywordHead + customName,
                customName + keywordHead
        };
    }

    /**
     * 获取唤醒词显示的名称
     */
    public static String getMVWShowName(Context context, @NonNull String sourceName) {
        String name = sourceName;
        boolean showHead = SpUtil.getBoolean(context, "custom_keywords_cb", true);
        // With the head enabled, a name under four characters after stripping is shown with the
        // head in front, and longer names are shown without it. With the head disabled, the source
        // name is returned untouched.
        if (showHead) {
            String keywordHead = context.getString(R.string.speech_custom_keywords_head);
            if (name.length() > 2) {
                if (name.startsWith(keywordHead)) {
                    name = name.substring(2);
                } else if (name.endsWith(keywordHead)) {
                    name = name.substring(0, name.length() - 2);
                }
            }
            if (name.length() < 4) {
                return keywordHead + name;
            }
        }
        return name;
    }

    public static List<String> getMvwWords(String keyword) {
        String words = SettingsDao.getInstance(MainApplication.getInstance())
                .getCarMvwKeywords();
        return getMvwWords(keyword, words);
    }

    public static List<String> getMvwWords(String keyword, String words) {
        List<String> list = new ArrayList<>();
        String[] mwvModelNames = null;
        String[] carMWVNames = null;
        boolean showHead = SpUtil.getBoolean(MainApplication.getInstance(), "custom_keywords_cb", true);
        if (!TextUtils.isEmpty(keyword)) {
            try {
                String keywordJson = SpUtil.getString(MainApplication.getInstance(), "key_mwv_keywords", "");
                boolean keywordJsonEmpty = TextUtils.isEmpty(keywordJson);
                // The keyword is expanded when the head is on, or when no "key_mwv_keywords" value
                // is stored. Otherwise the keyword is used as its only entry.
                if (showHead || keywordJsonEmpty) {
                    mwvModelNames = buildWVMNames(MainApplication.getInstance(), keyword);
                } else {
                    mwvModelNames = new String[1];
                    mwvModelNames[0] = keyword;
                }
            } catch (Exception e) {
                L.e("MVWWordUtils", e);
            }
        }
        if (!TextUtils.isEmpty(words)) {
            try {
                if (showHead) {
                    carMWVNames = buildWVMNames(MainApplication.getInstance(), words);
                } else {
                    carMWVNames = new String[1];
                    carMWVNames[0] = words;
                }
            } catch (Exception e) {
                L.e("MVWWordUtils", e);
            }
        }

        // Car keywords come first, then the keyword's forms. Duplicates between the two are kept,
        // and when both inputs are empty the list is empty.
        if (carMWVNames != null && carMWVNames.length > 0) {
            list.addAll(Arrays.asList(carMWVNames));
        }
        if (mwvModelNames != null) {
            list.addAll(Arrays.asList(mwvModelNames));
        }
        return list;
    }
}
