// Stand-in for JCore's JCollectionAuth: records whether the app allows the SDK to collect data.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static volatile boolean sAuth = true;

    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
    }
}
