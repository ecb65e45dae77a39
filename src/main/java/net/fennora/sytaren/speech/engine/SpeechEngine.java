/*
 * Contract for an engine: init with a non-null callback, release, getters for the MVW, ASR and TTS
 * parts, plus both vendor interfaces it extends.
 */
package net.fennora.sytaren.speech.engine;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.EngineCallback;

public interface SpeechEngine extends ITxzEngineInterface, IFlytekEngineInterface {

    int engineType();

    void init(@NonNull EngineCallback callback);

    void release();

    IEngineMVW getMVW();

    IEngineASR getASR();

    IEngineTTS getTTS();

    void onEngineEnd();

    boolean supportTTSOnly();
}
