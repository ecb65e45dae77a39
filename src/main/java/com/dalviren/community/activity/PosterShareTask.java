/*
 * Runs after the delay set by PosterBitmapTarget, and only when the poster view exposes a view
 * from getQrCoceView. It then branches on the callback's share type. "PYQ" shares through the
 * share manager's client and "WEI_BO" through the activity's share helper with a Weibo entity, and
 * each of these dismisses the loading dialog itself. Any other type goes to the activity's
 * shareWithBitmap.
 */
package com.dalviren.community.activity;

import android.graphics.Bitmap;

import com.lanrifen.common.photo.PhotoPathResolver;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.sharesdk.manager.ShareManager;
import com.rentafen.toolkit.rx.RxTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Puts the loaded QR code into the poster view, renders it and hands the image to the chosen share target.
public class PosterShareTask extends RxTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PosterBitmapTarget bitmapTarget;
    public final Bitmap posterBitmap;

    public PosterShareTask(PosterBitmapTarget posterBitmapTarget, Bitmap bitmap) {
        this.bitmapTarget = posterBitmapTarget;
        this.posterBitmap = bitmap;
    }

    @Override // com.rentafen.toolkit.rx.RxTask
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.execute();
        // If getQrCoceView returns null, nothing is rendered or shared and this task does not
        // dismiss the loading dialog.
        if (this.bitmapTarget.urlCallback.view.getQrCoceView() != null) {
            this.bitmapTarget.urlCallback.view.getQrCoceView().setImageBitmap(this.posterBitmap);
            // The capture comes after setImageBitmap, so the rendered image includes the loaded
            // bitmap.
            Bitmap posterImage = PhotoPathResolver.viewToBitmap(this.bitmapTarget.urlCallback.view);
            final PosterUrlCallback posterUrlCallback = this.bitmapTarget.urlCallback;
            if (posterUrlCallback.shareType == "PYQ") {
                ShareManager.getInstance().getShareClient().shareBitmap(posterImage);
                LoadingDialog.dismiss(PostDetailActivity.getCurrActivity(posterUrlCallback.activity));
            } else if (posterUrlCallback.shareType == "WEI_BO") {
                PostDetailActivity.getShareHelper(posterUrlCallback.activity).share(posterUrlCallback.activity, PostDetailActivity.buildWeiboShareEntity(posterUrlCallback.activity, posterImage), posterUrlCallback.activity);
                LoadingDialog.dismiss(PostDetailActivity.getActivityForPrompt(posterUrlCallback.activity));
            } else {
                // Unlike the two branches above, this branch does not dismiss the dialog.
                PostDetailActivity.shareWithBitmap(posterUrlCallback.activity, posterImage);
            }
        }
    }
}
