/*
 * Forwards every POI search call to an AmapPoiSearch created for each proxy, and offers a lazily
 * created shared instance. The listener passed to setPoiSearchResultListener is stored here and
 * also handed directly to the underlying search. onGetPoiResult relays a result to the stored
 * listener when one is set.
 */
package com.dalviren.map.base;

import com.dalviren.map.api.IPoiSearch;
import com.dalviren.map.api.model.HPoiBoundSearchOption;
import com.dalviren.map.api.model.HPoiCitySearchOption;
import com.dalviren.map.api.model.HPoiDetailSearchOption;
import com.dalviren.map.api.model.HPoiNearbySearchOption;
import com.dalviren.map.api.model.HPoiSearchResult;
import com.dalviren.map.b.AmapPoiSearch;

/**
 * 搜索代理，用于解耦地图接口
 */
public class PoiSearchProxy implements IPoiSearch, IPoiSearch.HPoiSearchResultListener {

    public IPoiSearch search;
    public HPoiSearchResultListener listener;
    public PoiSearchProxy() {
        search = new AmapPoiSearch();
    }

    /**
     * 单例访问
     */
    public static PoiSearchProxy getInstance() {
        // Double-checked creation: the second check inside the lock stops two threads that both
        // saw null from creating two instances.
        if (instance == null) {
            synchronized (AmapPoiSearch.class) {
                if (instance == null) {
                    instance = new PoiSearchProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Marked volatile so that a thread skipping the lock sees a fully constructed proxy.
     */
    public volatile static PoiSearchProxy instance;



    @Override
    public void searchInCity(HPoiCitySearchOption option) {
         search.searchInCity(option);
    }

    @Override
    public void searchPoiDetail(HPoiDetailSearchOption option) {
         search.searchPoiDetail(option);
    }

    @Override
    public void searchNearby(HPoiNearbySearchOption option) {
         search.searchNearby(option);
    }

    @Override
    public void searchInBound(HPoiBoundSearchOption option) {
         search.searchInBound(option);
    }

    @Override
    public void setPoiSearchResultListener(HPoiSearchResultListener listener) {
        this.listener = listener;
        // The underlying search receives the caller's listener itself, not this proxy.
        search.setPoiSearchResultListener(listener);
    }

    @Override
    public void destroy() {
         search.destroy();
    }

    @Override
    public void onGetPoiResult(HPoiSearchResult result) {
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        HPoiSearchResultListener listener = this.listener;
        if (listener != null) {
            listener.onGetPoiResult(result);
        }
    }
}
