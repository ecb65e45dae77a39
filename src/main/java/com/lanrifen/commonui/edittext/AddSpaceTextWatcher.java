package com.lanrifen.commonui.edittext;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups what is typed into a field in fours with spaces ("6222 0200 1234"), for bank card
 * numbers; maxLength counts the spaces. getTextNotSpace gives the text without them.
 */
public class AddSpaceTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean formatting;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    /** The text as typed, without the grouping spaces. */
    public String getTextNotSpace() {
        return editText.getText() == null ? "" : editText.getText().toString().replace(" ", "");
    }

    /** Puts the text into the field, grouped. */
    public void setText(String text) {
        editText.setText(text == null ? "" : text);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            int selection = editText.getSelectionEnd();
            int digitsBeforeCursor = s.subSequence(0, Math.min(selection, s.length())).toString().replace(" ", "").length();
            s.replace(0, s.length(), grouped);
            int cursor = digitsBeforeCursor + Math.max(0, (digitsBeforeCursor - 1) / 4);
            editText.setSelection(Math.min(cursor, s.length()));
            formatting = false;
        }
    }
}
