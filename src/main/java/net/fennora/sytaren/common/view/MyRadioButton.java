/*
 * A button that keeps its own checked state and draws its button drawable as a bar under the text,
 * horizontally centered and as wide as the measured text. The checked state reaches the drawable
 * through onCreateDrawableState, so setChecked refreshes the drawable state and then notifies a
 * primary and a secondary listener. A click only checks the button and never unchecks it. The
 * state survives instance saving through SavedState.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import net.fennora.sytaren.common.R;

public class MyRadioButton extends AppCompatButton implements Checkable {

    private static final int[] CHECKED_STATE = { android.R.attr.state_checked };

    /**
     * Reused on each draw to hold the measured text bounds.
     */
    public Rect textBounds = new Rect();

    /**
     * Used only for measuring; it is set to the button's current text size before each
     * measurement.
     */
    private Paint textPaint;

    private boolean checked;

    @Nullable
    private Drawable buttonDrawable;

    private OnCheckedChangeListener checkedChangeListener;
    private OnCheckedChangeListener secondaryListener;

    /**
     * Blocks re-entrant notification: a setChecked made from inside a listener still changes the
     * state but calls no listener.
     */
    private boolean notifying;

    public MyRadioButton(@NonNull Context context) {
        this(context, null);
    }

    public MyRadioButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRadioButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setClickable(true);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton, defStyleAttr, 0);
        final Drawable drawable = attributes.getDrawable(R.styleable.MyRadioButton_android_button);
        if (drawable != null) {
            setButtonDrawable(drawable);
        }
        // No listener exists yet, so setting the initial state here raises no callback.
        setChecked(attributes.getBoolean(R.styleable.MyRadioButton_android_checked, false));
        attributes.recycle();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setSecondaryListener(OnCheckedChangeListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (buttonDrawable != null) buttonDrawable.setHotspot(x, y);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (buttonDrawable != null) {
            if (buttonDrawable.isStateful()) {
                // setState returns true only when the drawable's appearance changed, so a redraw
                // is requested only in that case.
                if (buttonDrawable.setState(getDrawableState())) {
                    invalidateDrawable(buttonDrawable);
                }
            }
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return MyRadioButton.class.getName();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (buttonDrawable != null) buttonDrawable.jumpToCurrentState();
    }

    @NonNull
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for state_checked, which is merged in only while checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) mergeDrawableStates(drawableState, CHECKED_STATE);
        return drawableState;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        Drawable buttonDrawable = this.buttonDrawable;
        // When onDrawButton returns true, the bounds below are skipped, but the drawable is still
        // drawn after the text with the bounds it already has.
        if (buttonDrawable != null && !onDrawButton(buttonDrawable)) {
            final int drawableHeight = buttonDrawable.getIntrinsicHeight();
            final int drawableWidth = buttonDrawable.getIntrinsicWidth();

            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();


            String text = getText().toString();
            textPaint.setTextSize(getTextSize());
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // For example, width 200 and text 60 wide give left 70 and a bar from 70 to 130. With
            // height 48 and intrinsic height 4, the bar runs from 44 to 48 vertically.
            int left = (width - textBounds.width()) / 2;

            // drawable sits at the bottom, spanning the text width
            buttonDrawable.setBounds(left, height - drawableHeight, left + textBounds.width(), height);
        }
        super.onDraw(canvas);
        if (buttonDrawable != null) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();
            // The canvas is shifted by the scroll offset and then back, so the bar stays at its
            // place in the view while the content scrolls.
            if (scrollX == 0 && scrollY == 0) {
                buttonDrawable.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                buttonDrawable.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }
    }

    /**
     * 子类扩展按钮绘制
     * @param buttonDrawable drawable
     * @return 如果子类对按钮绘制拦截, 返回true
     */
    public boolean onDrawButton(Drawable buttonDrawable) {
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state produced by onSaveInstanceState; restoring the checked flag
        // notifies the listeners.
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setChecked(ss.checked);
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss =  new SavedState(superState);
        ss.checked = isChecked();
        return ss;
    }

    @Override
    public boolean performClick() {
        // Toggling first lets click listeners see the new state. View.performClick plays the click
        // sound only when an OnClickListener handled the click, so the sound is played here in the
        // other case.
        toggle();
        final boolean handled = super.performClick();
        if (!handled) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    public void setButtonDrawable(@DrawableRes int resId) {
        Drawable buttonDrawable = null;
        // A resource id of 0 clears the current drawable.
        if (resId != 0) buttonDrawable = getContext().getDrawable(resId);
        setButtonDrawable(buttonDrawable);
    }

    public void setButtonDrawable(@Nullable Drawable drawable) {
        // The old drawable is detached so it no longer calls back into this view. The new one
        // takes the current drawable state and visibility, and its intrinsic height becomes the
        // minimum height.
        if (buttonDrawable != drawable) {
            if (buttonDrawable != null) {
                buttonDrawable.setCallback(null);
                unscheduleDrawable(buttonDrawable);
            }
            buttonDrawable = drawable;
            if (buttonDrawable != null) {
                buttonDrawable.setCallback(this);
                if (buttonDrawable.isStateful()) buttonDrawable.setState(getDrawableState());
                buttonDrawable.setVisible(getVisibility() == VISIBLE, false);
                setMinHeight(buttonDrawable.getIntrinsicHeight());
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (notifying) return;
            notifying = true;
            if (checkedChangeListener != null) checkedChangeListener.onCheckedChanged(this, this.checked);
            if (secondaryListener != null) secondaryListener.onCheckedChanged(this, this.checked);
            notifying = false;
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void toggle() {
        // Only an unchecked button changes, so repeated clicks keep it checked.
        if (!isChecked()) setChecked(!checked);
    }

    @Override
    public boolean verifyDrawable(@NonNull Drawable who) {
        // Also accepts invalidations from buttonDrawable, whose callback is this view.
        return super.verifyDrawable(who) || who == buttonDrawable;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioButton radioButton, boolean checked);
    }

    public static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(@NonNull Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public boolean checked;

        private SavedState(@NonNull Parcel source) {
            super(source);
            // Must mirror writeToParcel: the super state is read first, then one boxed boolean
            // through readValue.
            checked = (boolean) source.readValue(null);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        @NonNull
        public String toString() {
            return "CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked + "}";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeValue(checked);
        }

    }
}
