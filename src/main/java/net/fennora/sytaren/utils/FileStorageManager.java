/*
 * Resolves per-category directories for the app, creates them on first use and caches them so
 * later calls skip the filesystem lookup. Top-level categories go through getDir, which prefers
 * the app's external files area and falls back to internal storage. The log subcategories go
 * through getChildDir under the log directory. Both share one static cache and a lazily fetched
 * application context. The class also writes bitmaps and byte arrays to files, and zips a file or
 * directory tree into the zip subdirectory, then reports the archive through a callback.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.fennora.sytaren.common.base.MainApplication;

/**
 * 应用外部存储目录管理
 */
public class FileStorageManager {
    private static final String TAG = "StorageManager";

    /**
     * Filled on first use by getContext from MainApplication.getInstance(), so that instance must
     * exist before any directory getter runs.
     */
    private static Context mAppContext;
    private static final String TYPE_VOICE35 = "voice35";
    private static final String TYPE_TXZ_PROJECT = "project";
    private static final String TYPE_OTA = "ota";
    private static final String TYPE_RV = "rv";
    private static final String TYPE_GLIDE = "glide";
    private static final String TYPE_AMAP_DOWNLOAD = "amap_download";
    private static final String TYPE_DOWNLOAD = "download";
    private static final String TYPE_ROUTE_PATH = "route_path";
    private static final String TYPE_FOOT_MARK = "foot_mark";
    private static final String TYPE_ADS = "ads";
    private static final String TYPE_TEMP = "temp";
    private static final String TYPE_LOG = "log";
    private static final String TYPE_H264 = "h264";
    private static final String TYPE_RECORD = "record";
    private static final String TYPE_TTS = "tts";
    private static final String TYPE_ASR = "asr";
    private static final String TYPE_MVW = "mvw";
    private static final String TYPE_ZIP = "zip";

    /**
     * One map holds both top-level type names and log child names, keyed by the bare name. A child
     * name must therefore differ from every type name, or the two lookups would return each
     * other's directory.
     */
    private static final Map<String, File> mDirCache = new HashMap<>();

    @NonNull
    private static Context getContext() {
        if (mAppContext == null) {
            mAppContext = MainApplication.getInstance();
        }
        return mAppContext;
    }

    @NonNull
    private static File getDir(@NonNull String type) {
        File ret;
        File cached = mDirCache.get(type);
        // A cached entry is reused only while it still exists on disk. If the directory was
        // deleted, the code falls through, rebuilds it and overwrites the entry.
        if (cached != null && cached.exists()) {
            ret = cached;
            return ret;
        }

        Context context = getContext();
        ret = context.getExternalFilesDir(type);
        // getExternalFilesDir returns null when shared storage is unavailable. The fallback is
        // then filesDir/<type>, for example filesDir/log. That directory exists once created, so
        // it stays cached even if external storage is mounted later.
        if (ret == null) {
            L.e(TAG, String.format("getExternalFilesDir(%s) null externalStorageState:%s, context:%s",
                    type, Environment.getExternalStorageState(), context));
            ret = new File(context.getFilesDir(), type);
        }
        if (!ret.exists()) {
            // mkdir creates only the last path level, which is enough here because the parent, the
            // external files dir or filesDir, already exists. If mkdir fails, the File is still
            // cached and returned. The next call retries, since exists() is false.
            boolean mkdirResult = ret.mkdir();
            if (mkdirResult) {
                Log.v(TAG, "getDir() mkdir " + ret.getAbsolutePath());
            }
        }
        mDirCache.put(type, ret);
        L.v(TAG, String.format("getDir() dir:%s cached", ret.getAbsolutePath()));
        return ret;
    }

    @NonNull
    private static File getChildDir(@NonNull File parentDir, @NonNull String childName) {
        File ret;
        File cached = mDirCache.get(childName);
        if (cached != null && cached.exists()) {
            ret = cached;
            return ret;
        }

        // The parent is always passed in as getLogDir(), which has already created it. So a single
        // mkdir is enough, giving for example <log dir>/h264.
        ret = new File(parentDir, childName);
        if (!ret.exists()) {
            boolean mkdirResult = ret.mkdir();
            if (mkdirResult) {
                L.v(TAG, "getChildDir() mkdir " + ret.getAbsolutePath());
            }
        }
        mDirCache.put(childName, ret);
        L.d(TAG, String.format("getChildDir() dir:%s cached", ret.getAbsolutePath()));
        return ret;
    }

    /**
     * sdcard root dir
     */
    public static File getSdcardDir() {
        // Returns the shared storage root rather than an app-specific path, and is not cached.
        return Environment.getExternalStorageDirectory();
    }

    /**
     * voice35 dir
     */
    @NonNull
    public static File getVoice35Dir() {
        return getDir(TYPE_VOICE35);
    }

    /**
     * txz project dir
     */
    public static File getTxzProject() {
        return getDir(TYPE_TXZ_PROJECT);
    }

    /**
     * ota dir
     */
    @NonNull
    public static File getOtaDir() {
        return getDir(TYPE_OTA);
    }

    /**
     * rv dir
     */
    @NonNull
    public static File getRvDir() {
        return getDir(TYPE_RV);
    }

    /**
     * glide image dir
     */
    @NonNull
    public static File getGlideDir() {
        return getDir(TYPE_GLIDE);
    }

    /**
     * amap download dir
     */
    @NonNull
    public static File getAMapDownloadDir() {
        return getDir(TYPE_AMAP_DOWNLOAD);
    }

    /**
     * common download dir
     */
    @NonNull
    public static File getDownloadDir() {
        return getDir(TYPE_DOWNLOAD);
    }

    /**
     * foot mark dir
     */
    @NonNull
    public static File getFootMarkDir() {
        return getDir(TYPE_FOOT_MARK);
    }

    /**
     * ad dir
     */
    @NonNull
    public static File getAdsDir() {
        return getDir(TYPE_ADS);
    }

    /**
     * temp dir
     */
    @NonNull
    public static File getTempDir() {
        return getDir(TYPE_TEMP);
    }

    /**
     * log dir
     */
    @NonNull
    public static File getLogDir() {
        return getDir(TYPE_LOG);
    }

    /**
     * h264 dir
     */
    @NonNull
    public static File getH264Dir() {
        // getLogDir runs first so the log directory exists before getChildDir makes the h264 level
        // inside it.
        return getChildDir(getLogDir(), TYPE_H264);
    }

    /**
     * record dir
     */
    @NonNull
    public static File getRecordDir() {
        return getChildDir(getLogDir(), TYPE_RECORD);
    }

    /**
     * tts dir
     */
    @NonNull
    public static File getTtsDir() {
        return getChildDir(getLogDir(), TYPE_TTS);
    }

    /**
     * asr dir
     */
    @NonNull
    public static File getAsrDir() {
        return getChildDir(getLogDir(), TYPE_ASR);
    }

    /**
     * mvw dir
     */
    @NonNull
    public static File getMvwDir() {
        return getChildDir(getLogDir(), TYPE_MVW);
    }

    /**
     * zip dir
     */
    @NonNull
    public static File getZipDir() {
        return getChildDir(getLogDir(), TYPE_ZIP);
    }

    /**
     * route path dir
     */
    @NonNull
    public static File getRoutePathDir() {
        return getDir(TYPE_ROUTE_PATH);
    }

    /**
     * 写图片到文件夹
     *
     * @param file   写到的文件
     * @param bitmap 图片
     */
    public static void writeBitmap2File(File file, Bitmap bitmap) {
        // The stream is closed when writing ends. The 100 quality argument has no effect, since
        // PNG is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 空实现
     */
    public static void write2File(File file) {
    }

    /**
     * 空实现
     *
     * @param file 写到的文件
     * @param str  字符数据
     */
    public static void write2File(File file, String str) {
    }

    /**
     * 写bytes到文件
     *
     * @param file 写到的文件
     * @param data 二进制数据
     */
    public static void write2File(File file, @NonNull byte[] data) {
        FileOutputStream out = null;
        try {
            // Opening the stream truncates any existing file, so the data replaces the old
            // contents. Errors are only logged, so the caller gets no signal of failure.
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            // out stays null when the constructor threw, for example because the parent directory
            // is missing, so there is nothing to close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the archive File once zipDir finishes, whether or not zipping succeeded.
     */
    public interface ZipRunnable<T> {
        void run(T t);
    }

    public static void zipDir(File file, String zipName, ZipRunnable<File> callback) {
        // The archive is created in <log dir>/zip under the given name. An existing archive with
        // that name is overwritten.
        File zipFile = new File(getZipDir(), zipName);
        try {
            ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(zipFile));
            // zipFile catches its own errors per file. Only failures to open, finish or close the
            // archive stream reach the catch below.
            zipFile(zipStream, file);
            zipStream.finish();
            zipStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because it runs in finally, the callback fires even after a failure. The File it
            // receives may then be missing, empty or incomplete.
            callback.run(zipFile);
        }
    }


    /**
     * Entries use only the file name, so the archive is flat. Two files with the same name in
     * different subdirectories make putNextEntry throw. The exception is caught here and that file
     * is skipped. Each FileInputStream opened here is closed after its entry is written.
     */
    private static void zipFile(ZipOutputStream zipStream, File file) {
        try {
            if (file.isFile()) {
                // Each file is copied in 4096-byte chunks, so memory use does not grow with file
                // size.
                final int bufSize = 4096;
                int bytesRead;
                byte[] buf = new byte[bufSize];
                try (FileInputStream in = new FileInputStream(file)) {
                    zipStream.putNextEntry(new ZipEntry(file.getName()));

                    while ((bytesRead = in.read(buf)) != -1) {
                        zipStream.write(buf, 0, bytesRead);
                    }

                    zipStream.closeEntry();
                }
            } else {
                // listFiles returns null when the path is not a readable directory. An empty
                // directory adds no entry, so empty folders do not appear in the archive.
                File[] list = file.listFiles();
                if (list != null && list.length > 0) {
                    for (File f : list) {
                        zipFile(zipStream, f);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
