package net.fennora.sytaren.speech.txz.tools;

import net.fennora.sytaren.speech.txz.tmp.ITmpILog;
import net.fennora.sytaren.utils.L;

/**
 * Writes the TXZ voice engine's log through the app's logger (priorities as android.util.Log).
 */
public class TxzLogTools implements ITmpILog {

    @Override
    public void log(int level, String tag, String msg) {
        L.log(level, tag, msg);
    }
}
