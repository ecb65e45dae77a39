package com.lanrifen.commonui.richtext.are.render;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanrifen.commonui.richtext.are.android.inner.Html;
import com.lanrifen.commonui.richtext.are.spans.ARE_Clickable_Span;
import com.lanrifen.commonui.richtext.are.spans.AreAtSpan;
import com.lanrifen.commonui.richtext.are.spans.AreImageSpan;
import com.lanrifen.commonui.richtext.are.spans.AreVideoSpan;
import com.lanrifen.commonui.richtext.are.spans.DalvirenAtSpan;
import com.lanrifen.commonui.richtext.are.spans.DalvirenJingSpan;
import com.lanrifen.commonui.richtext.are.strategies.AreClickStrategy;

/** Shows article HTML; taps on mentions, topics, pictures, videos and links go to the click strategy. */
public class AreTextView extends AppCompatTextView {
    private AreClickStrategy mClickStrategy;
    private Object mPressed;

    public AreTextView(Context context) {
        this(context, null);
    }

    public AreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void fromHtml(String html) {
        setText(Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH, new AreImageGetter(getContext(), this), new AreTagHandler()));
    }

    public void setClickStrategy(AreClickStrategy clickStrategy) {
        mClickStrategy = clickStrategy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressed = spanAt(event);
            if (mPressed != null) return true;
        } else if (mPressed != null) {
            if (action == MotionEvent.ACTION_UP) {
                Object span = spanAt(event);
                if (span == mPressed) onSpanClick(span);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) mPressed = null;
            return true;
        }
        return super.onTouchEvent(event);
    }

    private Object spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) return null;
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int off = layout.getOffsetForHorizontal(line, x);
        Spanned text = (Spanned) getText();
        for (Object span : text.getSpans(off, off, Object.class)) {
            if (span instanceof ARE_Clickable_Span || span instanceof URLSpan) return span;
        }
        return null;
    }

    private void onSpanClick(Object span) {
        Context context = getContext();
        AreClickStrategy s = mClickStrategy;
        boolean handled = false;
        if (s != null) {
            if (span instanceof AreAtSpan) handled = s.onClickAt(context, (AreAtSpan) span);
            else if (span instanceof DalvirenAtSpan) handled = s.onClickDalvirenAt(context, (DalvirenAtSpan) span);
            else if (span instanceof DalvirenJingSpan) handled = s.onClickDalvirenJing(context, (DalvirenJingSpan) span);
            else if (span instanceof AreImageSpan) handled = s.onClickImage(context, (AreImageSpan) span);
            else if (span instanceof AreVideoSpan) handled = s.onClickVideo(context, (AreVideoSpan) span);
            else if (span instanceof URLSpan) handled = s.onClickUrl(context, (URLSpan) span);
        }
        if (!handled && span instanceof URLSpan) {
            try {
                ((URLSpan) span).onClick(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
