package net.fennora.sytaren.speech;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.IMvwWord;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.L;

/**
 * Handles wake words heard while no voice dialog is open: the "interrupt" word goes to the pages
 * that asked for it (page-break listeners), other words to the speech slavers; results that the
 * voice dialog did not produce are finished here.
 */
public class MvWDispatcher implements MVWListener {

    private static final String TAG = "MvWDispatcher";
    private static final MvWDispatcher INSTANCE = new MvWDispatcher();

    private final List<VoiceSlaver> slavers = new CopyOnWriteArrayList<>();
    private final List<MVWListener> pageBreakListeners = new CopyOnWriteArrayList<>();
    private volatile boolean seeCanBeSay;
    private volatile boolean globalMVW = true;

    public static MvWDispatcher get() {
        return INSTANCE;
    }

    public void addSlaver(@Nullable VoiceSlaver slaver) {
        if (slaver != null && !slavers.contains(slaver)) {
            slavers.add(slaver);
        }
    }

    public void addPageBreakListener(@NonNull MVWListener listener) {
        if (!pageBreakListeners.contains(listener)) {
            pageBreakListeners.add(listener);
        }
    }

    public void removePageBreakListener(@NonNull MVWListener listener) {
        pageBreakListeners.remove(listener);
    }

    public void clearListener() {
        pageBreakListeners.clear();
    }

    /** "What you see you can say": page texts count as wake words. */
    public void setSeeCanBeSay(boolean enable) {
        seeCanBeSay = enable;
        MVWPresenter.getInstance().updatePageDomain();
    }

    public boolean isSeeCanBeSay() {
        return seeCanBeSay;
    }

    public void setGlobalMVW(boolean enable) {
        globalMVW = enable;
    }

    public boolean isGlobalMVMVW() {
        return globalMVW;
    }

    /** Whether list items may be picked by wake words ("the first one"). */
    public boolean supportMvwOrder() {
        return seeCanBeSay && EngineManager.getMVW().getInitState();
    }

    /** Whether the interrupt word can stop the voice reply. */
    public boolean supportMvwBreak() {
        return EngineManager.getMVW().getInitState();
    }

    public void onEasyConnect() {
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public List<String> getMvwWords() {
        List<String> words = new ArrayList<>();
        if (globalMVW) {
            words.add(IMvwWord.MVW_INTERRUPT_INTERRUPT);
        }
        return words;
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.d(TAG, "mvwSuccess " + text);
        if (IMvwWord.MVW_INTERRUPT_INTERRUPT.equals(text)) {
            for (MVWListener listener : pageBreakListeners) {
                if (listener.mvwSuccess(text, interceptor)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /** A result made by a tool (map, page) outside a voice dialog. */
    public void asrTools(@NonNull VoiceSlaver.ProcessResult result) {
        L.d(TAG, "asrTools " + result.getResult());
        if (VoicePresenter.getPresenter().isAlive()) {
            VoicePresenter.getPresenter().asrTools(new net.fennora.sytaren.speech.model.SRData(), result);
        } else if (result.finishListener != null) {
            result.finishListener.onExeFinish(result);
        }
    }
}
