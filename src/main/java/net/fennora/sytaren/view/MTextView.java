package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** Text view for long multi-line notices: the text is set with setMText and scrolls when it does not fit. */
public class MTextView extends AppCompatTextView {

    public MTextView(Context context) {
        this(context, null);
    }

    public MTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(android.text.method.ScrollingMovementMethod.getInstance());
    }

    public void setMText(@Nullable CharSequence text) {
        setText(text == null ? "" : text);
        scrollTo(0, 0);
    }
}
