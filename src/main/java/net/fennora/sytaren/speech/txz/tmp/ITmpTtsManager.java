package net.fennora.sytaren.speech.txz.tmp;

import java.util.List;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Speech output. doSpeak returns a task that can be passed to cancel; tasks compare by token only.
 */
public interface ITmpTtsManager {
    /**
     * 播放TTS
     *
     * @param text     要说的话
     * @param listener 监听TTS
     * @return the task for cancellation
     */
    ITmpCancelableTask doSpeak(String text, boolean isNeedRecord, ITmpTtsListener listener);

    /**
     * 取消由“doSpeak”返回的Task
     *
     * @param task the task to cancel
     */
    void cancel(ITmpCancelableTask task);

    //////////////////
    //tts模型相关方法
    //////////////////

    /**
     * 设置tts模型
     */
    @Deprecated
    void setTTSModel(ITmpTTSTheme theme);

    /**
     * 设置tts模型
     */
    ITmpSetModelError setTTSModel(@NotNull ITmpTTSModel model);

    /**
     * 下载tts模型
     *
     * @param ttsModel Tts模型
     * @param listener 下载回调
     */
    boolean download(ITmpTTSModel ttsModel, ITmpDownloadListener listener);

    /**
     * 删除tts模型
     *
     * @param ttsModel Tts模型
     * @return 是否删除成功
     */
    boolean deleteDownload(ITmpTTSModel ttsModel);

    /**
     * 取消下载tts模型
     *
     * @param ttsModel Tts模型
     */
    boolean cancelDownload(ITmpTTSModel ttsModel);

    /**
     * 获取TTS模型列表,结果通过callback异步返回。
     */
    void getTTSModelList(@NotNull Function2<ITmpModelListError, List<ITmpTTSModel>, Void> callback);

    /**
     * 获取当前的TTS
     */
    @NotNull
    ITmpTTSModel getCurTTSModel();


}
