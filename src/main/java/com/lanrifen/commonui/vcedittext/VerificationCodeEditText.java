package com.lanrifen.commonui.vcedittext;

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
 * Input for a verification code: one underlined cell per figure (4 unless set, or given by the layout's
 * android:maxLength), the typed figures
 * drawn in their cells; the listener hears every change and when all cells are filled.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction, TextWatcher {
    private static final int DEFAULT_FIGURES = 4;

    private int figures = DEFAULT_FIGURES;
    private OnVerificationCodeChangedListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        if (attrs != null) figures = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_FIGURES);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(this);
    }

    @Override
    public void setFigures(int figures) {
        this.figures = figures;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    /** Focuses the input and opens the soft keyboard. */
    public void showKeyBoard() {
        showKeyBoard(getContext());
    }

    /** Focuses the input and opens the soft keyboard through the given context's input method service. */
    public void showKeyBoard(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (figures <= 0 || width <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float cell = (width - gap * (figures - 1)) / figures;
        float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = (getHeight() - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < figures; i++) {
            float left = getPaddingLeft() + i * (cell + gap);
            linePaint.setColor(i == length && isFocused() ? getCurrentTextColor() : Color.GRAY);
            canvas.drawLine(left, bottom, left + cell, bottom, linePaint);
            if (i < length) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + cell / 2f, baseline, textPaint);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onVerCodeChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        invalidate();
        if (listener != null && s.length() == figures) {
            listener.onInputCompleted(s);
        }
    }
}
