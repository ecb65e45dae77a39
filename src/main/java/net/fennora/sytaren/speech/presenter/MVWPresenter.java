package net.fennora.sytaren.speech.presenter;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.IEngineMVW;
import net.fennora.sytaren.speech.inter.IBaseController;
import net.fennora.sytaren.speech.inter.IMVWPresenter;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.mvw.MvwThresholdWord;
import net.fennora.sytaren.utils.L;

/**
 * Wake words (MVW) without pressing the voice button: the global words, the words of the shown
 * page (from the registered {@link MVWListener}s) and the car's page words, pushed to the current
 * speech engine. Global wake-up can be paused for several reasons at once; it resumes when the
 * last reason is gone.
 */
public class MVWPresenter implements IMVWPresenter {

    private static final String TAG = "MVWPresenter";
    private static final MVWPresenter INSTANCE = new MVWPresenter();
    private static final List<String> globalMvwWords = new CopyOnWriteArrayList<>();

    private final List<MVWListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<PauseType> pauseTypes = EnumSet.noneOf(PauseType.class);
    private volatile boolean stopped;
    private volatile boolean connected;
    private Handler handler;

    public static MVWPresenter getInstance() {
        return INSTANCE;
    }

    /** The global wake words set last. */
    @NonNull
    public static List<String> getGlobalMvwWords() {
        return new ArrayList<>(globalMvwWords);
    }

    private static IEngineMVW engine() {
        return EngineManager.getMVW();
    }

    @NonNull
    private static List<MvwThresholdWord> toThreshold(@Nullable List<String> words) {
        List<MvwThresholdWord> list = new ArrayList<>();
        if (words != null) {
            for (String word : words) {
                if (word != null && !word.isEmpty()) {
                    list.add(new MvwThresholdWord(word));
                }
            }
        }
        return list;
    }

    public int init() {
        return init(null, getGlobalMvwWords());
    }

    @Override
    public int init(@Nullable Context context, List<String> initWords) {
        boolean ok = engine().initMVW(toThreshold(initWords));
        L.d(TAG, "init() words:" + initWords + " ok:" + ok);
        updatePageDomain();
        return ok ? 0 : -1;
    }

    @Override
    public int unInit() {
        return release();
    }

    public int release() {
        listeners.clear();
        return engine().release();
    }

    public void addMVMCommandListener(@Nullable MVWListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            updatePageDomain();
        }
    }

    public void removeMVMCommandListener(@Nullable MVWListener listener) {
        if (listener != null && listeners.remove(listener)) {
            updatePageDomain();
        }
    }

    /** Pushes the words of every registered listener as the current page's words. */
    public void updatePageDomain() {
        Set<String> words = new LinkedHashSet<>();
        for (MVWListener listener : listeners) {
            List<String> list = listener.getMvwWords();
            if (list != null) {
                words.addAll(list);
            }
        }
        setCurrentPageMVWWords(new ArrayList<>(words));
    }

    /**
     * A recognised wake word: each listener whose words hold it is asked in turn, newest first,
     * until one handles it. Answers whether one did.
     */
    public boolean onMvwSuccess(@NonNull String text) {
        if (stopped || !pauseTypes.isEmpty() && globalMvwWords.contains(text)) {
            return false;
        }
        List<MVWListener> copy = new ArrayList<>(listeners);
        for (int i = copy.size() - 1; i >= 0; i--) {
            MVWListener listener = copy.get(i);
            List<String> words = listener.getMvwWords();
            if (words != null && words.contains(text) && listener.mvwSuccess(text, null)) {
                return true;
            }
        }
        return false;
    }

    public void updateCarPageWords(@NonNull List<MvwThresholdWord> words) {
        engine().setCarPageMvwWords(words);
    }

    public void updateCarPageDomain(String[] domain) {
        setCarPageMvwDomain(domain);
    }

    public void resetCarPage() {
        resetPageMvw();
    }

    public void onEasyConnect(boolean isConnecting) {
        onEasyConnected(isConnecting);
    }

    public synchronized void pauseGlobalMVW(@NonNull PauseType type) {
        pauseTypes.add(type);
        L.d(TAG, "pauseGlobalMVW " + type + " now " + pauseTypes);
    }

    public synchronized void resumeGlobalMVW(@NonNull PauseType type) {
        pauseTypes.remove(type);
        L.d(TAG, "resumeGlobalMVW " + type + " now " + pauseTypes);
    }

    /** How many reasons pause the global wake-up now; 0 when it runs. */
    public synchronized int getGlobalMVMStatus() {
        return pauseTypes.size();
    }

    public synchronized boolean isPauseByGame() {
        return pauseTypes.contains(PauseType.PAUSE_TYPE_GAME);
    }

    public synchronized boolean isPauseGlobalMMVW() {
        return !pauseTypes.isEmpty();
    }

    /** Whether wake words are stopped altogether (stopMVW). */
    public boolean isPauseMVWWords() {
        return stopped;
    }

    @Override
    public void startMVW() {
        stopped = false;
        engine().startMVW();
    }

    @Override
    public void stopMVW() {
        stopped = true;
        engine().stopMVW();
    }

    @Override
    public void setCarPageMvwWords(String[] cmds) {
        List<String> list = new ArrayList<>();
        if (cmds != null) {
            java.util.Collections.addAll(list, cmds);
        }
        engine().setCarPageMvwWords(toThreshold(list));
    }

    @Override
    public void setCarPageMvwDomain(String[] cmds) {
        engine().setCarPageMvwDomain(cmds);
    }

    @Override
    public void setMVWHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    @Override
    public void resetPageMvw() {
        engine().resetPageMvw();
    }

    @Override
    public int setGlobalWord(List<String> mvwValue) {
        globalMvwWords.clear();
        if (mvwValue != null) {
            globalMvwWords.addAll(mvwValue);
        }
        return engine().setGlobalWord(toThreshold(mvwValue));
    }

    /**
     * Sets the wake name the user chose: the words registered are the ones MVWWordUtils builds
     * from it, together with the car's own wake words.
     */
    public int setGlobalWord(String keyword) {
        return setGlobalWord(MVWWordUtils.getMvwWords(keyword));
    }

    @Override
    public void startConfirmMVW() {
        engine().startConfirmMVW();
    }

    @Override
    public boolean getInitState() {
        return engine().getInitState();
    }

    @Override
    public void onEasyConnected(boolean isConnect) {
        connected = isConnect;
        if (isConnect) {
            onConnectReady();
        }
    }

    @Override
    public void onConnectReady() {
        engine().onConnectReady();
    }

    @Override
    public int setCurrentPageMVWWords(List<String> words) {
        return engine().setCurrentPageMVWWords(toThreshold(words));
    }

    @Override
    public int setNickName(String carNickName, String phoneNickName) {
        return engine().setNickName(carNickName, phoneNickName);
    }

    @Override
    public int removeMVWWords(List<String> words) {
        return engine().removeMVWWords(words);
    }

    @Override
    public void setApplicationPageMvw(IBaseController baseController) {
        engine().setApplicationPageMvw(baseController);
    }
}
