package com.lanrifen.common.utils;

import android.content.Context;

import java.io.File;

/**
 * File sizes and the media folder under the names the album pages use; the work is FileUtils'.
 */
public class FileSizeFormatter {

    public static String format(long length) {
        return FileUtils.formatFileLength(length);
    }

    public static String formatSize(long length) {
        return FileUtils.formatFileLength(length);
    }

    public static void openAlbum(Context context) {
        FileUtils.go2Gallery(context);
    }

    public static File getDownloadDir() {
        return FileUtils.createFolders();
    }
}
