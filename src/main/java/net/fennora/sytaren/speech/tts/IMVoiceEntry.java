/*
 * Decodes incoming AMR data in 32-byte frames into pooled voice frames and queues them for a
 * player that polls with a timeout. A status value moves to start on startPlay, to end on endPlay,
 * to clear on clearCache, and back to default on onPlayingEnd2. appendData rejects data while
 * status is end or clear. endPlay and clearCache can queue the shared EndFrame marker so the
 * reader sees the stream end. The native decoder is created in the constructor and freed in
 * release, and the monitor keeps a decode from overlapping that exit.
 */
package net.fennora.sytaren.speech.tts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.kvh.media.amr.AmrDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.tts.IMVoiceFrameCache.VoiceFrame;
import net.fennora.sytaren.utils.L;

/**
 * 将AMR数据解码为PCM帧放入此类维护的队列, 等待播放器读取
 */
class IMVoiceEntry extends TTSPlayEntry {

    /**
     * Unbounded queue; its growth is limited only by the throttling in appendData.
     */
    @NonNull private final LinkedBlockingQueue<VoiceFrame> frameQueue = new LinkedBlockingQueue<>();
    private boolean stopped = true;
    /**
     * Scratch input for one 32-byte AMR frame, reused for every frame and written only inside the
     * synchronized decode loop.
     */
    @NonNull
    public byte[] frameBuffer = new byte[32];
    private final static String TAG = "IMVoiceEntry";
    public IMVoicePlayer player;
    private boolean released;
    public long decoderHandle = 0;
    /**
     * Cleared under the monitor before the native exit, and checked under the same monitor before
     * decoding, so a freed handle is not used by appendData.
     */
    public volatile boolean decoderActive = false;
    /**
     * Hysteresis flag: set once the queue exceeds three times the limit, cleared only when it
     * falls back to the limit.
     */
    private volatile boolean throttled = false;


    private final AtomicInteger status = new AtomicInteger(STATUS_DEFAULT);

    private static final int STATUS_START = 1;
    private static final int STATUS_END = 2;
    private static final int STATUS_DEFAULT = -1;
    private static final int STATUS_CLEAR = 3;

    private static String getStatus(int status) {
        switch (status) {
            case STATUS_START:
                return "STATUS_START";
            case STATUS_END:
                return "STATUS_END";
            case STATUS_CLEAR:
                return "STATUS_CLEAR";
            default:
                return "STATUS_DEFAULT";
        }
    }

    /**
     * Static pool shared by every entry; frames handed out by getOne are queued here.
     */
    @NonNull
    public static IMVoiceFrameCache frameCache = new IMVoiceFrameCache();

    public IMVoiceEntry(IMVoicePlayer player) {
        this.player = player;
        this.released = false;
        this.decoderHandle = AmrDecoder.init();
        this.decoderActive = true;
    }

    public boolean isReleased() {
        return released;
    }

    public synchronized void startPlay() {
        stopped = false;
        L.d(TAG, "startPlay() mStatus:" + getStatus(status.get()));
        status.set(STATUS_START);
        player.notifyPlay();
    }

    public synchronized void endPlay() {
        // Makes repeated endPlay calls no-ops; the end marker is queued only if playback had
        // reached the start status.
        if (!stopped) {
            stopped = true;
            int status = this.status.get();
            L.d(TAG, "endPlay() mStatus:" + getStatus(status));
            if (status == STATUS_START) {
                // 手动插入 EndFrame结束帧
                frameQueue.offer(IMVoiceFrameCache.EndFrame);
                L.d(TAG, "offer EndFrame");
            }
            this.status.set(STATUS_END);

        }
    }

    public void onPlayingEnd2() {
        L.d(TAG, "onPlayingEnd() mStatus:" + getStatus(status.get()));
        status.set(STATUS_DEFAULT);
    }


    public void clearCache() {
        int size = frameQueue.size();
        // An empty queue returns before the status becomes clear, so later appendData calls are
        // still accepted.
        if (size <= 0) {
            L.e(TAG, "clearCache() break");
            return;
        }
        int status = this.status.get();
        L.d(TAG, "clearCache() mQueueSize:" + size + " mStatus:" + getStatus(status));
        // In the default or clear status nothing is removed or queued, but the status still
        // becomes clear.
        if (status == STATUS_START) {
            frameQueue.clear();
            // 手动插入 EndFrame结束帧
            frameQueue.offer(IMVoiceFrameCache.EndFrame);
            L.d(TAG, "offer EndFrame");
        } else if (status == STATUS_END) {
            frameQueue.clear();
            // 手动插入 EndFrame结束帧
            frameQueue.offer(IMVoiceFrameCache.EndFrame);
            L.d(TAG, "offer EndFrame");
        }
        this.status.set(STATUS_CLEAR);

    }

    public void release() {
        // Set outside the lock; notifyPlay afterwards lets the player react to the release.
        released = true;
        synchronized (this) {
            if(decoderActive){
                decoderActive = false;
                AmrDecoder.exit(decoderHandle);
            }
        }
        player.notifyPlay();
    }

    @NonNull
    @Override
    public TTS_SPEAK_LEVEL playLevel() {
        return TTS_SPEAK_LEVEL.IM;
    }

    /**
     * 添加amr解码后的PCMBuffer到队列
     */
    public void appendData(String id, @Nullable byte[] data, int frequency,int channel) {
        int status = this.status.get();
        L.v(TAG, "appendData() status:" + getStatus(status));
        if (status == STATUS_END || status == STATUS_CLEAR) {
            L.w(TAG, "appendData() return because offer EndFrame");
            return;
        }
        // Input must be whole 32-byte AMR frames: 96 bytes gives 3 frames, 100 bytes is rejected.
        if (data == null || data.length % 32 != 0) {
            L.e(TAG, "receive wrong size data:" + (data == null ? 0 : data.length));
            return;
        }

        do {
            if (frequency == 0) {
                frequency = 8000;
            }
            final int AMR_QUEUE_BASE_LIMIT =  100;
            // Limit scales with frequency: 16000 gives 200, so throttling starts above 600 queued
            // frames and ends at 200 or fewer; 0 is treated as 8000, giving 100 and 300.
            int maxQueueSize = (int)(AMR_QUEUE_BASE_LIMIT *  (double) frequency/8000.0);
            if(throttled && frameQueue.size() <= maxQueueSize){
                throttled = false;
            }
            // While paused or throttled the whole chunk is dropped rather than queued.
            boolean isPause = player.isPause();
            if (!isPause && !throttled) {
                synchronized (this) {
                    if (!decoderActive) {
                        return;
                    }
                    for (int i = 0; i < (data.length / 32); i++) {
                        System.arraycopy(data, i * 32,frameBuffer,0,32);
                        VoiceFrame frame = frameCache.getOne();
                        frame.setUserId(id);
                        frame.setFrequency(frequency);
                        frame.setChannel(channel);
                        // Decodes one AMR frame from frameBuffer into the pooled frame's PCM array
                        // with this entry's native handle.
                        AmrDecoder.decode(decoderHandle, frameBuffer, frame.getFrame());
                        frameQueue.offer(frame);
                    }
                }
                // Checked after the chunk is queued, so the queue can pass the threshold by up to
                // one chunk.
                if(frameQueue.size() > maxQueueSize * 3){
                    throttled = true;
                    L.v(TAG, "queue has too many items:" + frameQueue.size());
                }
            } else {
                // 防止队列一直累积buffer, 禁止offer, 则丢弃当前数据
                L.e(TAG, " drop data because pause:!" + isPause + " or queue too long:" + frameQueue.size());
            }
        } while (false);

    }


    public int getQueueSize() {
        return frameQueue.size();
    }


    /**
     * Falls back to 8000 when the queue is empty, matching appendData's default for a zero
     * frequency.
     */
    public int getFirstFrameFrequency() {
        VoiceFrame frame = frameQueue.peek();
        return frame != null ? frame.getFrequency() : 8000;
    }

    @Nullable
    @Override
    public VoiceFrame readOneVoiceFrame(int timeout) {
        try {
            // Returns null both when the timeout passes with no frame and when the wait is
            // interrupted.
            return frameQueue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    @Nullable
    @Override
    public String ttsContentHead() {
        return null;
    }


    public boolean isStop() {
        return stopped;
    }
}
