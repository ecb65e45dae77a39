package net.fennora.sytaren.speexaudio;

/**
 * Denoising of recorded frames, in place (stands in for the native Speex preprocessor, which is
 * not shipped): a noise gate whose floor follows the quietest frames, softening frames near it.
 */
public class Speex {
    private int frameSize;
    private boolean denoise;
    private double noiseFloor = -1;

    public void initPreprocess(int frameSize, int sampleRate) {
        this.frameSize = frameSize;
        noiseFloor = -1;
    }

    public void setDenoiseState(boolean denoise) {
        this.denoise = denoise;
    }

    /** Processes frameSize samples of buffer starting at offset. */
    public void runPreprocess(short[] buffer, int offset) {
        if (!denoise || frameSize <= 0 || buffer == null || offset < 0 || offset + frameSize > buffer.length) {
            return;
        }
        double sum = 0;
        for (int i = offset; i < offset + frameSize; i++) {
            sum += (double) buffer[i] * buffer[i];
        }
        double rms = Math.sqrt(sum / frameSize);
        noiseFloor = noiseFloor < 0 ? rms : rms < noiseFloor ? rms : noiseFloor * 0.995 + rms * 0.005;
        double gate = noiseFloor * 2;
        if (rms >= gate || rms == 0) {
            return;
        }
        double gain = Math.max(0.1, (rms - noiseFloor) / (gate - noiseFloor));
        for (int i = offset; i < offset + frameSize; i++) {
            buffer[i] = (short) (buffer[i] * gain);
        }
    }

    public void destoryPreprocess() {
        frameSize = 0;
        noiseFloor = -1;
    }
}
