/*
 * Runs AMap POI searches for the library-neutral option types and reports results through one
 * HPoiSearchResultListener. Each search method converts its options with ModelToAmapConverter,
 * builds a PoiSearchV2 and registers this object as its callback, and onPoiSearched then converts
 * the AMap result and passes it on. An AMapException during setup is reported to the listener as a
 * null result, so setPoiSearchResultListener has to be called before searching.
 */
package com.dalviren.map.b;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.dalviren.map.api.IPoiSearch;
import com.dalviren.map.api.model.HPoiBoundSearchOption;
import com.dalviren.map.api.model.HPoiCitySearchOption;
import com.dalviren.map.api.model.HPoiDetailSearchOption;
import com.dalviren.map.api.model.HPoiNearbySearchOption;
import com.dalviren.map.b.model.AmapToModelConverter;
import com.dalviren.map.b.model.ModelToAmapConverter;
import com.dalviren.map.config.AMapConfigurationImpl;

public class AmapPoiSearch implements IPoiSearch, PoiSearchV2.OnPoiSearchListener {
    public HPoiSearchResultListener listener;
    public static volatile AmapPoiSearch instance;
    public Context mContext;

    /**
     * Takes the context from the AMapConfigurationImpl singleton.
     */
    public AmapPoiSearch() {
        this(AMapConfigurationImpl.getInstance().getContext());
    }

    public AmapPoiSearch(Context context) {
        mContext = context;
    }

    @Override
    public void searchInCity(HPoiCitySearchOption poiCitySearchOption) {
        try {
            PoiSearchV2 search = new PoiSearchV2(mContext,
                    ModelToAmapConverter.convert(poiCitySearchOption));
            search.setOnPoiSearchListener(this);
            // Runs asynchronously; the result arrives later in onPoiSearched.
            search.searchPOIAsyn();
        } catch (AMapException e) {
            listener.onGetPoiResult(null);
            e.printStackTrace();
        }
    }

    @Override
    public void searchPoiDetail(HPoiDetailSearchOption poiDetailSearchOption) {
        try {
            PoiSearchV2 search = new PoiSearchV2(mContext,
                    ModelToAmapConverter.convert(poiDetailSearchOption));
            search.setOnPoiSearchListener(this);
        } catch (AMapException e) {
            listener.onGetPoiResult(null);
            e.printStackTrace();
        }
    }

    @Override
    public void searchNearby(HPoiNearbySearchOption poiNearbySearchOption) {
        try {
            PoiSearchV2 search = new PoiSearchV2(mContext,
                    ModelToAmapConverter.convert(poiNearbySearchOption));
            search.setOnPoiSearchListener(this);
            search.searchPOIAsyn();
        } catch (AMapException e) {
            listener.onGetPoiResult(null);
            e.printStackTrace();
        }
    }

    @Override
    public void searchInBound(HPoiBoundSearchOption poiBoundSearchOption) {
        try {
            PoiSearchV2 search = new PoiSearchV2(mContext,
                    ModelToAmapConverter.convert(poiBoundSearchOption));
            search.setOnPoiSearchListener(this);
            search.searchPOIAsyn();
        } catch (AMapException e) {
            listener.onGetPoiResult(null);
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setPoiSearchResultListener(HPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The result code is not passed on: the listener receives only the converted result, and
     * nothing is sent when no listener is set.
     */
    @Override
    public void onPoiSearched(PoiResultV2 poiResultV2, int i) {
        if (listener != null) {
            listener.onGetPoiResult(AmapToModelConverter.convert(poiResultV2));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {

    }
}
