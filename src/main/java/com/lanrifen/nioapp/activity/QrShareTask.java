/*
 * Draws and delivers the poster once the QR bitmap has arrived. It puts the bitmap into the poster
 * view's QR image, renders the whole view to a bitmap, then by the callback's channel shares it to
 * WeChat moments, shares it to Weibo through buildWeiboShareData, or saves it to the album.
 */
package com.lanrifen.nioapp.activity;

import android.graphics.Bitmap;

import base.app.common.graphics.BitmapUtils;
import base.app.social.wechat.ShareManager;
import base.app.ui.dialog.DialogUtils;
import base.util.tool.task.BaseTask;

public class QrShareTask extends BaseTask {

    public final QrImageTarget target;
    public final Bitmap bitmap;

    public QrShareTask(QrImageTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void onExecute() {
        super.onExecute();
        if (target.callback.view.getQrImg() != null) {
            target.callback.view.getQrImg().setImageBitmap(bitmap);
            Bitmap posterBitmap = BitmapUtils.createFromView(target.callback.view);
            if (target.callback.channel == "PYQ") {
                ShareManager.getInstance().getWechat().shareImageToTimeline(posterBitmap);
                DialogUtils.dismissLoading(ProductDetailActivity.currentActivityOf(target.callback.activity));
            } else if (target.callback.channel == "WEI_BO") {
                target.callback.activity.shareHelper.shareToWeibo(target.callback.activity, target.callback.activity.buildWeiboShareData(posterBitmap), target.callback.activity);
                DialogUtils.dismissLoading(ProductDetailActivity.currentActivityOf(target.callback.activity));
            } else {
                // Any other channel, such as POSTER, goes to the album, where savePosterToAlbum
                // closes the loading dialog itself.
                target.callback.activity.savePosterToAlbum(posterBitmap);
            }
        }
    }
}
