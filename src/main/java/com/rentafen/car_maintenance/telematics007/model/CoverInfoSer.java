/*
 * Serializable cover record with an id, a size and a URL. The fields are public and are also
 * reachable through getters and setters.
 */
package com.rentafen.car_maintenance.telematics007.model;

import java.io.Serializable;

public class CoverInfoSer implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    public long coverId;

    public long coverSize;

    public String coverUrl;

    public long getCoverId() {
        return coverId;
    }

    public void setCoverId(long coverId) {
        this.coverId = coverId;
    }

    public long getCoverSize() {
        return coverSize;
    }

    public void setCoverSize(long coverSize) {
        this.coverSize = coverSize;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

}
