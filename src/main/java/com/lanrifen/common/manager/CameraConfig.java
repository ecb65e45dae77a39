package com.lanrifen.common.manager;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where the capture pages keep the pictures they take.
 */
public class CameraConfig {
    /** Folder (ending in a separator) in the app's own files for captured pictures. */
    public static final String DEFAULT_IMAGE_PATH;

    static {
        File dir = new File(Utils.getApp().getFilesDir(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DEFAULT_IMAGE_PATH = dir.getAbsolutePath() + File.separator;
    }
}
