/*
 * Receives the poster bitmap that PosterUrlCallback asks the image loader to fetch, and passes it
 * on. On success it hands this target and the bitmap to a PosterShareTask, which is scheduled with
 * a 100 millisecond delay through the presenter of the callback's activity. On failure it only
 * dismisses the loading dialog, so the dialog does not stay open when no bitmap arrives.
 */
package com.dalviren.community.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.dalviren.community.presenter.ObservableDelayPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class PosterBitmapTarget extends SimpleTarget<Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gives access to the activity, which is used both to reach the presenter and to dismiss the
     * dialog.
     */
    public final PosterUrlCallback urlCallback;

    public PosterBitmapTarget(PosterUrlCallback posterUrlCallback) {
        this.urlCallback = posterUrlCallback;
    }

    @Override // com.bumptech.glide.request.target.SimpleTarget
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> fVar) {
        // Returns early when the redirect held in changeQuickRedirect handles the call, as in
        // onLoadFailed, so the body below runs only when it does not.
        if (PatchProxy.proxy(new Object[]{bitmap, fVar}, this, changeQuickRedirect, false, 16636, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
            return;
        }
        PostDetailActivity.getPresenterForPrompt(this.urlCallback.activity).onCallObservableDelay(100, TimeUnit.MILLISECONDS, new PosterShareTask(this, bitmap));
    }

    @Override // com.bumptech.glide.request.target.SimpleTarget
    public void onLoadFailed(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 16637, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadFailed(drawable);
        LoadingDialog.dismiss(PostDetailActivity.getActivityForDialog(this.urlCallback.activity));
    }
}
