/*
 * Handles the response of a request that returns a poster image URL. On success it loads that URL
 * as a bitmap into a new PosterBitmapTarget, which carries this callback so the later steps can
 * reach the activity. On an HTTP failure or a network error it calls LoadingDialog.dismiss on what
 * PostDetailActivity returns for the activity, then shows the message as a toast. The activity,
 * poster view and share type are fixed at construction.
 */
package com.dalviren.community.activity;

import com.bigkoo.loader.ImageLoader;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.toolkit.app.AppHelper;
import com.dalviren.community.view.PgcUgcPosterView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PosterUrlCallback extends HttpObserver<UrlBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PostDetailActivity activity;
    public final PgcUgcPosterView view;
    public final String shareType;

    public PosterUrlCallback(PostDetailActivity activity, PgcUgcPosterView posterView, String shareType) {
        this.activity = activity;
        this.view = posterView;
        this.shareType = shareType;
    }

    @Override // com.bigkoo.kataframework.http.observer.HttpObserver
    public void onHttpSuccess(UrlBean urlBean, String msg) {
        if (PatchProxy.proxy(new Object[]{urlBean, msg}, this, changeQuickRedirect, false, 16633, new Class[]{UrlBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The load uses the application context rather than the activity, and its result arrives
        // in the onResourceReady or onLoadFailed method of PosterBitmapTarget.
        ImageLoader.getInstance().loadBitmap(AppHelper.getInstance().getContext(), urlBean.getUrl(), new PosterBitmapTarget(this));
    }

    @Override // com.bigkoo.kataframework.http.observer.HttpObserver
    public void onHttpFail(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 16634, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both error paths must dismiss the dialog themselves, because no bitmap target is created
        // on these paths and nothing else here closes it.
        LoadingDialog.dismiss(PostDetailActivity.getActivityForShare(this.activity));
        this.activity.showToast(msg);
    }

    @Override // com.bigkoo.kataframework.http.observer.HttpObserver
    public void onNetWorkError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16635, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.dismiss(PostDetailActivity.getActivityForPoster(this.activity));
        this.activity.showToast(msg);
    }

    /**
     * Left empty, so the dialog stays open after a successful response; closing it is left to the
     * bitmap loading steps that follow.
     */
    @Override // com.bigkoo.kataframework.http.observer.HttpObserver
    public void onComplete() {
    }
}
