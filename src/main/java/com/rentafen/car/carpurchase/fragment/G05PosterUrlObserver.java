/*
 * Receives the QR image url for an activity poster from presenter.getPosterUrl, started by
 * requestPosterUrl with a channel and a ShareObj. On success it loads the url as a bitmap into a
 * QrCodeBitmapTarget that holds this observer. PosterShareTask can then read the poster view,
 * channel, ShareObj and fragment from it. On failure or network error it closes the loading dialog
 * opened in shareToPlatform and toasts the message.
 */
package com.rentafen.car.carpurchase.fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.loader.ImageLoader;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.business.common.model.ShareObj;
import com.rentafen.car.carpurchase.view.G05PosterView;
import com.rentafen.toolkit.app.AppHelper;

public class G05PosterUrlObserver extends HttpObserver<UrlBean> {
    public final G05PosterView posterView;
    public final String shareChannel;
    public final ShareObj shareObj;
    public final BaseCarHomePageFragment fragment;

    public G05PosterUrlObserver(BaseCarHomePageFragment fragment, G05PosterView posterView, String shareChannel, ShareObj e) {
        this.fragment = fragment;
        this.posterView = posterView;
        this.shareChannel = shareChannel;
        this.shareObj = e;
    }

    @Override
    public void onHttpSuccess(UrlBean urlBean, String message) {
        String qrPicUrl = urlBean.getUrl();
        ImageLoader.getInstance().loadBitmap(AppHelper.getInstance().getContext(), qrPicUrl, new QrCodeBitmapTarget(this,qrPicUrl));
    }

    @Override
    public void onHttpFail(int statusCode, String message) {
        LoadingDialog.dismiss(((AppCompatActivity) fragment.getActivity()));
        fragment.showToast(message);
    }

    @Override
    public void onNetWorkError(String errorMessage) {
        LoadingDialog.dismiss(((AppCompatActivity) fragment.getActivity()));
        fragment.showToast(errorMessage);
    }

    @Override
    public void onComplete() {

    }
}
