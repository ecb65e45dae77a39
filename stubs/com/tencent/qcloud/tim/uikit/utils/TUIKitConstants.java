// Stand-in for Tencent TUIKit 4.x (source module, not served): where TUIKit keeps its files.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class TUIKitConstants {
    public static final String APP_DIR = TUIKit.getAppContext().getFilesDir().getAbsolutePath() + "/tuikit";
    public static final String IMAGE_DOWNLOAD_DIR = APP_DIR + "/image/download/";
    public static final String RECORD_DIR = APP_DIR + "/record/";
    public static final String MEDIA_DIR = APP_DIR + "/media/";
}
