package net.fennora.sytaren.speech.txz.tmp;

/**
 * One media item of a search result; json holds the item as the app describes it (a song or an
 * audio info).
 */
public class ITmpDataMediaItem {
    private final String json;

    public ITmpDataMediaItem(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    @Override
    public String toString() {
        return "ITmpDataMediaItem{json=" + json + '}';
    }
}
