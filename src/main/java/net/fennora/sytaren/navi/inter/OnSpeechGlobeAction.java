package net.fennora.sytaren.navi.inter;

/** Voice commands a navigation view carries out wherever the command was spoken. */
public interface OnSpeechGlobeAction {
    void onSpeechStopNavigationClick();

    void onContinueNavi();

    void onSpeechSettingLayerCarHeadUp();

    void onSpeechSettingLayerCarNorthUp();

    void onSpeechTraffic(boolean open);

    void onSpeechPreview();

    void onSpeechRePlan();
}
