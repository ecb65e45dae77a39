/*
 * Handles the server reply to a poster request. On success it loads the returned QR code URL as a
 * bitmap into a QrImageTarget that holds this callback, so the activity, poster view and channel
 * reach the drawing step. On either failure it closes the loading dialog that sharePoster opened
 * and toasts the message.
 */
package com.lanrifen.nioapp.activity;

import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.nioapp.view.ProductPosterView;

import base.app.ui.dialog.DialogUtils;
import base.kit.image.ImageLoader;
import base.kit.mvp.http.callback.HttpCallback;
import base.util.tool.context.AppContextHolder;

public class PosterUrlCallback extends HttpCallback<UrlBean> {

    public final ProductDetailActivity activity;
    public final ProductPosterView view;
    /**
     * Channel name from shareTo; QrShareTask compares it to choose moments, Weibo or album.
     */
    public final String channel;


    public PosterUrlCallback(ProductDetailActivity activity, ProductPosterView view, String channel) {
        this.activity = activity;
        this.view = view;
        this.channel = channel;
    }

    @Override
    public void onHttpSuccess(UrlBean urlBean, String msg) {
        final String qrUrl = urlBean.getUrl();
        ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), qrUrl, new QrImageTarget(this, qrUrl));
    }

    @Override
    public void onHttpFail(int code, String msg) {
        DialogUtils.dismissLoading(ProductDetailActivity.currentActivityOf(activity));
        activity.showToast(msg);
    }

    @Override
    public void onNetWorkError(String msg) {
        DialogUtils.dismissLoading(ProductDetailActivity.currentActivityOf(activity));
        activity.showToast(msg);
    }

    @Override
    public void onComplete() {
    }
}
