/*
 * Full-screen bottom dialog that shows a poster bitmap with actions to share it to WeChat or save
 * it to the gallery. newInstance sets the bitmap and calls setCancelable. onCreateView then runs
 * init, which looks up the views, loads the bitmap with Glide and registers clicks. Saving asks
 * for storage write permission through RxPermissions. On success it posts
 * "EVENT_SHARE_SUCCESS_NO_TOAST" on RxBus and shows a toast. After any click, dismiss is called
 * once control leaves onClick. A tap on the overlay closes the dialog only while cancelable is
 * true.
 */
package com.lanrifen.commonui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.commonui.R;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.rentafen.toolkit.rx.RxBus;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 保存海报弹框
 */
public class NormalPosterDialog extends BaseBottomDialogFragment implements View.OnClickListener {

    public Bitmap bitmap;

    public ImageView posterLayout;
    public TextView closeView;
    public View loWeChat,loSavePost;

    /**
     * Read by initListener and onClick to decide whether an overlay tap closes the dialog; it
     * starts as true.
     */
    public boolean cancelable = true;

    public static NormalPosterDialog newInstance(Bitmap bitmap, boolean cancelable) {
        return newInstance(bitmap, new OnCallDialogImpl() {

            @Override
            public int getLayoutResID() {
                return R.layout.normal_save_poster_dialog;
            }
        },cancelable);
    }

    public static NormalPosterDialog newInstance(Bitmap bitmap
            , BaseDialogFragment.OnCallDialog onCallDialog, boolean cancelable) {
        NormalPosterDialog dialog = new NormalPosterDialog();
        dialog.bitmap = bitmap;
        dialog.setCancelable(cancelable);
        dialog.onCallDialog = onCallDialog;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view =super.onCreateView(inflater, container, savedInstanceState);

        init();
        return view;

    }

    public void init() {

        initView();
        initData();
        initListener();
    }

    public final void initData() {

        ViewGroup.LayoutParams layoutParams = posterLayout.getLayoutParams();

        // With a null bitmap nothing is loaded and the image view keeps its layout default.
        if(bitmap != null){
            GlideApp.with(getContext())
                    .load(bitmap)
                    .into(posterLayout);
        }

    }

    public final void initView() {
        posterLayout = (ImageView) findViewById(R.id.layout_content);
        closeView = (TextView) findViewById(R.id.btn_close);
        loWeChat = findViewById(R.id.loWeChat);
        loSavePost = findViewById(R.id.loSavePost);

        View loBackgound = findViewById(R.id.overlayView);
        // A clickable overlay consumes touches even when no listener is attached, so taps on the
        // background do nothing unless cancelable registers one.
        loBackgound.setClickable(true);
    }

    public final void initListener() {
        loWeChat.setOnClickListener(this);
        loSavePost.setOnClickListener(this);
        closeView.setOnClickListener(this);
        if(cancelable) {
            View loBackgound = findViewById(R.id.overlayView);
            loBackgound.setOnClickListener(this);
        }
    }

    @SuppressLint("CheckResult")
    public final void postToSave(Bitmap bitmap) {
        RxPermissions rxPermissions = new RxPermissions(requireActivity());
        // The permission request is composed with PermissionTipRxTransformer.tips, which gets the
        // explanation text and the same permission.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(PermissionTipRxTransformer.tips("我们需要此权限访问设备媒体和文件，以便为您提供更好的下载保存服务。",
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(granted -> {
                    if (granted) {
                        // saveImageToGalleryOnce reports success as a boolean, which selects the
                        // success or failure toast.
                        if (BitmapUtil.saveImageToGalleryOnce(bitmap)) {
                            RxBus.getInstance().post("EVENT_SHARE_SUCCESS_NO_TOAST");
                            showToast(R.string.activity_toast_save_image_success);
                        } else {
                            showToast(R.string.activity_toast_save_image_failed);
                        }
                    } else {
                        showToast(R.string.activity_toast_no_permission);
                    }
                    // The dialog is dismissed whatever the permission or save result is.
                    dismiss();
                });
    }


    @Override
    public void onClick(View v) {
        // The overlay only has a listener when cancelable, and this check tests the flag again
        // before closing.
        if (v.getId() == R.id.overlayView && cancelable) {
            dismiss();
            return;
        }

        if (v.getId() == R.id.loSavePost) {
            // postToSave is asynchronous, so the dismiss below runs before the permission result
            // arrives.
            postToSave(bitmap);
        } else if (v.getId() == R.id.loWeChat) {
            ShareSDKManager.getInstance().getWxAPI().shareWeChat(bitmap);
        }
        // The close button, the share action and the save action all end here.
        dismiss();
    }

    @Override
    public void setWindowParams() {

        Window dialogWindow = getDialog().getWindow();
        // A transparent window background lets the full-screen layout and its overlay define what
        // the user sees.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口的宽高占满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The window fills the screen in both directions, so the overlay covers the whole display.
        dialogWindow.setLayout(lp.width, lp.height);

        //外部变暗50%，对话框内保持原色彩
        lp.dimAmount=0.5f;
        // The attributes are written back here, so the width, height and 0.5 dim all take effect
        // together.
        dialogWindow.setAttributes(lp);
    }


}
