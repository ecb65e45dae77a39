/*
 * Finishes a main-poster share once the QR bitmap has loaded. It puts the bitmap in the poster's
 * QR view, captures the whole poster, then shares it to moments or saves it to the album.
 * Everything it needs comes through target.observer, and CarPurchaseQrBitmapTarget schedules it
 * 100 ms after the bitmap arrives.
 */
package com.rentafen.car.carpurchase.fragment;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.common.photo.PhotoPathResolver;
import com.lanrifen.sharesdk.manager.ShareManager;
import com.rentafen.car.StringRes;
import com.rentafen.toolkit.rx.RxTask;

public class CarPurchasePosterShareTask extends RxTask {

    public final CarPurchaseQrBitmapTarget target;
    public final Bitmap bitmap;

    public CarPurchasePosterShareTask(CarPurchaseQrBitmapTarget target, Bitmap resource) {
        this.target = target;
        this.bitmap = resource;
    }

    @Override
    public void execute() {
        super.execute();
        if(target.observer.posterView.getQrImg() == null){
            return;
        }
        target.observer.posterView.getQrImg().setImageBitmap(bitmap);
        // This local bitmap is the captured poster and shadows the QR bitmap field. The capture
        // must follow setImageBitmap so the QR code is in it.
        Bitmap bitmap = PhotoPathResolver.captureView(target.observer.posterView);
        // Moments closes the loading dialog here. The poster type goes to saveBitmapToAlbum, which
        // closes it itself.
        if (target.observer.shareType == ShareDialog.SHARE_MOMENTS) {
            LoadingDialog.dismiss(((AppCompatActivity) target.observer.fragment.getActivity()));

            if (!ShareManager.getInstance().getPlatform().isInstalled()) {
                target.observer.fragment.showToast(StringRes.wechatIsNotInstall);
                return;
            }

            ShareManager.getInstance().getPlatform().shareBitmap(bitmap);
        } else {
            target.observer.fragment.saveBitmapToAlbum(bitmap);
        }
    }
}
