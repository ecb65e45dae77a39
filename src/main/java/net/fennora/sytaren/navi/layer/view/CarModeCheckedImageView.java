/*
 * Image view that keeps its own checked flag and shows it to drawables as state_checked, so a
 * state-list drawable can switch images. A click can check it but never uncheck it. setChecked
 * notifies one optional listener when the flag changes, while setCheckedIgnoreListener changes it
 * without notifying.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class CarModeCheckedImageView extends ImageView implements Checkable {
    private boolean checked;
    private OnCheckedChangedListener checkedChangedListener;
    /**
     * Single-entry state set that is merged into the drawable state only while checked.
     */
    private final static int[] checkedStateSet = new int[]{
            android.R.attr.state_checked
    };

    public CarModeCheckedImageView(@NonNull Context context) {
        this(context, null);
    }

    public CarModeCheckedImageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarModeCheckedImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state and notifies the listener, so setting
        // the same value twice fires nothing.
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
        // Asks for one extra slot so mergeDrawableStates has room to append state_checked.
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
        // Toggles only when unchecked, so repeated clicks keep it checked. The toggle runs before
        // super.performClick, so a click listener already sees the new state.
        if (!isChecked()) toggle();
        return super.performClick();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.checkedChangedListener = listener;
    }

    public void setCheckedIgnoreListener(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(CarModeCheckedImageView view);
    }
}
