/*
 * Declares the wake-word controller. It sets up with init and tears down with unInit, and startMVW
 * and stopMVW turn listening on and off. Word sets can be set, reset and removed at several
 * scopes: global, car page, current page and application page. PauseType lists the kinds of pause,
 * and each kind has a text label.
 */
package net.fennora.sytaren.speech.inter;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Extending IMvwWord puts every wake-word string constant in scope, without qualification, for
 * implementers and callers of this interface.
 */
public interface IMVWPresenter extends IMvwWord {

    /**
     * 开启唤醒
     */
    void startMVW();

    /**
     * 暂停唤醒
     */
    void stopMVW();

    /**
     * 车机端唤醒词命令
     */
    void setCarPageMvwWords(String[] cmds);

    void setCarPageMvwDomain(String[] cmds);

    void setMVWHandler(Handler mHandler);

    /**
     * 重置页面的唤醒词命令
     */
    void resetPageMvw();

    /**
     * 设置全局唤醒词
     *
     * @param mvwValue 唤醒词 words
     */
    int setGlobalWord(List<String> mvwValue);

    void startConfirmMVW();

    /**
     * 是否初始化成功
     */
    boolean getInitState();

    void onEasyConnected(boolean isConnect);

    void onConnectReady();

    int setCurrentPageMVWWords(List<String> words);

    int init(@Nullable Context context, List<String> initWords);

    int setNickName(String carNickName, String phoneNickName);

    int removeMVWWords(List<String> words);

    void setApplicationPageMvw(IBaseController baseController);

    int unInit();

    /**
     * Each constant carries a short label used by toString. PAUSE_TYPE_GAME, for example, has
     * label "game" and prints as PauseType{name='game'}, while name() still gives
     * "PAUSE_TYPE_GAME".
     */
    enum PauseType {
        PAUSE_TYPE_SELF_TTS("self tts"),//self app tts
        PAUSE_TYPE_GAME("game"),//game app
        PAUSE_TYPE_VOICE_PACKAGE("voice_package"),//voice assist
        PAUSE_TYPE_MIC("mic"),//录音
        PAUSE_TYPE_BROADCAST_IM("broadcast im"),//广播发送和接收时语音
        PAUSE_TYPE_SYSTEM("system"),//系统方式
        PAUSE_TYPE_OTHER("other");//其它类型

        public String label;

        PauseType(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return "PauseType{name='" + label + "'}";
        }
    }
}
