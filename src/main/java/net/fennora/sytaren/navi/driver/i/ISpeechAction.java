package net.fennora.sytaren.navi.driver.i;

/**
 * Map commands given by voice.
 */
public interface ISpeechAction {
    void onSpeechMapZoomIn();

    void onSpeechMapZoomOut();

    /**
     * @param id the map mode asked for (the voice command's id)
     */
    void onSpeechSetMapMode(int id);
}
