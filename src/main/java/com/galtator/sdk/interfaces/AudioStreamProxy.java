/*
 * Receives an audio stream: format settings on connect, then byte ranges to write.
 */
package com.galtator.sdk.interfaces;

/**
 * 接收音频流
 */
public interface AudioStreamProxy {

    void onAudioConnect(int channelCount, int sampleBits, int sampleRate, int frameSize, int bufferTime, int timeout) throws Exception;

    int onWriteBuffer(byte[] b, int offset, int length) throws Exception;
}
