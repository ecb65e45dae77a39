// Stand-in for PhotoView (com.github.chrisbanes.photoview): a tap on the photo, at x/y as fractions of it.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
