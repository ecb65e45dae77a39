/*
 * Defines the base for one voice business handler: a subclass implements process to turn a
 * recognized SRData into a ProcessResult, whose result code and flags tell the caller what to
 * speak, show, keep or exit. Defaults for pattern matching, help tips, feedback strings and
 * session counters live here, so a subclass overrides only what differs. Handlers are ordered and
 * counted as equal by getStatFriendlyName alone. Per-session state is cleared by newSession and
 * resetSelectTimes, which reset overlapping but different counters.
 */
package net.fennora.sytaren.speech.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.IBaseController;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.speech.utils.RandomStringUtils;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

/**
 * voice 业务代理包装
 */
public abstract class VoiceSlaver implements Comparable<VoiceSlaver> {
    /**
     * Only setSucceedUsedFlag writes this, and only to true; nothing in this class clears it, not
     * even newSession.
     */
    private boolean succeedUsedFlag;
    /**
     * Empty means every pattern is supported (see supportPatter); filled only through
     * initSupportList.
     */
    private Set<Pattern> supportedPatterns = new HashSet<>();
    public static final int MAX_UN_RECOGNIZED_TIMES = 2;
    /**
     * Tied to MAX_UN_RECOGNIZED_TIMES, so both limits are 2 and change together.
     */
    public static final int MAX_UN_SELECT_TIMES = MAX_UN_RECOGNIZED_TIMES;
    /**
     * Recognition data held between rounds of one session; newSession sets it back to null.
     */
    public @Nullable
    SRData keepSRData = null;
    public double lastProcessTime = 0.f;
    public int unFoundTimes = 0;
    public int unRecognizedTimes = 0;
    public int mSelectTimes;
    public enum ProcessResultCode {
        None,       // 没进行处理
        TTS,        // 只进行语音反馈
        Succeed,    // 业务成功执行
        Fail,       // 业务失败
        Exit,       // exit 业务, 正常退出
        DESTROY,    // direct exit 业务, 立即退出
        Fragment,
        Layer,
        Dialog,
        MultiSelect,    // 列表选择
        MultiRefresh,    // 列表刷新
        Succeed_With_NotSure,
        Succeed_With_WAITING_CLOSE,
        TTS_With_NotSure
    }

    /**
     * IFLY  sdk  mspSearch
     *
     * @param query 一般是原生的识别后文本
     */
    public static String IFLY_mspSearch(String query) {
        // The engine is fetched on every call, so the search runs on whichever engine
        // EngineManager holds at that moment.
        return EngineManager.getEngine().getASR().mspSearch(query);
    }

    /**
     * 获取来源
     */
    @NonNull
    public SpeechSource getSource() {
        return SpeechSource.GLOBAL;
    }

    /**
     * 获取业务的匹配模式
     */
    public @Nullable List<Pattern> getMatchPattern() {
        // A null list makes getProcessCertainty return 0 for every input, so a handler that does
        // not override this never scores a match there.
        return null;
    }

    /**
     * 获取业务级别
     */
    public int getLevel() {
        return 0;
    }

    /**
     * 业务优先级处理判断处理
     *
     * @param srData SRData
     * @param start  true : 第一轮操作
     * @return ProcessResult
     */
    public abstract @Nullable ProcessResult process(SRData srData, boolean start);

    /**
     * 处理语义无法命中词库但是处于业务中的情况
     *
     */
    public @Nullable ProcessResult processEmptyOrUnmeaning() {
        return null;
    }

    /**
     * 语音业务保持语义
     */
    public boolean supportKeepContext() {
        return false;
    }

    /**
     * 获取多业务切换语义处理结果
     */
    public @Nullable String switchContext() {
        return null;
    }

    /**
     * 获取暂不需要处理的语义时反馈处理
     */
    public @Nullable String denyAllResult() {
        L.d("VoiceSlaver", "denyAllResult");
        return null;
    }

    /**
     * 当语义无法被当前业务处理时，判断是否是旧语音反馈的业务
     *
     * @param tts 旧语音被回复的语义内容
     */
    public int isConflictWord(boolean unRecognized, String tts) {
        // The default returns 1 whatever unRecognized and tts are; subclasses override to judge
        // the old reply.
        return 1;
    }

    /**
     * 业务概要描述，分析用
     */
    @NonNull
    public abstract String getStatFriendlyName();

    /**
     * 获取可执行语音反馈
     *
     * @param context Context
     */
    public String getExecutableString(Context context) {
        // The context argument is not used here; the string comes from the application instance.
        return MainApplication.getInstance().getString(R.string.enter_ok);
    }

    /**
     * 获取暂不支持语音反馈
     *
     * @param context Context
     */
    public String getUnExecutableString(Context context) {

        return context.getString(R.string.this_operation_is_not_supported);
    }

    /**
     * 获取随机暂不支持语音反馈
     *
     * @param context Context
     */
    public String getRandomUnExecutableString(Context context) {
        return RandomStringUtils.getRandomUnExecutable(context);
    }

    /**
     * 获取超出范围语音反馈
     *
     * @param context Context
     */
    public String getSizeOutOfRangeString(Context context, int maxSize) {
        // maxSize fills the placeholder of the resource format; for maxSize 5 the text carries the
        // number 5.
        return String.format(context.getString(R.string.this_size_is_out_of_range), maxSize);
    }

    /**
     * @return false DA车型
     */
    public boolean isPhone() {
        // True when the car side reports a virtual map, or Config.isLHU holds; otherwise true only
        // when there is neither a projection connection nor a PXC connection in progress. So a
        // connected projection alone yields false.
        Application instance = MainApplication.getInstance();
        if (PXCService.getInstance(instance).getPXCForCar().isVirtualMap()) {
            return true;
        }
        if (Config.isLHU()) {
            return true;
        }
        return !MediaProjectService.getInstance().isProjectionConnected() && !PXCService.getInstance(instance).getPXCForCar().isConnecting();
    }

    /**
     * Clears the selection count and unRecognizedTimes but leaves unFoundTimes, keepSRData and
     * lastProcessTime, unlike newSession.
     */
    public void resetSelectTimes() {
        mSelectTimes = 0;
        unRecognizedTimes = 0;
    }

    public boolean supportNiVoice() {
        return EngineManager.getSettings().supportBluetoothVoice();
    }

    public @Nullable
    IBaseController initSlaverTools() {
        return null;
    }

    /**
     * A null result or null raw text gives false; matches() needs the whole raw text to fit the
     * pattern, not a substring.
     */
    public boolean matcherPattern(@NonNull Pattern pattern, SRData result) {
        if (result == null || result.getRawText() == null) {
            return false;
        }
        return pattern.matcher(result.getRawText()).matches();
    }

    /**
     * Scores 1 when the raw text fully matches any pattern from getMatchPattern, else 0; there are
     * no partial scores.
     */
    public float getProcessCertainty(@NonNull SRData result) {
        List<Pattern> patterns = getMatchPattern();
        String query = result.getRawText();
        if (query == null || query.length() <= 0) {
            return 0;
        }
        // The stripped copy only decides emptiness: a query of just punctuation or spaces, such as
        // " ? ", returns 0. The loop below matches the unstripped raw text.
        query = query.replaceAll("\\p{Punct}|\\p{Space}", "");
        if (patterns == null || query == null || query.length() <= 0) {
            return 0;
        }
        for (Pattern pattern : patterns) {
            if (pattern.matcher(result.getRawText()).matches()) {
                return 1f;
            }
        }
        return 0;
    }

    public @NonNull
    String getHelpTips(boolean reTry) {
        return "";
    }

    public @NonNull
    String getHelpTips(boolean reTry, int type) {
        // The default ignores type and falls back to the one-argument form.
        return getHelpTips(reTry);
    }

    public String getMulSelectString() {
        return "";
    }

    /**
     * 获取多轮选择反馈Str
     *
     */
    public String getMulSelectHelpTips() {
        return MainApplication.getInstance().getString(R.string.speech_multi_result_for_voice);
    }

    public Activity getActivity() {
        return ActivityStackManager.getInstance().getTopActivity();
    }

    @Override
    public boolean equals(Object o) {
        // Two handlers with the same stat name are equal even if they are different classes;
        // non-VoiceSlaver objects fall back to identity.
        if (o instanceof VoiceSlaver) {
            return compareTo((VoiceSlaver) o) == 0;
        }
        return super.equals(o);
    }

    @Override
    public int compareTo(@NonNull VoiceSlaver another) {
        // A null argument sorts this handler first instead of throwing.
        if (another == null) {
            return -1;
        }
        return getStatFriendlyName().compareTo(another.getStatFriendlyName());
    }

    /**
     * base process result
     */
    public abstract static class ProcessResult {
        /**
         * Both flags start false (showTtsText by Java's field default).
         */
        private boolean showTtsText, stopSpeak = false;
        public boolean switchEasyConnect;
        public boolean clearXFSession = false;
        public OnExeFinishListener finishListener;
        public boolean isShowTTsText() {
            return showTtsText;
        }

        public boolean isStopSpeak() {
            return stopSpeak;
        }

        public void setShowTTsText(boolean showTTsText) {
            this.showTtsText = showTTsText;
        }

        public void setStopSpeak(boolean stopSpeak) {
            this.stopSpeak = stopSpeak;
        }

        /**
         * 语音反馈播放优先级，默认为 SELF
         */
        public @NonNull
        TTS_SPEAK_LEVEL getTTSLevel() {
            return TTS_SPEAK_LEVEL.SELF;
        }

        /**
         * @return 是否退出语音多轮控制dialog
         */
        public boolean isExit() {
            // Defaults ask the caller to exit the dialog and replace the layer and fragment; a
            // result that should keep the session open must override these.
            return true;
        }

        /**
         * @return 是否切换语音处理界面
         */
        public boolean isReplaceLayer() {
            return true;
        }

        /**
         * @return 是否需要更新切换页面
         */
        public boolean isReplaceFragment() {
            return true;
        }

        /**
         * @return 更新页面数据
         */
        public int getRefreshPage() {
            return 0;
        }

        /**
         * @return 是否要拨打电话
         */
        public boolean isCallPhone() {
            return false;
        }

        /**
         * @return 获取自定义指令
         */
        public @Nullable
        SpeechConstant.CustomItem getCustomItem() {
            return null;
        }

        public boolean isCloseSpeechMulti() {
            return false;
        }

        /**
         * 获取当前的tts
         */
        public abstract @Nullable
        String getTTS();

        /**
         * 获取处理结果
         */
        public abstract ProcessResultCode getResult();

        /**
         * 业务传过来的描述数据
         */
        public abstract @Nullable
        Object getObject();

        /**
         * 获取自定义参数
         */
        public @Nullable
        Object getCustomObject() {
            return null;
        }

        /**
         * 获取附加数据
         */
        public @Nullable
        Bundle getBundle() {
            return null;
        }

        /**
         * 获取选中的序号
         */
        public int getSelectedIndexFromDialog() {
            // -1 means no item was chosen from a dialog.
            return -1;
        }

        /**
         * 处理保持时是否切换易联界面
         */
        public boolean switchECFront() {
            // Returns the public switchEasyConnect field, false unless a handler sets it.
            return switchEasyConnect;
        }

        /**
         * 是否需要将上一个命中业务保持
         */
        public boolean keepPreslaver() {
            return true;
        }

        /**
         * 命中业务做的处理
         */
        public void doAction() {

        }

        /**
         * Runs the runnable after the voice UI is destroyed, or immediately if it is not alive
         */
        public void runOnVoiceDestroy(@NonNull Runnable runnable) {
            // When the voice UI is alive the runnable is queued on the presenter's destroy list;
            // otherwise it runs at once on the calling thread.
            if (VoicePresenter.getPresenter().isAlive()) {
                VoicePresenter.getPresenter().addOnDestroy(runnable);
            } else {
                runnable.run();
            }
        }

        @Override
        public String toString() {
            return "ProcessResult{" +
                    "tts = " + getTTS() +
                    ", result = " + getResult() + '}';
        }


        public void setFinishListener(OnExeFinishListener finishListener) {
            this.finishListener = finishListener;
        }
    }

    public interface OnExeFinishListener {
        public void onExeFinish(ProcessResult result);
    }

    /**
     * 标记命中类
     */
    public void setSucceedUsedFlag() {
        succeedUsedFlag = true;
    }

    public boolean getSucceedUsedFlag() {
        return succeedUsedFlag;
    }

    /**
     * 业务支持 patter
     *
     * @param pattern pattern
     * @return true 未设置支持列表或列表中包含该 pattern
     */
    public boolean supportPatter(@NonNull Pattern pattern) {
        // An empty list is read as no restriction. contains relies on Pattern's equals, which
        // Pattern does not override, so only the same Pattern instance counts, not an equal regex.
        if (supportedPatterns.isEmpty()) {
            return true;
        }
        return supportedPatterns.contains(pattern);
    }

    /**
     * Adds to the existing set and never removes, so repeated calls widen support; a null list is
     * ignored.
     */
    public void initSupportList(List<Pattern> patterns) {
        if (patterns != null) {
            supportedPatterns.addAll(patterns);
        }
    }

    /**
     * 释放 keepSRData 并重置会话计数
     */
    public void newSession() {
        // Leaves mSelectTimes and succeedUsedFlag untouched; pair with resetSelectTimes to clear
        // selection state too.
        keepSRData = null;
        lastProcessTime = 0;
        unFoundTimes = 0;
        unRecognizedTimes = 0;
    }

    /**
     * runnable 在 voice 界面被销毁时调用
     * @param runnable Runnable
     */
    public void runOnVoiceDestroy(@NonNull Runnable runnable) {
        // Unlike the ProcessResult version, a null runnable is ignored here despite the
        // annotation, and the queued task is a lambda that calls it.
        if (runnable != null) {
            if (VoicePresenter.getPresenter().isAlive()) {
                VoicePresenter.getPresenter().addOnDestroy(() -> runnable.run());
            } else {
                runnable.run();
            }
        }
    }
}
