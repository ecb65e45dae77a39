/*
 * Connects the TXZ voice engine to the IEngineMVW wake-word interface. initMVW runs once until
 * release: it registers a single recordCallBack with both RecordManager and the car link's
 * PXCForCar, then pushes the global wake words. That callback forwards byte buffers from either
 * source to TxzVoiceManager.recordByCar. startMVW, stopMVW and startConfirmMVW only toggle
 * RecordManager's MVM status. release unregisters the callback from both sources and clears the
 * init flag so initMVW can run again. Page methods build domain arrays headed by
 * "wakeupasr_common" for TxzVoiceManager, while the page word methods do nothing and return 0.
 */
package net.fennora.sytaren.speech.txz;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.common.RecordCallBack;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.IEngineMVW;
import net.fennora.sytaren.speech.inter.IBaseController;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.mvw.MvwThresholdWord;
import net.fennora.sytaren.utils.L;

/**
 * TXZ本地免唤醒
 */
public class TxzMVW implements IEngineMVW {

    private static final String TAG = "TxzMVW";


    /**
     * 在类型数组前插入通用唤醒语法 wakeupasr_common
     */
    private String[] prependWakeupDomain(@Nullable String[] types) {
        // A null input yields a one-element array holding only the common grammar; otherwise the
        // input follows it, e.g. {"nav","music"} becomes {"wakeupasr_common","nav","music"}.
        int concatLength = types == null ? 0 : types.length;
        String[] newTypes = new String[1 + concatLength];
        newTypes[0] = "wakeupasr_common";
        if (types != null) {
            System.arraycopy(types, 0, newTypes, 1, concatLength);
            return newTypes;
        }
        return newTypes;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain this shared instance.
     */
    private static TxzMVW instance;

    public static TxzMVW getInstance() {
        if (instance == null) {
            synchronized (TxzTTS.class) {
                if (instance == null) {
                    instance = new TxzMVW();
                }
            }
        }
        return instance;
    }

    private TxzMVW() {
        L.ps(TAG, "new instance = " + this);
    }

    /**
     * Makes repeated initMVW calls return true without registering the callback a second time;
     * release sets it back to false.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public boolean initMVW(List<MvwThresholdWord> globalMvwWords) {
        if (initialized.get()) {
            return true;
        }
        initialized.set(true);
        L.d(TAG, "init addMVMCallBack");
        // pxcForCar is fetched here and nulled in release, so it is non-null only between initMVW
        // and release.
        pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        // The same callback goes to both the phone recorder and the car link, so audio from either
        // path reaches TXZ.
        RecordManager.getManager().addMVMCallBack(recordCallBack);
        pxcForCar.setRecordMVMCallBack(recordCallBack);
        // globalMvwWords must not be null, because setGlobalWord calls size() on it.
        setGlobalWord(globalMvwWords);
        return true;
    }

    private PXCForCar pxcForCar;

    /**
     * Both byte-buffer entry points pass data unchanged to TxzVoiceManager.recordByCar and drop
     * null buffers; the error event is only logged, and the short-sample, volume, start and end
     * events do nothing.
     */
    @Nullable
    public final RecordCallBack recordCallBack = new RecordCallBack() {

        @Override
        public void OnRecordError(int i) {
            L.e(TAG, "OnRecordError:" + i);
        }

        @Override
        public void recordStart(int samplerate, int channel) {
        }

        @Override
        public void recordEnd() {

        }

        @Override
        public void recordBuffer(@Nullable byte[] buffer, int len, int offset, int sendId) {
            if (buffer == null) return;
            TxzVoiceManager.getInstance(MainApplication.getInstance()).recordByCar(buffer, len, offset, sendId);
        }

        @Override
        public void recordBufferByCar(byte[] buffer, int len, int offset, int sendId) {
            if (buffer == null) return;
            TxzVoiceManager.getInstance(MainApplication.getInstance()).recordByCar(buffer, len, offset, sendId);
        }

        @Override
        public boolean isReadShort() {
            return false;
        }

        @Override
        public void recordBuffer(short[] ess, int nSize, int nOverPlus, int nPlus) {
        }

        @Override
        public void onVolumeChange(int volume) {

        }
    };

    @Override
    public void startMVW() {
        // Wake listening is switched only through RecordManager's MVM status flag.
        RecordManager.getManager().setMVMStatus(true);
    }

    @Override
    public void stopMVW() {
        RecordManager.getManager().setMVMStatus(false);
    }

    @Override
    public void onEngineEnd() {
        release();
    }

    @Override
    public int release() {
        // Undoes both registrations from initMVW; the null check on pxcForCar skips the car-link
        // step if release runs twice or before init.
        RecordManager.getManager().removeCallBack(recordCallBack);
        if (pxcForCar != null) {
            pxcForCar.setRecordMVMCallBack(null);
            pxcForCar = null;
        }
        initialized.set(false);
        return 0;
    }

    @Override
    public void startConfirmMVW() {
        RecordManager.getManager().setMVMStatus(true);
    }

    @Override
    public void resetPageMvw() {
        // The car page domain is reset to only the common grammar, and only while projection is
        // connected and a top layer exists; topLayer is otherwise used just for logging.
        if (MediaProjectService.getInstance().isProjectionConnected()) {
            Layer topLayer = LayerManager.get().getTop();
            L.d(TAG, "topLayer = " + topLayer);
            if (topLayer != null) {
                TxzVoiceManager.getInstance(MainApplication.getInstance()).updateCarPageDomain(prependWakeupDomain(null));
            }
        } else {
            L.d(TAG, "skip set domain when data not connect");
        }
    }

    @Override
    public void setApplicationPageMvw(@Nullable IBaseController baseController) {
        // An ITxzController with at least one biz type sets the current domain to those types
        // after the common grammar; any other controller, null included, falls back to a car page
        // domain of only the common grammar when projection is connected.
        if (baseController instanceof ITxzController) {
            String[] types = ((ITxzController) baseController).getBizTypes();
            if (types != null && types.length > 0) {
                TxzVoiceManager.getInstance(MainApplication.getInstance()).updateCurrentDomain(prependWakeupDomain(types));
                return;
            }
        }
        if (MediaProjectService.getInstance().isProjectionConnected()) {
            TxzVoiceManager.getInstance(MainApplication.getInstance()).updateCarPageDomain(prependWakeupDomain(null));
        } else {
            L.d(TAG, "skip set domain when data not connect");
        }
    }


    @Override
    public int removeMVWWords(List<String> words) {
        return 0;
    }

    @Override
    public void setCarPageMvwDomain(@Nullable String[] types) {
        Application context = MainApplication.getInstance();
        // Non-empty types replace the car page domain; null or empty types call resetPreDomain
        // rather than sending only the common grammar.
        if (types != null && types.length > 0) {
            TxzVoiceManager.getInstance(context).updateCarPageDomain(prependWakeupDomain(types));
        } else {
            TxzVoiceManager.getInstance(context).resetPreDomain();
            L.e(TAG, "car types null or empty :");
        }
    }

    @Override
    public void setCarPageMvwWords(List<MvwThresholdWord> mvwWords) {
        L.d(TAG, "txz not support page mvw words now!");
    }

    @Override
    public int setCurrentPageMVWWords(List<MvwThresholdWord> words) {
        // 无法控制车机页面的唤醒词库
        return 0;
    }

    @Override
    public int setGlobalWord(List<MvwThresholdWord> mvwWords) {
        // Copies each word's text in list order, e.g. two words "hello" and "hi" give
        // {"hello","hi"}, and replaces the engine's wakeup keywords; thresholds are not passed on.
        String[] wakeupWords = new String[mvwWords.size()];
        L.d(TAG, "setGlobalWord() wvw words = " + mvwWords);
        for (int i = 0, size = mvwWords.size(); i < size; i++) {
            MvwThresholdWord mvwThresholdWord = mvwWords.get(i);
            wakeupWords[i] = mvwThresholdWord.getWord();
        }
        EngineManager.getSettings().updateWakeupKeywords(wakeupWords);
        return 0;
    }

    @Override
    public int setNickName(String originalWakewords, String nickName) {
        try {
            //当前修改的唤醒词 全部唤醒词重新更新
            L.d(TAG, "setNickName()  wvw words  fixedName= " + originalWakewords + "  newName = " + nickName);
            // Keywords are replaced by the one original wake word string, and the nickname is
            // applied only when non-empty; success returns 0, and any exception is logged and
            // returns -2.
            EngineManager.getSettings().updateWakeupKeywords(originalWakewords);
            if (!TextUtils.isEmpty(nickName)) {
                EngineManager.getSettings().updateNickname(nickName);
            }
            return 0;
        } catch (Exception e) {
            L.e(TAG, "setNickName e = " + e);
            return -2;
        }
    }

    @Override
    public void onConnectReady() {
    }


    @Override
    public boolean getInitState() {
        return initialized.get();
    }
}
