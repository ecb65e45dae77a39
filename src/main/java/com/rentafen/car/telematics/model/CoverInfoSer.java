/*
 * Serializable holder for a cover's id, size and URL, with plain getters and setters and no
 * validation.
 */
package com.rentafen.car.telematics.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CoverInfoSer implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fixed version id keeps older serialized forms readable as long as field changes stay
     * compatible; the static changeQuickRedirect is not part of the serialized state.
     */
    public static final long serialVersionUID = 1L;
    public long coverId;
    public long coverSize;
    public String coverUrl;

    public long getCoverId() {
        return coverId;
    }

    public long getCoverSize() {
        return coverSize;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverId(long coverId) {
        this.coverId = coverId;
    }

    public void setCoverSize(long coverSize) {
        this.coverSize = coverSize;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
