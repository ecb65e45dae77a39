/*
 * Shows a voice session as a slide-in mirror bar: a title that shows speech state and volume, a
 * scrolling line of recognized text and a close icon. onCreate picks the layout for the current
 * orientation, turns the speechSource argument into a SpeechSource, wires the click listeners and
 * starts the shared VoicePresenter with this layer as its IVoiceView. onDestroy releases the
 * presenter, the title listeners and the theme listener. The presenter callbacks move the title
 * between states 0 (volume), 1 (recognition) and 2 (result) and update the text line. Outside code
 * can hook close and volume events through the two setters.
 */
package net.fennora.sytaren.speech.mirror;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.inter.IVoicePresenter;
import net.fennora.sytaren.speech.inter.IVoiceView;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.view.MarqueeTextView;
import net.fennora.sytaren.speech.view.mirrortitle.MirrorSpeechTitle;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class SlideSpeechLayer extends SpeechBaseLayer implements IVoiceView {

    private MirrorSpeechTitle titleView;
    private MarqueeTextView recognizedText;
    private ImageView closeIcon;
    private @Nullable
    IVoicePresenter voicePresenter;
    /**
     * Optional and set through its setter. Both close paths check it for null before calling it.
     */
    private OnSlideSpeechCloseLisenter closeLisenter;
    /**
     * Optional. monitoring forwards each volume reading to it when it is set.
     */
    private OnSlideSpeechVolumeLisenter volumeLisenter;
    /**
     * Kept as a field because onResume adjusts visibility and width from it.
     */
    private SpeechSource speechSource;
    private LinearLayout rootLayout;

    @Override
    public int getLayoutId() {
        // Orientation is read when the layout is inflated, so the land or port layout stays fixed
        // for the life of this layer.
        return OrientationManager.get().isLand(getContext()) ? R.layout.view_slide_speech_land : R.layout.view_slide_speech_port;
    }

    @Override
    public int containerId() {
        return R.id.mirror_full_container;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        titleView = view.findViewById(R.id.mirror_tittle);
        recognizedText = view.findViewById(R.id.tv_recognized);
        rootLayout = view.findViewById(R.id.ll_root);
        closeIcon = view.findViewById(R.id.iv_close);
        titleView.setOnActionListener(titleActionListener);
        titleView.setOnClickListener(singleClickListener);
        closeIcon.setOnClickListener(singleClickListener);
        // Defaults to GLOBAL. Every key matches ignoring case except "route", which must match
        // exactly.
        speechSource = SpeechSource.GLOBAL;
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
        // This layer is passed as the presenter's view, so the IVoiceView callbacks below drive
        // the bar.
        voicePresenter.init(getContext(), this, speechSource, 2);
        ThemeManager.get().addThemeChangeListener(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePresenter != null) {
            voicePresenter.destroy(true);
        }
        // Clears the title listeners that onCreate installed, so the title no longer calls back
        // into this layer after destroy.
        titleView.setOnActionListener(null);
        titleView.setOnClickListener(null);
        ThemeManager.get().removeThemeChangeListener(this);
    }

    @Override
    public void initFailed() {
        MToast.show(R.string.speech_init_failed);
        IFlytekUnZipUtil.deleteMd5File();
    }

    @Override
    public void recognizing() {
        L.p(TAG(), "recognizing = ");
        titleView.setSpeechState(1);
        // A new recognition clears the text line before any partial text arrives.
        recognizedText.setScrollText("", 2);
    }

    @Override
    public void recognized(String text, int voiceType) {
        L.p(TAG(), "recognized = " + text);
        titleView.setSpeechState(1);
        // The recognized text passed to this callback goes to the scrolling line, with mode 1
        // where recognizing and recognizedSuccess pass 2.
        recognizedText.setScrollText(text, 1);
    }

    @Override
    public void recognizedSuccess(String text) {
        L.p(TAG(), "recognizedSuccess = " + text);
        titleView.setSpeechState(1);
        recognizedText.setScrollText(text, 2);
    }

    @Override
    public void onlyReadAction(String text) {
        L.p(TAG(), "onlyReadAction = " + text);
        titleView.setSpeechState(2);
        recognizedText.setScrollText(text, 1);
    }

    @Override
    public void unsupportAction(String text, String tts, int switchPage, String iconUri) {
        L.p(TAG(), "unsupportAction = " + tts);
        titleView.setSpeechState(2);
        // Shows the tts reply rather than the recognized text, and uses plain setText instead of
        // the scrolling call.
        recognizedText.setText(tts);
    }

    @Override
    public void supportAction(String text, String tts, SpeechConstant.CustomItem customItem, List<SpeechConstant.ItemEntry> itemList, int switchPage, int type) {
        L.p(TAG(), "supportAction = " + text + ",subTitle = " + tts + ",customItem = " + customItem + ",items = " + itemList);
        // Only the title state changes; this layer does not display the choice list.
        titleView.setSpeechState(2);
    }

    @Override
    public void actionComplete(boolean isExit) {
        actionComplete(isExit, false);
    }

    @Override
    public void hiddenSpeechImage() {
        L.p(TAG(), "hiddenSpeechImage");
    }

    /**
     * The first flag alone decides whether all speech UI is dismissed; the second is ignored.
     */
    @Override
    public void actionComplete(boolean isNetErr, boolean showReCreateBtn) {
        L.p(TAG(), "actionComplete = " + isNetErr);
        if (isNetErr) {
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
        // Selection is delegated to VoiceStateProxy, and its result is returned as is.
        return VoiceStateProxy.get().speechSelect(index);
    }

    @Override
    public void monitoring(int db) {
        // Each volume reading puts the title back into state 0 before setting the level. The same
        // value then goes to the volume listener.
        titleView.setSpeechState(0);
        titleView.setVoiceVolume(db);
        if (volumeLisenter != null) {
            volumeLisenter.onVolumeChange(db);
        }
    }

    @Override
    public void resetMultiDialog() {

    }

    @Override
    public boolean goneTop() {
        return false;
    }

    @Override
    public int refreshMultiDialog(int position, int count) {
        // This layer keeps no multi-choice view, so refreshMultiDialog, getPageVoiceType and
        // getMulItemCount return fixed zeros.
        return 0;
    }

    @Override
    @SpeechChoiceActionListener.VoicePageTypeListener.VoicePageType
    public int getPageVoiceType() {
        return 0;
    }

    @Override
    public int getMulItemCount() {
        return 0;
    }

    @Override
    public String TAG() {
        return "SlideSpeechLayer";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the WEIXIN and WEIXIN_REPLY sources reveal the text line and close icon. Other
        // sources leave them as the layout defines.
        if (speechSource == SpeechSource.WEIXIN || speechSource == SpeechSource.WEIXIN_REPLY) {
            recognizedText.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
        }
        // For ROUTE in landscape the root shrinks to its content width instead of keeping the
        // layout's width.
        if (speechSource == SpeechSource.ROUTE && OrientationManager.get().isLand(getContext())) {
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rootLayout.setLayoutParams(params);
        }
        // Runs on every resume, not only the first.
        BacKMirrorTools.Companion.stopSafeDriveOverlay();
    }

    /**
     * Removes this layer's background through LayerManager and then notifies the close listener.
     * Unlike a tap on the close icon, it does not dismiss the speech UI.
     */
    public void clickClose() {
        LayerManager.get().removeBackground(this);
        if (closeLisenter != null) {
            closeLisenter.clickeClose();
        }
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == titleView) {

                // A tap on the title ends ASR only when the title is in state 2; a tap in any
                // other state is ignored.
                if (titleView.getSpeechState() == 2) {
                    if (voicePresenter != null) {
                        voicePresenter.endASR();
                    }
                }
            } else if (v == closeIcon) {
                // The close icon dismisses all speech UI first and then notifies the close
                // listener, if one is set.
                EngineManager.dismissAllSpeech();
                if (closeLisenter != null) {
                    closeLisenter.clickeClose();
                }
            }
        }
    };

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        rootLayout.setBackgroundColor(theme.color(R.color.voice_bg));
        recognizedText.setTextColor(theme.color(R.color.c_t1));
        closeIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_icon_speech_cancel));
        titleView.onThemeChanged(theme);
    }

    private MirrorSpeechTitle.OnMirrorSpeechActionListener titleActionListener = new MirrorSpeechTitle.OnMirrorSpeechActionListener() {
        @Override
        public void onBackClick(View view) {
            // Back from the title dismisses all speech UI but, unlike the close icon, does not
            // notify the close listener.
            EngineManager.dismissAllSpeech();
        }
    };

    public interface OnSlideSpeechCloseLisenter {
        void clickeClose();
    }

    public interface OnSlideSpeechVolumeLisenter {
        void onVolumeChange(int er);
    }

    public void setOnSlideSpeechCloseLisenter(OnSlideSpeechCloseLisenter lisenter) {
        this.closeLisenter = lisenter;
    }

    public void setOnSlideSpeechVolumeLisenter(OnSlideSpeechVolumeLisenter lisenter) {
        this.volumeLisenter = lisenter;
    }
}
