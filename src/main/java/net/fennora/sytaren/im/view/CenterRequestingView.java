/*
 * Centered requesting popup whose icon is a loading image built from two bitmaps: the first is a
 * fixed base, and the second sits on top of it, clipped from the bottom. Starting the animation
 * subscribes to a 60 ms timer. Each tick runs on the main thread and raises the drawable level.
 * Stopping disposes the timer, so a later start creates a new one.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.R;

public class CenterRequestingView extends RequestingView {
    private ImageView iconView;

    @Nullable
    private Disposable animationDisposable;
    private int animationLevel;

    public CenterRequestingView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.im_popup_view_requesting, this);
        iconView = findViewById(R.id.iv_requesting_icon);
        Resources res = getResources();
        BitmapDrawable loading1 = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.im_talking_request_loading_1));
        BitmapDrawable loading7 = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.im_talking_request_loading_7));

        // Bottom gravity with vertical clipping reveals the overlay upward from the bottom as the
        // level rises from 0 to 10000.
        ClipDrawable loading7Clip = new ClipDrawable(loading7, Gravity.BOTTOM, ClipDrawable.VERTICAL);

        // A level set on the LayerDrawable is passed down to its layers, and that is how the timer
        // drives the clip.
        LayerDrawable loading = new LayerDrawable(new Drawable[]{loading1, loading7Clip});

        // At level 0 the clipped layer is fully hidden, so only the first bitmap shows until the
        // animation runs.
        animationLevel = 0;

        iconView.setImageDrawable(loading);
    }

    @Override
    public void startRequestingAnimation() {
        // Because of the null check, a repeated start does nothing while a timer is live.
        if (animationDisposable == null) {
            animationDisposable = Observable.interval(60, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> 0L)
                    .subscribe(aLong -> {
                        // Step the clip level so the overlay is revealed bit by bit, then restart
                        if (iconView != null) {
                            // Starting from 0 the level goes 2000, 4000, 6000, 8000, 10000; the
                            // next step, 12000, is over the maximum and wraps to 0. That makes a
                            // six-tick cycle of 360 ms.
                            animationLevel = animationLevel + 2000;
                            if (animationLevel > 10000) {
                                animationLevel = 0;
                            }
                            iconView.getDrawable().setLevel(animationLevel);
                        }
                    });
        }
    }

    @Override
    public void stopRequestingAnimation() {
        if (animationDisposable != null) {
            if (!animationDisposable.isDisposed()) {
                animationDisposable.dispose();
            }
            // Clearing the field lets startRequestingAnimation subscribe again.
            animationDisposable = null;
        }
    }

}
