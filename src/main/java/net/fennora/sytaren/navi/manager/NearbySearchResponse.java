/*
 * Receives the AMap result of a nearby POI search and passes it on to the speech-side listener. If
 * the task is already on TxzMapTools' shared cancel list, the result is dropped silently. A
 * success code with at least one POI refills the shared navSpeechItems list and delivers the
 * converted result. An empty success calls onEmpty, and any other code is passed as text to
 * onError.
 */
package net.fennora.sytaren.navi.manager;

import androidx.annotation.NonNull;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import net.fennora.sytaren.speech.txz.tmp.ITmpCancelableTask;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPoiSearchResult;
import net.fennora.sytaren.speech.txz.tmp.ITmpPoiSearchListener;
import net.fennora.sytaren.utils.L;

class NearbySearchResponse implements PoiSearch.OnPoiSearchListener {
    public final TxzMapTools owner;
    public final ITmpCancelableTask task;
    public final ITmpPoiSearchListener listener;

    public NearbySearchResponse(TxzMapTools owner, ITmpCancelableTask task, ITmpPoiSearchListener listener) {
        this.owner = owner;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onPoiSearched(@NonNull PoiResult poiResult, int rCode) {
        // Removing the task when it matches makes each cancel entry one-shot, so finished tasks do
        // not pile up in the shared list.
        if (TxzMapTools.getCancelTasks().contains(task)) {
            L.d("TxzMapTools", "searchNearby cancel by txz");
            TxzMapTools.getCancelTasks().remove(task);
            return;
        }
        // Only rCode 1000 counts as success; every other code, for example 1802, reaches onError
        // as the string "1802".
        if (rCode == 1000) {
            if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                ITmpDataPoiSearchResult result = new ITmpDataPoiSearchResult();
                // Clearing first means the shared list holds only this search's items and none
                // from an earlier search.
                TxzMapTools.getNavSpeechItems().clear();
                TxzMapTools.getHelper(owner).saveResult(poiResult, result, TxzMapTools.getNavSpeechItems());
                listener.onResult(result);
                L.d("TxzMapTools", "onResultOk navSpeechItems = " + TxzMapTools.getNavSpeechItems());
            } else {
                listener.onEmpty();
                L.d("TxzMapTools", "onResultOk error ");
            }
        } else {
            L.d("TxzMapTools", "searchNearby error");
            listener.onError(String.valueOf(rCode));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}
