/*
 * Implements IVoiceView with default behaviour: most callbacks only log and return 0 or false.
 * supportAction is the only one that shows UI, opening either a multi-select page through
 * VoiceBridge or a new SpeechLayer, and only in split-screen mode or when the settings allow
 * wake-up by phone. actionComplete with a destroy flag tears down the presenter, and initFailed
 * shows a toast.
 */
package net.fennora.sytaren.speech.presenter;

import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.IVoiceView;
import net.fennora.sytaren.speech.mirror.SpeechLayer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

/**
 * @Description: 默认数据实现
 */
public class DefaultVoiceView implements IVoiceView {


    @Override
    public void supportAction(String filePath, String action, SpeechConstant.CustomItem customItem, List<SpeechConstant.ItemEntry> itemEntries, int multiMode, int silenceTime) {

        // Outside split-screen mode and without phone wake-up support nothing is shown, but the
        // log line below still runs.
        if (MediaProjectService.getInstance().isSplitScreenMode() || EngineManager.getSettings().supportWakeUpByPhone()) {
            // A map-type custom item goes to the special multi-select page with its keywords; any
            // other item, including null, goes through a fresh SpeechLayer.
            if (customItem != null && customItem.isMapType()) {
                VoiceBridge.getImpl().toSpeechSpecialMulSelectPage(customItem.keyWords, itemEntries, customItem, multiMode);
            } else {
                SpeechLayer mForegroundLayer = new SpeechLayer();
                // The listener is set before showSpeech so it is in place when the layer resumes;
                // it posts to the main thread and reads the action out before handing the full
                // action data to the layer.
                mForegroundLayer.setOnResumeListener(() ->
                        CBThreadPoolExecutor.runOnMainThread(() -> {
                            mForegroundLayer.onlyReadAction(action);
                            mForegroundLayer.supportAction(filePath,action, customItem, itemEntries, multiMode, silenceTime);
                        }));
                EngineManager.showSpeech(mForegroundLayer);
            }
        }

        L.d("DefaultVoiceView", "supportAction by DefaultVoiceView");
    }

    @Override
    public void recognized(String words, int type) {
        L.d("DefaultVoiceView", "skip recognized by DefaultVoiceView");
    }

    @Override
    public void unsupportAction(String filePath, String action, int audioRes, String result) {
        L.d("DefaultVoiceView", "skip unsupportAction by DefaultVoiceView");
    }

    @Override
    public void actionComplete(boolean execute, boolean destroyDelay) {
        // Only an executed action destroys the presenter, with destroyDelay passed on unchanged;
        // the one-argument overload does nothing.
        if (execute) {
            L.d("DefaultVoiceView", "actionComplete by DefaultVoiceView");
            VoicePresenter.getPresenter().destroy(destroyDelay);
        }
    }

    @Override
    public void actionComplete(boolean execute) {
        //skip
    }

    @Override
    public void onlyReadAction(String action) {
        L.d("DefaultVoiceView", "skip onlyReadAction by DefaultVoiceView");
    }

    @Override
    public boolean speechSelect(int position) {
        L.d("DefaultVoiceView", "skip speechSelect by DefaultVoiceView");
        return false;
    }

    @Override
    public void monitorSelect(boolean show) {
        L.d("DefaultVoiceView", "skip monitorSelect by DefaultVoiceView");
    }

    @Override
    public void dismissMyDialog() {
        L.d("DefaultVoiceView", "skip dismissMyDialog by DefaultVoiceView");
    }

    @Override
    public void hiddenSpeechImage() {
        L.d("DefaultVoiceView", "skip hiddenSpeechImage by DefaultVoiceView");
    }

    @Override
    public void initFailed() {
        L.d("DefaultVoiceView", "dispatch initFailed by DefaultVoiceView");
        // The toast is skipped when no activity is on top of the stack; otherwise
        // PermissionCheck.isPhone() chooses CToast over MToast.
        if (ActivityStackManager.getInstance().getTopActivity() != null) {
            if (PermissionCheck.isPhone()) {
                CToast.show(R.string.speech_init_failed);
            } else {
                MToast.show(R.string.speech_init_failed);
            }
        }
    }

    /**
     * Returns fixed values here and in refreshMultiDialog and getMulItemCount, as this class
     * tracks no page or dialog.
     */
    @Override
    public int getPageVoiceType() {
        return 0;
    }

    @Override
    public int refreshMultiDialog(int selectIndex, int mode) {
        L.d("DefaultVoiceView", "skip refreshMultiDialog by DefaultVoiceView");
        return 0;
    }

    @Override
    public void resetMultiDialog() {
        L.d("DefaultVoiceView", "skip resetMultiDialog by DefaultVoiceView");
    }

    @Override
    public void recognizedSuccess(String text) {
        L.d("DefaultVoiceView", "skip recognizedSuccess by DefaultVoiceView");
    }

    @Override
    public void recognizing() {
        L.d("DefaultVoiceView", "skip recognizing by DefaultVoiceView");
    }

    @Override
    public void monitoring(int volume) {
        //skip
    }

    @Override
    public int getMulItemCount() {
        L.d("DefaultVoiceView", "skip getMulItemCount by DefaultVoiceView");
        return 0;
    }

}
