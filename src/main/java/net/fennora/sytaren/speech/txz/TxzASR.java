/*
 * Speech-recognition engine adapter that relays callbacks from TxzVoiceManager to one ASRListener
 * and filters microphone audio during a recognition session. startUnderstand stamps startTime.
 * That marks the session active for isASR and lets the record callback accept audio; endASR and
 * release clear it. initASR picks the audio source, attaching recordCallBack either to the car
 * microphone or to RecordManager, and release detaches it from both. The wake-word flag set by
 * setAsrByMww changes how initASR and show behave and lasts until release.
 */
package net.fennora.sytaren.speech.txz;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.RecordCallBack;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.asr.ASRInitListener;
import net.fennora.sytaren.speech.asr.ASRListener;
import net.fennora.sytaren.speech.engine.IEngineASR;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.txz.inter.TxzASRListener;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

public class TxzASR implements IEngineASR {

    private static TxzASR instance;
    /**
     * Set by setAsrByMww when recognition was started by a wake word; while true, initASR neither
     * shows speech nor reports success, and only release clears it.
     */
    private boolean asrByMww = false;
    /**
     * Session start in milliseconds, or 0 when no session runs; buffers are ignored while it is 0,
     * and the 30 ms drop window is measured from it.
     */
    private long startTime = 0L;
    /**
     * Incremented on every startUnderstand and used only in raw audio file names, so each
     * session's debug recording goes to a separate file.
     */
    private int sessionCount = 0;

    @Nullable
    private ASRListener listener;
    /**
     * True between the engine's asrBegin and asrEnd callbacks; it is separate from startTime, and
     * endASR does not change it.
     */
    private boolean startAsr = false;

    private TxzASR() {
    }

    public static TxzASR getInstance() {
        if (instance == null) {
            synchronized (TxzASR.class) {
                if (instance == null) {
                    instance = new TxzASR();
                }
            }
        }
        return instance;
    }

    /**
     * Clears startTime so later buffers are ignored and resets the record callback's counter so
     * the next session scans its first buffer again, then tells the listener recognition ended.
     */
    @Override
    public void endASR() {
        startTime = 0L;
        if (recordCallBack != null) {
            recordCallBack.recordEnd();
        }
        L.i("TXZASRPresenterImpl", "--------endASR-------");
        if (listener != null)
            listener.asrEnd();
    }

    @Override
    public String mspSearch(String text) {
        return "";
    }

    @Nullable
    public TxzASRListener getTxzAsrListener() {
        return txzListener;
    }

    /**
     * Resets only the record callback's per-session counter; no audio source is attached here.
     */
    public void init() {
        if (recordCallBack != null) {
            recordCallBack.recordEnd();
        }
    }

    @Override
    public void initASR(Context context, ASRInitListener asrInitListener) {
        L.d("TXZASRPresenterImpl", "initASR isAlive = " + VoicePresenter.getPresenter().isAlive());
        // Outside the wake-word case, the speech UI is shown and success reported at once; in the
        // wake-word case asrInitListener gets no callback here.
        if (!asrByMww) {
            TxzVoiceManager.getInstance(context).showSpeech();
            if (asrInitListener != null)
                asrInitListener.asrInitSuccess();
        }

        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        // One audio source feeds recordCallBack: with a car mic the callback is set there and
        // removed from RecordManager so buffers do not arrive twice; otherwise it is added to
        // RecordManager.
        if (pxcForCar.isSupportMic()) {
            pxcForCar.setCarMicRecordCallBack(recordCallBack);
            RecordManager.getManager().removeCallBack(recordCallBack);
        } else {
            RecordManager.getManager().addCallBack(recordCallBack);
        }
    }

    @Override
    public boolean isASR() {
        return startTime > 0;
    }

    public boolean isMvw() {
        return asrByMww;
    }

    public boolean isStartAsr() {
        return startAsr;
    }

    @Override
    public void onEngineEnd() {
        release();
    }

    /**
     * Unlike endASR, this also detaches the callback from both audio sources, clears the wake-word
     * flag and closes the speech UI, and it does not notify the listener.
     */
    @Override
    public void release() {
        L.e("TXZASRPresenterImpl", "--------release TXZASR------- ");
        startTime = 0L;
        if (recordCallBack != null) {
            recordCallBack.recordEnd();
        }
        startTime = 0;
        RecordManager.getManager().removeCallBack(recordCallBack);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().setCarMicRecordCallBack(null);
        asrByMww = false;
        TxzVoiceManager.getInstance(MainApplication.getInstance()).closeSpeech(true);
    }

    @Override
    public void removeASRListener() {
        listener = null;
    }

    /**
     * Keeps the first listener set; a new one takes its place only after removeASRListener has
     * cleared it. txzListener is registered with TxzVoiceManager again on every call.
     */
    public void setASRListener(ASRListener asrListener) {
        if (listener == null) {
            listener = asrListener;
        }
        TxzVoiceManager.getInstance(MainApplication.getInstance()).setAsrListener(txzListener);
    }

    @Override
    public void setASRListenerAndStartASR(boolean fromIat, ASRListener asrListener) {
        setASRListener(asrListener);
        startUnderstand(fromIat);
    }

    public void setAsrByMww() {
        asrByMww = true;
    }

    @Override
    public void setMVWBuffer(byte[] bytes, int length, int echoSize) {

    }

    /**
     * Only stamps the session; isIat is not read. A nonzero startTime is what lets recordCallBack
     * pass audio through.
     */
    public void startUnderstand(boolean isIat) {
        startTime = System.currentTimeMillis();
        sessionCount++;
    }

    @Override
    public boolean canStartContinuousMode() {
        return false;
    }

    @Override
    public void clearSceneSession() {

    }

    /**
     * Receives audio from the source initASR chose, read as 16-bit little-endian samples; in the
     * first accepted buffer of each session a short loud burst is muted before the optional save.
     */
    @Nullable
    private RecordCallBack recordCallBack = new RecordCallBack() {

        // Sample offsets found in the first buffer: where the first loud window starts, and where
        // the first quiet window after it starts.
        private int speechStart = 0;
        private int speechEnd = 0;

        // Buffers accepted since the last recordStart, recordEnd or error; 0 means the next
        // accepted buffer gets the energy scan.
        private int bufferCount = 0;

        @Override
        public void recordStart(int minBufferSize, int sampleRateInHz) {
            bufferCount = 0;
            "32501".equalsIgnoreCase(ChannelUtil.getLinkChannel(MainApplication.getInstance()));
        }

        @Override
        public void recordBuffer(byte[] bytes, int i, int sampleRateInHz, int channelConfig) {
            if (bytes == null) return;
            if (startTime <= 0) {
                return;
            }
            long currentMillis = System.currentTimeMillis();
            // Duration in ms of i bytes of 16-bit mono audio: 3200 bytes at 16000 Hz gives 1000 *
            // 3200 / 16000 / 2 = 100 ms. Subtracting it estimates when the buffer began: with
            // startTime 1000, now 1120 and frame 100, 1120 - 1000 - 100 = 20, which is under 30,
            // so the buffer is dropped.
            long frame = 1000L * i / sampleRateInHz / 2;
            // 丢弃 ASR 开始后 30 ms 内录到的音频数据
            if (currentMillis - startTime - frame < 30) {
                L.d("TXZASRPresenterImpl", "drop old audio data " + (currentMillis - startTime) + ",frame:" + frame +
                        ",freq:" + sampleRateInHz + ",length:" + i);
                return;
            }
            // Only the session's first accepted buffer is scanned: each 128-sample window is
            // averaged by absolute value, the first window above 1000 sets speechStart, and the
            // next window at or below 1000 sets speechEnd and stops the scan.
            if (bufferCount == 0) {
                // The ShortBuffer is a view over bytes, so zeros written below change the caller's
                // array and what saveRawAudio stores; each get() advances the position by one
                // sample.
                ShortBuffer buffer = ByteBuffer.wrap(bytes, 0, i).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                speechStart = 0;
                speechEnd = 0;
                int size = i / 2;
                int shortInWindow = 128;
                for (int index = 0; index < size - shortInWindow; index += shortInWindow) {
                    int sum = 0;
                    for (int inner = index; inner < index + shortInWindow; inner++) {
                        sum += Math.abs(buffer.get());
                    }
                    if (sum / shortInWindow > 1000) {
                        if (speechStart == 0) {
                            speechStart = index;
                        }
                    } else if (speechStart > 0) {
                        speechEnd = index;
                        break;
                    }
                }
                int deltaSpeechLength = speechEnd - speechStart;
                L.d("TXZASRPresenterImpl", "span:" + deltaSpeechLength + " start:" + speechStart + " end:" + speechEnd + " total:" + size);
                // Mutes the burst only when it ended inside this buffer and spans fewer than 5600
                // samples (350 ms at 16 kHz). For example, loud windows at 256 and 384 and a quiet
                // one at 512 zero samples 256 to 511. If no quiet window follows, speechEnd stays
                // 0, the span is not positive and nothing is muted.
                if (deltaSpeechLength > 0 && deltaSpeechLength < 5600) {
                    buffer.position(speechStart);
                    for (int index = 0; index < deltaSpeechLength; index++) {
                        buffer.put((short) 0);
                    }
                }
            }
            // Saved after the muting step, so the debug file holds the altered samples.
            if (DebugManager.get().isWriteVoice2File()) {
                saveRawAudio(bytes, i);
            }
            if (bytes.length != i) {
                byte[] buffer = new byte[i];
                System.arraycopy(bytes, 0, buffer, 0, i);
            }
            // Counts only buffers that passed the null, session and 30 ms checks.
            bufferCount++;
        }

        @Override
        public void recordBuffer(short[] audio, int bufferSize, int volume, int samplerate) {

        }

        @Override
        public void recordBufferByCar(byte[] audio, int bufferSize, int volume, int samplerate) {

        }

        @Override
        public void recordEnd() {
            bufferCount = 0;
        }

        @Override
        public boolean isReadShort() {
            return false;
        }

        // Resets the counter so the next buffer after an error is scanned as a session's first.
        @Override
        public void OnRecordError(int error) {
            bufferCount = 0;
            L.e("TXZASRPresenterImpl", "OnRecordError:" + error);
        }

        @Override
        public void onVolumeChange(int volume) {

        }
    };

    /**
     * Appends to a file in the ASR directory named by thread id and session count, so buffers of
     * one session on one thread collect in one file; write failures are only logged.
     */
    private void saveRawAudio(byte[] bytes, int length) {
        final File rawFile = new File(FileStorageManager.getAsrDir(), Thread.currentThread().getId() + "-" + sessionCount + ".raw");
        try (FileOutputStream fos = new FileOutputStream(rawFile, true)) {
            fos.write(bytes, 0, length);
            fos.flush();
        } catch (IOException e) {
            L.e("TXZASRPresenterImpl", e);
        }
    }

    /**
     * Bridges TxzVoiceManager callbacks to the current listener, read at call time, so once the
     * listener is removed it receives nothing further.
     */
    private final TxzASRListener txzListener = new TxzASRListener() {

        @Override
        public void asrBegin() {
            if (listener != null)
                listener.asrBegin();
            startAsr = true;
        }

        // Wraps the caller's interceptor for TxzVoiceManager; when the manager handled the result
        // and the caller's interceptor has not intercepted, the caller is called once with empty
        // text, false and null.
        @Override
        public boolean process(boolean isLocal, TxzShowingObject showingObject, IProcessInterceptor processInterceptor) {
            TxzProcessInterceptor txzProcessInterceptor = new TxzProcessInterceptor(showingObject, isLocal, processInterceptor);
            boolean processResult = TxzVoiceManager.getInstance(MainApplication.getInstance()).process(isLocal, showingObject, txzProcessInterceptor);
            L.ps("TXZASRPresenterImpl", "interceptor processResult = " + processResult);
            if (processInterceptor != null && !processInterceptor.getInterceptState() && processResult) {
                processInterceptor.callBackInterceptor("", false, null);
            }
            return processResult;
        }

        @Override
        public void show(TxzShowingObject showingObject) {
            if (showingObject != null) {
                // The flag sent with the TTS text is the inverse of showingObject.isStart().
                boolean isStart = !showingObject.isStart();
                TxzVoiceManager.getInstance(MainApplication.getInstance()).sendTtsText(showingObject.getText(), isStart);
                // ShowRunnable keeps the listener as it is now, so removing the listener later
                // does not change a deferred run.
                ShowRunnable showRunnable = new ShowRunnable(listener, showingObject);
                boolean isAlive = VoicePresenter.getPresenter().isAlive();
                boolean isChat = showingObject.isChat();
                boolean isMvm = TxzASR.getInstance().isMvw();
                L.d("TXZASRPresenterImpl", "isAlive: " + isAlive + " isChat: " + isChat + " isMvm: " + isMvm);
                // When the presenter is not alive, the result is chat and the session came from a
                // wake word, showing waits until the presenter resumes; otherwise it runs now.
                if (!isAlive && isChat && isMvm) {
                    VoicePresenter.getPresenter().addOnResume(showRunnable);
                } else {
                    showRunnable.run();
                }
            }
        }

        @Override
        public void asrRecognize(String result) {
            if (listener != null)
                listener.asrRecognize(result);
            TxzVoiceManager.getInstance(MainApplication.getInstance()).sendTtsText(result);
        }

        @Override
        public void asrEnd() {
            startAsr = false;
        }

        @Override
        public void asrVolume(int volume) {
            if (listener != null)
                listener.asrVolume(volume);
        }

        @Override
        public void asrError(int code, String error) {
            if (listener != null)
                listener.asrError(code, error);
        }

        @Override
        public void asrExit() {
            // Exit is deferred 200 ms on the shared pool, and ExitRunnable then does nothing if
            // the presenter is no longer alive.
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new ExitRunnable(), 200);
        }

        @Override
        public void callBackVoiceState(int state) {
            if (VoicePresenter.getPresenter().isAlive()) {
                // States 0, 1 and 2 map to speaking, listening and processing; other values, or a
                // presenter that is not alive, are ignored.
                switch (state) {
                    case 0:
                        VoicePresenter.getPresenter().changeASRStateForTxz(VoicePresenter.ASRStatue.SpeakingTTS);
                        break;
                    case 1:
                        VoicePresenter.getPresenter().changeASRStateForTxz(VoicePresenter.ASRStatue.Listening);
                        break;
                    case 2:
                        VoicePresenter.getPresenter().changeASRStateForTxz(VoicePresenter.ASRStatue.Processing);
                        break;
                }
            }
        }

    };

    /**
     * Ends the voice session by giving the presenter an empty SRData together with a result whose
     * code is Exit.
     */
    public static class ExitRunnable implements Runnable {
        @Override
        public void run() {
            SRData data = new SRData();
            DefaultProcessResult processResult = new DefaultProcessResult();
            if (VoicePresenter.getPresenter().isAlive()) {
                VoicePresenter.getPresenter().asrTools(data, processResult);
            }
        }
    }

    /**
     * Fixed result: code Exit, no object, no TTS text and exit true; the private constructor
     * limits creation to TxzASR.
     */
    public static class DefaultProcessResult extends VoiceSlaver.ProcessResult {

        private DefaultProcessResult() {
        }

        @Override
        public VoiceSlaver.ProcessResultCode getResult() {
            return VoiceSlaver.ProcessResultCode.Exit;
        }

        @Nullable
        @Override
        public Object getObject() {
            return null;
        }

        @Nullable
        @Override
        public String getTTS() {
            return null;
        }

        @Override
        public boolean isExit() {
            return true;
        }
    }

    public static class ShowRunnable implements Runnable {

        private ASRListener listener;
        private TxzShowingObject showingObject;

        public ShowRunnable(ASRListener listener, TxzShowingObject showingObject) {
            this.listener = listener;
            this.showingObject = showingObject;
        }

        @Override
        public void run() {
            // Text is read aloud on the main thread only when a listener was captured and the
            // presenter is alive; TxzVoiceManager.show runs in every case.
            if (listener != null && VoicePresenter.getPresenter().isAlive()) {
                CBThreadPoolExecutor.runOnMainThread(() -> VoiceStateProxy.get().onlyReadAction(showingObject.getText()));
            }
            TxzVoiceManager.getInstance(MainApplication.getInstance()).show(showingObject);
        }
    }
}
