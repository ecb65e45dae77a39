/*
 * Contract a map screen implements so helpers can reach its AMap, map view, context, current
 * location and load state, and receive two event callbacks.
 */
package net.fennora.sytaren.navi.layer.helper;

import android.content.Context;
import android.location.Location;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;

public interface IMirrorTalkieAction {
    void onPreSeeAll();

    @Nullable View getMapView();

    @NonNull Context getContext();

    @Nullable Location getCurrentLocation();

    AMap getAMap();

    boolean isMapLoaded();

    void onUserListResp();
}
