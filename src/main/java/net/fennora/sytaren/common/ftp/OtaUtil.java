package net.fennora.sytaren.common.ftp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;

/** File helpers of the OTA packages: sizes for display, the md5 side file and package checks. */
public class OtaUtil {

    private static final String TAG = "OtaUtil";

    public interface OnVerifyListener {
        void onVerify(boolean valid);
    }

    /** 1536 gives "1.50KB", 3 * 1024 * 1024 gives "3.00MB". */
    @NonNull
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** The md5 kept in the side file, or null when there is none. */
    @Nullable
    public static String readMd5(@Nullable File md5File) {
        if (md5File == null || !md5File.isFile()) {
            return null;
        }
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(md5File.toPath());
            return new String(bytes, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            L.e(TAG, e);
            return null;
        }
    }

    public static boolean writeMd5(@NonNull File md5File, @Nullable String md5) {
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        File dir = md5File.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(md5File)) {
            out.write(md5.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            L.e(TAG, e);
            return false;
        }
    }

    /** Whether the file's content has the given md5 (case ignored). */
    public static boolean verifyFileMd5(@Nullable File file, @Nullable String md5) {
        if (file == null || TextUtils.isEmpty(md5)) {
            return false;
        }
        return md5.equalsIgnoreCase(MD5Utils.getFileMD5(file));
    }

    /** Checks on a worker thread and answers on the main thread. */
    public static void verifyFileMd5(@Nullable File file, @Nullable String md5, @NonNull OnVerifyListener listener) {
        CBThreadPoolExecutor.runOnSubThread(() -> {
            boolean valid = verifyFileMd5(file, md5);
            CBThreadPoolExecutor.runOnMainThread(() -> listener.onVerify(valid));
        });
    }
}
