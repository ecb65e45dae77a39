package com.lanrifen.common.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Page openers under the names older pages call them by; the work is Go2CarUspUtil's.
 */
public class NavigationUtils {

    /** The car introduction (USP) page. */
    public static void openUsp(Context context) {
        Go2CarUspUtil.openUsp(context);
    }

    public static void navigateToUsp(Context context) {
        Go2CarUspUtil.openUsp(context);
    }

    /** Details of the car, shown on its introduction page. */
    public static void openDetail(Context context) {
        Go2CarUspUtil.openUsp(context);
    }

    /** The user's test drive invitations. */
    public static void openMyTdi(Activity activity) {
        Go2CarUspUtil.openDirveInvite(activity);
    }
}
