/*
 * Shows a reminder dialog with an image loaded from imageUrl, a close button and an optional
 * tap-to-dismiss background. newInstance stores the URL and the callback. initView looks up the
 * views that initListener and initData then use, so it has to run before them. onClick turns a
 * click on the image or the close button into an action number and hands it to the callback.
 */
package com.dalviren.community.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.dalviren.community.R;

/**
 * 购车提醒弹窗
 */

public class CarPurchaseRemindFragment extends BaseAlertDialogFragment implements
    View.OnClickListener {

  public String imageUrl;
  public ImageView closeBtn, adImageView;
  public TextView btnGo;
  public boolean cancelable = false;

  public static CarPurchaseRemindFragment newInstance(String imageUrl,
      BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
    CarPurchaseRemindFragment fragment = new CarPurchaseRemindFragment();
    fragment.onDialogHandleListener = onDialogHandleListener;
    fragment.imageUrl = imageUrl;
    return fragment;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.loBackgound && cancelable) {
      // 处理空白区域点击事件
      this.dismiss();
      return;
    }

    // Only the image (adUrl) and the close button get here: the image gives 0 and the close button
    // gives 1.
    int action = (v.getId() == R.id.adUrl) ? 0 : 1;
    // onDialogHandleListener comes only from newInstance, so a dialog restored after recreation
    // has none; with no one to decide, the click just closes it.
    if (onDialogHandleListener != null) {
      // With a callback set, the dialog stays open here, and closing it is left to the callback.
      onDialogHandleListener.onDialogHandle(null, action);
    } else {
      dismiss();
    }
  }

  @Override
  public void initData() {
    ImageLoaderDelegate.getInstance().showImage(imageUrl, adImageView);
  }

  @Override
  public void initListener() {
    super.initListener();
    // This is the only place cancelable is read for wiring, so it must be set before this runs,
    // and changing it later does not add or remove the background listener.
    if (cancelable) {
      findViewById(R.id.loBackgound).setOnClickListener(this);
    }
    closeBtn.setOnClickListener(this);
    adImageView.setOnClickListener(this);
  }

  @Override
  public void initView() {
    closeBtn = (ImageView) findViewById(R.id.btn_close_update);
    adImageView = (ImageView) findViewById(R.id.adUrl);
    View layoutRoot = findViewById(R.id.loBackgound);
    // The root is made clickable so it consumes taps even when no listener is attached.
    layoutRoot.setClickable(true);
  }

  @Override
  public int getLayoutResID() {
    return R.layout.dialog_purchase_remind;
  }
}
