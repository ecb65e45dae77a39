/*
 * Package-private variant for wrapping String text that draws every line, the last included, on a
 * fixed grid. Each character takes at least the width of one reference character, and narrower
 * glyphs are centered in that cell. Every line starts at the same x, chosen so that a block as
 * wide as the first line's grid is centered in the padded width. Non-String text, or text that
 * fits on one line, uses the default drawing with center gravity.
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

class AutoAlignCenterTextView2 extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Grid width of the first line, set while the first line is handled and reused for the start x
     * of every later line.
     */
    private float alignOffset = 0;
    /**
     * Cell width: the measured width of the reference character.
     */
    private float charWidth = 0;

    public AutoAlignCenterTextView2(Context context) {
        this(context, null);
    }

    public AutoAlignCenterTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoAlignCenterTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setGravity(Gravity.CENTER);
        setTextColor(getCurrentTextColor());
    }


    @Override
    public void onDraw(Canvas canvas) {
        CharSequence content = getText();
        if (content instanceof String) {
            int measureWidth = getMeasuredWidth();
            getPaint().setTextAlign(Paint.Align.LEFT);
            float textWidth = getPaint().measureText(content.toString());
            L.d("AutoAlignCenterTextView","onDraw() measureWidth: "+measureWidth+" textWidth: "+textWidth+" gravity: "+getGravity());
            // Manual drawing is used only when the text is wider than the view and the layout
            // really has more than one line.
            if (textWidth > measureWidth && getLayout().getLineCount()!=1) {//超过一行宽度
                String strContent = (String) content;
                Layout layout = this.getLayout();
                int lineCount = layout.getLineCount();
                for (int lineNo = 0; lineNo < lineCount ; lineNo++) {
                    int baseline = layout.getLineBaseline(lineNo) + this.getPaddingTop();
                    int lineStart = layout.getLineStart(lineNo);
                    int lineEnd = layout.getLineEnd(lineNo);

                    if (lineNo == 0){
                        charWidth = Layout.getDesiredWidth("国", getPaint());
                        // The first line starts at 0, so lineEnd is its character count. Example:
                        // charWidth 20 and 10 characters give 200.
                        alignOffset = charWidth * lineEnd;
                    }
                    String strLine = strContent.substring(lineStart, lineEnd);
                    float lineWidth = Layout.getDesiredWidth(strContent, lineStart, lineEnd, getPaint());

                    //逐字画，每个字符占一个“国”字宽度并整体居中
                    if (strLine.length() >= 1){
                        // Every line shares this start. Example: padded width 300 and alignOffset
                        // 200 give paddingLeft + 50, so shorter lines stay flush with the first
                        // line's block.
                        float startX = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - alignOffset) / 2;
                        for(int charIndex = 0; charIndex < strLine.length(); charIndex++) {
                            String ch = String.valueOf(strLine.charAt(charIndex));
                            float width = Layout.getDesiredWidth(ch, getPaint());
                            float innerOffset = 0;
                            // A narrow glyph is centered in a full cell, while a wider one keeps
                            // its own width and pushes the characters after it.
                            if (width < charWidth){
                                innerOffset = (charWidth - width) / 2;
                                width = charWidth;
                            }
                            canvas.drawText(ch, startX + innerOffset, baseline, getPaint());
                            startX += width;
                        }
                    }
                }
            } else {//使用默认实现
                super.onDraw(canvas);
            }
        } else {//使用默认实现
            super.onDraw(canvas);
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Keeps the manual-draw paint in step with the text color.
        getPaint().setColor(color);
    }
}
