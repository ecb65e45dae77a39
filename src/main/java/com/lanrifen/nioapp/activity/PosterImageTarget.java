/*
 * Receives the bitmap loaded from the poster URL. Instead of rendering at once, it hands a
 * PosterImageReadyTask to the presenter with a 100 ms delay; if the load fails, the loading dialog
 * is closed and nothing is shared.
 */
package com.lanrifen.nioapp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.app.common.dialog.DialogUtils;
import com.app.main.presenter.PostDetailPresenter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.TimeUnit;

/**
 * 帖子分享海报--获取二维码图片
 */
public class PosterImageTarget extends SimpleTarget<Bitmap> {
    public final PosterUrlCallback urlCallback;

    public PosterImageTarget(PosterUrlCallback callback) {
        urlCallback = callback;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        ((PostDetailPresenter) PostDetailActivity.getPresenter(urlCallback.activity)).onCallObservableDelay(100, TimeUnit.MILLISECONDS, new PosterImageReadyTask(this, bitmap));
    }
    /**
     * Closing the dialog here ends the chain; no message is shown for a failed image load.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        DialogUtils.dismissLoading(PostDetailActivity.getCurrentActivity(urlCallback.activity));
    }
}
