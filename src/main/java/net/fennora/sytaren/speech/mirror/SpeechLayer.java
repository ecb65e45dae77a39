/*
 * Shows the speech layer in the mirror full container and drives it from the shared
 * VoicePresenter. onCreate binds the views, reads the launch arguments and registers listeners,
 * and onResume starts or initializes the presenter. The presenter's IVoiceView callbacks then move
 * the title through its numbered speech states and show recognized text. When supportAction brings
 * a choice list, map-type items go to VoiceBridge; other items go into a SpeechMultiLayer embedded
 * in spaceContainer and kept in choiceListener, so later select, refresh, reset and wake-word
 * calls reach it. The flags destroyPresenter, stopTts and toSwitchMulSel are set by these
 * callbacks and read in onDestroy to decide how the layer tears down.
 */
package net.fennora.sytaren.speech.mirror;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.inter.IVoiceView;
import net.fennora.sytaren.speech.inter.SpeechInterface;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.txz.OnTxzCancelListener;
import net.fennora.sytaren.speech.view.MarqueeTextView;
import net.fennora.sytaren.speech.view.mirrortitle.MirrorSpeechTitle;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.ScreenUtils;

public class SpeechLayer extends SpeechBaseLayer implements
        IVoiceView, SpeechInterface, OnTxzCancelListener, MVWListener {
    /**
     * Fetched again from VoicePresenter.getPresenter() on every onResume and null before the first
     * one, so the title click handler checks it before ending recognition.
     */
    @Nullable
    private VoicePresenter presenter;
    /**
     * Read from the "speechFrom" argument in onCreate, and stays 0 when there are no arguments or
     * the key is absent; onResume treats 32 as the path that starts recognition from cached audio.
     */
    private int speechFrom;
    private SpeechSource source;
    private OnResumeListener resumeListener;
    private MarqueeTextView recognizedText;
    private ImageView closeIcon;
    private FrameLayout spaceContainer;
    private MirrorSpeechTitle title;
    /**
     * The embedded choice view created in supportAction, or null when none is shown.
     * actionComplete(false) detaches and clears it, while dismissMyDialog only asks it to exit and
     * keeps the reference.
     */
    @Nullable
    private SpeechChoiceActionListener choiceListener;
    /**
     * Passed to the presenter's destroy in onDestroy. It is true by default, taken from
     * actionComplete's second argument, and cleared by dismissMyDialog.
     */
    private boolean stopTts = true;
    /**
     * True when the layer closes in order to switch to a multi-select page; onDestroy then skips
     * sending the car side to the background.
     */
    private boolean toSwitchMulSel = false;

    /**
     * Ends recognition only when the title itself is clicked while it is in state 2, the state
     * that onCreate and the result callbacks set; clicks in states 0 or 1 do nothing.
     */
    private final OnSingleClickListener titleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == title) {
                if (title.getSpeechState() == 2) {
                    if (presenter != null) {
                        presenter.endASR();
                    }
                }
            }
        }
    };

    private LinearLayout speechLayout;
    private LinearLayout backgroundLayout;

    private final MirrorSpeechTitle.OnMirrorSpeechActionListener titleActionListener
            = new MirrorSpeechTitle.OnMirrorSpeechActionListener() {
        @Override
        public void onBackClick(View view) {
            onTitleBack(SpeechLayer.this);
        }
    };
    /**
     * Set only around the cached-audio start in onResume, so an actionComplete(boolean) that
     * arrives during that start is logged and ignored instead of dismissing the layer.
     */
    private boolean initializingWithoutUi = false;

    /**
     * These static accessors let SpeechLayerClickListener, a separate class in this package, reach
     * the private views and close actions.
     */
    public static ImageView getCloseIcon(SpeechLayer layer) {
        return layer.closeIcon;
    }

    public static FrameLayout getSpaceContainer(SpeechLayer layer) {
        return layer.spaceContainer;
    }

    /**
     * Clears the switch flag before the close so onDestroy is free to send the car side to the
     * background, then tells the proxy to leave the multi-page with true.
     */
    public static void exitMultiPage(SpeechLayer layer) {
        layer.toSwitchMulSel = false;
        VoiceStateProxy.get().exitSpeechMultiPage(true);
    }

    public static void onTitleBack(SpeechLayer layer) {
        layer.dismissAllSpeech();
    }

    private void dismissAllSpeech() {
        L.d(TAG(), "isWaitToMap = " + VoiceStateProxy.get().isWaitToLayer());
        EngineManager.dismissAllSpeech();
    }

    @Override
    public int containerId() {
        return R.id.mirror_full_container;
    }

    @Override
    public boolean goneTop() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // The layout is chosen by the orientation at inflate time; a later rotation does not swap
        // it here.
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_speech_land : R.layout.layer_speech_port;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        title = view.findViewById(R.id.mirror_tittle);
        spaceContainer = view.findViewById(R.id.space);
        recognizedText = view.findViewById(R.id.tv_recognized);
        closeIcon = view.findViewById(R.id.iv_close);
        speechLayout = view.findViewById(R.id.ll_speech);
        backgroundLayout = view.findViewById(R.id.ll_bg);
        SpeechLayerClickListener listener = new SpeechLayerClickListener(this, "speechAction", 600);
        spaceContainer.setOnClickListener(listener);
        closeIcon.setOnClickListener(listener);
        title.setOnClickListener(titleClickListener);
        title.setOnActionListener(titleActionListener);

        // GLOBAL is the default, and the "speechSource" argument overrides it; when the key is
        // missing, the default's own value is parsed back.
        source = SpeechSource.GLOBAL;
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            source = SpeechSource.getSourceFromString(bundle.getString("speechSource", source.getValue()));
            speechFrom = bundle.getInt("speechFrom");
            // needTrueMirror turns true-mirror mode off on the projection service and brings the
            // app forward. On DA products with at most one layer on the stack, it also sends the
            // car side to the background.
            boolean needTrueMirror = bundle.getBoolean("needTrueMirror", false);
            if (needTrueMirror) {
                MediaProjectService.getInstance().setTrueMirror(false);
                CheckFrontAppUtils.switchForegroundIfOnBackground();
                if (MediaProjectService.getInstance().isDAProduct() && LayerManager.get().getLayerCount() <= 1) {
                    PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().switchEc2Background("switchTrueMirror -- getLayerCount() <= 1 ");
                }
            }
        }

        // Applied here and again whenever a choice view is added or removed, so in VR-text mode
        // the header stays hidden and the space area keeps its 24dp top margin.
        adjustSpaceLayout();

        // Starts in state 2, the same state the title click handler checks before it ends
        // recognition.
        title.setSpeechState(2);
        // With Bluetooth voice and a non-Activity context, the close icon is hidden; the space
        // area and the title's back action still close the layer.
        if (EngineManager.getSettings().supportBluetoothVoice() && !(getContext() instanceof Activity)) {
            closeIcon.setVisibility(View.GONE);
        }
        // Both registrations are undone in onDestroy.
        EngineManager.getInstance().addCancelListener(this);
        ThemeManager.get().addThemeChangeListener(getContext(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter = VoicePresenter.getPresenter();
        if (presenter != null) {
            // With speechFrom 32 and arguments present, the presenter is initialized without UI
            // and the "cacheByte" array is fed straight into startASR. The flag around these calls
            // makes actionComplete(boolean) skip the dismiss meanwhile.
            if (speechFrom == 32 && getArguments() != null) {
                initializingWithoutUi = true;
                presenter.initWithoutUI(getContext(), VoiceStateProxy.get(), source, 32);
                byte[] cacheBuffer = getArguments().getByteArray("cacheByte");
                presenter.startASR(cacheBuffer, 16000, 1);
                initializingWithoutUi = false;
            } else if (!VoicePresenter.getPresenter().isAlive() && !VoiceStateProxy.get().isWaitToLayer()) {
                presenter.init(getContext(), VoiceStateProxy.get(), source, speechFrom);
            }
        }
        if (resumeListener != null) {
            resumeListener.onResume();
        }
        // Every resume stops the safe-drive overlay and reports the voice state as active to the
        // proxy.
        BacKMirrorTools.Companion.stopSafeDriveOverlay();
        VoiceStateProxy.get().onVoiceState(true);
        // On LHU the soft keyboard is hidden, using the window token of the layer's root view.
        if (Config.isLHU()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(speechLayout.getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EngineManager.getInstance().removeCancelListener(this);
        VoiceStateProxy.get().setWaitToAddLayer(false);
        L.d(TAG(), "destroyVoicePresenter: " + destroyPresenter + ",toSwitchMulSel = " + toSwitchMulSel);

        // On DA products, the car side is sent to the background only when no layers remain and
        // the close is not a switch to the multi-select page.
        if (MediaProjectService.getInstance().isDAProduct()) {
            if (!toSwitchMulSel && LayerManager.get().getLayerCount() == 0) {
                PXCService.getInstance(getContext()).getPXCForCar().switchEc2Background("SpeechLayer --onDestroy ");
            }
        }
        // destroyPresenter stays true unless onDomainCancel or a map-type supportAction cleared
        // it; stopTts decides what destroy is told about TTS.
        if (destroyPresenter) {
            VoicePresenter.getPresenter().destroy(stopTts);
        }
        ThemeManager.get().removeThemeChangeListener(this);
    }

    /**
     * Cleared by onDomainCancel(false) or by the map-type switch in supportAction, and set true
     * again by dismissMyDialog; read only in onDestroy.
     */
    private boolean destroyPresenter = true;

    @Override
    public void onDomainCancel(boolean needCloseMatrix) {
        // Records whether onDestroy should destroy the presenter, then presses back on the mirror
        // stack through LayerManager.
        destroyPresenter = needCloseMatrix;
        LayerManager.get().pressMirrorBack();
    }

    @NonNull
    @Override
    public String TAG() {
        return "SpeechLayer";
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Recolours the text, header and close icon, then passes the theme to the title and to an
        // attached choice view.
        super.onThemeChanged(theme);
        recognizedText.setTextColor(theme.color(R.color.c_t1));
        speechLayout.setBackgroundColor(theme.color(R.color.voice_bg));
        closeIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_icon_speech_cancel));
        title.onThemeChanged(theme);
        if (choiceListener instanceof SpeechMultiChoiceMirrorView) {
            ((SpeechMultiChoiceMirrorView) choiceListener).onThemeChanged(theme);
        }
    }

    @Override
    public void actionComplete(boolean showWindow) {
        if (initializingWithoutUi) {
            L.e(TAG(), "oneShotInit skip destroy");
        } else {
            actionComplete(showWindow, false);
        }
    }

    /**
     * With showWindow true, the switch flag is cleared, stopTTs is stored for onDestroy and all
     * speech is dismissed. With false, only an attached choice view is detached, the layout is
     * re-adjusted and the space area takes clicks again; with no choice view nothing happens.
     */
    @Override
    public void actionComplete(boolean showWindow, boolean stopTTs) {
        L.p(TAG(), "actionComplete = " + showWindow + ",stopTTS:" + stopTTs);
        if (showWindow) {
            toSwitchMulSel = false;
            stopTts = stopTTs;
            dismissAllSpeech();
        } else {
            if (choiceListener != null) {
                adjustSpaceLayout();
                choiceListener.exitSpeechMultiPage(false);
                choiceListener = null;
                spaceContainer.setClickable(true);
            }
        }
    }

    @Override
    public void initFailed() {
        MToast.show(R.string.speech_init_failed);
        IFlytekUnZipUtil.deleteMd5File();
    }

    @Override
    public void monitoring(int volume) {
        // Volume updates keep the title in state 0, the listening state, while the volume is
        // shown.
        title.setSpeechState(0);
        title.setVoiceVolume(volume);
    }

    @Override
    public void monitorSelect(boolean isAsr) {
        L.p(TAG(), "monitorSelect = ");
        // Clears the recognized line before listening for a selection.
        recognizedText.setScrollText("", 2);
        title.setSpeechState(0);
    }

    /**
     * Interim text is shown with scroll mode 1 and final text in recognizedSuccess with mode 2;
     * both put the title in state 1.
     */
    @Override
    public void recognized(String text, int end) {
        L.p(TAG(), "recognized = " + text);
        title.setSpeechState(1);
        recognizedText.setScrollText(text, 1);
    }

    @Override
    public void recognizing() {
        L.p(TAG(), "recognizing = ");
        title.setSpeechState(1);
        recognizedText.setScrollText("", 2);
    }

    @Override
    public void recognizedSuccess(String text) {
        L.p(TAG(), "recognizedSuccess = " + text);
        title.setSpeechState(1);
        recognizedText.setScrollText(text, 2);
    }

    @Override
    public void hiddenSpeechImage() {
        L.p(TAG(), "hiddenSpeechImage");
    }

    @Override
    public void onlyReadAction(String text) {
        L.d(TAG(), "onlyReadAction = " + text);
        title.setSpeechState(2);
        recognizedText.setScrollText(text, 1);
    }

    @Override
    public void supportAction(String speech, String title, SpeechConstant.CustomItem item
            , List<SpeechConstant.ItemEntry> items, int startIndex, int has) {
        L.p(TAG(), "supportAction = " + speech + ",subTitle = " + title + ",customItem = " + item + ",items = " + items);


        // The field is reached through this because the parameter named title shadows it. The
        // title returns to state 2 before any choice UI appears, and on DA products open dialogs
        // are dismissed first.
        this.title.setSpeechState(2);
        if(MediaProjectService.getInstance().isDAProduct()){
            DialogFactory.dismissAll();
        }
        // For map-type items, the space area is removed, the background shrinks to wrap its
        // content, and the list goes to VoiceBridge's special multi-select page.
        if (item != null && item.isMapType() ) {

            String text = item.keyWords;
            backgroundLayout.removeView(spaceContainer);
            ViewGroup.LayoutParams params = backgroundLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            backgroundLayout.setLayoutParams(params);

            // In VR-text mode with a layer add pending, the layer closes as a switch. onDestroy
            // then neither destroys the presenter nor sends the car side to the background.
            if (PXCService.getInstance(getContext()).getPXCForCar().isSupportSpeechVrShowText() &&
                              VoiceStateProxy.get().isWaitToLayer()){
                destroyPresenter = false;
                toSwitchMulSel = true;
                EngineManager.dismissAllSpeech();
            }

            VoiceBridge.getImpl().toSpeechSpecialMulSelectPage(text, items, item, startIndex);
        } else {

            // An attached SpeechMultiLayer is reused and only given the new data. Otherwise a new
            // one is built, and the space area stops taking clicks so that taps on the list do not
            // close the layer.
            if (choiceListener instanceof SpeechMultiLayer && ((SpeechMultiLayer) choiceListener).isAttachedToWindow()) {
                choiceListener.setItemData(items, item, startIndex, has);
            } else {
                choiceListener = new SpeechMultiLayer(getContext(), item, items);
                choiceListener.setItemData(items, item, startIndex, has);

                spaceContainer.setClickable(false);
                spaceContainer.addView((SpeechMultiLayer) choiceListener);

                adjustSpaceLayout();

                if (((View)choiceListener) != null) {
                    ((View)choiceListener).clearAnimation();
                    // The y offset runs from 1 to 0 of the view's own height, so the list slides
                    // up from one full height below its final place.
                    Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 1f,
                            Animation.RELATIVE_TO_SELF, 0f);
                    // Lasts 400 ms, and fillAfter keeps the view at its end position.
                    mAnimation.setDuration(400);
                    mAnimation.setFillAfter(true);
                    ((View)choiceListener).startAnimation(mAnimation);
                }
            }

            // Marks a pending switch so onDestroy skips the background call; unlike the map path,
            // destroyPresenter is left unchanged.
            if (PXCService.getInstance(getContext()).getPXCForCar().isSupportSpeechVrShowText() &&
                    VoiceStateProxy.get().isWaitToLayer()){
                toSwitchMulSel = true;
            }
            if (choiceListener instanceof SpeechMultiChoiceMirrorView) {
                ((SpeechMultiChoiceMirrorView)  choiceListener).onThemeChanged(ThemeManager.get().getTheme());
            }

            // In VR-text mode the background takes the dock colour of the current theme.
            if (PXCService.getInstance(getContext()).getPXCForCar().isSupportSpeechVrShowText()){
                backgroundLayout.setBackgroundColor(ThemeManager.get().getTheme().color(R.color.c_dock));
            }
        }
    }

    /**
     * In VR-text mode, hides the speech header and gives the space area a 24dp top margin;
     * otherwise the inflated layout is kept. Repeated calls re-apply the same values.
     */
    private void adjustSpaceLayout() {
        if (PXCService.getInstance(getContext()).getPXCForCar().isSupportSpeechVrShowText()) {
            speechLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceContainer.getLayoutParams();
            params.topMargin = ScreenUtils.dp2px(getContext(), 24);
            spaceContainer.setLayoutParams(params);

        }
    }

    @Override
    public int getPageVoiceType() {
        return 0;
    }

    @Override
    public int refreshMultiDialog(int index, int num) {
        L.p(TAG(), "refreshMultiDialog = " + num);
        // Forwards paging to the choice view, and any nonzero result puts the title back in state
        // 2; -2 is returned when no choice view is attached.
        if (choiceListener != null) {
            int res = choiceListener.refreshItemData(index, num);
            if (res != 0) {
                title.setSpeechState(2);
            }
            return res;
        }

        return -2;
    }

    @Override
    public void resetMultiDialog() {
        L.p(TAG(), "resetMultiDialog = ");
        if (choiceListener != null) {
            choiceListener.resetSelectIndex();
        }
    }

    @Override
    public void unsupportAction(String speech, String title, int errorType, String owTTs) {
        L.p(TAG(), "unsupportAction = " + title);

        this.title.setSpeechState(2);
        // Shows the title argument, not the speech text, as the recognized line.
        recognizedText.setScrollText(title, 1);
    }

    @Override
    public void dismissMyDialog() {
        L.p(TAG(), "dismissMyDialog = ");
        // Prepares a full close: TTS is not stopped, no switch is pending and the presenter will
        // be destroyed. The choice view is asked to exit, but choiceListener keeps its reference.
        stopTts = false;
        toSwitchMulSel = false;
        destroyPresenter = true;

        if (choiceListener != null) {
            choiceListener.exitSpeechMultiPage(false);
        }
    }

    @Override
    public boolean speechSelect(int index) {
        L.p(TAG(), "speechSelect = " + index);
        if (choiceListener != null) {
            choiceListener.setSelectedByVoice(index);
        }

        // Reports true even when no choice view is attached to take the selection.
        return true;
    }

    @Override
    public void resetState() {
        super.resetState();
        toSwitchMulSel = false;
    }

    @Override
    public List<String> getMvwWords() {
        // Wake words come only from a SpeechMultiChoiceMirrorView; with none attached, null is
        // returned.
        if (choiceListener instanceof SpeechMultiChoiceMirrorView) {
            return ((SpeechMultiChoiceMirrorView)  choiceListener).getMvwWords();
        }
        return null;
    }

    @Override
    public boolean mvwSuccess(String word, IProcessInterceptor interceptor) {
        if (choiceListener instanceof SpeechMultiChoiceMirrorView) {
            return ((SpeechMultiChoiceMirrorView)  choiceListener).mvwSuccess(word, interceptor);
        }
        return false;
    }

    @Override
    public String getStatFriendlyName() {
        if (choiceListener instanceof SpeechMultiChoiceMirrorView) {
            return ((SpeechMultiChoiceMirrorView)  choiceListener).getStatFriendlyName();
        }
        return "";
    }

    public PageDataInfo getPageInfo() {
        if (choiceListener != null) {
           return choiceListener.getPageInfo();
        }
        return null;
    }

    @Override
    public int getMulItemCount() {
        if (choiceListener != null) {
            return choiceListener.getPageInfo().countInPage;
        }
        // Returns the current page's item count, or 4 when no choice view is attached.
        return 4;
    }

    /**
     * The listener is called at the end of every onResume, after the presenter setup.
     */
    public void setOnResumeListener(OnResumeListener listener) {
        resumeListener = listener;
    }

    public interface OnResumeListener {
        void onResume();
    }
}
