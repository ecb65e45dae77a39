/*
 * Shrinks its text after each measure pass so that text which wraps onto several lines would fit
 * the measured width on one line.
 */
package net.fennora.sytaren.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Nothing is scaled before a width is known or while the text fits on one line.
        if (this.getMeasuredWidth() == 0) return;

        if (this.getLayout().getLineCount() <= 1) return;

        int left_pad = this.getPaddingLeft();
        int right_pad = this.getPaddingRight();

        float total_width = 0;

        for (int i = 0; i < this.getLayout().getLineCount(); ++i) {
            total_width += left_pad + right_pad + this.getLayout().getLineWidth(i);
        }

        // Ratio of the measured width to the width of all lines laid end to end, with padding
        // counted once per line: width 300 with two 200px lines and 10px padding on each side
        // gives 440, so 30px text becomes about 20.5px.
        float ratio = this.getMeasuredWidth() / total_width;

        float new_size = this.getTextSize() * ratio;

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, new_size);
    }
}
