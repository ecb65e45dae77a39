/*
 * Audio recording contract: sound-touch settings, start and stop with int results, and destroy.
 */
package com.galtator.sdk.interfaces;

/**
 * 录制音频
 */
public interface AudioRecorderProxy {

    void setSoundTouch(double tempo, double pitchSemi, double rate);

    int startRecord();
    int stopRecord();

    void destroy();
}
