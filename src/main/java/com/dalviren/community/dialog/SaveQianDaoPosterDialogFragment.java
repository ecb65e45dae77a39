/*
 * Builds a poster on a fragment added over the activity content and lets the user save it to the
 * photo album. newInstance packs a Parcelable poster bean and a map wrapped in SerializableMap.
 * initData builds a SignInPosterView from the bean, loads its theme image and asks the presenter
 * for a QR-code URL using the map. When the QR bitmap arrives, the poster is laid out again,
 * rendered and shown in the preview image; saving renders posterView once more. show and dismiss
 * run their own fragment transactions and keep isShowing in step.
 */
package com.dalviren.community.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.presenter.SavePosterDialogPresenter;
import com.rentafen.car.carpurchase.bean.SerializableMap;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.SignUpMainBean;
import com.dalviren.community.view.SignInPosterView;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class SaveQianDaoPosterDialogFragment extends BaseDetailFragment<SavePosterDialogPresenter>  implements View.OnClickListener{
    /**
     * Read in initData; only when true is the background tap listener registered, and only then
     * does a background tap dismiss.
     */
    public boolean cancelable = false;


    public static final String CANCELABLE = "cancelable";
    public static final String POSTER_DATA = "poster_data";
    public static final String MAP_DATA = "map_data";
    public ImageView posterLayout;
    public BaseDialogFragment.OnDialogHandleListener onDialogHandleListener;
    /**
     * Set true by show and false by dismiss; isShowing simply returns it.
     */
    public boolean isShowing;
    public TextView saveCloseBtn;

    /**
     * Built in initData and rendered twice: into the preview once the QR image is set, and again
     * when the user saves.
     */
    public SignInPosterView posterView;


    /**
     * The map is wrapped in SerializableMap so it can be stored with putSerializable; initData
     * unwraps it with getMap and passes it to the QR-code request.
     */
    public static SaveQianDaoPosterDialogFragment newInstance(boolean cancelable, SignUpMainBean signUpMainBean, Map map) {
        Bundle args = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        args.putBoolean(CANCELABLE, cancelable);
        args.putParcelable(POSTER_DATA, signUpMainBean);
        args.putSerializable(MAP_DATA, serializableMap);
        SaveQianDaoPosterDialogFragment fragment = new SaveQianDaoPosterDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public int getLayoutResID() {
        return R.layout.save_poster_dialog;
    }


    /**
     * A tap on the preview image lands in the empty branch and does nothing; only the save button
     * starts rendering and saving.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
        } else if (v.getId() == R.id.layout_content) {

        } else if (v.getId() == R.id.btn_save_close) {
            generatePosterToSave();
        }
    }

    public final void generatePosterToSave() {
        long timeMillis = TimeAsyncManager.getCurrentTimeMillis();
        // Renders posterView rather than the preview ImageView; e.g. a millisecond count of 1234
        // names the file "hy_1234.jpg", and a null Uri is reported as missing permission before
        // dismissing.
        Uri uri = ImageExt.saveDefaultToAlbum(PhotoUtil.viewSaveToImage(posterView), "hy_" + timeMillis + ".jpg");
        if (null != uri) {
            showToastLong(R.string.activity_toast_save_poster_success);
            dismiss();
        } else {
            showToast(R.string.activity_toast_no_permission);
            dismiss();
        }
    }


    public void initData() {
        final Bundle args = getArguments();
        cancelable = args.getBoolean(CANCELABLE);

        if (cancelable) {
            findViewById(R.id.loBackgound).setOnClickListener(this);
        }
        // saveCloseBtn is set in initView, so initView has to run before initData.
        saveCloseBtn.setOnClickListener(this);
        SignUpMainBean posterData = args.getParcelable(POSTER_DATA);
        SerializableMap serializableMap = (SerializableMap) args.get(MAP_DATA);

        // The view receives the bean and the activity for layout, and layoutView is called again
        // just before rendering once the QR bitmap is set.
        posterView = new SignInPosterView(getContext(), posterData);
        posterView.layoutView(getActivity());

        // The theme image loads on its own, so it may arrive before or after the QR render; if it
        // arrives later, the preview lacks it but a save still includes it because saving renders
        // posterView again.
        ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), posterData.getPosterThemeUrl(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (posterView.getTopImg() != null) {
                    posterView.getTopImg().setImageBitmap(resource);
                }
                Logger.e("onResourceReady");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Logger.e("onFailureImpl topimg");
            }
        });

        // serializableMap must be non-null, which holds only when the fragment comes from
        // newInstance.
        getPosterQrCodeUrl(serializableMap.getMap());
    }

    /**
     * 取二维码地址
     */
    public final void getPosterQrCodeUrl(Map<String,Object> map) {
        // getContext is cast to AppCompatActivity, so the host must be one; the loading dialog
        // stays up until the QR image load finishes or the request fails.
        DialogUtil.showLoadingDialog((AppCompatActivity) getContext(), R.string.loading_msg_make_poster);
        presenter.getPosterUrl(map,new HttpResultObserver<UrlBean>(){
            @Override
            public void onHttpSuccess(UrlBean result, String msg) {
                final String qrUrl = result.getUrl();
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), qrUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // If getQrCodeImg is null the preview stays unset, but the loading dialog
                        // is still closed below.
                        if (posterView.getQrCodeImg() != null) {
                            posterView.getQrCodeImg().setImageBitmap(resource);
                            posterView.layoutView(getActivity());
                            // Rendering after the re-layout puts the freshly set QR image into the
                            // preview bitmap.
                            Bitmap bitmap = PhotoUtil.viewSaveToImage(posterView);
                            posterLayout.setImageBitmap(bitmap);
                        }
                        DialogUtil.dismissLoadingDialog((AppCompatActivity) getContext());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        Logger.e("onFailureImpl qrUrl="+qrUrl);
                        DialogUtil.dismissLoadingDialog((AppCompatActivity) getContext());

                    }
                });
            }

            @Override
            public void onNetWorkError(String errorMsg) {
                DialogUtil.dismissLoadingDialog((AppCompatActivity) getContext());

                showToast(errorMsg);
            }

            // Leaves the loading dialog alone: the success path closes it after the image load,
            // and the two error callbacks close it directly.
            @Override
            public void onComplete() {
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                DialogUtil.dismissLoadingDialog((AppCompatActivity) getContext());

                showToast(errorMsg);
            }
        });

    }

    public void initView() {
        saveCloseBtn = findViewById(R.id.btn_save_close);

        findViewById(R.id.loBackgound).setClickable(true);
        posterLayout = findViewById(R.id.layout_content);
        posterLayout.setOnClickListener(this);

    }

    /**
     * Adding to android.R.id.content draws the fragment over the activity's content rather than in
     * its own window; commitAllowingStateLoss lets this run after state is saved, but the
     * transaction can be lost if state is restored.
     */
    public void show(FragmentManager fm, String tag) {
        isShowing = true;
        FragmentTransaction beginTransaction = fm.beginTransaction();
        beginTransaction.add(android.R.id.content, this, tag);
        beginTransaction.commitAllowingStateLoss();
    }

    public boolean isShowing() {
        return isShowing;
    }
    public void dismiss() {
        // getFragmentManager needs the fragment to still be attached; removal also clears the
        // listener and isShowing.
        FragmentTransaction mRemoveTransaction = getFragmentManager().beginTransaction();
        mRemoveTransaction.remove(this);
        mRemoveTransaction.commitAllowingStateLoss();
        isShowing = false;
        onDialogHandleListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onDialogHandleListener = null;
    }
}
