/*
 * Text view counterpart of the checked image view: a checked flag shown to drawables as
 * state_checked, flipped on every click. One optional listener is notified of changes made through
 * setChecked or toggle.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class CheckedTextView extends TextView implements Checkable {
    private boolean checked;
    private OnCheckedChangedListener checkedChangedListener;
    /**
     * Merged into the drawable state only while checked.
     */
    private final static int[] checkedStateSet = new int[] {
            android.R.attr.state_checked
    };

    public CheckedTextView(@NonNull Context context) {
        this(context, null);
    }

    public CheckedTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Checking for a change keeps repeated calls with the same value from refreshing or
        // notifying again.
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
        // Requests one extra slot for the state_checked entry added below.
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
        // Each click flips the flag before the normal click handling, so a click listener reads
        // the updated value.
        toggle();
        return super.performClick();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.checkedChangedListener = listener;
    }

    public void setCheckedIgnoreListener(boolean checked) {
        // Updates the flag and drawable without calling the listener.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(CheckedTextView view);
    }
}
