/*
 * Shows a full-screen poster overlay, builds the poster off-screen and lets the user save it to
 * the album. newInstance packs the cancel flag, the InviteCodeBean and a request map into the
 * arguments. initData reads them back, builds a CarPurchasePosterView and takes its background
 * either from a drawable resource or from a remote image. Once a remote background has loaded, the
 * map goes through the presenter to fetch a QR code URL, the QR bitmap is drawn into the poster,
 * and the whole poster view is rendered into the on-screen ImageView. The save button renders the
 * same view again, writes it as a JPEG and removes the fragment.
 */
package com.rentafen.car.carpurchase.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.presenter.SavePosterDialogPresenter;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.SerializableMap;
import com.rentafen.car.carpurchase.view.CarPurchasePosterView;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.orhanobut.logger.Logger;

import java.util.Map;

/*
  用于展示用户保存的海报界面
*/
public class SavePosterDialogFragment extends BaseDetailFragment<SavePosterDialogPresenter>
    implements View.OnClickListener {

    /**
     * Argument keys that newInstance writes and initData reads back.
     */
    public static final String MAP_DATA = "map_data";
    public static final String POSTER_DATA = "poster_data";
    public static final String CANCELABLE = "cancelable";

    /**
     * Callers supply this listener. This class never invokes it, and clears it in both dismiss and
     * onDestroy.
     */
    public BaseDialogFragment.OnDialogHandleListener onDialogHandleListener;

    public TextView saveCloseBtn;

    /**
     * Set to true in show before the transaction is committed, and set to false in dismiss.
     */
    public boolean isShowing;

    public boolean cancelable = false;
    /**
     * initData creates this view and never adds it to this fragment's layout. It serves as the
     * source that viewSaveToImage renders, both for the preview and for the saved file.
     */
    public CarPurchasePosterView posterView;
    /**
     * Displays the rendered snapshot of posterView once the QR code has been drawn into it.
     */
    public ImageView posterLayout;

    /**
     * The raw map is wrapped in SerializableMap so it can travel in the Bundle. initData unwraps
     * it with getMap before the QR request is made.
     */
    public static SavePosterDialogFragment newInstance(boolean cancelable,
        InviteCodeBean codeBean, Map map) {
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        bundle.putBoolean(CANCELABLE, cancelable);
        bundle.putParcelable(POSTER_DATA, codeBean);
        bundle.putSerializable(MAP_DATA, serializableMap);
        SavePosterDialogFragment fragment = new SavePosterDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onClick(View view) {
        // Background taps close the overlay only when it is cancelable, and initData attaches the
        // background listener only in that case.
        if (view.getId() == R.id.loBackgound && cancelable) {
            dismiss();
        } else if (view.getId() == R.id.layout_content) {
            return;
        } else if (view.getId() == R.id.btn_save_close) {
            generatePosterToSave();
        }
    }

    /**
     * 生成海报，并且保存到本地
     */
    public final void generatePosterToSave() {
        // Renders posterView rather than the on-screen ImageView, and names the file hy_ followed
        // by the current millis and .jpg. A null result from saveDefaultToAlbum is treated as a
        // failed save and reported as missing permission. In both outcomes the overlay closes.
        if (ImageExt.saveDefaultToAlbum(PhotoUtil.viewSaveToImage(posterView),
            "hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg") != null) {
            showToastLong(R.string.activity_toast_save_poster_success);
            dismiss();
        } else {
            showToast(R.string.activity_toast_no_permission);
            dismiss();
        }
    }

    @Override public void initData() {
        Bundle bundle = getArguments();
        cancelable = bundle.getBoolean(CANCELABLE);
        if (cancelable) {
            findViewById(R.id.loBackgound).setOnClickListener(this);
        }

        saveCloseBtn.setOnClickListener(this);
        InviteCodeBean codeBean = bundle.getParcelable(POSTER_DATA);
        SerializableMap map = (SerializableMap) bundle.get(MAP_DATA);
        posterView = new CarPurchasePosterView(getContext(), codeBean);
        // A non-zero resource id takes priority, and this branch starts no QR request from this
        // method.
        if (codeBean.getResId() != 0) {
            posterView.getBgView().setBackground(getActivity().getDrawable(codeBean.getResId()));
        } else if (codeBean.getBackgroundImage() != null && !codeBean.getBackgroundImage()
            .isEmpty()) {
            posterView.getBgView().setVisibility(View.GONE);
            ImageView bgView = posterView.getImgBgView();
            ImageLoaderDelegate.getInstance()
                .getBitmap(AppInfoManager.getInstance().getContext(), codeBean.getBackgroundImage(),
                    new SimpleTarget<Bitmap>() {
                        @Override public void onResourceReady(@NonNull Bitmap resource,
                            @Nullable Transition<? super Bitmap> transition) {
                            bgView.setImageBitmap(resource);
                            // Layout runs after the background bitmap is set, and the QR request
                            // follows, so the snapshot taken later contains both.
                            posterView.layoutView(getActivity());
                            getPosterQrCodeUrl(map.getMap());
                        }

                        // A failed background load is only logged. No QR request is made, and
                        // posterLayout shows no snapshot.
                        @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Logger.e("onFailureImpl bgUrl=" + codeBean.getBackgroundImage());
                        }
                    });
        }
    }

    @Override public void initView() {
        saveCloseBtn = findViewById(R.id.btn_save_close);
        // The background always absorbs taps, even when the overlay is not cancelable, so touches
        // do not reach the screen beneath it.
        findViewById(R.id.loBackgound).setClickable(true);
        posterLayout = findViewById(R.id.layout_content);
        posterLayout.setOnClickListener(this);
    }

    @Override public int getLayoutResID() {
        return R.layout.save_poster_dialog;
    }

    /**
     * Adds the fragment on top of the activity's content view instead of opening a dialog window.
     * commitAllowingStateLoss lets this run after the activity state has been saved, but the
     * change can then be lost on restore.
     */
    public void show(FragmentManager manager, String tag) {
        isShowing = true;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(android.R.id.content, this, tag);
        transaction.commitAllowingStateLoss();
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Removes the fragment with the same state-loss-tolerant commit and drops the listener.
     */
    public void dismiss() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
        isShowing = false;
        onDialogHandleListener = null;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        onDialogHandleListener = null;
    }

    /**
     * Shows a loading dialog, asks the presenter for the QR URL using the map, then downloads the
     * QR bitmap. getContext is cast to AppCompatActivity, so the host must be one. The loading
     * dialog is dismissed on each callback path: image ready, image failed, HTTP failure and
     * network error.
     */
    public final void getPosterQrCodeUrl(Map<String, Object> map) {
        DialogUtil.showLoadingDialog((AppCompatActivity) getContext(),
            R.string.loading_msg_make_poster);
        presenter.getPosterUrl(map, new HttpResultObserver<UrlBean>() {
            @Override public void onHttpSuccess(UrlBean response, String message) {
                String qrUrl = response.getUrl();
                ImageLoaderDelegate.getInstance()
                    .getBitmap(AppInfoManager.getInstance().getContext(), qrUrl,
                        new SimpleTarget<Bitmap>() {
                            @Override public void onResourceReady(@NonNull Bitmap resource,
                                @Nullable Transition<? super Bitmap> transition) {
                                // After the QR bitmap is set, the whole posterView is rendered and
                                // shown in posterLayout. The user therefore sees a static snapshot
                                // of the same view that generatePosterToSave renders again.
                                if (posterView.getQrImg() != null) {
                                    posterView.getQrImg().setImageBitmap(resource);
                                    Bitmap bitMap = PhotoUtil.viewSaveToImage(posterView);
                                    posterLayout.setImageBitmap(bitMap);
                                }
                                DialogUtil.dismissLoadingDialog(
                                    (AppCompatActivity) getContext());
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Logger.e("onFailureImpl qrUrl=" + qrUrl);
                                DialogUtil.dismissLoadingDialog(
                                    (AppCompatActivity) getContext());
                            }
                        });
            }

            @Override public void onHttpFail(int code, String info) {
                DialogUtil.dismissLoadingDialog((AppCompatActivity) getContext());
                showToast(info);
            }

            @Override public void onNetWorkError(String info) {
                DialogUtil.dismissLoadingDialog((AppCompatActivity) getContext());
                showToast(info);
            }

            // Each of the other callbacks already dismisses the loading dialog, so nothing is left
            // to do here.
            @Override public void onComplete() {

            }
        });
    }
}
