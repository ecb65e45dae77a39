package net.fennora.sytaren.speech.txz.tmp;

/**
 * Place search the app offers the voice engine.
 */
public interface ITmpIPoiSearch {
    ITmpCancelableTask searchInCity(ITmpDataCityPoiSearchParam param, ITmpPoiSearchListener listener);

    ITmpCancelableTask searchNearby(ITmpDataNearbyPoiSearchParam param, ITmpPoiSearchListener listener);

    void cancelTask(ITmpCancelableTask task);
}
