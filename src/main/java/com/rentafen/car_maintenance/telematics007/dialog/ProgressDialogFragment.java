package com.rentafen.car_maintenance.telematics007.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.utils.FileSizeFormatter;
import com.rentafen.car_maintenance.R;
import com.pribenia.megasdk.api.cloudgallery.entity.DownloadInfo;

/**
 * Progress dialog for a download (this module's copy of the older telematics module's dialog).
 * The left button reports id 0 to the listener and any other
 * clicked view reports 1, then the dialog dismisses. A background tap only closes it when
 * "cancelable" is set.
 */
public class ProgressDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    public TextView leftButton;
    public TextView titleView;
    public TextView messageView;
    public ProgressBar progressBar;
    public View backgroundView;
    public boolean cancelable = false;

    public static ProgressDialogFragment newInstance(CharSequence title,
                                                     BaseDialogFragment.OnDialogHandleListener listener) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("titleName", title);
        // Always false here, so a background tap never dismisses a dialog built by this factory.
        bundle.putBoolean("cancelable", false);
        ProgressDialogFragment alertDialogFragment = new ProgressDialogFragment();
        alertDialogFragment.setArguments(bundle);
        alertDialogFragment.onDialogHandleListener = listener;
        return alertDialogFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.progress_dialog_alert;
    }

    @Override
    public void initView() {
        backgroundView = findViewById(R.id.loBackgound);
        titleView = (TextView) findViewById(R.id.tvTitle);
        messageView = (TextView) findViewById(R.id.tvMsg);
        leftButton = (TextView) findViewById(R.id.tvLeft);
        progressBar = (ProgressBar) findViewById(R.id.pb_percent);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Read before initListener runs, which decides from it whether the background gets a click
        // listener.
        cancelable = bundle.getBoolean("cancelable");
        CharSequence titleName = bundle.getCharSequence("titleName");
        if (!TextUtils.isEmpty(titleName)) {
            titleView.setText(titleName);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        leftButton.setText("取消下载");
    }

    @Override
    public void initListener() {
        super.initListener();
        leftButton.setOnClickListener(this);
        if (cancelable) {
           backgroundView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A background tap returns early, so it never reaches the listener, even when cancelable.
        if (v.getId() == R.id.loBackgound) {
            if (cancelable) {
                dismiss();
            }
            return;
        }
        int dialogId;
        if (v.getId() == R.id.tvLeft) {
            dialogId = 0;
        } else {
            dialogId = 1;
        }
        // onDialogHandleListener is only set by newInstance, so a dialog restored after
        // recreation has none and only dismisses.
        if (onDialogHandleListener != null)
            onDialogHandleListener.onDialogHandle(null, dialogId);
        dismiss();
    }

    public void updateData(DownloadInfo downloadInfo) {
        // Multiplies as long before dividing, so large byte counts keep their precision. For
        // example, 512 of 2048 bytes gives 25. A totalBytes of 0 throws ArithmeticException.
        int progress = (int) ((downloadInfo.currentBytes * 100L)/downloadInfo.totalBytes);
        progressBar.setProgress(progress);
        String progressStr = currContext.getResources().getString(R.string.downloading_msg,
                FileSizeFormatter.formatSize(downloadInfo.currentBytes), FileSizeFormatter.formatSize(downloadInfo.totalBytes));
        messageView.setText(progressStr + "(" + progress + "%)");
    }
}
