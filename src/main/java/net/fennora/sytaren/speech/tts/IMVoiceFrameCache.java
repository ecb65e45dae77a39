/*
 * Pools up to 1024 reusable 160-sample PCM buffers, allocated together on the first getFrame and
 * tracked by a static slotInUse array where 0 means free and 1 means taken. getOne claims the
 * first free slot and wraps its index in a VoiceFrame. When every slot is taken, it returns a
 * frame with slot -1 and a private buffer. VoiceFrame.release frees the slot. All pool state is
 * static, so every cache instance shares it.
 */
package net.fennora.sytaren.speech.tts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IMVoiceFrameCache {

    @NonNull
    public static VoiceFrame EndFrame = new VoiceFrame(-255);


    public static @Nullable short[][] getFrames() {
        return IMVoiceFrameCache.sharedFrames;
    }

    private static @Nullable short[][] sharedFrames;

    private static final int MAX_CACHED_FRAME = 1024;
    // 0表示可用，1表示正在使用
    private static final int[] slotInUse = new int[MAX_CACHED_FRAME];

    public static int[] getSlotInUse() {
        return IMVoiceFrameCache.slotInUse;
    }

    public static class VoiceFrame
    {
        public int head = 0;

        private int frameLength = 0;

        public int getFrameLength() {
            return  frameLength;
        }

        private int channel;

        public int getChannel() {
            // Any channel value other than 2 is reported as 1, for example 0 becomes 1.
            return channel == 2 ? channel : 1;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        private int frequency;

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public @NonNull short[] getFrame() {
            // The first call allocates all 1024 buffers at once.
            if(getFrames() == null) {
                sharedFrames = new short[MAX_CACHED_FRAME][];
                for(int i=0;i<MAX_CACHED_FRAME;i++){
                    sharedFrames[i] = new short[160];
                }
            }
            // Pooled frames use their shared slot buffer; slots -1 and -255 use fallbackFrame.
            if (slot >= 0 && slot < MAX_CACHED_FRAME) {
                return getFrames()[slot];
            }
            return fallbackFrame;
        }

        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getFlag() {
            return 0;
        }

        public void release() {
            // Negative slots are not pooled. Setting slot to -1 makes a second release a no-op.
            if(slot < 0){return;}
            synchronized (getSlotInUse()) {
                getSlotInUse()[slot] = 0;
                slot = -1;
            }
        }

        private @Nullable short[] fallbackFrame;

        private volatile int slot;

        private VoiceFrame(int slot) {
            this.slot = slot;
        }

    }

    /**
     * Frees every slot even if frames still hold them, so a later getOne can hand out a buffer
     * that is still in use.
     */
    public void clear()
    {
        synchronized (slotInUse) {
            for (int i = 0; i < slotInUse.length; i++) {
                slotInUse[i] = 0;
            }
        }
    }

    public @NonNull VoiceFrame getOne() {
        for(int i=0; i < MAX_CACHED_FRAME; i++){
            // The first read is unlocked, so it is repeated under the lock, and the loop skips the
            // slot if another thread took it meanwhile.
            if(slotInUse[i] == 0) {
                synchronized (slotInUse) {
                    if (slotInUse[i] == 1) {
                        continue;
                    }
                    slotInUse[i] = 1;
                }
                VoiceFrame frame = new VoiceFrame(i);
                frame.frameLength = 160;
                return frame;
            }
        }
        // Pool exhausted: the frame gets its own buffer, and release ignores it.
        short[] shorts = new short[160];
        VoiceFrame frame = new VoiceFrame(-1);
        frame.frameLength = 160;
        frame.fallbackFrame = shorts;
        return frame;
    }
}
