package com.rentafen.car.carpurchase.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.dalviren.map.api.model.HLatLng;

import java.util.ArrayList;

/**
 * Route planning in an installed map app. Baidu takes bd09 coordinates, Gaode and Tencent gcj02;
 * callers convert before calling.
 */
public class MapUtils {
    public static final String BAIDU = "百度地图";
    public static final String GAODE = "高德地图";
    public static final String TENCENT = "腾讯地图";
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";
    private static final String PKG_GAODE = "com.autonavi.minimap";
    private static final String PKG_TENCENT = "com.tencent.map";

    public static boolean haveBaiduMap(Context context) {
        return isInstalled(context, PKG_BAIDU);
    }

    public static boolean haveGaodeMap(Context context) {
        return isInstalled(context, PKG_GAODE);
    }

    public static boolean haveTencentMap(Context context) {
        return isInstalled(context, PKG_TENCENT);
    }

    /** "取消" then the installed map apps; only "取消" when none is installed. */
    public static ArrayList<String> getInstallMapListWithCancle(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add("取消");
        if (haveBaiduMap(context)) list.add(BAIDU);
        if (haveGaodeMap(context)) list.add(GAODE);
        if (haveTencentMap(context)) list.add(TENCENT);
        return list;
    }

    public static void openBaiduMap(Context context, HLatLng end, String address) {
        if (end == null) return;
        start(context, "baidumap://map/direction?destination=latlng:" + end.latitude + "," + end.longitude
                + "|name:" + name(address) + "&coord_type=bd09ll&mode=driving");
    }

    public static void openGaodeMap(Context context, HLatLng end, String address) {
        if (end == null) return;
        start(context, "amapuri://route/plan/?dlat=" + end.latitude + "&dlon=" + end.longitude
                + "&dname=" + name(address) + "&dev=0&t=0");
    }

    public static void openTentcentMap(Context context, HLatLng end, String address) {
        if (end == null) return;
        start(context, "qqmap://map/routeplan?type=drive&to=" + name(address)
                + "&tocoord=" + end.latitude + "," + end.longitude);
    }

    private static String name(String address) {
        return TextUtils.isEmpty(address) ? "终点" : Uri.encode(address);
    }

    private static void start(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no app answers the scheme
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
