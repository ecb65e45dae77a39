/*
 * Receives the QR image url for the main car poster from presenter.getPosterUrl, started by
 * requestMainPoster. On success it loads that url as a bitmap into a CarPurchaseQrBitmapTarget. It
 * passes itself, so the target and the share task can reach the poster view, share type and
 * fragment. On failure or network error it closes the loading dialog and toasts the message.
 */
package com.rentafen.car.carpurchase.fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.loader.ImageLoader;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.carpurchase.view.CarPurchaseMainPosterView;
import com.rentafen.toolkit.app.AppHelper;

public class CarPurchasePosterUrlObserver extends HttpObserver<UrlBean> {

    /**
     * These fields are read later by CarPurchaseQrBitmapTarget and CarPurchasePosterShareTask
     * through the observer reference.
     */
    public final CarPurchaseMainPosterView posterView;
    public final int shareType;
    public final BaseCarHomePageFragment fragment;

    public CarPurchasePosterUrlObserver(BaseCarHomePageFragment fragment, CarPurchaseMainPosterView posterView, int shareType) {
        this.fragment = fragment;
        this.posterView = posterView;
        this.shareType = shareType;
    }

    @Override
    public void onHttpSuccess(UrlBean urlBean, String s) {
        String url = urlBean.getUrl();

        ImageLoader.getInstance().loadBitmap(AppHelper.getInstance().getContext(), url, new CarPurchaseQrBitmapTarget(this,url));
    }

    @Override
    public void onHttpFail(int i, String s) {
        LoadingDialog.dismiss(((AppCompatActivity) fragment.getActivity()));
        fragment.showToast(s);
    }

    @Override
    public void onNetWorkError(String s) {
        LoadingDialog.dismiss(((AppCompatActivity) fragment.getActivity()));
        fragment.showToast(s);
    }

    @Override
    public void onComplete() {

    }
}
