package net.fennora.sytaren.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_LIST_RESULT;

/** Shortcuts of the SDK's own pages for the car's page list: page code, shown name and icon digest. */
public class LocalShortcutUtil {

    /** Null when the page has no icon to offer. */
    @Nullable
    public static ECP_P2C_PAGE_LIST_RESULT.Shortcut createShortcut(Context context, int page, @StringRes int nameRes) {
        String md5 = IconDataUtil.getPageMd5(context, page);
        if (TextUtils.isEmpty(md5)) {
            L.d("LocalShortcutUtil", "no icon for page " + page);
            return null;
        }
        ECP_P2C_PAGE_LIST_RESULT.Shortcut shortcut = new ECP_P2C_PAGE_LIST_RESULT.Shortcut();
        shortcut.setPage(page);
        shortcut.setName(context.getString(nameRes));
        shortcut.setIcon_md5(md5);
        return shortcut;
    }
}
