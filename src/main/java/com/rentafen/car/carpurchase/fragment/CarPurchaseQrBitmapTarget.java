/*
 * Receives the QR code bitmap for the main car purchase poster. When it loads, a
 * CarPurchasePosterShareTask with the bitmap is scheduled through the fragment's presenter after
 * 100 milliseconds.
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

public class CarPurchaseQrBitmapTarget extends SimpleTarget<Bitmap> {

    public final CarPurchasePosterUrlObserver observer;
    public final String qrUrl;

    public CarPurchaseQrBitmapTarget(CarPurchasePosterUrlObserver observer, String qrUrl) {
        this.observer = observer;
        this.qrUrl = qrUrl;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        observer.fragment.getCarPresenter().onCallObservableDelay(100, TimeUnit.MILLISECONDS,
                new CarPurchasePosterShareTask(this,resource));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        Logger.e("onFailureImpl qrUrl=" + qrUrl);
        // On failure no share task runs. This dismiss clears the loading dialog that
        // requestMainPoster opened.
        LoadingDialog.dismiss(((AppCompatActivity) observer.fragment.getActivity()));
    }
}
