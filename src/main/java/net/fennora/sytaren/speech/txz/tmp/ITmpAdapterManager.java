package net.fennora.sytaren.speech.txz.tmp;

import java.util.ArrayList;

/**
 * Hands the app's implementations (audio, display, navigation, media ...) to the voice engine.
 */
public interface ITmpAdapterManager {
    void setAppManager(ITmpIAppManager iAppManager);

    void setSysStatus(ITmpISystemStatus status);

    void setLogManager(ITmpILog logImpl);

    void setNavImpl(ITmpINav iNav);

    void setWindowManager(ITmpIWindow window);

    void setLocationImpl(ITmpILocation locationImpl);

    /**
     * @param filePath engine configuration file, or null for the default configuration
     */
    void setFileConfig(String filePath);

    void setPlayerBuilder(ITmpTxzPlayer.Builder builder);

    void setGUI(ITmpIVoiceGUI gui);

    void setWechatImpl(ITmpIWechat iWechat);

    void setVolumeImpl(ITmpIVolume volumeImpl);

    void updateConnectStatus(boolean connected);

    void setCallImpl(ITmpICall iCall);

    void addMediaPlayer(ITmpIMediaPlayer player);

    void setPoiSearchImpl(ITmpIPoiSearch iPoiSearch);

    void syncAppInfoList(ArrayList<ITmpDataAppItemInfo> appInfoList);

    void setAudioFocusAdapter(ITmpIUE4AudioFocus adapter);

    void setACManager(ITmpIAC iacManager);

    void setLightImpl(ITmpILight iLight);

    void setRecorder(ITmpTXZRecorder recorder);

    void setCallSearchImpl(ITmpICallSearch iCallSearch);
}
