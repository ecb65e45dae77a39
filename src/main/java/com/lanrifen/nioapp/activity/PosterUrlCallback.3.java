/*
 * Handles the HTTP reply to the poster-URL request made by ZeroBuyActivity.generatePoster. A
 * success loads the returned URL as a bitmap into a PosterBitmapTarget, which carries this
 * callback on so the later steps can reach the activity and the poster view. HTTP and network
 * failures hide the loading dialog and show the server message as a toast.
 */
package com.lanrifen.nioapp.activity;

import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.nioapp.view.ProductPayZreoGetPosterView;

import g.d.b.ImageLoader;
import g.d.d.b.a.HttpCallback;
import g.l.d.z.DialogUtils;
import g.m.d.m.AppContextHolder;

public class PosterUrlCallback extends HttpCallback<UrlBean> {
    final ZeroBuyActivity activity;
    final ProductPayZreoGetPosterView view;

    public PosterUrlCallback(ZeroBuyActivity activity, ProductPayZreoGetPosterView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onHttpSuccess(UrlBean data, String message) {
        String url = data.getUrl();
        ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), url, new PosterBitmapTarget(this));
    }

    @Override
    public void onHttpFail(int status, String message) {
        DialogUtils.hideLoading(ZeroBuyActivity.getHttpFailActivity(activity));
        activity.showToast(message);
    }

    @Override
    public void onNetWorkError(String message) {
        DialogUtils.hideLoading(ZeroBuyActivity.getNetErrorActivity(activity));
        activity.showToast(message);
    }

    /**
     * Left empty because the loading dialog is closed by the failure branches here or further down
     * the chain, not on completion.
     */
    @Override
    public void onComplete() {

    }
}
