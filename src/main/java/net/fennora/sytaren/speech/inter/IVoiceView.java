/*
 * Declares the callbacks a speech page receives for wake-up, recognition, read-only replies,
 * volume monitoring, supported and unsupported actions, candidate selection and refresh, and
 * completion. There are two actionComplete overloads, and the second adds a flag for hiding the
 * info panel. An implementer must provide both overloads.
 */
package net.fennora.sytaren.speech.inter;

import java.util.List;

import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;

/**
 * getPageVoiceType, which ISimpleVoiceView overrides, reaches this interface through the parent
 * listener.
 */
public interface IVoiceView extends  SpeechChoiceActionListener.VoicePageTypeListener {

    /**
     * 唤醒
     * */
    void recognizing();

    /**
     * 识别
     * */
    void recognized(String startVoice, int types);

    /**
     * 只读型
     * */
    void onlyReadAction(String readText);

    /**
     * 初始化失败
     * */
    void initFailed();

    /**
     * 对音量进行监测
     * */
    void monitoring(int volume);

    /**
     * 消失表示
     * */
    void hiddenSpeechImage();

    /**
     * 隐藏dialog
     * */
    void dismissMyDialog();

    /**
     * 表示动作完成
     * */
    void actionComplete(boolean isSuccess);

    /**
     * dialog重置
     * */
    void resetMultiDialog();

    /**
     * 支持动作的层
     * */
    void supportAction(String actionId, String actionContent, SpeechConstant.CustomItem customResult, List<SpeechConstant.ItemEntry> allPage, int currentRarity, int totalRarity);

    /**
     * 刷新dialog
     * */
    int refreshMultiDialog(int currentRarity, int totalRarity);

    /**
     * 控制用户选择
     * */
    boolean speechSelect(int index);

    /**
     * 获取选择
     * */
    int getMulItemCount();

    /**
     * 识别成功
     * */
    void recognizedSuccess(String result);

    /**
     * 不支持动作
     * */
    void unsupportAction(String actionId, String actionContent, int currentRarity, String errorMessage);

    /**
     * 监测选择
     * */
    void monitorSelect(boolean isOpen);

    /**
     * 表示动作完成
     * */
    void actionComplete(boolean isSuccess, boolean hideInfoPanel);
}
