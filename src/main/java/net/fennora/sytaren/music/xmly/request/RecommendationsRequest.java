/*
 * Carries the recommendation query for the recommendations path on the inherited http host: kind,
 * device type, requested fields and a paging window.
 */
package net.fennora.sytaren.music.xmly.request;

import androidx.annotation.NonNull;

public class RecommendationsRequest extends XMLYRequest {

    /**
     * By default it asks for album recommendations from an android device.
     */
    private String kind = "album";
    private String device_type = "android";
    private String fields;
    /**
     * Paging starts at offset 0 with up to 20 items unless the setters change it.
     */
    private int offset = 0;
    private int limit = 20;

    @File
    @NonNull
    @Override
    public String file() {
        return RECOMMENDATIONS;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
