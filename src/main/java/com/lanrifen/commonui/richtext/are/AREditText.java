package com.lanrifen.commonui.richtext.are;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanrifen.commonui.richtext.are.android.inner.Html;
import com.lanrifen.commonui.richtext.are.render.AreImageGetter;
import com.lanrifen.commonui.richtext.are.render.AreTagHandler;
import com.lanrifen.commonui.richtext.are.spans.ARE_Span;
import com.lanrifen.commonui.richtext.are.strategies.AtStrategy;
import com.lanrifen.commonui.richtext.are.styles.IARE_Style;
import com.lanrifen.commonui.richtext.are.styles.toolbar.IARE_Toolbar;
import com.lanrifen.commonui.richtext.are.styles.toolitems.IARE_ToolItem;

/**
 * The rich-text editing field: typed text is passed to the toolbar's styles (so "@" and "#" open
 * their pickers), selection changes reach the tool items, and the content is written as HTML.
 */
public class AREditText extends AppCompatEditText {
    private IARE_Toolbar mToolbar;
    private AtStrategy mAtStrategy;
    private OnTextMenuItemClickListener mOnTextMenuItemClickListener;

    /** Sees the text menu's items (paste ...) first; true keeps the field from acting. */
    public interface OnTextMenuItemClickListener {
        boolean onTextMenuItemClick(int id);
    }

    public AREditText(Context context) {
        this(context, null);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            private int start, count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mToolbar == null || count <= 0) return;
                for (IARE_ToolItem item : mToolbar.getToolItems()) {
                    IARE_Style style = item.getStyle();
                    if (style != null) style.applyStyle(s, start, start + count);
                }
            }
        });
    }

    public void setToolbar(IARE_Toolbar toolbar) {
        mToolbar = toolbar;
        toolbar.setEditText(this);
    }

    public IARE_Toolbar getToolbar() {
        return mToolbar;
    }

    public AtStrategy getAtStrategy() {
        return mAtStrategy;
    }

    public void setOnTextMenuItemClickListener(OnTextMenuItemClickListener listener) {
        mOnTextMenuItemClickListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (mOnTextMenuItemClickListener != null && mOnTextMenuItemClickListener.onTextMenuItemClick(id)) return true;
        return super.onTextContextMenuItem(id);
    }

    /** Replaces the content with the given HTML. */
    public void fromHtml(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH,
                new AreImageGetter(getContext(), this), new AreTagHandler()));
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') end--;
        setText(text.delete(end, text.length()));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mToolbar == null) return;
        for (IARE_ToolItem item : mToolbar.getToolItems()) {
            item.onSelectionChanged(selStart, selEnd);
        }
    }

    /** The content as HTML: the editor's spans write themselves, other text is escaped. */
    public String getHtml() {
        Editable text = getEditableText();
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int next = text.nextSpanTransition(i, text.length(), ARE_Span.class);
            ARE_Span[] spans = text.getSpans(i, next, ARE_Span.class);
            if (spans.length > 0 && text.getSpanStart(spans[0]) == i) {
                out.append(spans[0].getHtml());
                i = Math.max(text.getSpanEnd(spans[0]), i + 1);
            } else {
                out.append(android.text.Html.escapeHtml(text.subSequence(i, next)).replace("\n", "<br>"));
                i = next;
            }
        }
        return out.toString();
    }
}
