/*
 * Holds a track search query and paging window for the track search path, sent over https to the
 * inherited device API host.
 */
package net.fennora.sytaren.music.xmly.request;

import androidx.annotation.NonNull;

public class SearchTracksRequest extends XMLYRequest {

    /**
     * Limit and offset default to 0 and q to null until their setters run.
     */
    private int limit;
    private int offset;
    private String q;

    @File
    @NonNull
    @Override
    public String file() {
        return SEARCH_TRACKS;
    }

    public int getOffset() {
        return offset;
    }

    public String getQ() {
        return q;
    }

    @Override
    @NonNull
    public String protocol() {
        return "https";
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setQ(String q) {
        this.q = q;
    }
}
