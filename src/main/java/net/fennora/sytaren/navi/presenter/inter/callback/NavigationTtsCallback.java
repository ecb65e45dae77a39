package net.fennora.sytaren.navi.presenter.inter.callback;

/**
 * Receives spoken prompts from navigation along with broadcast mute toggles and the end of
 * navigation.
 */
public interface NavigationTtsCallback {
    /**
     * 播放语音
     * @param type 类型
     * @param tts 播报消息
     */
    void onPlayTts(int type, String tts);

    /**
     * 播放自定义命令语音
     * @param type 类型
     * @param tts  播报消息
     */
    void onPlayCustomTts(int type, String tts);

    /**
     * 开启/关闭广播
     */
    void onBroadcastMute();

    void onNavigationStop();
}
