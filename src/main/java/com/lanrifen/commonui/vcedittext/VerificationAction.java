package com.lanrifen.commonui.vcedittext;

/**
 * What a verification code input offers: how many figures it takes and who hears about its input.
 */
public interface VerificationAction {

    void setFigures(int figures);

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /** The code changed. */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** All figures are filled in. */
        void onInputCompleted(CharSequence s);
    }
}
