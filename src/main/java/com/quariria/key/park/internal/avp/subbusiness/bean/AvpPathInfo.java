package com.quariria.key.park.internal.avp.subbusiness.bean;

/** One learned parking route offered by the vehicle. */
public class AvpPathInfo {
    private final int pathId;
    private final int distance;

    public AvpPathInfo(int pathId, int distance) {
        this.pathId = pathId;
        this.distance = distance;
    }

    /** Route length in metres. */
    public int getDistance() { return distance; }

    @Override
    public String toString() {
        return "AvpPathInfo{pathId=" + pathId + ", distance=" + distance + '}';
    }
}
