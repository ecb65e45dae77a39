// Stand-in for Tencent TUIKit 4.x (source module, not served): tap on a photo, with the tap position relative to the picture.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
