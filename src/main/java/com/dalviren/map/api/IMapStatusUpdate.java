/*
 * Operations that change the map's displayed state: step zoom, zoom by a delta (optionally around
 * a screen Point), zoom to a level, move to a point, scroll, fit bounds, or apply a whole
 * HMapStatus.
 */
package com.dalviren.map.api;

import android.graphics.Point;

import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HLatLngBounds;
import com.dalviren.map.api.model.HMapStatus;

public interface IMapStatusUpdate {

    void mapStatusUpdateZoomIn();

    void mapStatusUpdateZoomOut();

    void mapStatusUpdateZoomBy(float amountDelta);

    void mapStatusUpdateZoomBy(float amountDelta, Point focus);

    void mapStatusUpdateZoomTo(float zoom);

    void mapStatusUpdate(HLatLng hLatLng);

    void mapStatusUpdate(HLatLng hLatLng, float zoom);

    void mapStatusUpdateScrollBy(int x, int y);

    void mapStatusUpdate(HLatLngBounds hLatLngBounds);

    /**
     * The four ints pad the bounds fit on each side, given in left, top, right, bottom order.
     */
    void mapStatusUpdate(HLatLngBounds hLatLngBounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    void mapStatusUpdate(HLatLngBounds hLatLngBounds, int width, int height);

    void mapStatusUpdate(HMapStatus mapStatus);
}
