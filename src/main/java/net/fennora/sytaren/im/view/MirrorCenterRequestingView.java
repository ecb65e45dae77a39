/*
 * A requesting popup whose icon is a two-layer drawable: a full loading frame under a second frame
 * clipped from the bottom. startRequestingAnimation runs an RxJava interval that raises the
 * drawable level every 60 ms on the main thread, revealing more of the top layer each tick until
 * it wraps. stopRequestingAnimation disposes that subscription and clears the field, which is the
 * only state both methods share, so each start should be paired with a stop.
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

public class MirrorCenterRequestingView extends RequestingView {

    private ImageView iconView;
    private int animationLevel;

    @Nullable
    private Disposable animationDisposable;

    public MirrorCenterRequestingView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.mirror_im_popup_view_requesting, this);
        iconView = findViewById(R.id.iv_requesting_icon);
        Resources res = getResources();
        BitmapDrawable backDrawable = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.im_talking_request_loading_1));
        BitmapDrawable foreDrawable = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.im_talking_request_loading_7));
        // Level 0 shows none of this layer and 10000 shows all of it, revealed upwards from the
        // bottom edge.
        ClipDrawable clipDrawable = new ClipDrawable(foreDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        // Setting the level on the layer drawable passes it to both layers, and only the clip
        // layer changes with it.
        LayerDrawable resultDrawable = new LayerDrawable(new Drawable[]{backDrawable, clipDrawable});
        this.animationLevel = 0;
        iconView.setImageDrawable(resultDrawable);
    }

    @Override
    public void startRequestingAnimation() {
        // Repeated start calls while running do not create a second timer.
        if (animationDisposable == null) {
            // Ticks are produced on the io scheduler and moved to the main thread, where the
            // drawable is changed.
            animationDisposable = Observable.interval(60, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> 0L)
                    .subscribe(aLong -> {
                        if (iconView != null) {
                            // Levels run 2000, 4000, 6000, 8000, 10000, then 12000 exceeds the
                            // limit and resets to 0, so one cycle is six ticks, 360 ms.
                            animationLevel += 2000;
                            if (animationLevel > 10000) animationLevel = 0;
                            Drawable drawableFore = iconView.getDrawable();
                            drawableFore.setLevel(animationLevel);
                        }
                    });
        }
    }

    @Override
    public void stopRequestingAnimation() {
        if (animationDisposable != null) {
            if (!animationDisposable.isDisposed()) animationDisposable.dispose();
            // Clearing the field lets a later start subscribe again.
            animationDisposable = null;
        }
    }

}
