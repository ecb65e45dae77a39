/*
 * Draws a text label centred over a standard progress bar. The text, color and size come from XML
 * attributes or from the setters, and each setter schedules a redraw. onDraw paints the label
 * after the bar, so it sits on top.
 */
package net.fennora.sytaren.speech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import net.fennora.sytaren.speech.R;

public class TextProgressBar extends ProgressBar {

    /**
     * Never null, because setText turns null into an empty string, which lets onDraw measure it.
     */
    private String text = "";
    private int textColor = Color.WHITE;
    /**
     * These defaults apply only with the one-argument constructor. XML inflation replaces them
     * through initAttributes.
     */
    private float textSize = 15;

    public TextProgressBar(Context context) {
        super(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextProgressBar, 0, 0);
            setText(attributeArray.getString(R.styleable.TextProgressBar_text));
            // From XML the fallback color is black and the fallback size is 15 px, unlike the
            // field defaults. recycle must come after all the reads.
            setTextColor(attributeArray.getColor(R.styleable.TextProgressBar_textColor, Color.BLACK));
            setTextSize(attributeArray.getDimension(R.styleable.TextProgressBar_textSize, 15));
            attributeArray.recycle();
        }
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(this.textColor);
        textPaint.setTextSize(this.textSize);
        Rect bounds = new Rect();
        // getTextBounds is measured from the baseline origin, so subtracting the bounds centre
        // moves the text's visual centre to the view centre. For a 100 px tall bar with bounds top
        // -20 and bottom 0, centerY is -10 and the baseline lands at y 60.
        textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();
        canvas.drawText(this.text, x, y, textPaint);
    }

    public synchronized void setText(String text) {
        if (text != null) {
            this.text = text;
        } else {
            this.text = "";
        }
        // postInvalidate lets these setters be called off the UI thread, and synchronized keeps
        // them from changing fields in the middle of onDraw.
        postInvalidate();
    }

    public synchronized void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    public synchronized void setTextSize(float textSize) {
        this.textSize = textSize;
        postInvalidate();
    }
}
