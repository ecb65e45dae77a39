/*
 * Finishes an activity-poster share after the QR bitmap has loaded. It rounds the bitmap's corners
 * by 5 dp, sets it in the poster, captures the poster and sends the image by channel.
 * QrCodeBitmapTarget schedules it with a 100 ms delay.
 */
package com.rentafen.car.carpurchase.fragment;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.common.photo.PhotoPathResolver;
import com.lanrifen.sharesdk.manager.ShareManager;
import com.rentafen.toolkit.bitmap.BitmapCropper;
import com.rentafen.toolkit.rx.RxTask;
import com.rentafen.toolkit.screen.ScreenUtils;

public class PosterShareTask extends RxTask {

    public final QrCodeBitmapTarget target;
    public final Bitmap bitmap;

    public PosterShareTask(QrCodeBitmapTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        super.execute();
        if (target.observer.posterView.getQrCodeView() == null) {
            return;
        }
        target.observer.posterView.getQrCodeView().setImageBitmap(BitmapCropper.roundCorners(bitmap, ScreenUtils.dp2px(target.observer.fragment.getActivity(), 5.0F), BitmapCropper.CropMode.ALL));
        // The local bitmap is the captured poster and shadows the QR bitmap field. The capture
        // must come after the QR view is set.
        Bitmap bitmap = PhotoPathResolver.captureView(target.observer.posterView);
        // Moments shares the raw bitmap. Weibo and poster go through the fragment's shareHelper
        // with a Weibo-text entity, and ShareResultCallback shows their success toast.
        if ("PYQ".equals(target.observer.shareChannel)) {
            ShareManager.getInstance().getPlatform().shareBitmap(bitmap);
        } else {
            target.observer.fragment.shareHelper.share(target.observer.fragment.getActivity(), target.observer.fragment.buildShareEntity(bitmap, target.observer.shareObj), new ShareResultCallback(this));
        }
        // The loading dialog opened in shareToPlatform is closed here on both branches.
        LoadingDialog.dismiss(((AppCompatActivity) target.observer.fragment.getActivity()));
    }
}
