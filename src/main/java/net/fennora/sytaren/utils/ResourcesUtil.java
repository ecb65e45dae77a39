package net.fennora.sytaren.utils;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;

/**
 * Resource names for logs.
 */
public class ResourcesUtil {

    private ResourcesUtil() {
    }

    /** The entry name of a view id ("btn_ok"), or the id as a number when it has no name. */
    @NonNull
    public static String getIdName(int id) {
        if (id == View.NO_ID) {
            return "no_id";
        }
        try {
            return MainApplication.getInstance().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
