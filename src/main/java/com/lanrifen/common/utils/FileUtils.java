package com.lanrifen.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * File helpers of the download and album pages: saving a download, copying, renaming, deleting,
 * telling videos apart, and sizes in readable form.
 */
public class FileUtils {
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".flv", ".wmv", ".ts", ".m4v", ".webm"};
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** Size with one decimal: "512B", "1.5KB", "20.3MB", "1.2GB". */
    public static String formatFileLength(long length) {
        return format(length, new DecimalFormat("0.#"));
    }

    /** Size with two decimals: "1.50MB". */
    public static String formatFileLength00(long length) {
        return format(length, new DecimalFormat("0.00"));
    }

    /** A capacity in whole units: "5GB", "500MB". */
    public static String formatFileLengthAlbumTotal(long length) {
        return format(length, new DecimalFormat("0"));
    }

    private static String format(long length, DecimalFormat df) {
        if (length >= GB) {
            return df.format((double) length / GB) + "GB";
        } else if (length >= MB) {
            return df.format((double) length / MB) + "MB";
        } else if (length >= KB) {
            return df.format((double) length / KB) + "KB";
        }
        return length + "B";
    }

    /** Writes the body to the file at path; false when it could not. */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        if (body == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Opens the phone's picture gallery. */
    public static void go2Gallery(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean fileRename(String from, String to) {
        File source = new File(from);
        return source.exists() && source.renameTo(new File(to));
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** The folder downloaded media go to, made when missing. */
    public static File createFolders() {
        File base = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (base == null) {
            base = new File(Utils.getApp().getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return base;
    }

    /** Makes the folder when missing. */
    public static void checkDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /** Copies the file into dir under name. */
    public static boolean copyFile(File source, String dir, String name) {
        if (source == null || !source.exists() || name == null) {
            return false;
        }
        checkDir(dir);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(dir, name))) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
