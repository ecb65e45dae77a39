/*
 * Collects POIs for a search result in a list that starts empty, either one at a time through
 * addPoi or wholesale through setPois.
 */
package net.fennora.sytaren.speech.txz.tmp;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 搜索结果结构体
 */
public class ITmpDataPoiSearchResult {
    /**
     * Begins as an empty list; setPois replaces this reference instead of copying entries into it.
     */
    @NonNull
    public ArrayList<ITmpDataPoi> pois = new ArrayList<>();

    public ITmpDataPoiSearchResult() {
    }

    public void addPoi(ITmpDataPoi poi){
        pois.add(poi);
    }

    @NonNull
    public ArrayList<ITmpDataPoi> getPois() {
        return pois;
    }

    public void setPois(@NonNull ArrayList<ITmpDataPoi> pois) {
        this.pois = pois;
    }
}
