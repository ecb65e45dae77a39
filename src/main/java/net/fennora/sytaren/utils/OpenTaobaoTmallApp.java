package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/** Opens a shop page in the Taobao (or Tmall) app when installed, otherwise in the browser. */
public class OpenTaobaoTmallApp {

    private static final String TAG = "OpenTaobaoTmallApp";
    private static final String TAOBAO = "com.taobao.taobao";
    private static final String TMALL = "com.tmall.wireless";
    private static final String DEFAULT_URL = "http://shop.example/";

    /** An empty url opens the shop's home page. */
    public static void openApp(Context context, boolean taobao, String url) {
        String web = TextUtils.isEmpty(url) ? DEFAULT_URL : url;
        String pkg = taobao ? TAOBAO : TMALL;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isInstalled(context, pkg)) {
            intent.setData(Uri.parse((taobao ? "taobao" : "tmall") + web.substring(web.indexOf(':'))));
            intent.setPackage(pkg);
        } else {
            intent.setData(Uri.parse(web));
        }
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
