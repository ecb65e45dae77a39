/*
 * Renders a quantity stepper: a number between two image buttons that lower or raise it by one
 * within minValue and maxValue. The constructor reads the icons, bounds, button width and starting
 * value from XML attributes, inflates the layout into this LinearLayout and wires both buttons to
 * onClick. A click passes through onClick, which rejects steps outside the bounds, then
 * onClickValue, which stores the value and informs the listener, then onViewChange. onViewChange
 * must run after any change to value or maxValue so the text and the buttons' enabled state match.
 */
package com.lanrifen.commonui.quantityview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanrifen.commonui.R;

public class QuantityView extends LinearLayout implements View.OnClickListener {
    public static final int MAXVALUE_DEFALUT = Integer.MAX_VALUE;
    public static final int MINVALUE_DEFALUT = 1;
    public ImageView ivQuantityLeft;
    public ImageView ivQuantityRight;
    public TextView tvValue;
    public int minValue = MINVALUE_DEFALUT;
    public int maxValue = MAXVALUE_DEFALUT;
    public int value = 1;
    public int symbolWidth;

    public OnValueChangeListener onValueChangeListener;

    public QuantityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuantityView);
        int left =
                typedArray.getResourceId(
                        R.styleable.QuantityView_QuantityViewLeftIcon,
                        R.drawable.ic_quantityview_left);
        int right =
                typedArray.getResourceId(
                        R.styleable.QuantityView_QuantityViewRightIcon,
                        R.drawable.ic_quantityview_right);
        minValue = typedArray.getInt(R.styleable.QuantityView_QuantityViewMinValue, minValue);
        maxValue = typedArray.getInt(R.styleable.QuantityView_QuantityViewMaxValue, maxValue);
        symbolWidth =
                (int) typedArray.getDimension(R.styleable.QuantityView_QuantityViewSymbolWidth, 96);
        value = typedArray.getInt(R.styleable.QuantityView_QuantityViewValue, value);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.quantityview, this);

        ivQuantityLeft = findViewById(R.id.ivQuantityLeft);
        ivQuantityRight = findViewById(R.id.ivQuantityRight);
        tvValue = findViewById(R.id.tvValue);

        ivQuantityLeft.setImageResource(left);
        ivQuantityRight.setImageResource(right);

        ivQuantityLeft.getLayoutParams().width = symbolWidth;
        ivQuantityRight.getLayoutParams().width = symbolWidth;

        ivQuantityLeft.setOnClickListener(this);
        ivQuantityRight.setOnClickListener(this);

        // Runs once after inflation so the text and enabled state reflect the value read from
        // attributes.
        onViewChange();
    }

    @Override
    public void onClick(View v) {
        int targetValue = 0;
        if (v.getId() == R.id.ivQuantityLeft) {
            targetValue = value - 1;
            // With value 1 and minValue 1, targetValue is 0, so the click returns early and
            // neither the value nor the listener changes.
            if (targetValue < minValue) {
                return;
            }
        } else if (v.getId() == R.id.ivQuantityRight) {
            targetValue = value + 1;
            if (targetValue > maxValue) {
                return;
            }
        }

        // The value is stored and reported first, then the display is refreshed from it.
        onClickValue(targetValue);
        onViewChange();
    }

    public final void onViewChange() {
        // A button is disabled once value reaches its bound, e.g. left is off when value equals
        // minValue.
        ivQuantityLeft.setEnabled(value > minValue);
        ivQuantityRight.setEnabled(value < maxValue);

        tvValue.setText(String.valueOf(value));
    }

    /** 获取值 */
    public int getValue() {
        return value;
    }

    /** 获取最大值 */
    public int getMaxValue() {
        return maxValue;
    }
    /** 设置最大值 */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        onViewChange();
    }

    /** 设置值 */
    public void setValue(int targetValue) {
        // Stores the value as given and refreshes, but does not call the listener; only
        // onClickValue does.
        value = targetValue;
        onViewChange();
    }

    public void onClickValue(int targetValue) {
        // Assigned before notifying, so getValue inside the callback already returns the new
        // value.
        value = targetValue;
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(targetValue);
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public interface OnValueChangeListener {
        void onValueChange(int targetValue);
    }
}
