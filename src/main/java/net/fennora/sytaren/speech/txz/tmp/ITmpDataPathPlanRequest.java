package net.fennora.sytaren.speech.txz.tmp;

/**
 * A route planning request from the voice engine: type says where to ("poi", "current" ...), poi
 * is the destination when type is "poi", method the planning preference.
 */
public class ITmpDataPathPlanRequest {
    private final String type;
    private final Integer method;
    private final ITmpDataPoi poi;

    public ITmpDataPathPlanRequest(String type, Integer method, ITmpDataPoi poi) {
        this.type = type;
        this.method = method;
        this.poi = poi;
    }

    public String getType() {
        return type;
    }

    public Integer getMethod() {
        return method;
    }

    public ITmpDataPoi getPoi() {
        return poi;
    }
}
