package net.fennora.sytaren.speech.txz.tmp;

import org.json.JSONObject;

/**
 * One planned route; json holds the route as the app describes it (routeId, strategyText ...).
 */
public class ITmpDataPathPlan {
    private final JSONObject json;

    public ITmpDataPathPlan(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return "ITmpDataPathPlan{json=" + json + '}';
    }
}
