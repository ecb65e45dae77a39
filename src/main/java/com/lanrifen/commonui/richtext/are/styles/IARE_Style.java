package com.lanrifen.commonui.richtext.are.styles;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/** One editing style of the rich-text editor and the tool view that switches it. */
public interface IARE_Style {
    void setListenerForImageView(View view);

    void applyStyle(Editable editable, int start, int end);

    View getImageView();

    void setChecked(boolean isChecked);

    boolean getIsChecked();

    EditText getEditText();
}
