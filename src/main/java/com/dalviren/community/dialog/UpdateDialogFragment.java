/*
 * Shows an app update prompt with a version label, release notes, an update button, a close button
 * and a progress bar that callers drive through updateStart, updateProgress and resetButton.
 * newInstance normalises the version prefix and stores text and flags as arguments, while the
 * listener goes straight into a field. Clicks report type 0 for the update button and 1 for other
 * views, and the dialog closes itself only for the close button or when cancelable.
 */
package com.dalviren.community.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.dalviren.community.R;

public class UpdateDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    public boolean cancelable = false;
    /**
     * Filled from the SHOWCLOSE argument; true hides the close button and tip in initData and also
     * keeps updateStart from showing the tip.
     */
    public boolean hideCloseBtn = true;

    public static final String VERSION = "verison";
    public static final String VERSION_INFO = "updateInfo";
    public static final String CANCELABLE = "cancelable";
    public static final String SHOWCLOSE = "showCloseBtn";

    public ImageView closeBtn;
    public TextView updateInfo;
    public TextView updateVersion;
    public TextView updateBtn;
    public TextView updatingText;
    public TextView closeTips;
    public ContentLoadingProgressBar progressBar;
    public Runnable resetButtonRunnable;

    public static UpdateDialogFragment newInstance(String version, String versionInfo, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable, boolean hideClose) {
        Bundle args = new Bundle();
        // The prefix check runs on the lower-cased text, so "V1.2" and "v1.2" are kept as given
        // while "1.2" becomes "v1.2"; version must be non-null.
        if (version.toLowerCase().startsWith("v")) {
            args.putString(VERSION, version);
        } else {
            args.putString(VERSION, "v" + version);
        }
        args.putString(VERSION_INFO, versionInfo);
        args.putBoolean(CANCELABLE, cancelable);
        args.putBoolean(SHOWCLOSE, hideClose);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        fragment.onDialogHandleListener = onDialogHandleListener;
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_app_update;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
        } else {
            int type = 0;
            if (v.getId() == R.id.btn_update) {
                type = 0;
            } else {
                type = 1;
            }
            // A null listener is skipped here; a tap on the update button leaves the dialog open
            // unless cancelable, so updateStart can then show progress in it.
            if (onDialogHandleListener != null)
                onDialogHandleListener.onDialogHandle(null, type);

            if (cancelable || v.getId() == R.id.btn_close_update) {
                dismiss();
            }
        }
    }

    public void initData() {
        final Bundle args = getArguments();
        updateVersion.setText(args.getString(VERSION));
        updateInfo.setText(args.getString(VERSION_INFO));
        cancelable = args.getBoolean(CANCELABLE);
        // Saved in the field so updateStart can show the close tip only when the close button is
        // visible.
        hideCloseBtn = args.getBoolean(SHOWCLOSE);
        if (hideCloseBtn) {
            closeBtn.setVisibility(View.GONE);
            closeTips.setVisibility(View.GONE);
        } else {
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    public void initListener() {
        super.initListener();
        if (cancelable) {
            findViewById(R.id.loBackgound).setOnClickListener(this);
        }
        updateBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    public void initView() {
        updateInfo = (TextView) findViewById(R.id.tv_update_info);
        updateVersion = (TextView) findViewById(R.id.tv_uodate_version);
        updateBtn = (TextView) findViewById(R.id.btn_update);
        closeBtn = findViewById(R.id.btn_close_update);
        progressBar = findViewById(R.id.pb_update_app);
        updatingText = findViewById(R.id.tv_updating);
        closeTips = findViewById(R.id.tv_close_tips);

        // currContext is inherited and must be set before initView; the font is loaded from assets
        // each time the view is built.
        Typeface typeface = Typeface.createFromAsset(currContext.getResources().getAssets(), "fonts/Saira-Medium.ttf");
        updateVersion.setTypeface(typeface);

        findViewById(R.id.loBackgound).setClickable(true);
    }

    /**
     * Replaces the update button with the progress bar and updating text; it touches views
     * directly, so callers need to be on the main thread.
     */
    public void updateStart() {
        progressBar.setVisibility(View.VISIBLE);
        updatingText.setVisibility(View.VISIBLE);
        updateBtn.setClickable(false);
        updateBtn.setVisibility(View.GONE);
        if (!hideCloseBtn) {
            closeTips.setVisibility(View.VISIBLE);
        }
    }


    public void updateProgress(float per, long currLength) {
        // per is multiplied by 100 and truncated, e.g. 0.456 gives progress 45.
        progressBar.setProgress((int) (per * 100));
    }

    public void resetButton() {
        // The runnable is created once and reused on later calls.
        if (resetButtonRunnable == null) {
            resetButtonRunnable = () -> {
                updateBtn.setVisibility(View.VISIBLE);
                updateBtn.setClickable(true);
                updatingText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            };
        }
        // Posting to the root view runs the reset on the main thread; when the view does not
        // exist, the reset is skipped.
        if (getView() != null)
            getView().post(resetButtonRunnable);
    }

}
