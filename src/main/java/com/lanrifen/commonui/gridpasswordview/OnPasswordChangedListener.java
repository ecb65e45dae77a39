package com.lanrifen.commonui.gridpasswordview;

/**
 * Hears a password grid: every change of the typed password, and when all cells are filled.
 */
public interface OnPasswordChangedListener {
    void onTextChanged(String psw);

    void onInputFinish(String psw);
}
