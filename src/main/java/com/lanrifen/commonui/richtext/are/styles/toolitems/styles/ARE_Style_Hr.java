/*
 * Inserts a horizontal rule into the rich-text editor when the toolbar image is clicked. The
 * current selection is replaced by two line breaks, then a zero-width space carrying an AreHrSpan,
 * then a closing line break. The other style callbacks do nothing, and no image view is reported.
 */
package com.lanrifen.commonui.richtext.are.styles.toolitems.styles;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.spans.AreHrSpan;
import com.lanrifen.commonui.richtext.are.styles.ARE_ABS_FreeStyle;

/**
 * Description: 插入横线
 */
public class ARE_Style_Hr extends ARE_ABS_FreeStyle {

    public AREditText mEditText;

    public ARE_Style_Hr(AREditText editText, ImageView item) {
        super(editText.getContext());
        mEditText = editText;
        setListenerForImageView(item);
    }

    @Override
    public void setListenerForImageView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = mEditText.getEditableText();
                //获取光标索
                int savedSelectionStart = mEditText.getSelectionStart();
                // The span covers only index 2, the zero-width space, so the rule sits on its own
                // line between the breaks. Exclusive bounds keep text typed beside it from joining
                // the span. With no selection, start equals end and the replace is a plain
                // insertion at the cursor.
                int savedSelectionEnd = mEditText.getSelectionEnd();
                //需要插入的文本
                final String text = "\n" + "\n" + "\u200B" + "\n";
                //分块编辑的分割线
                final SpannableStringBuilder builder = new SpannableStringBuilder(text);
                //插入分割Span
                builder.setSpan(new AreHrSpan(), 2, 3, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //替换选中的文本
                editable.replace(savedSelectionStart, savedSelectionEnd, builder);
            }
        });
    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    public void setEditText(AREditText editText) {
        mEditText = editText;
    }

    @Override
    public void setChecked(boolean isChecked) {

    }


    @Override
    public void applyStyle(Editable editable, int start, int start1) {

    }

    @Override
    public ImageView getImageView() {
        // Returns null, so callers get no toolbar view from this style even though a click
        // listener was set on one.
        return null;
    }
}
