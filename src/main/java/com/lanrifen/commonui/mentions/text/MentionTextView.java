package com.lanrifen.commonui.mentions.text;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;
import com.lanrifen.commonui.mentions.text.parser.ParserConverter;

/**
 * Text view for rich texts with user and topic marks: with a parser set, text given to setText is
 * converted by it, and taps on the marks go to the span click listener.
 */
public class MentionTextView extends AppCompatTextView {
    private ParserConverter parserConverter;
    private OnSpanClickListener spanClickListener;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParserConverter(ParserConverter parserConverter) {
        this.parserConverter = parserConverter;
    }

    public void setSpanClickListener(OnSpanClickListener listener) {
        this.spanClickListener = listener;
        if (listener != null && getMovementMethod() == null) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (parserConverter != null && text != null && !(text instanceof Spanned)) {
            text = parserConverter.convert(text, bean -> {
                if (spanClickListener != null) {
                    spanClickListener.onSpanClick(bean);
                }
            });
        }
        super.setText(text, type);
    }
}
