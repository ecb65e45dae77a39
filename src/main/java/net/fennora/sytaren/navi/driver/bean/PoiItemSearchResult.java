package net.fennora.sytaren.navi.driver.bean;

import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;

/** Answer of a POI lookup: the search service's code (1000 is success) and the POI found. */
public class PoiItemSearchResult {
    private int code;
    @Nullable
    private PoiItem poiItem;

    public PoiItemSearchResult() {
    }

    public PoiItemSearchResult(int code, @Nullable PoiItem poiItem) {
        this.code = code;
        this.poiItem = poiItem;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Nullable
    public PoiItem getPoiItem() {
        return poiItem;
    }

}
