package com.lanrifen.commonui.blurview;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in place (or returns the blurred copy).
 */
public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float radius);
}
