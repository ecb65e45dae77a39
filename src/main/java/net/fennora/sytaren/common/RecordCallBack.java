package net.fennora.sytaren.common;

/**
 * Receives recorded audio, from the phone's microphone or from the car's. Each step does nothing
 * unless overridden; audio from the car goes to {@link #recordBuffer(byte[], int, int, int)} unless
 * {@link #recordBufferByCar} is overridden.
 */
public abstract class RecordCallBack {

    public void recordStart(int sampleRateInHz, int channelCount) {
    }

    /**
     * Whether the recorder should hand over 16-bit samples instead of bytes.
     */
    public boolean isReadShort() {
        return false;
    }

    public void recordBuffer(byte[] buffer, int length, int sampleRateInHz, int channelCount) {
    }

    public void recordBuffer(short[] buffer, int length, int sampleRateInHz, int channelCount) {
    }

    public void recordBufferByCar(byte[] buffer, int length, int sampleRateInHz, int channelCount) {
        recordBuffer(buffer, length, sampleRateInHz, channelCount);
    }

    public void onVolumeChange(int volume) {
    }

    public void recordEnd() {
    }

    public void OnRecordError(int errorCode) {
    }
}
