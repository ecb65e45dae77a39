/*
 * Receives the poster's QR bitmap that PosterUrlCallback asked ImageLoader to load. On success it
 * hands the bitmap to a PosterSaveTask, which the presenter runs through onCallObservableDelay
 * after 100 ms. On failure it hides the loading dialog that generatePoster opened.
 */
package com.lanrifen.nioapp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import g.f.a.u.l.g_2;
import g.f.a.u.m.f_2;
import g.l.d.z.DialogUtils;
import g.l.f.n.ZeroBuyPresenter;

import java.util.concurrent.TimeUnit;

public class PosterBitmapTarget extends g_2<Bitmap> {
    final PosterUrlCallback callback;

    public PosterBitmapTarget(PosterUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, f_2<? super Bitmap> transition) {
        ((ZeroBuyPresenter) ZeroBuyActivity.getPresenter(callback.activity)).onCallObservableDelay(100, TimeUnit.MILLISECONDS, new PosterSaveTask(this, resource));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // Without this, the loading dialog shown by generatePoster would stay up after a failed
        // image load.
        DialogUtils.hideLoading(ZeroBuyActivity.getLoadFailActivity(callback.activity));
    }
}
