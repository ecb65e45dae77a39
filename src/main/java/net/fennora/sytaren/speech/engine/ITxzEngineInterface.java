package net.fennora.sytaren.speech.engine;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.txz.tmp.ITmpAdapterManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpApplicationAdapter;
import net.fennora.sytaren.speech.txz.tmp.ITmpAsrManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpInitManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpTtsManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpUIBridgeManager;

/**
 * Accessors for the TXZ-side managers; each must return a non-null object, so engines that do not
 * use them supply stubs (see IFlytekEngineAdapter).
 */
public interface ITxzEngineInterface {

    @NonNull
    ITmpAdapterManager adapterManager();

    @NonNull
    ITmpApplicationAdapter applicationAdapter();

    @NonNull
    ITmpAsrManager asrManager();

    @NonNull
    ITmpInitManager initManager();

    @NonNull
    ITmpTtsManager ttsManager();

    @NonNull
    ITmpUIBridgeManager uIBridgeManager();
}
