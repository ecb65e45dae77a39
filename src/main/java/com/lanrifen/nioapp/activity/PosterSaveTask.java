/*
 * Final step of poster sharing. It puts the loaded bitmap into the poster view's QR image,
 * snapshots the whole poster view as a new bitmap, shares that image and hides the loading dialog.
 * It reaches the view and the activity through the target's callback.
 */
package com.lanrifen.nioapp.activity;

import android.graphics.Bitmap;

import g.l.c.g.BitmapUtils;
import g.l.d.z.DialogUtils;
import g.l.g.e.ShareManager;
import g.m.d.t.BaseTask;

public class PosterSaveTask extends BaseTask {
    private final Bitmap bitmap;
    private final PosterBitmapTarget target;

    public PosterSaveTask(PosterBitmapTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void onCall() {
        super.onCall();

        if (null != target.callback.view.getQrImg()) {
            target.callback.view.getQrImg().setImageBitmap(bitmap);
            // The snapshot is taken after setImageBitmap, so the captured bitmap includes the QR
            // image.
            Bitmap ss = BitmapUtils.fromView(target.callback.view);
            ShareManager.getInstance().getPlatform().shareImage(ss);
            DialogUtils.hideLoading(ZeroBuyActivity.getBaseActivity(target.callback.activity));
        }
    }
}
