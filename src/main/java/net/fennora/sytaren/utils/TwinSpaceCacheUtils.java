/*
 * Measures and clears directory trees and reports free space on external storage, alongside fixed
 * byte-size constants and a preference key name. getFolderSize walks a tree summing regular file
 * lengths while leaving symbolic links out of the total. deleteFolder walks a tree the same way,
 * removing entries and deleting a linked directory only as a link. Both can spare directories
 * named lib directly under the starting folder.
 */
package net.fennora.sytaren.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.galtator.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class TwinSpaceCacheUtils {

    private static final String TAG = "TwinSpaceCacheUtils";

    // 1M
    public static final int STORAGE_UNIT_M = 1024 * 1024;

    // 1G
    public static final long STORAGE_UNIT_G = STORAGE_UNIT_M * 1024L;

    /**
     * Computed in int arithmetic: 500 * 1,048,576 = 524,288,000 bytes, which still fits below the
     * int limit before widening to long.
     */
    public static final long MIN_STORAGE_SIZE = 500 * STORAGE_UNIT_M;

    public static final long MAX_REMIND_SIZE = 30 * STORAGE_UNIT_G;

    public static final String SP_REMIND_KEY = "twin_space_remind_size";

    public static long getFolderSize(File file) {
        return getFolderSize(file, false);
    }

    /**
     * Returns 0 for a null, missing or unlistable file. Only the first level honours skipLib,
     * because the recursive call uses the one-argument form, so deeper lib folders are counted.
     */
    public static long getFolderSize(File file, boolean skipLib) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        File[] fileArray = file.listFiles();
        if (fileArray == null) {
            return size;
        }
        for (File f : fileArray) {
            boolean isSymbolicLink = false;
            try {
                File resolvedFile;
                if (f != null) {
                    if (f.getParentFile() == null) {
                        resolvedFile = f;
                    } else {
                        // The parent is made canonical first so links higher up the path do not
                        // flag every child; only a link in the last component makes the two paths
                        // differ, e.g. /a/x linking to /b/y gives canonical /b/y against absolute
                        // /a/x.
                        File parentFile = f.getParentFile().getCanonicalFile();
                        resolvedFile = new File(parentFile, f.getName());
                    }
                    File canonicalFile = resolvedFile.getCanonicalFile(); // 规范路径
                    File absoluteFile = resolvedFile.getAbsoluteFile(); // 绝对路径
                    isSymbolicLink = !canonicalFile.equals(absoluteFile);
                    if (isSymbolicLink) {
                        L.d(TAG, "isSymbolicLink: " + absoluteFile + ", " + canonicalFile);
                    }
                }
            } catch (IOException e) {
                L.e(TAG, e);
            }
            // If resolving the path threw, the flag stays false and the entry is counted as usual.
            if (!isSymbolicLink) {
                if (f.isDirectory()) {
                    if (skipLib && TextUtils.equals("lib", f.getName())) {
                        L.d(TAG, "skip calculate: " + f);
                    } else {
                        size += getFolderSize(f);
                    }
                } else if (f.isFile()) {
                    size += f.length();
                }
            } else {
                String type = "other type";
                if (f.isDirectory()) {
                    type = "folder";
                } else if (f.isFile()) {
                    type = "file";
                }
                L.d(TAG, "skip calculate soft link " + type);
            }
        }
        return size;
    }

    public static long getAvailableStorageSize() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        String path = sdcardDir.getPath();
        StatFs sf = new StatFs(path);
        // Both factors are long, so large volumes do not overflow the product.
        long availableSpace = sf.getBlockSizeLong() * sf.getAvailableBlocksLong();
        return availableSpace;
    }

    /**
     * With delete false the starting folder survives and lib directories directly beneath it are
     * kept; nested calls pass true, so deeper lib folders go too.
     */
    public static void deleteFolder(File path, boolean delete) {
        if (path == null) {
            return;
        }
        File[] files = path.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (!delete && TextUtils.equals("lib", f.getName())) {
                    L.d(TAG, "skip delete: " + f);
                } else if (FileUtils.isSymlink(f)) {
                    // Removes only the link itself, never the directory it points to.
                    L.d(TAG, "delete soft link: " + f + ", " + f.delete());
                } else {
                    deleteFolder(f, true);
                }
            } else {
                // A failed deletion is only logged and the walk continues, so the parent's later
                // delete can fail too.
                boolean ret = f.delete();
                if (!ret) {
                    L.e(TAG, "delete failed: " + f);
                }
            }
        }
        if(delete) {
            boolean ret = path.delete();
            L.d(TAG, path + ", delete: " + ret);
        } else {
            L.d(TAG, path + ", not delete");
        }
    }

}
