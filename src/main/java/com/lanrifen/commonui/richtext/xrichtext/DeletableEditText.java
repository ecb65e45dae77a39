package com.lanrifen.commonui.richtext.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text block of the article editor; a delete key pressed at its very start is reported so the
 * editor can join it with the block above.
 */
public class DeletableEditText extends AppCompatEditText {
    public interface OnDeleteAtStartListener {
        void onDeleteAtStart(DeletableEditText view);
    }

    private OnDeleteAtStartListener listener;

    public DeletableEditText(Context context) {
        super(context);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDeleteAtStartListener(OnDeleteAtStartListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getSelectionStart() == 0 && getSelectionEnd() == 0 && listener != null) {
            listener.onDeleteAtStart(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
