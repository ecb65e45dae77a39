/*
 * A Glide target that delivers a downloaded bitmap to an IHomeSpeakingView instead of an
 * ImageView. Every path waits for Glide's size callback before touching the view. A ready bitmap
 * goes to setSpeakingBitmap, while an empty URL or a failed load calls setDefault.
 */
package net.fennora.sytaren.navi.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import net.fennora.sytaren.navi.driver.view.i.IHomeSpeakingView;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;

public class ImHomeSpeakingTarget extends ViewTarget<IHomeSpeakingView, Bitmap> implements Transition.ViewAdapter {

    public ImHomeSpeakingTarget(@NonNull IHomeSpeakingView view) {
        super(view);
    }

    @Override
    public void onResourceReady(final Bitmap resource, @Nullable final Transition<? super Bitmap> transition) {
        // Width and height are not used and the bitmap is passed on unscaled; waiting only defers
        // the call until the size is known.
        getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                ((IHomeSpeakingView) getHostView(ImHomeSpeakingTarget.this)).setSpeakingBitmap(resource);
            }
        });
    }

    @Nullable
    @Override
    public Drawable getCurrentDrawable() {
        // This target tracks no drawable of the view, so none is reported.
        return null;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        L.p("ImHomeSpeakingTarget", "drawable:" + drawable);
    }

    /**
     * Returns false for a null or empty URL so the caller can skip the request. The default image
     * is applied later, once the size is known.
     */
    public boolean isUrlLegal(String url) {
        if (TextUtils.isEmpty(url)) {
            //这里可以根据应用的情况，显示不同的占位图，注意资源不能少
            getSize(new SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    ((IHomeSpeakingView) getSpeakingView(ImHomeSpeakingTarget.this)).setDefault();
                }
            });
            return false;
        } else
            return true;
    }

    @Override
    public void onDestroy() {
        GeneralUtil.onClearTarget(view.getContext(), this);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        //这里可以根据应用的情况，显示不同的占位图，注意资源不能少
        getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                ((IHomeSpeakingView) getSpeakingView(ImHomeSpeakingTarget.this)).setDefault();
            }
        });
    }

    /**
     * Both helpers return the same view field, which callers cast to IHomeSpeakingView.
     */
    private View getSpeakingView(ImHomeSpeakingTarget imHomeSpeakingTarget) {
        return imHomeSpeakingTarget.view;
    }

    private View getHostView(ImHomeSpeakingTarget imHomeSpeakingTarget) {
        return imHomeSpeakingTarget.view;
    }

}
