// Stand-in for Tencent TUIKit 4.x (source module, not served): file helpers.
package com.tencent.qcloud.tim.uikit.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {
    /** Creates TUIKit's folders. */
    public static void initPath() {
        for (String dir : new String[]{TUIKitConstants.IMAGE_DOWNLOAD_DIR, TUIKitConstants.RECORD_DIR, TUIKitConstants.MEDIA_DIR}) {
            File f = new File(dir);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
    }

    public static Uri getUriFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("content://") || path.startsWith("file://") || path.startsWith("http")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }
}
