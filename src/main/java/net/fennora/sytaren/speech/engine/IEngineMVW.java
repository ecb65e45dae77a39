/*
 * Declares the MVW operations a speech engine implementation provides. These cover initialising
 * with threshold words, starting, stopping and confirming, and replacing the global, car-page,
 * application-page and current-page word sets along with the car-page domain. They also cover
 * changing the nickname, releasing, and reacting to engine end and connection readiness. PauseType
 * lists the labelled reasons MVW can be paused while running.
 */
package net.fennora.sytaren.speech.engine;

import java.util.List;

import net.fennora.sytaren.speech.inter.IBaseController;
import net.fennora.sytaren.speech.inter.IMvwWord;
import net.fennora.sytaren.speech.mvw.MvwThresholdWord;

public interface IEngineMVW extends IMvwWord {
    /**
     *@desc:MVW运行过程中的状态
     */
    enum PauseType {
        PAUSE_TYPE_SELF_TTS("self tts"),
        PAUSE_TYPE_GAME("game"),
        PAUSE_TYPE_MIC("mic"),
        PAUSE_TYPE_BROADCAST_IM("broadcast im"),
        PAUSE_TYPE_SYSTEM("system"),
        PAUSE_TYPE_OTHER("other");
        /**
         * Readable label for the pause reason; toString includes it.
         */
        public String name;

        PauseType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "PauseType{name='" + name + '\'' + '}';
        }
    }

    boolean initMVW(List<MvwThresholdWord> words);

    int removeMVWWords(List<String> words);

    void startConfirmMVW();

    int setNickName(String before, String cur);

    void stopMVW();

    void startMVW();

    boolean getInitState();

    void setCarPageMvwWords(List<MvwThresholdWord> list);

    int setCurrentPageMVWWords(List<MvwThresholdWord> words);

    int setGlobalWord(List<MvwThresholdWord> words);

    int release();

    void setApplicationPageMvw(IBaseController baseController);

    void resetPageMvw();

    void onEngineEnd();

    void onConnectReady();

    void setCarPageMvwDomain(String[] domain);
}
