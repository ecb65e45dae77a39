/*
 * Shows text followed by a fixed suffix, endText, on one line. When text and suffix do not fit the
 * view's inner width, characters are dropped from the end of the text and ellipsisHint is inserted
 * before the suffix. The full string stays in the text field, and every setText call displays the
 * result of buildEllipsizedText instead. Before the first layout the width is 0, so the raw text
 * shows until a one-time global-layout listener added by initEllipsis rebuilds it.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import net.fennora.sytaren.common.R;

public class MiddleEllipsizeTextView extends AppCompatTextView {

    private CharSequence text;
    private String endText;
    private String ellipsisHint;
    private TextView.BufferType bufferType = TextView.BufferType.NORMAL;
    private int textWidth = 0;
    private Layout layout;
    private boolean showBlank = false;
    /**
     * 直接调用父类的setText，不经过省略处理
     */
    private void setTextViaSuper(CharSequence text, TextView.BufferType type) {
        // Going around this.setText keeps the text field holding the full string; otherwise the
        // shortened string would become the source for later rebuilds.
        super.setText(text,type);
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        this.text = text;
        this.bufferType = type;
        CharSequence ell = buildEllipsizedText();
        super.setText(ell, type);
    }

    public MiddleEllipsizeTextView(Context context) {
        super(context);
        initEllipsis();
    }

    public MiddleEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initEllipsis();
    }

    public MiddleEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initEllipsis();
    }

    private CharSequence buildEllipsizedText() {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        layout = getLayout();
        if (layout != null) {
            textWidth = layout.getWidth();
        }
        // Both widths are 0 before the view is laid out, so the raw text is returned here and the
        // layout listener redoes the work once a width exists.
        if (textWidth <= 0 && getWidth() == 0) {
            return text;
        }
        String displayText = text.toString();
        // With showBlank set, a trailing space is added before measuring, so the space counts
        // toward the width and stays when everything fits.
        if (showBlank) {
            displayText = text + " ";
        }
        textWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        Paint paint = getPaint();
        float ellWidth = paint.measureText(ellipsisHint);
        int end = displayText.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int space = (int) (paint.measureText(displayText + endText) + 0.5);
        // When text plus suffix reach the available width, trailing characters are removed one at
        // a time until prefix, hint and suffix measure at most textWidth. For example, in 100 px
        // the loop stops at the first prefix whose total is at most 100, or at an empty prefix if
        // hint and suffix alone are wider.
        if (space >= textWidth) {
            space = (int) (paint.measureText(displayText.subSequence(0, end + 0) + endText) + 0.5 + ellWidth);

            // 从末尾逐个去掉字符，直到文本加省略号能放下
            int sub = 0;
            while (space > textWidth && sub < end) {
                sub++;
                space = (int) (paint.measureText(displayText.subSequence(0, end - sub) + endText) + 0.5 + ellWidth);

            }

            // The prefix is appended here and displayText becomes the hint, so the two shared
            // appends below produce prefix + hint + suffix; when the text fits, they produce text
            // + suffix.
            ssb.append(displayText.subSequence(0, end - sub));
            displayText = ellipsisHint;
        }
        ssb.append(displayText);
        ssb.append(endText);
        return ssb;
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MiddleEllipsizeTextView);

        if (arr == null) {
            return;
        }

        // Only the three custom attributes are picked out of the array; any other index is ignored
        // here.
        int indexCount = arr.getIndexCount();
        int index;
        for (int i = 0; i < indexCount; i++) {
            index = arr.getIndex(i);

            if (index == R.styleable.MiddleEllipsizeTextView_arr_EllipsisHint) {
                ellipsisHint = arr.getString(index);
            } else if (index == R.styleable.MiddleEllipsizeTextView_arr_endText) {
                endText = arr.getString(index);
            } else if (index == R.styleable.MiddleEllipsizeTextView_arr_show_blank) {
                showBlank = arr.getBoolean(index, false);
            }
        }
        // The TypedArray has to be recycled once its values have been read.
        arr.recycle();
    }

    /**
     * Runs after readAttributes, so these defaults apply only when XML left the hint empty or the
     * suffix unset.
     */
    private void initEllipsis() {

        if (TextUtils.isEmpty(ellipsisHint)) {
            ellipsisHint = "...";
        }

        if (endText == null) {
            endText = "";
        }

        getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first, so this rebuild happens on
                                // the first layout only; after that, only setText rebuilds the
                                // shown text.
                                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                setTextViaSuper(MiddleEllipsizeTextView.this.buildEllipsizedText(),MiddleEllipsizeTextView.this.bufferType);
                            }
                        });

    }
}
