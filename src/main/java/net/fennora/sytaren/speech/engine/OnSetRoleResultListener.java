package net.fennora.sytaren.speech.engine;

/**
 * Result of IEngineTTS.setTTSRole: RESULT_OK or RESULT_FAIL.
 */
public interface OnSetRoleResultListener {
    int RESULT_OK = 0;
    int RESULT_FAIL = -1;

    void onResult(int result);
}
