package com.lanrifen.commonui.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit password input: one underlined cell per digit, typed digits shown as dots. The
 * listener hears each change and the moment all six are in.
 */
public class BottomLineGridPasswordView extends AppCompatEditText {
    private static final int LENGTH = 6;

    private OnPasswordChangedListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BottomLineGridPasswordView(Context context) {
        this(context, null);
    }

    public BottomLineGridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                if (psw.length() == LENGTH) {
                    listener.onInputFinish(psw);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        setText("");
    }

    /** Focuses the input and opens the soft keyboard. */
    public void forceInputViewGetFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        float gap = 8 * getResources().getDisplayMetrics().density;
        float cell = (width - gap * (LENGTH - 1)) / LENGTH;
        float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        int typed = getText() == null ? 0 : getText().length();
        dotPaint.setColor(getCurrentTextColor());
        float radius = Math.min(cell, getHeight()) / 8f;
        for (int i = 0; i < LENGTH; i++) {
            float left = getPaddingLeft() + i * (cell + gap);
            canvas.drawLine(left, bottom, left + cell, bottom, linePaint);
            if (i < typed) {
                canvas.drawCircle(left + cell / 2f, getHeight() / 2f, radius, dotPaint);
            }
        }
    }
}
