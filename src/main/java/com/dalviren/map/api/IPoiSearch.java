/*
 * POI search contract in which four search kinds each take their own option object. Every search
 * method returns void, so results arrive only through the HPoiSearchResultListener set by
 * setPoiSearchResultListener. destroy ends use of the searcher.
 */
package com.dalviren.map.api;

import com.dalviren.map.api.model.HPoiBoundSearchOption;
import com.dalviren.map.api.model.HPoiCitySearchOption;
import com.dalviren.map.api.model.HPoiDetailSearchOption;
import com.dalviren.map.api.model.HPoiNearbySearchOption;
import com.dalviren.map.api.model.HPoiSearchResult;

public interface IPoiSearch {

    void searchInCity(HPoiCitySearchOption hPoiCitySearchOption);

    void searchNearby(HPoiNearbySearchOption hPoiNearbySearchOption);

    void searchInBound(HPoiBoundSearchOption hPoiBoundSearchOption);

    void searchPoiDetail(HPoiDetailSearchOption hPoiDetailSearchOption);

    void setPoiSearchResultListener(HPoiSearchResultListener hPoiSearchResultListener);

    void destroy();

    interface HPoiSearchResultListener {

        void onGetPoiResult(HPoiSearchResult hPoiSearchResult);
    }
}
