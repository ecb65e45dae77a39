/*
 * Forces center gravity. For plain String text that wraps to several lines, it replaces the
 * default drawing with justified lines: each line but the last is stretched character by character
 * to the padded width, and the last is drawn left-aligned. Non-String text, text that fits on one
 * line, and the case where alignment is switched off with setEnableAlign(false) all use the
 * AppCompatTextView drawing, which centers because of the gravity. setTextColor copies the color
 * into the Paint used by the manual drawing.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.fennora.sytaren.utils.L;

public class AutoAlignCenterTextView extends androidx.appcompat.widget.AppCompatTextView {
    private static final String TAG = "AutoAlignCenterTextView";
    /**
     * Width of the reference character, measured while the first line of a justified draw is
     * handled.
     */
    private float chineseCharWidth = 0;
    /**
     * Starts as true. When it is false, onDraw always uses the default drawing.
     */
    private boolean alignEnabled = true;

    public AutoAlignCenterTextView(Context context) {
        this(context, null);
    }

    public AutoAlignCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoAlignCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gravity is set through super, so the fallback drawing is centered.
        super.setGravity(Gravity.CENTER);
        setTextColor(getCurrentTextColor());
    }


    @Override
    public void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (!(text instanceof String)) {//使用默认实现
            super.onDraw(canvas);
            return;
        }

        if (!alignEnabled) {
            super.onDraw(canvas);
            return;
        }

        int measureWidth = getMeasuredWidth();
        // Left alignment makes each drawText x value the left edge of the text, which the
        // per-character stepping below relies on.
        getPaint().setTextAlign(Paint.Align.LEFT);
        // The width of the whole text on one line, compared with the measured width, which
        // includes padding.
        float textWidth = getPaint().measureText(text.toString());
        L.d(TAG,"onDraw() measureWidth: "+measureWidth+" textWidth: "+textWidth+" gravity: "+getGravity());
        // Either condition is enough to keep the default centered drawing.
        if (textWidth <= measureWidth || getLayout().getLineCount() == 1) {//小于一行宽度
            super.onDraw(canvas);
            return;
        }

        String strText = (String) text;
        Layout layout = this.getLayout();
        int lineCount = layout.getLineCount();
        for (int lineNo = 0; lineNo < lineCount; lineNo++) {
            int baseline = layout.getLineBaseline(lineNo) + this.getPaddingTop();
            int lineStart = layout.getLineStart(lineNo);
            int lineEnd = layout.getLineEnd(lineNo);
            // The last line is drawn left-aligned and unstretched, and the loop ends.
            if (lineNo == layout.getLineCount() - 1) {//最后一行
                canvas.drawText(strText.substring(lineStart), getPaddingLeft(), baseline, getPaint());
                break;
            }

            if (lineNo == 0){
                chineseCharWidth = Layout.getDesiredWidth("国", getPaint());
            }

            String strLine = strText.substring(lineStart, lineEnd);
            float lineWidth = Layout.getDesiredWidth(strText, lineStart, lineEnd, getPaint());

            //逐字画
            if (strLine.length() < 1){
                continue;
            }

            int charCount = strLine.length() - 1;
            float startX = getPaddingLeft();
            // A line whose final character is a newline ends a paragraph and is drawn as it is.
            if (strLine.lastIndexOf("\n") == charCount) {
                canvas.drawText(strLine, startX, baseline, getPaint());
            } else {
                // Example: padded width 400, lineWidth 370 and 7 characters give 6 gaps of 5 each.
                float space = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / charCount;
                for (int charIndex = 0; charIndex < strLine.length() ; charIndex++) {
                    String ch = String.valueOf(strLine.charAt(charIndex));
                    float width = Layout.getDesiredWidth(ch, getPaint());
                    canvas.drawText(ch, startX, baseline, getPaint());
                    startX += width + space;
                }
            }
        }
    }

    /**
     * Does not redraw by itself; the new setting takes effect on the next draw.
     */
    public void setEnableAlign(boolean enable) {
        alignEnabled = enable;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Keeps the manual-draw paint in step with the text color.
        getPaint().setColor(color);
    }
}
