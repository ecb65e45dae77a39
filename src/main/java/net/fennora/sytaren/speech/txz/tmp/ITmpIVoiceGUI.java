package net.fennora.sytaren.speech.txz.tmp;

import org.json.JSONObject;

/**
 * Display side of the voice engine: the app draws what the engine shows.
 */
public interface ITmpIVoiceGUI {
    void show(JSONObject showJson);

    void close();

    /**
     * @return the page of the list on screen, or null when no list is shown
     */
    ITmpDataPageInfo getPageInfo();

    void updateStatus(ITmpDataVoiceImageStatus newImageState);
}
