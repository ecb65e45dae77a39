/*
 * Scanning indicator that inflates a progress bar with two hint lines. It drives the progress bar
 * with an animator loaded from resources. Owners start and stop the animation and toggle the
 * hints; all views are set in initView, which every constructor calls.
 */
package net.fennora.sytaren.qr;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.fennora.sytaren.ec.R;

public class BluetoothScanningView extends LinearLayout {
    private ProgressBar progressBar;
    private Animator scanAnimator;
    private TextView firstHintView, secondHintView;

    public BluetoothScanningView(Context context) {
        super(context);
        initView(context);
    }

    public BluetoothScanningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BluetoothScanningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_bluetooth_scanning, this);
        // 动画
        progressBar = findViewById(R.id.progressBar);
        // The animator is loaded once per view and targeted at the progress bar, so restarting it
        // reuses the same instance.
        scanAnimator = AnimatorInflater.loadAnimator(context, R.animator.animator_bluetooth_scan);
        scanAnimator.setTarget(progressBar);

        firstHintView = findViewById(R.id.tv_hint_first);
        secondHintView = findViewById(R.id.tv_hint_second);
    }

    /**
     * Both hint lines always change together.
     */
    public void hideHintText() {
        firstHintView.setVisibility(GONE);
        secondHintView.setVisibility(GONE);
    }

    public void showHintText() {
        firstHintView.setVisibility(VISIBLE);
        secondHintView.setVisibility(VISIBLE);
    }

    public void startScanAnim() {
        if (scanAnimator != null) {
            scanAnimator.start();
        }
    }

    public void stopScanAnim() {
        if (scanAnimator != null) {
            // cancel stops the animation at its current value instead of jumping to the end.
            scanAnimator.cancel();
        }
    }
}
