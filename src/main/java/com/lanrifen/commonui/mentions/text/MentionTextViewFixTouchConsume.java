package com.lanrifen.commonui.mentions.text;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * MentionTextView whose mark taps do not swallow the other touches: a tap on a mark runs the
 * mark, any other touch goes on to the view's own click handling and its parent.
 */
public class MentionTextViewFixTouchConsume extends MentionTextView {

    public MentionTextViewFixTouchConsume(Context context) {
        super(context);
    }

    public MentionTextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text instanceof Spanned && getLayout() != null) {
            ClickableSpan span = spanAt(event, (Spanned) text);
            if (span != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    span.onClick(this);
                }
                return true;
            }
        }
        setMovementMethod(null);
        return super.onTouchEvent(event);
    }

    private ClickableSpan spanAt(MotionEvent event, Spanned text) {
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = text.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
