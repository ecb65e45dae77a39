/*
 * Turns an asset URI into a real file by copying the asset into the app cache directory; other
 * paths pass through as plain files.
 */
package com.galtator.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileAssetUtils {
    public static boolean isAssetUri(String uri) {
        return uri.contains("/android_asset/");
    }

    public static File getFileAsset(Context context, String path) {
        File file = new File(path);
        if (isAssetUri(path)) {
            try {
                String fname = Uri.parse(path).getPath().replaceFirst("/android_asset/", "");
                file = new File(context.getCacheDir(), fname);
                FileUtils.copyInputStreamToFile(context.getAssets().open(fname), file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }
}
