// Stand-in for the Tencent LiteAV SDK video view TXCloudVideoView: a frame holding the TextureView
// that the stand-in TXVodPlayer renders into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private final TextureView textureView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The surface the player draws on. */
    public TextureView getVideoView() {
        return textureView;
    }

    public void onDestroy() {
        removeAllViews();
    }
}
