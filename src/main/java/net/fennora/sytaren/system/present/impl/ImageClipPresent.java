/*
 * Uploads a clipped bitmap as the user's avatar and reports the outcome to IImageClipView, showing
 * a loading dialog while the request runs. The lifecycle methods are empty, so nothing is held or
 * released between calls.
 */
package net.fennora.sytaren.system.present.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import net.fennora.sytaren.common.httpapi.response.EditUserInfoResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.system.model.imodel.impl.EditUserInfoModel;
import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.view.sub_inter.IImageClipView;
import net.fennora.sytaren.utils.ImageUtils;

public class ImageClipPresent implements BasePresent {

    private IImageClipView view;
    public EditUserInfoModel model;
    private Context activity;

    public ImageClipPresent(Context activity, IImageClipView view) {
        this.activity = activity;
        this.view = view;
        model = new EditUserInfoModel(activity);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Compresses the bitmap to JPEG, Base64-encodes it without line breaks and sends it through
     * the model as the avatar field. The dialog shown here is dismissed in both onError and
     * onComplete.
     */
    public void requestApi(Bitmap bitmap) {
        SytarenDialogUtil.show();
        byte[] jpegByte = ImageUtils.bitmapToJPEGByte(bitmap);
        String picStr = Base64.encodeToString(jpegByte, Base64.NO_WRAP);
        model.getEditUserInfoResponse("avatar", picStr).subscribe(new Observer<EditUserInfoResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(EditUserInfoResponse editUserInfoResponse) {
                PersonalInfoChangeManager.get().notifyChange(0);
                view.onClickRightButton();
            }

            @Override
            public void onError(Throwable e) {
                // On failure, shows an upload-failed toast and reports false to the view.
                SytarenDialogUtil.dismiss();
                CToast.show("上传失败！");
                view.updateAvatar(false);
            }

            @Override
            public void onComplete() {
                SytarenDialogUtil.dismiss();
                view.updateAvatar(true);
            }
        });
    }


}
