/*
 * Routes voice UI callbacks from the presenter to whichever view is showing at the moment of each
 * call, so the presenter can hold one IVoiceView for the whole session. The target is looked up
 * anew every time: the top speech layer if it is one of three layer types, else the fragment
 * tagged "SpeechFragment", else a DefaultVoiceView. Multi-select calls go first to the
 * SpeechChoiceActionListeners registered with VoiceBridge and reach the view only when that list
 * is empty. initVoice starts a session and sends onVoiceState(true) to those listeners;
 * actionComplete and destroyVoice end it with onVoiceState(false).
 */
package net.fennora.sytaren.speech.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.view.MirrorSafeDriveDialog;
import net.fennora.sytaren.common.view.SafeDriverDialogInterface;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.SpeechFragment;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.IVoiceView;
import net.fennora.sytaren.speech.mirror.CircleSlideSpeechLayer;
import net.fennora.sytaren.speech.mirror.SlideSpeechLayer;
import net.fennora.sytaren.speech.mirror.SpeechLayer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;

/**
 * voice 状态代理
 */
public class VoiceStateProxy implements IVoiceView {
    private static VoiceStateProxy instance;
    /**
     * Fallback target used when neither a speech layer nor the speech fragment is present, so
     * callers never get null from currentView.
     */
    private final DefaultVoiceView defaultView;
    /**
     * Set while a speech layer is about to be added; setWaitToAddLayer and resetWaitState are the
     * only writers.
     */
    private boolean waitToLayer = false;

    private VoiceStateProxy() {
        defaultView = new DefaultVoiceView();
    }

    /**
     * Lazily creates the single instance, taking the class lock only on the first call when the
     * field is still null.
     */
    public static VoiceStateProxy get() {
        if (instance == null) {
            synchronized (VoiceStateProxy.class) {
                if (instance == null) {
                    instance = new VoiceStateProxy();
                }
            }
        }
        return instance;
    }

    public void resetWaitState() {
        this.waitToLayer = false;
    }

    public void setWaitToAddLayer(boolean waitToLayer) {
        this.waitToLayer = waitToLayer;
        // When waiting for a layer, a mirror safe-drive dialog is dismissed with false; other
        // dialog types are left open.
        if (waitToLayer) {
            SafeDriverDialogInterface dialog = OpenAndSafeDriveAppState.getInstance().getDialog();
            if (dialog instanceof MirrorSafeDriveDialog) {
                ((MirrorSafeDriveDialog) dialog).dismiss(false);
            }
        }
    }

    @NonNull
    private IVoiceView currentView() {
        // Layers are checked in this order; a top layer of another type falls through to the
        // fragment lookup.
        SpeechBaseLayer baseLayer = EngineManager.getTop();
        if (baseLayer instanceof SpeechLayer) {
            return (SpeechLayer) baseLayer;
        }
        if (baseLayer instanceof SlideSpeechLayer) {
            return (SlideSpeechLayer) baseLayer;
        }
        if (baseLayer instanceof CircleSlideSpeechLayer) {
            return (CircleSlideSpeechLayer) baseLayer;
        }
        Fragment fragment = ActivityBridge.getImpl().findFragmentByTag("SpeechFragment");
        if (fragment instanceof SpeechFragment) {
            return (SpeechFragment) fragment;
        }
        return defaultView;
    }

    public void initVoice(Context context, Bundle bundle) {
        if (context == null) {
            L.ps("VoiceStateProxy", "activity null");
            return;
        }
        // Without a bundle the session starts with code 0, the GLOBAL source and no true-mirror
        // handling.
        int speechFor = 0;
        SpeechSource source = SpeechSource.GLOBAL;
        boolean needTrueMirror = false;
        if (bundle != null) {
            speechFor = bundle.getInt("speechFrom");
            // A missing source string falls back to GLOBAL's value before conversion.
            String sourceValue = bundle.getString("speechSource", SpeechSource.GLOBAL.getValue());
            source = SpeechSource.getSourceFromString(sourceValue);
            needTrueMirror = bundle.getBoolean("needTrueMirror", false);
        }
        // True-mirror mode is switched off and the app's activity brought forward before the
        // presenter starts. On a DA product with at most one layer the car connection is also sent
        // to the background, passing a reason string.
        if (needTrueMirror) {
            MediaProjectService.getInstance().setTrueMirror(false);
            ActivityBridge.getImpl().showOwnActivityIfHidden();
            if (MediaProjectService.getInstance().isDAProduct()
                    && LayerManager.get().getLayerCount() <= 1) {
                PXCService.getInstance(MainApplication.getInstance()).getPXCForCar()
                        .switchEc2Background("VoiceStateProxy--getLayerCount() <= 1");
            }
        }
        VoicePresenter presenter = VoicePresenter.getPresenter();
        // Code 32 starts recognition without UI from cached audio; bundle is non-null here because
        // speechFor stays 0 when no bundle is given.
        if (speechFor == 32) {
            presenter.initWithoutUI(context, get(), source, 32);
            presenter.startASR(bundle.getByteArray("cacheByte"),
                    16000, 1);
        } else {
            // Every other code goes through the full UI init with this proxy as the view.
            presenter.init(context, this, source, speechFor);
        }
        // Listeners learn that voice is active only after the presenter has been initialised.
        onVoiceState(true);
    }

    public boolean isWaitToLayer() {
        return waitToLayer;
    }

    @Override
    public void actionComplete(boolean res) {
        // The one-argument form always reports a non-direct completion.
        actionComplete(res, false);
    }

    @Override
    public @SpeechChoiceActionListener.VoicePageTypeListener.VoicePageType
    int getPageVoiceType() {
        // Always 0 here; the proxy does not forward this query to the current view.
        return 0;
    }

    @Override
    public void actionComplete(boolean res, boolean direct) {
        // The view is told first, then listeners hear that voice is no longer active.
        currentView().actionComplete(res, direct);
        onVoiceState(false);
    }

    @Override
    public int getMulItemCount() {
        IVoiceView currentView = currentView();
        List<SpeechChoiceActionListener> listeners = VoiceBridge.getImpl().getChoiceListener();
        // With listeners present, the count comes from the last non-null listener's page info; if
        // all entries are null, a fresh PageDataInfo's default countInPage is returned.
        if (listeners.size() > 0) {
            PageDataInfo pageInfo = new PageDataInfo();
            for (int i = 0; i < listeners.size(); i++) {
                SpeechChoiceActionListener listener = listeners.get(i);
                if (listener != null) {
                    pageInfo = listener.getPageInfo();
                }
            }
            return pageInfo.countInPage;
        } else {
            return currentView.getMulItemCount();
        }
    }

    public void destroyVoice() {
        L.ps("VoiceStateProxy", "destroyVoice");
        // Multi-select pages are closed with force before completion, which then sends
        // onVoiceState(false).
        exitSpeechMultiPage(true);
        actionComplete(true, true);
    }

    @Override
    public void dismissMyDialog() {
        IVoiceView currentView = currentView();
        List<SpeechChoiceActionListener> listeners = VoiceBridge.getImpl().getChoiceListener();
        // With listeners registered, each closes its multi page without force and the view's own
        // dialog is not touched.
        if (listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                SpeechChoiceActionListener listener = listeners.get(i);
                if (listener != null) {
                    listener.exitSpeechMultiPage(false);
                }
            }
        } else {
            currentView.dismissMyDialog();
        }
    }

    public void exitSpeechMultiPage(boolean force) {
        List<SpeechChoiceActionListener> listeners = VoiceBridge.getImpl().getChoiceListener();
        // Null entries in the listener list are skipped here and in the other loops.
        for (int i = 0; i < listeners.size(); i++) {
            SpeechChoiceActionListener listener = listeners.get(i);
            if (listener != null) {
                listener.exitSpeechMultiPage(force);
            }
        }
    }

    @Override
    public void hiddenSpeechImage() {
        currentView().hiddenSpeechImage();
    }

    @Override
    public void initFailed() {
        currentView().initFailed();
    }

    @Override
    public void monitorSelect(boolean flag) {
        currentView().monitorSelect(flag);
    }

    @Override
    public void monitoring(int soundSize) {
        currentView().monitoring(soundSize);
    }

    public void onVoiceState(boolean state) {
        List<SpeechChoiceActionListener> listeners = VoiceBridge.getImpl().getChoiceListener();
        for (int i = 0; i < listeners.size(); i++) {
            SpeechChoiceActionListener listener = listeners.get(i);
            if (listener != null) {
                listener.onVoiceState(state);
            }
        }
    }

    @Override
    public void onlyReadAction(String tts) {
        currentView().onlyReadAction(tts);
    }

    @Override
    public void recognized(String text, int times) {
        currentView().recognized(text, times);
    }

    @Override
    public void recognizedSuccess(String parse) {
        currentView().recognizedSuccess(parse);
    }

    @Override
    public void recognizing() {
        currentView().recognizing();
    }

    @Override
    public int refreshMultiDialog(int page, int pageCount) {
        IVoiceView currentView = currentView();
        List<SpeechChoiceActionListener> listeners = VoiceBridge.getImpl().getChoiceListener();
        int selectCount = 0;
        // The last non-null listener's count wins; with only null entries the result stays 0.
        if (listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                SpeechChoiceActionListener listener = listeners.get(i);
                if (listener != null) {
                    selectCount = listener.refreshItemData(page, pageCount);
                }
            }
        } else {
            selectCount = currentView.refreshMultiDialog(page, pageCount);
        }
        return selectCount;
    }

    @Override
    public void resetMultiDialog() {
        currentView().resetMultiDialog();
    }

    @Override
    public boolean speechSelect(int index) {
        IVoiceView currentView = currentView();
        List<SpeechChoiceActionListener> listeners = VoiceBridge.getImpl().getChoiceListener();
        L.d("VoiceStateProxy", "speechSelect = " + index);
        // Listeners take the selection and the call returns false; only the view path can report
        // true.
        if (listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                SpeechChoiceActionListener listener = listeners.get(i);
                if (listener != null) {
                    listener.setSelectedByVoice(index);
                }
            }
            return false;
        } else {
            return currentView.speechSelect(index);
        }
    }

    @Override
    public void supportAction(String tts, String objS, SpeechConstant.CustomItem customItem, List<SpeechConstant.ItemEntry> items, int batch, int lastEntry) {
        currentView().supportAction(tts, objS, customItem, items, batch, lastEntry);
    }

    @Override
    public void unsupportAction(String tts, String txt, int error, String commandType) {
        currentView().unsupportAction(tts, txt, error, commandType);
    }
}
