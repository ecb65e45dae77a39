/*
 * Callback that reports a decoded Bitmap on success, or a failure without details.
 */
package com.bigkoo.imageloader;

import android.graphics.Bitmap;

/**
 * 加载Fresco的图片回掉
 */

public interface LoadFrescoListener {
    void onSuccess(Bitmap bitmap);

    void onFail();
}
