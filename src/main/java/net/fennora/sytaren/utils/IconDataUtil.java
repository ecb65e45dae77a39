/*
 * Builds PNG icon bytes for numbered pages, packs them into one binary list, and computes MD5
 * strings of those bytes. getPageIconData picks the icon source for a page. It uses a bundled
 * drawable, a VM app icon or an installed app icon, and stores each PNG it makes in a small LRU
 * cache keyed by page. The MD5 methods hash what getPageIconData or the two private helpers return
 * and keep the results in a second per-page cache. evictIconCache clears both caches for one page
 * so the next call rebuilds that page's PNG and hash.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;

public class IconDataUtil {

    /**
     * Scratch buffer that getIconData passes to every ByteUtils.getIntBytes call; each result is
     * written to the stream before the next call reuses the array.
     */
    private static final byte[] intBytes = new byte[4];

    /**
     * Page-to-MD5 map, read and filled by the synchronized MD5 methods and cleared per page by
     * evictIconCache.
     */
    private static final SparseArray<String> md5Cache = new SparseArray<>();
    /**
     * Holds at most 10 PNG arrays, since LruCache counts each entry as 1 unless sizeOf is
     * overridden. Page numbers, installed app pages and VM app pages all share this key space.
     */
    private static final LruCache<Integer, byte[]> iconCache = new LruCache<>(10);

    @Nullable
    private static byte[] getThirdAppIconData2(Context context, @NonNull AppInfo appInfo) {
        // Keyed by the app's ecp page, so getPageIconData returns this same icon for that page
        // number.
        byte[] ret = iconCache.get(appInfo.getEcpAppPage());
        if (ret == null || ret.length == 0) {
            L.d("IconDataUtil", "getThirdAppIconData: appInfo=" + appInfo);
            long time = System.currentTimeMillis();
            // Unlike getVmAppIconData2, this call passes false and no icon path.
            Bitmap bitmap = AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, appInfo.getPackage_name(), false, null);
            ret = bitmapToPng(bitmap);
            iconCache.put(appInfo.getEcpAppPage(), ret);
            L.d("IconDataUtil", "getThirdAppIconData() cost: " + (System.currentTimeMillis() - time) + " appInfo: " + appInfo + " ret.length: "+ret.length);
        }
        return ret;
    }

    private static byte[] bitmapToPng(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }

    /**
     * 获取页面对应的应用图标数据
     */
    @Nullable
    public static byte[] getPageIconData(Context context, int page) {
        byte[] ret = iconCache.get(page);
        if (ret == null || ret.length <= 0) {
            long time = System.currentTimeMillis();
            // -1 stays for any page not listed in the switch, which sends it to the app lookup
            // branch below.
            int iconResId = -1;
            switch (page) {
                case 1: // 导航
                    iconResId = R.drawable.theme_ivi_cardhome_ic_nav;
                    break;
                case 13: // 电台
                    iconResId = R.drawable.theme_ivi_cardhome_ic_radio;
                    break;
                case 4: // 免提
                    iconResId = R.drawable.theme_ivi_cardhome_ic_talk;
                    break;
                case 100:
                    // The drawable depends on a channel check, so the same page can yield
                    // different bytes, and a different MD5, on different channels.
                    iconResId = ChannelUtil.isJSBD28Channel() ? R.drawable.theme_ivi_cardhome_ic_vm_panda : R.drawable.theme_ivi_cardhome_ic_vm_logo;
                    break;
                case -500:
                    iconResId = R.drawable.theme_ivi_cardhome_ic_vivo;
                    break;
                case 15:
                    iconResId = R.drawable.theme_ivi_cardhome_ic_wechat;
                    break;
                case 12:
                    iconResId = R.drawable.theme_ivi_cardhome_ic_qqmusic;
                    break;
                case 11:
                    iconResId = R.drawable.theme_ivi_cardhome_ic_himalaya;
                    break;
                case 14:
                    iconResId = R.drawable.theme_ivi_cardhome_ic_localmusic;
                    break;
                case 124:
                    iconResId = R.drawable.theme_ivi_cardhome_ic_game;
                    break;
                case 101:
                    if (ChannelUtil.isYF08Channel()) {
                        iconResId = R.drawable.theme_ivi_cardhome_ic_mirror_for_yf;
                    } else {
                        iconResId = R.drawable.theme_ivi_cardhome_ic_mirror;
                    }
                    break;
                case 16:
                    iconResId = R.drawable.theme_ivi_cardhome_ic_setting;
                    break;
                case 17:
                    iconResId = R.drawable.theme_ivi_cardhome_ic_appmanage;
                    break;
                case 102:
                    iconResId = R.drawable.theme_ivi_home_ic_add;
                    break;
                case 125:
                    iconResId = R.drawable.theme_ivi_cardhome_ic_weather;
                    break;
                case 99:
                    iconResId = R.drawable.theme_ivi_home_ic_web;
                    break;
            }
            // True only when a switch case matched.
            if (iconResId > 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
                // A failed decode leaves ret null and caches nothing.
                if (bitmap != null) {
                    ret = bitmapToPng(bitmap);
                    iconCache.put(page, ret);
                }
            } else {
                AppInfoManager manager = AppInfoManager.getInstance();
                // VM apps are searched only when VM support is present and the VM main icon config
                // is off; otherwise the installed-app table is used.
                if (VMBridge.getImpl().supportVM() && !Config.supportVmMainIcon()) {
                    // 只取第一个匹配页面的虚拟机应用
                    for (VMBridge.InstallAppInfo vmApp : VmMirrorAppHelper.getInstance().getVmAppList()) {
                        if (vmApp.ecpAppPage == page) {
                            ret = getVmAppIconData2(vmApp);
                            if (ret != null) {
                                iconCache.put(page, ret);
                            } else {
                                // The default icon is returned but not cached, so the next call
                                // tries the VM app again.
                                ret = bitmapToPng(AppIconCacheContainer.getAppDownloadDefaultIcon());
                            }
                            break;
                        }
                    }
                } else {
                    AppInfo appInfo = manager.getAppInfoByEcpAppPage(page);
                    if (appInfo != null) {
                        String pkg = appInfo.getPackage_name();
                        // An app with no package name yields no icon and leaves ret null.
                        if (pkg != null && pkg.length() > 0) {
                            ret = getThirdAppIconData2(context, appInfo);
                            iconCache.put(page, ret);
                        }
                    }
                }
            }
            // ret can still be null here when no source produced an icon, for example a page
            // outside the switch with no matching app.
            L.d("IconDataUtil", "getIconData() cost: " + (System.currentTimeMillis() - time) + " page: " + page + " ret.length: " + (ret != null ? ret.length : 0));
        }
        return ret;
    }

    public static void evictIconCache(int page) {
        // Both caches use the same page key. Clearing only one would let getPageMd5 return a hash
        // of the old bytes, or keep the old PNG behind a new hash.
        md5Cache.remove(page);
        iconCache.remove(page);
    }

    /**
     * 获得所有应用的图标数据
     * <p>
     * 格式:
     * int    应用数量
     * 应用1: int    ecp协议规定的app page
     * int    图标数据存储类型(1为PNG数据)
     * int    图标数据长度
     * byte[]    图标数据 byte[图标数据长度]
     * 应用2: int    ecp协议规定的app page
     * int    图标数据存储类型(1为PNG数据)
     * int    图标数据长度
     * byte[]    图标数据 byte[图标数据长度]
     * ......
     */
    @Nullable
    public static byte[] getIconData(Context context, int[] pages) throws IOException {
        if (pages != null && pages.length > 0) {
            // Sizes the buffer at 10000 bytes per page as a starting estimate; the stream grows
            // when icons are larger.
            ByteArrayOutputStream os = new ByteArrayOutputStream(pages.length * 10000);
            // Placeholder for the entry count, which is known only after the loop. It is
            // overwritten below.
            os.write(ByteUtils.getIntBytes(intBytes, 0));
            int count = 0;
            for (int page : pages) {
                byte[] data = getPageIconData(context, page);
                // Pages with no icon data are skipped and not counted. For pages {1, 500}, where
                // 500 resolves to nothing, count ends as 1 and only one entry follows it.
                if (data != null && data.length > 0) {
                    os.write(ByteUtils.getIntBytes(intBytes, page));
                    // Storage type 1 marks PNG data, the only format bitmapToPng produces.
                    os.write(ByteUtils.getIntBytes(intBytes, 1));
                    os.write(ByteUtils.getIntBytes(intBytes, data.length));
                    os.write(data);
                    count++;
                }
            }
            byte[] ret = os.toByteArray();
            ByteBuffer buffer = ByteBuffer.wrap(ret);
            buffer.order(ByteOrder.LITTLE_ENDIAN);//小端
            // wrap shares the returned array, so putInt at position 0 overwrites the placeholder
            // in place with the count in little-endian order.
            buffer.putInt(count);
            return ret;
        }
        // Returns null for a null or empty pages array.
        return null;
    }

    /**
     * Synchronized on the class, like the other MD5 methods, so md5Cache is not changed by two
     * threads at once. An empty hash is returned but not cached.
     */
    @Nullable
    public static synchronized String getPageMd5(Context context, int page) {
        String ret = md5Cache.get(page);
        if (ret == null || ret.length() <= 0) {
            byte[] data = getPageIconData(context, page);
            // When there is no icon data, the method returns a null hash.
            if (data != null) {
                ret = MD5Utils.Md5(data);
                if (ret.length() > 0) {
                    md5Cache.put(page, ret);
                }
            }
        }
        return ret;
    }

    /**
     * Uses the same md5Cache keys as getPageMd5, so a hash stored here for an app's page is also
     * returned by getPageMd5 for that page number.
     */
    @Nullable
    public static synchronized String getThirdAppMd5(Context context, AppInfo appInfo) {
        String ret = md5Cache.get(appInfo.getEcpAppPage());
        if (ret == null || ret.length() <= 0) {
            byte[] data = getThirdAppIconData2(context, appInfo);
            ret = MD5Utils.Md5(data);
            if (ret.length() > 0) {
                md5Cache.put(appInfo.getEcpAppPage(), ret);
            }
        }
        L.d("IconDataUtil", "getThirdAppMd5: appInfo=" + appInfo + " ,ret=" + ret);
        return ret;
    }

    @Nullable
    private static byte[] getVmAppIconData2(@NonNull VMBridge.InstallAppInfo installAppInfo) {
        // Keyed by the VM app's ecp page, the same key getPageIconData uses for that page.
        byte[] ret = iconCache.get(installAppInfo.ecpAppPage);
        if (ret == null || ret.length <= 0) {
            L.d("IconDataUtil", "getVmAppIconData() start");
            long time = System.currentTimeMillis();
            // Uses the application context rather than a caller's, plus the VM app's own icon
            // path.
            Bitmap bitmap = AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(MainApplication.getInstance(), installAppInfo.packageName, true, installAppInfo.iconPath);
            // A null bitmap leaves ret null, so callers fall back to the default download icon.
            if (bitmap != null) {
                ret = bitmapToPng(bitmap);
                iconCache.put(installAppInfo.ecpAppPage, ret);
            }
            L.d("IconDataUtil", "getVmAppIconData() cost: " + (System.currentTimeMillis() - time) + " installAppInfo: " + installAppInfo + " ret: " + (ret == null ? "null" : ret.length));
        }
        return ret;
    }

    /**
     * Without VM icon data, this hashes the default download icon instead. That hash is not
     * cached, so each call re-encodes the icon until the VM icon loads.
     */
    @NonNull
    public static synchronized String getVmAppMd5(VMBridge.InstallAppInfo installAppInfo) {
        String ret = md5Cache.get(installAppInfo.ecpAppPage);
        if (ret == null || ret.length() <= 0) {
            byte[] data = getVmAppIconData2(installAppInfo);
            if (data == null) {
                ret = MD5Utils.Md5(bitmapToPng(AppIconCacheContainer.getAppDownloadDefaultIcon()));
            } else {
                ret = MD5Utils.Md5(data);
                if (ret.length() > 0) {
                    md5Cache.put(installAppInfo.ecpAppPage, ret);
                }
            }

        }
        return ret;
    }
}
