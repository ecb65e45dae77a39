/*
 * Singleton speech-output engine that speaks each TTSPlayEntry head through the engine's TTS
 * manager and reports Start, End, Interrupted or Removed for it to TTSPresenter. initTTS must run
 * first: it stores the context and registers a receiver for the global command broadcast, which
 * release unregisters before stopping speech. speechSpeak records the entry as current and may
 * first push the text to the car through PXC. It then starts an asynchronous speak task whose
 * callbacks reset playState and close out the entry only while it is still current. stopSpeak
 * cancels that task and reports any still-current entry as interrupted.
 */
package net.fennora.sytaren.speech.txz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_TTS_TEXT;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.IEngineTTS;
import net.fennora.sytaren.speech.engine.OnSetRoleResultListener;
import net.fennora.sytaren.speech.model.TxzVoiceResourceEntity;
import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.speech.txz.tmp.ITmpCancelableTask;
import net.fennora.sytaren.speech.txz.tmp.ITmpTTSModel;
import net.fennora.sytaren.speech.txz.tmp.ITmpTtsListener;
import net.fennora.sytaren.utils.L;

public class TxzTTS implements IEngineTTS {

    private static TxzTTS instance;
    private Context context;
    private TTSPlayEntry currentEntry;
    // 1 while speaking, 0 otherwise
    private int playState = 0;
    /**
     * Counts down from 0. Each text message to the car and each getSequence call takes the next
     * value: -1, -2 and so on.
     */
    private AtomicInteger sequence = new AtomicInteger(0);
    private BroadcastReceiver cmdReceiver;
    /**
     * Holds the handle of the latest speak request, which stopSpeak cancels; it is not cleared
     * when speech finishes.
     */
    private ITmpCancelableTask speakTask;

    private TxzTTS() {
    }

    /**
     * Creates the single instance lazily, rechecking under the class lock so that two racing
     * callers don't both construct it.
     */
    public static TxzTTS getInstance() {
        if (instance == null) {
            synchronized (TxzTTS.class) {
                if (instance == null) {
                    instance = new TxzTTS();
                }
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public TTSPlayEntry getCurrentPlayEntry() {
        return currentEntry;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public void initTTS(Context context) {
        L.d("TxzTTS", "initTTS()");
        this.context = context;
        if (context != null) {
            // The receiver is created and registered only once, so repeated initTTS calls don't
            // register it again.
            if (cmdReceiver == null) {
                cmdReceiver = new TxzCmdReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.txznet.global_cmd");
                // Registered as exported, so broadcasts sent from other apps are delivered to it.
                this.context.registerReceiver(cmdReceiver, filter, Context.RECEIVER_EXPORTED);
            }
        }
    }

    @Override
    public void onCarVrSpeakEnd() {
        TxzVoiceManager.getInstance(context).onCarVrSpeakEnd();
    }

    @Override
    public void onEngineEnd() {
        // stop speak
        stopSpeak();
    }

    @Override
    public void release() {
        if (context != null) {
            if (cmdReceiver != null) {
                context.unregisterReceiver(cmdReceiver);
                cmdReceiver = null;
            }
        }
        stopSpeak();
    }

    @Override
    public void setTTSRole(VoiceResourceEntity voiceResourceEntity, final OnSetRoleResultListener setRoleResultListener) {
        if (voiceResourceEntity instanceof TxzVoiceResourceEntity) {
            ITmpTTSModel modelId = ((TxzVoiceResourceEntity) voiceResourceEntity).getTtsModel();
            boolean result = EngineManager.getSettings().setTTSModel(modelId);
            if (setRoleResultListener != null) {
                // The listener receives 0 on success and -1 on failure; an entity that isn't a TXZ
                // one always gets -1.
                setRoleResultListener.onResult(result ? 0 : -1);
            }
        } else {
            // 非txz的 不要处理
            L.e("TxzTTS", "not txz entity");
            if (setRoleResultListener != null) {
                setRoleResultListener.onResult(-1);
            }
        }
    }

    @Override
    public int speechSpeak(TTSPlayEntry entry) {
        // Set before the null check, so a null entry clears the current entry and returns 0
        // without speaking.
        currentEntry = entry;
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        if (entry == null) return 0;
        ECP_P2C_VR_TTS_TEXT vrTtsText;
        // Text goes to the car only for SELF-level entries with a non-empty head, and only when
        // the car supports showing VR text; each message takes a fresh negative sequence.
        if (entry.playLevel() == TTS_SPEAK_LEVEL.SELF && pxcForCar.isSupportSpeechVrShowText() && !TextUtils.isEmpty(entry.ttsContentHead())) {
            vrTtsText = new ECP_P2C_VR_TTS_TEXT(MainApplication.getInstance());
            if (vrTtsText.setText(entry.ttsContentHead())) {
                vrTtsText.setSequence(sequence.decrementAndGet());
                vrTtsText.setTextFrom(2);
                pxcForCar.addSendCmdIfConnected(vrTtsText);
            }
        }
        if (!TextUtils.isEmpty(entry.ttsContentHead())) {
            // When TXZ isn't initialised, the entry is reported Interrupted at once and nothing is
            // spoken.
            if (!TxzVoiceManager.getInstance(context).isTxzInit()) {
                L.e("TxzTTS", "not ready to speak tts = " + entry.ttsContentHead());
                currentEntry = null;
                TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.Interrupted);
                return 0;
            }
            // Callbacks arrive later. Each compares currentEntry with its own entry, so a callback
            // from a replaced or stopped speak doesn't report or clear a newer entry, though
            // playState is reset regardless.
            speakTask = EngineManager.getEngine().ttsManager().doSpeak(entry.ttsContentHead(), false, new ITmpTtsListener() {
                @Override
                public void onBegin() {
                    L.d("TxzTTS", "onBegin");
                    playState = 1;
                    TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.Start);
                }

                @Override
                public void onEnd() {
                    L.d("TxzTTS", "onEnd");
                    playState = 0;
                    if (currentEntry == entry) {
                        // onEnd and onComplete both report End, but only the first one does so,
                        // because it clears currentEntry.
                        TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.End);
                        currentEntry = null;
                    }
                }

                @Override
                public void onError() {
                    L.d("TxzTTS", "onError");
                    playState = 0;
                    if (currentEntry == entry) {
                        TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.Interrupted);
                        currentEntry = null;
                    }
                }

                @Override
                public void onCancel() {
                    L.d("TxzTTS", "onCancel");
                    playState = 0;
                    if (currentEntry == entry) {
                        // A stopped entry is reported Removed here if this callback runs before
                        // stopSpeak clears currentEntry, and Interrupted by stopSpeak otherwise;
                        // only one report happens, because each path clears currentEntry.
                        TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.Removed);
                        currentEntry = null;
                    }
                }

                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onComplete() {
                    playState = 0;
                    L.d("TxzTTS", "onComplete");
                    if (currentEntry == entry) {
                        TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.End);
                        currentEntry = null;
                    }
                }
            });


        } else {
            // With an empty head nothing is spoken, but Start and End are reported back to back so
            // listeners still see a full cycle.
            L.d("TxzTTS", "onStart");
            TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.Start);
            L.d("TxzTTS", "onEnd");
            currentEntry = null;
            TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.End);
        }
        // Always returns 0; outcomes reach callers only through the presenter.
        return 0;
    }

    public int getSequence() {
        // Shares the counter with speechSpeak, so each call uses up a value the next car message
        // won't get.
        return sequence.decrementAndGet();
    }


    @Override
    public void stopSpeak() {
        L.d("TxzTTS", "stopSpeak");
        if (speakTask != null) {
            // The last task is cancelled even if it already finished, since speakTask is never
            // cleared.
            EngineManager.getEngine().ttsManager().cancel(speakTask);
        }

        // Reports Interrupted only if no callback has already closed out the entry.
        if (currentEntry != null) {
            L.d("TxzTTS", "Stop 0 ,interrupt " + currentEntry.ttsContentHead());
            TTSPresenter.getPresenter(context).callTTSPlayEntryStatusChange(currentEntry, TTSPresenter.TTSPlayStatus.Interrupted);
            currentEntry = null;
            L.d("TxzTTS", "Stop 0 ,interrupt " + currentEntry);
        }
        // The voice manager is told to stop as well, after the local cleanup.
        TxzVoiceManager.getInstance(context).stopSpeak();
    }

}
