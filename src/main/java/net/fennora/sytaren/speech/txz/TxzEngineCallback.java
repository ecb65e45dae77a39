/*
 * Contract for announcing TXZ engine setup, supplying its non-null wake-word, recognition and
 * speech engines, and releasing them.
 */
package net.fennora.sytaren.speech.txz;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.engine.IEngineASR;
import net.fennora.sytaren.speech.engine.IEngineMVW;
import net.fennora.sytaren.speech.engine.IEngineTTS;

public interface TxzEngineCallback {

    void onTxzInit();

    @NonNull
    IEngineMVW getTxzMVW();

    @NonNull
    IEngineASR getTxzASR();

    @NonNull
    IEngineTTS getTxzTTS();

    void releaseTxz();
}
