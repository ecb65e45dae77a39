/*
 * A focusable button that acts like a radio button: a click checks it but never unchecks it. The
 * checked flag is added to the drawable state, so the background and an optional indicator
 * drawable show it. The indicator comes from android:button or setButtonDrawable and is drawn over
 * the button content at the right edge inside the right padding, centred vertically. Each change
 * of the flag refreshes the drawable state and notifies up to two listeners in turn, and the flag
 * is kept across state saving through SavedState.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.widget.Checkable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import net.fennora.sytaren.common.R;

public class SilenceTimeSelectRadioButton extends AppCompatButton implements Checkable {

    /**
     * Merged into the drawable state whenever the button is checked, so selectors can react to
     * state_checked.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Both listeners are called on each change, the primary first; either may be null.
     */
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnCheckedChangeListener extraCheckedChangeListener;
    private boolean checked;
    @Nullable
    private Drawable buttonDrawable;

    public SilenceTimeSelectRadioButton(@NonNull Context context) {
        this(context, null);
    }

    @SuppressWarnings("UnusedDeclaration")
    public SilenceTimeSelectRadioButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No listeners are set yet during construction, so applying android:checked only updates the
     * flag and the drawable state, without notifying anyone.
     */
    public SilenceTimeSelectRadioButton(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SilenceTimeSelectRadioButton, defStyle, 0);
        Drawable d = a.getDrawable(R.styleable.SilenceTimeSelectRadioButton_android_button);
        if (d != null) {
            setButtonDrawable(d);
        }
        boolean checked = a.getBoolean(R.styleable.SilenceTimeSelectRadioButton_android_checked, false);
        setChecked(checked);
        a.recycle();
        new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setExtraOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.extraCheckedChangeListener = listener;
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
    }

    @Override
    public void drawableStateChanged() {
        // Pushes the view's current state to the indicator and redraws it only when setState
        // reports that its look changed.
        super.drawableStateChanged();

        if (buttonDrawable != null) {
            int[] myDrawableState = getDrawableState();

            // Set the state of the Drawable
            // Drawable may be null when checked state is set from XML, from super constructor
            if (buttonDrawable.isStateful() && buttonDrawable.setState(myDrawableState)) {
                invalidateDrawable(buttonDrawable);
            }
        }
    }

    @NonNull
    @Override
    public CharSequence getAccessibilityClassName() {
        return SilenceTimeSelectRadioButton.class.getName();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Also skips any state transition animation of the indicator.
        if (buttonDrawable != null) buttonDrawable.jumpToCurrentState();
    }

    @NonNull
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;
        // Asks the parent for one extra slot so that mergeDrawableStates has room for
        // state_checked.
        drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Bounds follow the measured size: width 300, right padding 16, a 24 by 24 drawable and
        // height 60 give left 260 and top 18, so the bounds run from 260,18 to 284,42.
        // verticalGravity is fixed, so the centre case is the one taken.
        final Drawable buttonDrawable = this.buttonDrawable;
        if (buttonDrawable != null) {
            final int verticalGravity = Gravity.CENTER_VERTICAL;
            final int height = buttonDrawable.getIntrinsicHeight();
            final int drawableWidth = buttonDrawable.getIntrinsicWidth();
            final int getRight =  this.getMeasuredWidth();
            final int getH = this.getMeasuredHeight();
            int left = getRight - drawableWidth - this.getPaddingRight();
            int top;
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    top = getH - height;
                    break;
                case Gravity.CENTER_VERTICAL:
                    top = getH / 2 - height / 2;
                    break;
                default:
                    top = 0;
            }
            buttonDrawable.setBounds(left, top, left + drawableWidth, top + height);
        }

        super.onDraw(canvas);
        // Drawn after super.onDraw so the indicator sits on top of the text and background.
        if (buttonDrawable != null) {
            int scrollX = this.getScrollX();
            int scrollY = this.getScrollY();
            // When the view is scrolled, the canvas is shifted by the scroll offset to keep the
            // indicator fixed on screen, then shifted back so later drawing is unaffected.
            if (scrollX == 0 && scrollY == 0) {
                buttonDrawable.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                buttonDrawable.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState. Restoring goes through
        // setChecked, so listeners fire if the saved flag differs from the current one.
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());
        setChecked(ss.checked);
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.checked = isChecked();
        return ss;
    }

    @Override
    public boolean performClick() {
        // Toggles before calling super, so click listeners already see the new checked state.
        toggle();
        boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    public void setButtonDrawable(@DrawableRes int resid) {
        // Resource id 0 clears the indicator.
        setButtonDrawable(resid != 0 ? getContext().getResources().getDrawable(resid) : null);
    }

    public void setButtonDrawable(@Nullable Drawable d) {
        // The old drawable is detached and unscheduled so it no longer redraws or animates this
        // view. The new one takes this view as its callback, copies the view's state and
        // visibility, and sets the minimum height to its own intrinsic height. Passing null only
        // detaches the old one.
        if (buttonDrawable != d) {
            if (buttonDrawable != null) {
                buttonDrawable.setCallback(null);
                unscheduleDrawable(buttonDrawable);
            }
            buttonDrawable = d;
            if (d != null) {
                d.setCallback(this);
                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }
                d.setVisible(getVisibility() == VISIBLE, false);
                setMinHeight(d.getIntrinsicHeight());
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing and notifies no one.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();

            // Avoid infinite recursions if setChecked() is called from a listener
            if (notifying) {
                return;
            }

            notifying = true;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, this.checked);
            }
            if (extraCheckedChangeListener != null) {
                extraCheckedChangeListener.onCheckedChanged(this, this.checked);
            }
            notifying = false;
        }
    }

    /**
     * True while listeners run; a setChecked call from inside a listener still updates the flag
     * and drawable but does not notify again.
     */
    private boolean notifying;

    /**
     * Register a callback to be invoked when the checked state of this button
     * changes.
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void toggle() {
        // Only an unchecked button changes, so toggle leaves a checked button checked; unchecking
        // needs setChecked(false).
        if (!isChecked()) {
            setChecked(!checked);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Lets this view accept invalidate and scheduling requests from the indicator as well as
        // from its own drawables.
        return super.verifyDrawable(who) || (who == buttonDrawable);
    }


    /**
     * Interface definition for a callback to be invoked when the checked state
     * of a compound button changed.
     */
    public interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a compound button has changed.
         *
         * @param buttonView The compound button view whose state has changed.
         * @param isChecked  The new checked state of buttonView.
         */
        void onCheckedChanged(SilenceTimeSelectRadioButton buttonView, boolean isChecked);
    }

    /**
     * Carries the checked flag together with the superclass state.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @NonNull
            @Override
            public SavedState createFromParcel(@NonNull Parcel in) {
                return new SavedState(in);
            }

            @NonNull
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public boolean checked;

        /**
         * Constructor called from {@link SilenceTimeSelectRadioButton#onSaveInstanceState()}
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(@NonNull Parcel in) {
            super(in);
            // The flag is written with writeValue as a boxed Boolean and read back the same way,
            // after the superclass data, matching the order in writeToParcel.
            checked = (Boolean) in.readValue(null);
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(checked);
        }

        @NonNull
        @Override
        public String toString() {
            // Shows the identity hash in hex and the checked flag.
            return "CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked + "}";
        }

    }
}
