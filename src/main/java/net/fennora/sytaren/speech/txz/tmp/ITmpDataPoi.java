package net.fennora.sytaren.speech.txz.tmp;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One place in a search result; json holds the place as the app describes it (a NaviSpeechItem).
 */
public class ITmpDataPoi {
    private final JSONObject json;

    public ITmpDataPoi(JSONObject json) {
        this.json = json;
    }

    /**
     * Makes a poi from a copy of json, so later changes to json do not reach it.
     */
    @NonNull
    public static ITmpDataPoi createCopyJson(@NonNull JSONObject json) throws JSONException {
        return new ITmpDataPoi(new JSONObject(json.toString()));
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * @return the coordinates in json ("latitude"/"longitude"), or null when it has none
     */
    public ITmpDataLocation getLocation() {
        if (json == null || !json.has("latitude") || !json.has("longitude")) {
            return null;
        }
        return new ITmpDataLocation(json.optDouble("longitude"), json.optDouble("latitude"), 0.0, 0.0, 0.0, 0.0);
    }

    @Override
    public String toString() {
        return "ITmpDataPoi{json=" + json + '}';
    }
}
