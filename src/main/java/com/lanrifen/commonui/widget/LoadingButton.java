package com.lanrifen.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanrifen.commonui.loading.ProgressDrawable;

/**
 * Button that shows a spinner beside its text and ignores taps while its work runs
 * (startAnim ... stopAnim).
 */
public class LoadingButton extends AppCompatTextView {
    private final ProgressDrawable progress = new ProgressDrawable();

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (getTextSize() * 1.2f);
        progress.setBounds(0, 0, size, size);
    }

    public void startAnim() {
        progress.setColor(getCurrentTextColor());
        setCompoundDrawablePadding((int) (getTextSize() / 3));
        setCompoundDrawables(progress, null, null, null);
        progress.setCallback(this);
        progress.start();
        setClickable(false);
        setEnabled(false);
    }

    public void stopAnim() {
        progress.stop();
        setCompoundDrawables(null, null, null, null);
        setClickable(true);
        setEnabled(true);
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        return who == progress || super.verifyDrawable(who);
    }
}
