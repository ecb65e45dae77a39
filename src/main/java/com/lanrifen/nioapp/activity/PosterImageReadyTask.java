/*
 * Last step of the poster share: it puts the QR bitmap into the poster view, renders the whole
 * view to one bitmap and sends it on by channel. PYQ shares the image to WeChat Moments, WEI_BO
 * shares it through the activity's ShareHelper with buildShareContent, and any other channel opens
 * the poster dialog through showSharePoster.
 */
package com.lanrifen.nioapp.activity;

import android.graphics.Bitmap;

import com.app.common.dialog.DialogUtils;
import com.app.core.util.BitmapUtils;
import com.app.wechat.manager.ShareManager;
import com.app.share.ShareHelper;
import com.toolkit.base.task.BaseTask;

public class PosterImageReadyTask extends BaseTask{
    public final PosterImageTarget target;
    public final Bitmap bitmap;

    public PosterImageReadyTask(PosterImageTarget posterImageTarget, Bitmap paramBitmap) {
        target = posterImageTarget;
        bitmap = paramBitmap;
    }

    @Override
    public void run() {
        super.run();
        // Nothing happens when the poster has no QR view. The view is rendered only after the QR
        // image is set, so the shared bitmap includes the code.
        if (target.urlCallback.posterView.getQrCoceView() != null) {
            target.urlCallback.posterView.getQrCoceView().setImageBitmap(bitmap);
            Bitmap shareBitmap = BitmapUtils.createBitmap(target.urlCallback.posterView);
            String channel = target.urlCallback.channel;
            if(channel == "PYQ"){//微信朋友圈
                ShareManager.getInstance().getWeChatHelper().shareImage(shareBitmap);
                DialogUtils.dismissLoading(PostDetailActivity.getCurrentActivity(target.urlCallback.activity));
            }else if(channel == "WEI_BO"){//微博
                ShareHelper shareHelper = target.urlCallback.activity.shareHelper;
                PostDetailActivity activity = target.urlCallback.activity;
                shareHelper.share(activity, activity.buildShareContent(shareBitmap), activity);
                DialogUtils.dismissLoading(PostDetailActivity.getCurrentActivity(target.urlCallback.activity));
            }else {
                target.urlCallback.activity.showSharePoster(shareBitmap);
            }
        }
    }
}
