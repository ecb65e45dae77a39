/*
 * Draws plain String text justified. Every line but the last is drawn one character at a time,
 * with equal extra gaps so that it fills the padded width, and the last line is drawn
 * left-aligned. onDraw takes line breaks and baselines from the view's Layout and passes each
 * earlier line, with its natural width, to drawJustifiedLine. Any other CharSequence falls back to
 * TextView's own drawing.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class AlignTextView extends TextView {
    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sends the inflated color through the override so the Paint used by the manual drawing
        // gets it too.
        setTextColor(getCurrentTextColor());
    }

    /**
     * Spreads the spare width evenly over the gaps between characters. Example: padded width 300,
     * lineWidth 240 and 5 characters give lastCharIndex 4 and a gap of 15 after each character.
     */
    private void drawJustifiedLine(Canvas canvas, String ss, float lineY, float lineWidth) {
        if (ss.length() < 1) {
            return;
        }
        float x = getPaddingLeft();
        // A line that ends in a newline closes a paragraph, so it is drawn unstretched.
        boolean isEnterLastLine = ss.charAt(ss.length() - 1) == '\n';

        int lastCharIndex = ss.length() - 1;
        // 排除末尾字符为回车的情况与只有一个字符的情况。
        if (!isEnterLastLine && lastCharIndex != 0) {
            float space = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / lastCharIndex;
            for (int i = 0; i < ss.length(); i++) {
                String lineCharacter = String.valueOf(ss.charAt(i));
                // Each character advances by its own measured width plus the shared gap.
                float characterWidth = Layout.getDesiredWidth(lineCharacter, getPaint());
                canvas.drawText(lineCharacter, x, lineY, getPaint());
                x += characterWidth + space;
            }
        } else {
            // One-character lines and paragraph-ending lines are drawn as they are, from the left
            // padding.
            canvas.drawText(ss, x, lineY, getPaint());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        CharSequence content = getText();
        if (content instanceof String) {
            String contentStr = (String) content;
            Layout layout = this.getLayout();
            for (int lineIndex = 0; lineIndex < layout.getLineCount(); ++lineIndex) {
                // Layout baselines are relative to the text area, so the top padding is added.
                int lineY = layout.getLineBaseline(lineIndex) + this.getPaddingTop();
                int lineStartIndex = layout.getLineStart(lineIndex);
                int lineEndIndex = layout.getLineEnd(lineIndex);
                boolean isLastLine = lineIndex == layout.getLineCount() - 1;
                // The last line runs to the end of the string and is never stretched, and the loop
                // stops here.
                if (isLastLine) {
                    canvas.drawText(contentStr.substring(lineStartIndex), getPaddingLeft(), lineY, getPaint());
                    break;
                }
                String lineStr = contentStr.substring(lineStartIndex, lineEndIndex);
                // The natural width of the line is measured over its range in the whole string.
                float lineWidth = Layout.getDesiredWidth(contentStr, lineStartIndex, lineEndIndex, getPaint());
                this.drawJustifiedLine(canvas, lineStr, lineY, lineWidth);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // The manual drawing reads getPaint() directly, so the paint color must follow the text
        // color.
        getPaint().setColor(color);
    }
}
