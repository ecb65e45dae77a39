/*
 * Resolves, and creates when missing, the app's storage folders. Instance methods map each name
 * constant to a folder under the context's external files area, returning null when that area is
 * unavailable. getRootPath and the static helpers instead build folders under the application's
 * internal files directory at APPHOME, or under the data directory. Nothing is cached beyond the
 * stored context, and each call re-checks its folder, so the methods can be called in any order.
 */
package com.rentafen.toolkit.storage;

import android.content.Context;

import com.rentafen.toolkit.BaseApplication;

import java.io.File;

public class FilePathHelpers {
    /**
     * Each constant is a subfolder name passed to getExternalFilesDir, so it resolves under the
     * app's external files area rather than being a full path.
     */
    public static final String IMAGE_PATH = "image";
    public static final String ORIGINAL_PATH = "original_image";
    public static final String GLIDE_CACHE_PATH = "GlideDisk";
    public static final String APK_PATH = "apk";
    public static final String ROBUST_PATCH = "robust";
    public static final String LOG_PATH = "xlog";
    public static final String LOG_CACHE_PATH = "xlog_cache";
    public static final String AUDIO_PATH = "record";

    /**
     * Used only by the external-storage getters; getRootPath and the static methods read
     * BaseApplication or their own argument instead.
     */
    public Context context;

    public FilePathHelpers(Context context) {
        this.context = context;
    }

    /**
     * 取得影像暫存資料夾
     *
     * @return 檔案資料夾
     */
    public File getDefaultImagePath() {
        // getExternalFilesDir returns null when shared storage is unavailable; the null check
        // skips creation and the null is handed back to the caller.
        File file = context.getExternalFilesDir(IMAGE_PATH);
        if (file != null && !file.exists()) {
            // mkdir creates only the last level and its result is ignored, so the returned File
            // may still not exist.
            file.mkdir();

        }
        return file;
    }

    /**
     * 原始影像檔案路徑
     *
     * @return 檔案資料夾
     */
    public File getOriginalImagePath() {
        File file = context.getExternalFilesDir(ORIGINAL_PATH);
        if (file != null && !file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 影像緩存資料夾(Glide磁碟緩存)
     *
     * @return 檔案資料夾
     */
    public String getDefaultGlideCachePath() {
        File file = context.getExternalFilesDir(GLIDE_CACHE_PATH);
        if (file != null && !file.exists()) {
            file.mkdir();
        }
        // Unlike its siblings this returns a path string, or null if external storage is
        // unavailable.
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * APK下載資料夾(下載的APK檔案會放於此)
     *
     * @return 檔案資料夾
     */
    public File getDefaultAPKDownLoadPath() {
        File file = context.getExternalFilesDir(APK_PATH);
        if (file != null && !file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * robust下載資料夾
     *
     * @return 檔案資料夾
     */
    public File getDefaultRobustPatchDownLoadPath() {
        File file = context.getExternalFilesDir(ROBUST_PATCH);
        if (file != null && !file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * log存儲路徑
     */
    public File getDefaultLogPath() {
        File file = context.getExternalFilesDir(LOG_PATH);
        if (file != null && !file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * log緩存路徑
     */
    public File getDefaultLogCachePath() {
        File file = context.getExternalFilesDir(LOG_CACHE_PATH);
        if (file != null && !file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 錄音路徑
     *
     * @return 檔案路徑
     */
    public File getRecordDownLoadPath() {
        File file = context.getExternalFilesDir(AUDIO_PATH);
        if (file != null && !file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 取得本地檔案根目錄
     *
     * @return 檔案路徑
     */
    public File getRootPath() {
        // Internal storage, so this never returns null; the folder is filesDir/APPHOME, the same
        // parent the static image, video and js helpers build under.
        File file = new File(BaseApplication.getInstance().getFilesDir(), "APPHOME");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 應用私有目錄/bankCardSign
     *
     * @param context 上下文
     * @return 資料夾
     */
    public static File getBankCardSignDir(Context context) {
        // getDataDir needs API level 24; mkdirs also creates any missing parent folders.
        File dataDir = new File(context.getDataDir(), "bankCardSign");
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }

        return dataDir;
    }

    public static String getLocalImagePath(Context context, String fileName) {
        String packageName = BaseApplication.getInstance().getFilesDir().toString();
        // For fileName "a.jpg" the returned path is "<filesDir>/APPHOME/image/a.jpg".
        String localImageDir = packageName + "/APPHOME/image";
        File dir = new File(localImageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String localSavePath = localImageDir + File.separator + fileName;

        File savedFilePath = new File(localSavePath);
        // 如果有重複檔名就先刪掉
        if (savedFilePath.exists()) {
            // Deleting first lets the caller write a fresh file at the returned path; a failed
            // delete is ignored and the path is still returned.
            savedFilePath.delete();
        }
        return localSavePath;
    }

    public static String getLocalVideoPath(Context context, String fileName) {
        String packageName = BaseApplication.getInstance().getFilesDir().toString();
        // Same scheme as getLocalImagePath but under APPHOME/video, including the delete of an
        // existing file with the same name.
        String localImageDir = packageName + "/APPHOME/video";
        File dir = new File(localImageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String localSavePath = localImageDir + File.separator + fileName;
        File savedFilePath = new File(localSavePath);
        // 如果重複檔名就先刪除
        if (savedFilePath.exists()) {
            savedFilePath.delete();
        }
        return localSavePath;
    }

    public static String getLocalJs() {
        String packageName = BaseApplication.getInstance().getFilesDir().toString();
        String localSavePath = packageName + "/APPHOME/js";
        File dir = new File(localSavePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the folder is created; the js file itself is neither checked nor created, so the
        // caller must write or copy it there.
        return localSavePath + File.separator + "js_bridge_sdk.js";
    }
}
