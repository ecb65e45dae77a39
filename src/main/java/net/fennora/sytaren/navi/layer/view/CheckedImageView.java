/*
 * Image view whose checked flag flips on every click and is shown to drawables as state_checked.
 * Changes made through setChecked or toggle notify one optional listener, while
 * setCheckedIgnoreListener updates the flag and drawable without notifying.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class CheckedImageView extends ImageView implements Checkable {

    private boolean checked;
    private OnCheckedChangedListener checkedChangedListener;
    private final static int[] checkedStateSet = new int[]{
            android.R.attr.state_checked
    };

    public CheckedImageView(@NonNull Context context) {
        this(context, null);
    }

    public CheckedImageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchanged values are ignored, so the listener fires once per actual transition.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (checkedChangedListener != null) {
                checkedChangedListener.onCheckedChanged(this);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int i) {
        // The extra slot (i + 1) leaves room for mergeDrawableStates to append state_checked.
        final int[] dstate = super.onCreateDrawableState(i + 1);
        if (isChecked()) {
            mergeDrawableStates(dstate, checkedStateSet);
        }
        return dstate;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Unlike the car-mode view, every click flips the state, including from checked to
        // unchecked. Toggling before super.performClick means the click listener sees the new
        // value.
        toggle();
        return super.performClick();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.checkedChangedListener = listener;
    }

    public void setCheckedIgnoreListener(boolean checked) {
        // Refreshes the drawable but skips the listener.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(CheckedImageView view);
    }
}
