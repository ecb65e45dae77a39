/*
 * Produces app icon bitmaps by package name and keeps them in one shared AppIconCache. A cache
 * miss runs createAppIcon, which tries several sources in turn: the installed app's own resources,
 * then an APK path reported by VMBridge, then a bundled drawable or a downloaded image file, and
 * finally the system default activity icon. The result is then capped at 480 px wide and has its
 * transparent margin trimmed. The synchronous getter does this work on the calling thread. The
 * listener variant does it on a new worker thread, then stores and delivers the result on the main
 * thread. The memory callbacks and release forward to the cache.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;

public class AppIconCacheContainer {
    @NonNull
    private final AppIconCache iconCache;
    // 常用应用的内置图标
    @NonNull
    private final Map<String, Integer> iconResIds = new HashMap<>();
    private final String TAG = "AppIconCacheContainer";

    private AppIconCacheContainer() {
        iconResIds.put("com.autonavi.minimap", R.drawable.icon_gaode);
        iconResIds.put("com.baidu.BaiduMap", R.drawable.icon_baidu);
        iconResIds.put("cn.kuwo.player", R.drawable.icon_kuwo);

        iconResIds.put("com.ss.android.ugc.aweme", R.drawable.icon_douyin);
        iconResIds.put("com.tencent.mm", R.drawable.icon_weixin);
        iconResIds.put("com.youku.phone", R.drawable.icon_youku);
        iconResIds.put("com.smile.gifmaker", R.drawable.icon_kuaishou);
        iconResIds.put("com.tencent.qqlive", R.drawable.icon_qqlive);
        iconResIds.put("com.ximalaya.ting.android", R.drawable.icon_ximalaya);

        // The cache gets 20 * 1024 * 1024 as its size argument; how it evicts is decided inside
        // AppIconCache.
        iconCache = new AppIconCache(20 * 1024 * 1024);
    }

    private static AppIconCacheContainer instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static AppIconCacheContainer getInstance() {
        if (instance == null) {
            synchronized (AppIconCacheContainer.class) {
                if (instance == null) {
                    instance = new AppIconCacheContainer();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static Bitmap getAppDownloadDefaultIcon() {
        Resources res = MainApplication.getInstance().getResources();
        return BitmapFactory.decodeResource(res, R.drawable.icon_default);
    }

    /**
     * 根据包名获取本地应用图标
     *
     * @param packageName 包名
     * @return {@link Drawable}
     */
    @Nullable
    public static Drawable getLocalAppIconWithNullable(@NonNull Context context, @Nullable String packageName) {
        if (packageName != null && packageName.length() > 0) {
            try {
                PackageManager pm = context.getPackageManager();
                return pm.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                L.e("AppIconCacheContainer", e);
            }
        }
        return null;
    }

    @NonNull
    private Bitmap createAppIcon(@NonNull Context context, @Nullable String packageName,
                                 boolean removeTransparentBorder, boolean useTwinSpace, @Nullable String iconOnlinePath) {
        long time = System.currentTimeMillis();
        PackageManager packageManager = context.getPackageManager();
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(packageName)) {
            DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
            Drawable drawable = null;
            // 先尝试主空间获取图标
            try {
                // CONTEXT_IGNORE_SECURITY allows loading the other package's resources. Any
                // failure here, such as the package not being installed, leaves drawable null so
                // the next source is tried.
                Context mainSpaceContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                ApplicationInfo info = packageInfo.applicationInfo;

                // Asks for a density 40 dpi above the screen's, so 440 becomes 480, which picks a
                // larger variant of the icon when the package ships one.
                drawable = mainSpaceContext.getResources().
                        getDrawableForDensity(info.icon, mDisplayMetrics.densityDpi + 40);
            } catch (Exception e) {
                L.e(TAG, e);
            }

            /*
              第一：先从本地空间获取图标，不需要，就在第二阶段，看在线资源
              第二：从应用空间中的在线资源获取图标
             */
            if (drawable == null && useTwinSpace) {
                drawable = getVMAppIconWithDrawable(context, packageName);
                // 1：从应用空间中的apk包取图标
                // 2：从本地内置资源中加载
                if (drawable == null) {
                    // The lock serializes the bundled-resource and download path across threads
                    // sharing the singleton, so two threads do not write the same cache file at
                    // once.
                    synchronized (this) {
                        // 1：先查找应用的内置切图
                        Integer resId = iconResIds.get(packageName);
                        if (resId != null && resId > 0) {
                            Resources res = MainApplication.getInstance().getResources();
                            bitmap = BitmapFactory.decodeResource(res, resId);
                        } else if (iconOnlinePath != null && iconOnlinePath.length() > 0) {
                            // 2：本地内置切图没有，就下载在线资源
                            File cacheFile = new File(FileStorageManager.getDownloadDir(), iconOnlinePath.hashCode() + "");
                            if (!cacheFile.exists()) {
                                long start = System.currentTimeMillis();
                                L.d(TAG, "downloadIcon packageName:" + packageName + ", iconPath:" + iconOnlinePath + ", start");
                                // The download runs on another thread while this one waits on the
                                // latch. countDown sits after every catch block, so it is reached
                                // whether the request succeeds, returns a non-200 status or
                                // throws.
                                CountDownLatch latch = new CountDownLatch(1);
                                CBThreadPoolExecutor.runOnNewSubThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            URL url = new URL(iconOnlinePath);
                                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                            conn.setConnectTimeout(1000);
                                            conn.setReadTimeout(1000);
                                            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                                // 在Try后面的括号中申明的流会在try块执行完毕之后自动关闭。
                                                try (InputStream is = conn.getInputStream();
                                                     FileOutputStream fos = new FileOutputStream(cacheFile)) {
                                                    byte[] buffer = new byte[4096];
                                                    int bytesRead;
                                                    while ((bytesRead = is.read(buffer)) != -1) {
                                                        fos.write(buffer, 0, bytesRead);
                                                    }
                                                    fos.flush();
                                                    is.close();
                                                } catch (Exception e) {
                                                    L.e(TAG, e);
                                                }
                                            }
                                        } catch (IOException e) {
                                            L.e(TAG, e);
                                        }
                                        latch.countDown();
                                    }
                                });
                                try {
                                    // Waits at most 2 seconds; on timeout the method carries on
                                    // and uses the file only if it exists by then.
                                    latch.await(2, TimeUnit.SECONDS);
                                } catch (InterruptedException e) {
                                    L.e(TAG, e);
                                }
                                L.d(TAG, "downloadIcon packageName:" + packageName + ", cacheFile:" + cacheFile.getAbsolutePath() + ", cost:" + (System.currentTimeMillis() - start));
                            }
                            if (cacheFile.exists()) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // This first decode reads only the image size, so the sample size
                                // can be chosen before any pixels are allocated.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                                // Shrinks by the smaller whole ratio to 192 px. A 512x512 file
                                // gives min(2, 2) = 2 and decodes at 256x256. A 100x100 file gives
                                // 0, which BitmapFactory treats as 1, so no shrinking happens.
                                int inSampleSize = Math.min(options.outWidth / 192, options.outHeight / 192);
                                options.inJustDecodeBounds = false;
                                options.inSampleSize = inSampleSize;
                                bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                            }
                        }
                    }
                }
            }

            // 3：主空间的、应用空间的、内置切图、内置在线资源图标都获取不到，就取系统的
            if (bitmap == null) {
                if (drawable == null) {
                    drawable = packageManager.getDefaultActivityIcon();
                }
                bitmap = getBitmapFromIcon(drawable);
            }
        } else {
            bitmap = getBitmapFromIcon(packageManager.getDefaultActivityIcon());
        }

        // Caps width at 480 px and keeps the aspect ratio: a 960x640 bitmap is scaled by 0.5 to
        // 480x320.
        int maxWidth = 480;
        if (bitmap.getWidth() > maxWidth) {
            float scale = 480f / bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // useBitmap holds the trimmed candidate and bitmap the untrimmed one; success chooses
        // between them at the return.
        Bitmap useBitmap = bitmap;
        boolean success = false;
        if (removeTransparentBorder) {
            int width = useBitmap.getWidth();
            int height = useBitmap.getHeight();
            // 去除应用图标透明边框
            if (width == height) {
                int x = 0;
                // Walks the middle row from the left; x ends as the count of fully transparent
                // pixels before the first visible one.
                for (int i = 0; i < width; i++) {
                    int y = height / 2;
                    int pixel = useBitmap.getPixel(i, y);
                    int alpha = Color.alpha(pixel);
                    if (alpha == 0) {
                        x = i + 1;
                    } else {
                        break;
                    }
                }
                // Keeps one transparent column as margin. With 10 leading transparent pixels on a
                // 192x192 icon, x becomes 9 and the crop is 174x174 starting at (9, 9).
                if (x > 0) {
                    x--;
                }
                // Zero or one leading transparent pixel leaves nothing to trim, so the bitmap is
                // used as is.
                if (x == 0) {
                    success = true;
                } else {
                    try {
                        success = true;
                        // The offset measured on the left edge is applied to all four sides.
                        int offsetX = x, offsetY = x;
                        int newWidth = width - offsetX * 2, newHeight = height - offsetY * 2;
                        useBitmap = Bitmap.createBitmap(useBitmap, offsetX, offsetY, newWidth, newHeight);
                    } catch (Exception e) {
                        L.e(TAG, e, "width:" + width + ", height:" + height + ", offsetX:" + x);
                    }
                }
            } else {
                L.e(TAG, "removeTransparentBorder() packageName:" + packageName + ", width:" + width + ", height:" + height);
            }
            L.d(TAG, "getLocalAppIconWithBitmap() removeTransparentBorder " + packageName + " ,useTwinSpace=" + useTwinSpace + " ,iconOnlinePath=" + iconOnlinePath
                    + " cost:" + (System.currentTimeMillis() - time));
        } else {
            L.d(TAG, "getLocalAppIconWithBitmap() " + packageName + " ,useTwinSpace=" + useTwinSpace + " ,iconOnlinePath=" + iconOnlinePath
                    + " cost:" + (System.currentTimeMillis() - time));
        }
        return success ? useBitmap : bitmap;
    }

    /**
     * 获取应用图标
     *
     * @return {@link Bitmap}
     */
    @NonNull
    public Bitmap getLocalAppIconWithBitmap(@NonNull Context context, @Nullable String packageName, boolean useTwinSpace, @Nullable String iconOnlinePath) {
        L.d(TAG, "getLocalAppIconWithBitmap() on subThread -> packageName:" + packageName + " useTwinSpace:" + useTwinSpace);
        Bitmap icon = iconCache.get(packageName);
        if (icon != null) {
            return icon;
        }
        icon = createAppIcon(context, packageName, true, useTwinSpace, iconOnlinePath);
        iconCache.put(packageName, icon);
        return icon;
    }

    /**
     * 获取应用图标
     *
     * @param packageName 包名
     * @param listener    {@link AppIconLoadListener}
     */
    public void getLocalAppIconWithBitmap(@NonNull Context context, @Nullable String packageName, @NonNull AppIconLoadListener listener, boolean useTwinSpace, @Nullable String iconOnlinePath) {
        Bitmap icon = iconCache.get(packageName);
        if (icon != null) {
            listener.onAppIconLoad(icon);
            return;
        }
        CBThreadPoolExecutor.runOnNewSubThread(() -> {
            Bitmap sub_icon = createAppIcon(context, packageName, true, useTwinSpace, iconOnlinePath);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                iconCache.put(packageName, sub_icon);
                L.d(TAG, "getLocalAppIconWithBitmap() packageName=" + packageName + " w*h==" + sub_icon.getWidth() + "x" + sub_icon.getHeight());
                listener.onAppIconLoad(sub_icon);
            });
        });
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. Any other drawable is drawn onto a new
     * bitmap at its intrinsic size, in ARGB_8888 unless the drawable reports itself opaque, in
     * which case RGB_565 halves the memory per pixel.
     */
    public static Bitmap getBitmapFromIcon(@NonNull Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ?
                    Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * 获取VM中应用图标
     */
    @Nullable
    public static Drawable getVMAppIconWithDrawable(@NonNull Context context, @NonNull String packageName) {
        L.d("AppIconCacheContainer", "getVMAppIconWithDrawable: packageName=" + packageName);
        PackageManager pm = context.getPackageManager();
        try {
            VMBridge vmBridge = VMBridge.getImpl();
            String appPath = vmBridge.getInstalledAppPath(packageName);
            if (!TextUtils.isEmpty(appPath)) {
                PackageInfo packageInfo = pm.getPackageArchiveInfo(appPath, PackageManager.GET_ACTIVITIES);
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Pointing both source paths at the APK lets loadIcon read the icon from that
                // file's resources rather than from an installed package.
                appInfo.sourceDir = appPath;
                appInfo.publicSourceDir = appPath;
                return appInfo.loadIcon(pm);
            }
        } catch (Exception e2) {
            L.e("AppIconCacheContainer", e2.getMessage());
        }
        return null;
    }

    /**
     * Drops all cached bitmaps when the system reports low memory.
     */
    public void onLowMemory() {
        L.d(TAG, "onLowMemory()");
        iconCache.clearMemory();
    }

    /**
     * Passes the system trim level through; the cache decides how much to drop for each level.
     */
    public void onTrimMemory(int trimMemoryLevel) {
        L.d(TAG, String.format("onTrimMemory(%s)", trimMemoryLevel));
        iconCache.trimMemory(trimMemoryLevel);
    }

    /**
     * Empties the cache; the singleton stays, and later lookups refill it.
     */
    public void release() {
        L.d(TAG, "release()");
        iconCache.clearMemory();
    }
}
