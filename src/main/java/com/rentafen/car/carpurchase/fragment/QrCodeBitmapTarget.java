/*
 * Receives the QR code bitmap for the activity poster built in shareToPlatform. When it loads, a
 * PosterShareTask with the bitmap is scheduled through the fragment's presenter after 100
 * milliseconds.
 */
package com.rentafen.car.carpurchase.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.carpurchase.presenter.NormalCarPresenter;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

public class QrCodeBitmapTarget extends SimpleTarget<Bitmap> {

    public final G05PosterUrlObserver observer;
    public final String qrUrl;

    public QrCodeBitmapTarget(G05PosterUrlObserver observer, String qrUrl) {
        this.observer = observer;
        this.qrUrl = qrUrl;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        observer.fragment.getCarPresenter().onCallObservableDelay(100, TimeUnit.MILLISECONDS,
                new PosterShareTask(this,resource));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        Logger.e("onFailureImpl qrUrl=" + qrUrl);
        // On failure no share task runs. This dismiss clears the poster loading dialog that
        // shareToPlatform opened.
        LoadingDialog.dismiss(((AppCompatActivity) observer.fragment.getActivity()));
    }
}
