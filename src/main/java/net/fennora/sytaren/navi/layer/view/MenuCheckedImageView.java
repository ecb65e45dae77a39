/*
 * Image view with a checked flag shown to drawables as state_checked, set only from code through
 * setChecked or toggle. There is no listener, and clicks do not change the state because
 * performClick is not overridden.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class MenuCheckedImageView extends ImageView implements Checkable {
    private boolean checked;
    private final static int[] checkedStateSet = new int[]{
            android.R.attr.state_checked
    };

    public MenuCheckedImageView(@NonNull Context context) {
        this(context, null);
    }

    public MenuCheckedImageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuCheckedImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a change rebuilds the drawable state.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int i) {
        // One extra slot is requested so state_checked can be merged in when the view is checked.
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

}
