/*
 * Text view with the same checked behaviour as the car-mode image view: a checked flag mirrored
 * into state_checked, a click that checks but never unchecks, and a listener told only of real
 * changes made through setChecked. It also applies the typeface from the SDK UI config when one is
 * set.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.config.local.EcUiConfig;

public class CarModeCheckedTextView extends TextView implements Checkable {
    private boolean checked;
    private OnCheckedChangedListener checkedChangedListener;
    private final static int[] checkedStateSet = new int[]{
            android.R.attr.state_checked
    };

    public CarModeCheckedTextView(@NonNull Context context) {
        this(context, null);
    }

    public CarModeCheckedTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarModeCheckedTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Either the UI config or its typeface may be null; in that case the view keeps the
        // typeface set by the superclass constructor from attributes or style.
        EcUiConfig config = KeyConfig.sdkConfig().getUiConfig();
        if (config != null) {
            Typeface typeface = config.getTypeface();
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
        setFocusable(true);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Nothing happens when the value is unchanged. Otherwise the drawable state is rebuilt
        // before the listener runs, so the listener sees the updated state.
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
        // One extra slot is requested for the state_checked entry appended below.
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
        // A click on a checked view leaves it checked, and the normal click handling still runs.
        if (!isChecked()) toggle();
        return super.performClick();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.checkedChangedListener = listener;
    }

    /**
     * Uses the same change check as setChecked, but the listener is not called.
     */
    public void setCheckedIgnoreListener(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(CarModeCheckedTextView view);
    }
}
