package net.fennora.sytaren.speech.mvw;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.RecordCallBack;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.IEngineMVW;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpIMVWListener;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpNativeHandle;
import net.fennora.sytaren.speech.inter.IBaseController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.utils.ThresholdFilter;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * iFlytek local wake words (libissmvw of the current engine). Scene 1 holds the global wake words,
 * which open the voice dialog; scene 2 holds the words of the page on screen and of the car's
 * page, which go to MVWPresenter. Audio comes from the phone recorder or the car microphone.
 */
public class IFlytekMVW implements IEngineMVW, ITmpIMVWListener {
    private static final String TAG = "IFlytekMVW";

    private static final int SCENE_GLOBAL = 1;
    private static final int SCENE_PAGE = 2;

    /** Thresholds changed by hand on the threshold screen, by word. */
    private static final Map<String, Integer> modifyData = new LinkedHashMap<>();

    private static volatile IFlytekMVW instance;

    @NonNull
    private final ITmpNativeHandle handle = new ITmpNativeHandle();
    @NonNull
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile boolean running;
    /** Thresholds by word: hand-made changes plus the ones of the car project. */
    @NonNull
    private final Map<String, Integer> thresholds = new HashMap<>();
    @NonNull
    private final List<MvwThresholdWord> globalWords = new ArrayList<>();
    @NonNull
    private final List<MvwThresholdWord> pageWords = new ArrayList<>();
    @NonNull
    private final List<MvwThresholdWord> carPageWords = new ArrayList<>();
    @Nullable
    private PXCForCar pxcForCar;

    @NonNull
    public static IFlytekMVW getInstance() {
        if (instance == null) {
            synchronized (IFlytekMVW.class) {
                if (instance == null) {
                    instance = new IFlytekMVW();
                }
            }
        }
        return instance;
    }

    private IFlytekMVW() {
    }

    /**
     * Stores hand-set thresholds (words with an empty text are skipped); they apply from the next
     * putWordThresholdByChannel.
     */
    public static void addModifyData(@Nullable List<MvwThresholdWord> words) {
        synchronized (modifyData) {
            modifyData.clear();
            if (words != null) {
                for (MvwThresholdWord word : words) {
                    if (word != null && !TextUtils.isEmpty(word.getWord())) {
                        modifyData.put(word.getWord(), word.getThresholdLevel());
                    }
                }
            }
        }
    }

    @NonNull
    public static Map<String, Integer> getModifyData() {
        synchronized (modifyData) {
            return new LinkedHashMap<>(modifyData);
        }
    }

    /**
     * Rebuilds the word thresholds from the hand-set ones and those of the car project, and gives
     * the words to the engine again.
     */
    public void putWordThresholdByChannel(@NonNull Context context) {
        HashMap<String, Integer> all = new HashMap<>(getModifyData());
        ThresholdFilter.putWordByChannel(context, all);
        synchronized (this) {
            thresholds.clear();
            thresholds.putAll(all);
        }
        applyGlobalWords();
        applyPageWords();
    }

    @NonNull
    private final RecordCallBack recordCallBack = new RecordCallBack() {
        @Override
        public void recordBuffer(byte[] buffer, int length, int sampleRateInHz, int channelCount) {
            appendAudio(buffer, length);
        }

        @Override
        public void recordBufferByCar(byte[] buffer, int length, int sampleRateInHz, int channelCount) {
            appendAudio(buffer, length);
        }

        @Override
        public void OnRecordError(int errorCode) {
            L.e(TAG, "OnRecordError:" + errorCode);
        }
    };

    private void appendAudio(@Nullable byte[] buffer, int length) {
        if (buffer == null || length <= 0 || !running || !initialized.get()) {
            return;
        }
        EngineManager.getEngine().libissmvw().appendAudioData(handle, buffer, length);
    }

    @Override
    public boolean initMVW(List<MvwThresholdWord> words) {
        if (initialized.get()) {
            return true;
        }
        File dir = IFlytekUnZipUtil.getSRResDir();
        int ret = EngineManager.getEngine().libissmvw().create(handle, dir.getAbsolutePath(), this);
        if (ret != 0) {
            L.e(TAG, "libissmvw.create failed ret = " + ret);
            return false;
        }
        initialized.set(true);
        putWordThresholdByChannel(MainApplication.getInstance());
        setGlobalWord(words);
        pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        RecordManager.getManager().addMVMCallBack(recordCallBack);
        pxcForCar.setRecordMVMCallBack(recordCallBack);
        L.d(TAG, "initMVW words = " + words);
        return true;
    }

    @Override
    public int removeMVWWords(List<String> words) {
        if (words == null) {
            return 0;
        }
        synchronized (this) {
            for (String word : words) {
                pageWords.remove(new MvwThresholdWord(word));
            }
        }
        return applyPageWords();
    }

    @Override
    public void startConfirmMVW() {
        startMVW();
    }

    @Override
    public int setNickName(String before, String cur) {
        if (TextUtils.isEmpty(cur)) {
            return -1;
        }
        List<MvwThresholdWord> words;
        synchronized (this) {
            words = new ArrayList<>(globalWords);
        }
        MvwThresholdWord old = new MvwThresholdWord(before);
        int index = words.indexOf(old);
        if (index >= 0) {
            words.set(index, new MvwThresholdWord(cur));
        } else {
            words.add(new MvwThresholdWord(cur));
        }
        return setGlobalWord(words);
    }

    @Override
    public void stopMVW() {
        running = false;
        RecordManager.getManager().setMVMStatus(false);
        if (initialized.get()) {
            EngineManager.getEngine().libissmvw().stop(handle);
        }
    }

    @Override
    public void startMVW() {
        if (!initialized.get()) {
            return;
        }
        running = true;
        RecordManager.getManager().setMVMStatus(true);
        EngineManager.getEngine().libissmvw().start(handle, SCENE_GLOBAL);
        EngineManager.getEngine().libissmvw().addstartscene(handle, SCENE_PAGE);
    }

    @Override
    public boolean getInitState() {
        return initialized.get();
    }

    @Override
    public void setCarPageMvwWords(List<MvwThresholdWord> list) {
        synchronized (this) {
            carPageWords.clear();
            if (list != null) {
                carPageWords.addAll(list);
            }
        }
        applyPageWords();
    }

    @Override
    public int setCurrentPageMVWWords(List<MvwThresholdWord> words) {
        synchronized (this) {
            pageWords.clear();
            if (words != null) {
                pageWords.addAll(words);
            }
        }
        return applyPageWords();
    }

    @Override
    public int setGlobalWord(List<MvwThresholdWord> words) {
        synchronized (this) {
            globalWords.clear();
            if (words != null) {
                globalWords.addAll(words);
            }
        }
        return applyGlobalWords();
    }

    @Override
    public int release() {
        running = false;
        RecordManager.getManager().removeCallBack(recordCallBack);
        if (pxcForCar != null) {
            pxcForCar.setRecordMVMCallBack(null);
            pxcForCar = null;
        }
        int ret = 0;
        if (initialized.getAndSet(false)) {
            ret = EngineManager.getEngine().libissmvw().destroy(handle);
        }
        return ret;
    }

    @Override
    public void setApplicationPageMvw(IBaseController baseController) {
        if (baseController instanceof MVWListener) {
            List<String> words = ((MVWListener) baseController).getMvwWords();
            List<MvwThresholdWord> list = new ArrayList<>();
            if (words != null) {
                for (String word : words) {
                    if (!TextUtils.isEmpty(word)) {
                        list.add(new MvwThresholdWord(word));
                    }
                }
            }
            setCurrentPageMVWWords(list);
        } else {
            resetPageMvw();
        }
    }

    @Override
    public void resetPageMvw() {
        setCurrentPageMVWWords(null);
    }

    @Override
    public void onEngineEnd() {
        release();
    }

    @Override
    public void onConnectReady() {
        applyGlobalWords();
        applyPageWords();
    }

    @Override
    public void setCarPageMvwDomain(String[] domain) {
        // The local engine listens for words, not domains.
        L.d(TAG, "setCarPageMvwDomain not used by iFlytek");
    }

    private int applyGlobalWords() {
        if (!initialized.get()) {
            return -1;
        }
        String keywords;
        synchronized (this) {
            keywords = toKeywordJson(globalWords);
        }
        return EngineManager.getEngine().libissmvw().setMvwKeyWords(handle, SCENE_GLOBAL, keywords);
    }

    private int applyPageWords() {
        if (!initialized.get()) {
            return -1;
        }
        String keywords;
        synchronized (this) {
            List<MvwThresholdWord> all = new ArrayList<>(pageWords);
            for (MvwThresholdWord word : carPageWords) {
                if (!all.contains(word)) {
                    all.add(word);
                }
            }
            keywords = toKeywordJson(all);
        }
        return EngineManager.getEngine().libissmvw().setMvwKeyWords(handle, SCENE_PAGE, keywords);
    }

    /**
     * {"Keywords":[{"KeyWordId":0,"KeyWord":"...","DefaultThreshold":1000}, ...]}; a hand-set or
     * project threshold replaces the word's own one.
     */
    @NonNull
    private String toKeywordJson(@NonNull List<MvwThresholdWord> words) {
        JSONObject root = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            int id = 0;
            for (MvwThresholdWord word : words) {
                if (word == null || TextUtils.isEmpty(word.getWord())) {
                    continue;
                }
                Integer threshold = thresholds.get(word.getWord());
                JSONObject item = new JSONObject();
                item.put("KeyWordId", id++);
                item.put("KeyWord", word.getWord());
                item.put("DefaultThreshold", threshold != null ? threshold : word.getThresholdLevel());
                array.put(item);
            }
            root.put("Keywords", array);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        return root.toString();
    }

    /**
     * A message of the library; one whose JSON (paramL) names a KeyWord is a wake-up: a global
     * wake word opens the voice dialog, any other word goes to the page through MVWPresenter.
     */
    @Override
    public void onMvwMsgProc_(long msgID, long paramW, String paramL) {
        if (TextUtils.isEmpty(paramL)) {
            return;
        }
        String word;
        try {
            word = new JSONObject(paramL).optString("KeyWord");
        } catch (JSONException e) {
            L.e(TAG, e);
            return;
        }
        if (TextUtils.isEmpty(word)) {
            return;
        }
        L.d(TAG, "wake word = " + word);
        boolean global;
        synchronized (this) {
            global = globalWords.contains(new MvwThresholdWord(word));
        }
        if (global) {
            if (MVWPresenter.getInstance().isPauseGlobalMMVW()) {
                L.d(TAG, "skip wake as paused");
                return;
            }
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (!VoicePresenter.getPresenter().isAlive()) {
                    VoiceBridge.getImpl().showSpeechDialog(-1, 0, null);
                }
            });
        } else {
            final String pageWord = word;
            CBThreadPoolExecutor.runOnMainThread(() -> MVWPresenter.getInstance().onMvwSuccess(pageWord));
        }
    }
}
