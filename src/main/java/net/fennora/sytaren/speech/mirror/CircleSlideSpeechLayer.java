/*
 * Runs a voice session as a full-screen mirror layer that shows progress and spoken multi-choice
 * results. onCreate turns the speechSource argument into a SpeechSource and starts the shared
 * VoicePresenter with VoiceStateProxy as its view. It also registers for theme changes; onDestroy
 * undoes both. Recognition callbacks only log a state number and pass recognized text to each
 * registered SpeechChoiceActionListener. supportAction either hands map-type choices to
 * VoiceBridge and hides this layer, or builds a VirtualMapMultiChoiceView that speechSelect and
 * refreshMultiDialog later act on.
 */
package net.fennora.sytaren.speech.mirror;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.inter.IVoicePresenter;
import net.fennora.sytaren.speech.inter.IVoiceView;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class CircleSlideSpeechLayer extends SpeechBaseLayer implements IVoiceView {

    private FrameLayout choiceContainer;
    private ViewGroup rootLayout;
    /**
     * Created lazily by supportAction and replaced when it is no longer attached. It stays null
     * until a non-map choice list arrives.
     */
    private VirtualMapMultiChoiceView multiChoiceView;
    private ProgressBar progressBar;
    /**
     * Assigned in onCreate. It is nullable so that onDestroy can skip destroy when creation never
     * reached that point.
     */
    private @Nullable
    IVoicePresenter voicePresenter;

    /**
     * Only writes a log line. Recognition callbacks pass 1 and action results pass 2.
     */
    private void logVoiceState(int state) {
        L.d(TAG(), "voiceState = " + state);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_circle_slide_speech;
    }

    @Override
    public int containerId() {
        return R.id.mirror_full_container;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        progressBar = view.findViewById(R.id.mirror_tittle);
        choiceContainer = view.findViewById(R.id.sav_root);
        rootLayout = view.findViewById(R.id.ll_root);
        // Stays GLOBAL when there are no arguments or the value matches no key. Every key matches
        // ignoring case except "route", which must match exactly.
        SpeechSource speechSource = SpeechSource.GLOBAL;
        if (getArguments() != null) {
            String speechSourceStr = getArguments().getString("speechSource");
            if ("weixin".equalsIgnoreCase(speechSourceStr)) {
                speechSource = SpeechSource.WEIXIN;
            } else if ("weixin_simple".equalsIgnoreCase(speechSourceStr)) {
                speechSource = SpeechSource.SIMPLE_WEIXIN;
            } else if ("home_address".equalsIgnoreCase(speechSourceStr)) {
                speechSource = SpeechSource.HOME_ADDRESS;
            } else if ("company_address".equalsIgnoreCase(speechSourceStr)) {
                speechSource = SpeechSource.COMPANY_ADDRESS;
            } else if ("navi_simple".equalsIgnoreCase(speechSourceStr)) {
                speechSource = SpeechSource.SIMPLE_NAVI;
            } else if ("search_music".equalsIgnoreCase(speechSourceStr)) {
                speechSource = SpeechSource.SEARCH_MUSIC;
            } else if ("route".equals(speechSourceStr)) {
                speechSource = SpeechSource.ROUTE;
            } else if ("weixin_reply".equalsIgnoreCase(speechSourceStr)) {
                speechSource = SpeechSource.WEIXIN_REPLY;
            } else if ("search_xmly".equalsIgnoreCase(speechSourceStr)) {
                speechSource = SpeechSource.SEARCH_XMLY;
            }
        }
        voicePresenter = VoicePresenter.getPresenter();
        // The view registered with the presenter is VoiceStateProxy, not this layer.
        voicePresenter.init(getContext(), VoiceStateProxy.get(), speechSource, 2);
        ThemeManager.get().addThemeChangeListener(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePresenter != null) {
            voicePresenter.destroy(true);
        }
        if (multiChoiceView != null) {
            multiChoiceView.destroy();
        }
        // Pairs with the registration in onCreate, so the theme manager drops its reference to
        // this layer.
        ThemeManager.get().removeThemeChangeListener(this);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Only the progress indicator's drawable is themed here. A choice view gets its theme when
        // it is created in supportAction.
        progressBar.setIndeterminateDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_speech_state));
    }

    @Override
    public void initFailed() {
        MToast.show(R.string.speech_init_failed);
        IFlytekUnZipUtil.deleteMd5File();
    }


    @Override
    public void recognizing() {
        L.p(TAG(), "recognizing = ");
        // This callback shows nothing on screen; it only logs state 1.
        logVoiceState(1);
    }

    @Override
    public void recognized(String text, int voiceType) {
        L.p(TAG(), "recognized = " + text);
        logVoiceState(1);
    }

    @Override
    public void recognizedSuccess(String text) {
        L.p(TAG(), "recognizedSuccess = " + text);
        logVoiceState(1);
        // Unlike recognizing and recognized, this callback also pushes the final text to the
        // choice listeners.
        refreshChoiceText(text);
    }

    @Override
    public void onlyReadAction(String text) {
        L.p(TAG(), "onlyReadAction = " + text);
        logVoiceState(2);
        // onlyReadAction logs state 2 but, like recognizedSuccess, pushes its text to the choice
        // listeners.
        refreshChoiceText(text);
    }

    @Override
    public void unsupportAction(String text, String tts, int switchPage, String iconUri) {
        L.p(TAG(), "unsupportAction = " + tts);
        logVoiceState(2);
    }

    @Override
    public void supportAction(String text, String tts, SpeechConstant.CustomItem customItem, List<SpeechConstant.ItemEntry> itemList, int switchPage, int type) {
        L.p(TAG(), "supportAction = " + text + ",subTitle = " + tts + ",customItem = " + customItem + ",items = " + itemList);
        logVoiceState(2);
        // Map-type choices are shown by the page VoiceBridge opens, so this layer's own view is
        // hidden first.
        if (customItem != null && customItem.isMapType()) {
            getView().setVisibility(View.GONE);
            VoiceBridge.getImpl().toSpeechSpecialMulSelectPage(text, itemList, customItem, switchPage);
        } else {
            // A missing or detached view gets a fresh instance. It is given the current theme at
            // once, made non-clickable and added to the container, and the root layout is hidden
            // so that only the choices show. An attached view just receives the new data.
            if (multiChoiceView == null || !multiChoiceView.isAttachedToWindow()) {
                multiChoiceView = new VirtualMapMultiChoiceView(getContext());
                multiChoiceView.setItemData(itemList, customItem, switchPage, type);
                multiChoiceView.onThemeChanged(ThemeManager.get().getTheme());
                multiChoiceView.setClickable(false);
                choiceContainer.addView(multiChoiceView);
                rootLayout.setVisibility(View.GONE);
            } else {
                multiChoiceView.setItemData(itemList, customItem, switchPage, type);
            }
        }
    }

    @Override
    public void actionComplete(boolean isExit) {
        // Delegates with showingCurrentPage set to false.
        actionComplete(isExit, false);
    }

    @Override
    public void hiddenSpeechImage() {
        L.p(TAG(), "hiddenSpeechImage");
    }

    @Override
    public void actionComplete(boolean isExit, boolean showingCurrentPage) {
        L.p(TAG(), "actionComplete = " + isExit);
        // Only an exit dismisses the speech UI; showingCurrentPage has no effect here.
        if (isExit) {
            EngineManager.dismissAllSpeech();
        }
    }

    @Override
    public void dismissMyDialog() {
        // While any choice listener is registered, only the multi-choice page is left through the
        // proxy. Otherwise all speech UI is dismissed.
        if (VoiceBridge.getImpl().getChoiceListener().size() > 0) {
            VoiceStateProxy.get().exitSpeechMultiPage(false);
        } else {
            EngineManager.dismissAllSpeech();
        }
    }

    @Override
    public void monitorSelect(boolean showOpt) {
    }

    @Override
    public boolean speechSelect(@NonNull int index) {
        if (multiChoiceView != null) {
            multiChoiceView.setSelectedByVoice(index);
        }
        return true;
    }

    @Override
    public void monitoring(int db) {
    }

    @Override
    public void resetMultiDialog() {
    }

    @Override
    public int refreshMultiDialog(int position, int count) {
        // Returns -2 when no choice view exists; otherwise it returns whatever the view reports
        // for this refresh.
        return multiChoiceView != null ? multiChoiceView.refreshItemData(position, count) : -2;
    }

    @Override
    public int getPageVoiceType() {
        return 0;
    }

    @Override
    public int getMulItemCount() {
        return 0;
    }

    @Override
    public String TAG() {
        return "CircleSlideSpeechLayer";
    }

    /**
     * Sends the same text to each non-null listener in list order. A null entry is skipped, not
     * removed.
     */
    private void refreshChoiceText(String itemText) {
        List<SpeechChoiceActionListener> choiceListeners = VoiceBridge.getImpl().getChoiceListener();
        if (choiceListeners.size() > 0) {
            for (int i = 0; i < choiceListeners.size(); i++) {
                SpeechChoiceActionListener choiceActionListener = choiceListeners.get(i);
                if (choiceActionListener == null) {
                    continue;
                }
                choiceActionListener.refreshText(itemText);
            }
        }
    }
}
