/*
 * Shows a poster dialog built from a QR bitmap and question and answer texts, and saves the poster
 * area as an image when the save button is tapped. newInstance puts the bitmap and texts in the
 * arguments; initView binds the views, initData copies the arguments into them, and initListener
 * routes clicks to onClick. onClick dismisses, starts savePoster, or forwards the view id to the
 * listener. savePoster snapshots the bottom view, asks for storage write permission and closes the
 * dialog on each result it handles.
 */
package com.rentafen.xiaocan.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.photo.PhotoPathResolver;
import com.rentafen.toolkit.bitmap.BitmapCropper;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.StringRes;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 小灿海报
 */

public class XiaoCanPosterFragment extends BaseAlertDialogFragment implements View.OnClickListener {
    /**
     * Robust hot-patch hook: when a patch is loaded for a method, PatchProxy.proxy reports
     * isSupported and the method returns early, skipping its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView saveCloseButton;
    public ImageView qrImg;
    public TextView questionText;
    public TextView answerText;
    public ViewGroup bottomView;
    /**
     * Read in initListener and onClick; when true, a background tap dismisses the dialog. Changing
     * it after initListener has run does not attach or remove the background listener.
     */
    public boolean cancelable = true;

    public static XiaoCanPosterFragment newInstance(BaseDialogFragment.OnDialogHandleListener listener, Bitmap bitmap, String question, String answer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener, bitmap, question, answer}, null, changeQuickRedirect, true, 14892, new Class[]{BaseDialogFragment.OnDialogHandleListener.class, Bitmap.class, String.class, String.class}, XiaoCanPosterFragment.class);
        if (result.isSupported) {
            return (XiaoCanPosterFragment) result.result;
        }
        XiaoCanPosterFragment dialogFragment = new XiaoCanPosterFragment();
        // Only the bitmap and texts go in the arguments, under the keys initData reads back; the
        // listener is set on the instance.
        dialogFragment.onDialogHandleListener = listener;
        Bundle bundle = new Bundle();
        bundle.putParcelable("resource", bitmap);
        bundle.putString("question", question);
        bundle.putString("answer", answer);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.dialog_xiaocan_poster;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs initView to have bound the views first; a missing key leaves the text empty or the
        // image cleared.
        Bundle bundle = getArguments();
        questionText.setText(bundle.getString("question"));
        answerText.setText(bundle.getString("answer"));
        Bitmap bitmap = bundle.getParcelable("resource");
        qrImg.setImageBitmap(bitmap);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        if (cancelable)
            findViewById(IdRes.loBackgound).setOnClickListener(this);
        saveCloseButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        saveCloseButton = (TextView) findViewById(IdRes.btn_save_close);
        qrImg = (ImageView) findViewById(IdRes.qrCodeImg);
        questionText = (TextView) findViewById(IdRes.tv_question_content);
        bottomView = (ViewGroup) findViewById(IdRes.bottom__view);
        answerText = (TextView) findViewById(IdRes.tv_share_answer);
        // The background is made clickable even when no listener is attached, so taps on it are
        // consumed there instead of reaching views underneath.
        findViewById(IdRes.loBackgound).setClickable(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reported to the GrowingIO agent before the patch guard, so the click is counted even
        // when a patch replaces this handler.
        VdsAgent.onClick(this, v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14893, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == IdRes.loBackgound && cancelable) {
            dismiss();
            return;
        }

        // The save path does not dismiss here; savePoster closes the dialog after the permission
        // result. Any other view id goes to the listener with a null first argument, and then the
        // dialog closes.
        if (v.getId() == IdRes.btn_save_close) {
            savePoster();
        } else {
            onDialogHandleListener.onDialogHandle(null, v.getId());
            dismiss();
        }
    }

    public final void savePoster() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rendered before the permission prompt, so the saved image reflects the view at the
        // moment of the tap.
        final Bitmap bitmap = PhotoPathResolver.viewToBitmap(bottomView);
        new RxPermissions(getActivity()).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
            if (PatchProxy.proxy(new Object[]{bitmap, granted}, this, changeQuickRedirect, false, 14898, new Class[]{Bitmap.class, Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (granted) {
                if (bitmap != null) {
                    // On success, the toast and dismissal wait for the save callback with the file
                    // path; a null snapshot just closes the dialog.
                    BitmapCropper.saveBitmap(getActivity(), bitmap, filePath -> {
                        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 14899, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showToastLong(StringRes.activity_toast_save_poster_success);
                        dismiss();
                    });
                } else {
                    dismiss();
                }
            } else {
                // Denied permission shows a notice and still closes the dialog.
                showToast(StringRes.activity_toast_no_permission);
                dismiss();
            }
        });
    }
}
