/*
 * Receives the loaded QR code bitmap for a poster share. On success it asks the detail activity's
 * presenter to run a QrShareTask 100 ms later, carrying itself and the bitmap so the task reaches
 * the callback's view, channel and activity; on failure it logs the QR URL and closes the loading
 * dialog.
 */
package com.lanrifen.nioapp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;

import base.app.ui.dialog.DialogUtils;

import java.util.concurrent.TimeUnit;

public class QrImageTarget extends SimpleTarget<Bitmap> {

    public final PosterUrlCallback callback;
    public final String qrUrl;

    public QrImageTarget(PosterUrlCallback callback, String qrUrl) {
        this.callback = callback;
        this.qrUrl = qrUrl;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // 延迟100毫秒后再绘制海报
        ProductDetailActivity.presenterOf(callback.activity).onCallObservableDelay(100, TimeUnit.MILLISECONDS, new QrShareTask(this, resource));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        Logger.e("onFailureImpl qrUrl=" + qrUrl);
        DialogUtils.dismissLoading(ProductDetailActivity.currentActivityOf(callback.activity));
    }
}
