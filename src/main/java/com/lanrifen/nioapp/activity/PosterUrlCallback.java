/*
 * Carries the activity, poster view and channel through the poster chain's asynchronous steps. On
 * success it loads the returned URL as a bitmap into a PosterImageTarget built from this callback.
 * On an HTTP or network failure it closes the loading dialog and shows the message.
 */
package com.lanrifen.nioapp.activity;

import com.app.common.dialog.DialogUtils;
import com.foundation.image.ImageLoader;
import com.foundation.mvp.http.callback.HttpCallback;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.nioapp.view.PgcUgcPosterView;
import com.toolkit.base.context.AppContextHolder;

/**
 * 帖子分享海报--获取海报地址的回调
 */
public class PosterUrlCallback extends HttpCallback<UrlBean> {
    public final PostDetailActivity activity;
    public final PgcUgcPosterView posterView;
    public final String channel;

    public PosterUrlCallback(PostDetailActivity activity, PgcUgcPosterView posterView, String channel) {
        this.activity = activity;
        this.posterView = posterView;
        this.channel = channel;
    }
    @Override
    public void onHttpSuccess(UrlBean returnData, String msg) {
        String paramString = returnData.getUrl();
        ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), paramString, new PosterImageTarget(this));
    }
    @Override
    public void onHttpFail(int httpCode, String msg) {
        DialogUtils.dismissLoading(PostDetailActivity.getCurrentActivity(activity));
        activity.showToast(msg);
    }
    @Override
    public void onNetWorkError(String msg) {
        DialogUtils.dismissLoading(PostDetailActivity.getCurrentActivity(activity));
        activity.showToast(msg);
    }
    /**
     * Does nothing, so the loading dialog stays up while the image loads and later steps close it.
     */
    @Override
    public void onComplete() {

    }
}
