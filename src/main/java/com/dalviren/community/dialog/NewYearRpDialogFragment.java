/*
 * Shows a full-image dialog loaded from imgUrl, with a close button, an extra tvPerformClick view
 * and an optional tap-to-dismiss background. newInstance stores the callback and the URL. initView
 * finds the views that initListener and initData then use. Every click other than the background
 * click is first reported to the callback, and then the dialog is dismissed.
 */
package com.dalviren.community.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.dalviren.community.R;

public class NewYearRpDialogFragment extends BaseAlertDialogFragment implements
    View.OnClickListener {

  public ImageView mImgBg, closeBtn;
  public boolean cancelable = false;
  public View performClick;
  public String imgUrl = "";

  public static NewYearRpDialogFragment newInstance(
      BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, String imgUrl) {
    NewYearRpDialogFragment fragment = new NewYearRpDialogFragment();
    fragment.onDialogHandleListener = onDialogHandleListener;
    fragment.imgUrl = imgUrl;
    return fragment;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.loBackgound && cancelable) {
      // 处理空白区域点击事件
      this.dismiss();
      return;
    }
    // The close button gives 1, while the image and the tvPerformClick view both give 0.
    int action = (v.getId() == R.id.btn_close_update) ? 1 : 0;
    if (onDialogHandleListener != null)
      onDialogHandleListener.onDialogHandle(null, action);
    // This runs whether or not a callback is set, so the dialog closes after each reported click.
    dismiss();
  }

  @Override
  public void initData() {
    // A null or empty URL skips loading and leaves mImgBg as the layout defines it.
    if (!TextUtils.isEmpty(imgUrl)) {
      GlideApp.with(this).load(imgUrl).into(mImgBg);
    }
  }

  @Override
  public void initListener() {
    super.initListener();
    // cancelable is read only once here, so it must be set before the listeners are wired.
    if (cancelable) {
      findViewById(R.id.loBackgound).setOnClickListener(this);
    }
    closeBtn.setOnClickListener(this);
    mImgBg.setOnClickListener(this);
    performClick.setOnClickListener(this);
  }

  @Override
  public void initView() {
    mImgBg = (ImageView) findViewById(R.id.newYearImg);
    closeBtn = (ImageView) findViewById(R.id.btn_close_update);
    View layoutRoot = findViewById(R.id.loBackgound);
    layoutRoot.setClickable(true);
    performClick = findViewById(R.id.tvPerformClick);
  }

  @Override
  public int getLayoutResID() {
    return R.layout.dialog_common_redpaper;
  }
}
