package com.lanrifen.socialshare;

import android.app.Activity;

import com.lanrifen.socialshare.callback.ShareCallback;
import com.lanrifen.socialshare.callback.SocialShareCallback;
import com.lanrifen.socialshare.entities.ShareEntity;

/** The social helper with results reported to a {@link ShareCallback}; shares go to Weibo. */
public class ShareHelper extends SocialHelper {

    public void share(Activity activity, ShareEntity shareEntity, ShareCallback callback) {
        shareWB(activity, shareEntity, callback == null ? null : new SocialShareCallback() {
            @Override
            public void shareSuccess(int type) {
                callback.onShareSuccess(type);
            }

            @Override
            public void socialError(String msg) {
                callback.onShareMessage(msg);
            }
        });
    }

    public void release() {
        clear();
    }
}
