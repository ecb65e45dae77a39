/*
 * Returns whatever AppUtil.getImei gives for the context, unchanged, as the UUID.
 */
package net.fennora.sytaren.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.debug.AppUtil;

public class MyUuid {

    public static String getUuid(@NonNull Context context) {
        return AppUtil.getImei(context);
    }

}
