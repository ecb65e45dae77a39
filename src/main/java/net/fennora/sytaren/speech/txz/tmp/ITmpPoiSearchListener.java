package net.fennora.sytaren.speech.txz.tmp;

/**
 * Result of a place search (ITmpIPoiSearch).
 */
public interface ITmpPoiSearchListener {
    void onResult(ITmpDataPoiSearchResult result);

    void onEmpty();

    void onError(String message);
}
