/*
 * Keeps the overlays drawn on an AmapMap in step with the option list a subclass returns from
 * getOverlayOptions(). addToMap first clears what was drawn before, then copies the options and
 * draws each one. It stores each returned HOverlay in mOverlayList in the same order as the
 * options.
 */
package com.dalviren.map.overlayutil;

import com.amap.api.maps.AMap;
import com.dalviren.map.api.model.HOverlay;
import com.dalviren.map.api.model.HOverlayOptions;
import com.dalviren.map.b.AmapMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay管理工具类，可以管理一组Overlay，可以方便的添加删除
 */
public abstract class OverlayManager implements AMap.OnMarkerClickListener, AMap.OnPolylineClickListener {
    public AmapMap amapMap;
    // 管理的Overlay列表
    public List<HOverlayOptions> mOverlayOptionList = null;

    public List<HOverlay> mOverlayList = null;


    public OverlayManager(AmapMap amapMap) {
        this.amapMap = amapMap;
        mOverlayOptionList = new ArrayList<>();
        if (mOverlayList == null){
            mOverlayList = new ArrayList<>();
        }
    }

    /**
     * 添加Overlay到地图中
     */
    public final void addToMap() {
        // With no map, nothing is cleared or drawn, and both lists keep their contents.
        if (amapMap == null) {
            return;
        }
        // 将之前的overlay清除掉
        removeFromMap();
        // The subclass method is called twice here, so it should return the same list each time;
        // null draws nothing.
        if (getOverlayOptions() != null) {
            mOverlayOptionList.addAll(getOverlayOptions());
        }
        for (HOverlayOptions option : mOverlayOptionList) {
            mOverlayList.add(amapMap.addOverlay(option));
        }

    }

    /**
     * 将所有Overlay 从 地图上消除
     */
    public final void removeFromMap() {
        if (amapMap == null) {
            return;
        }
        // Each overlay is taken off the map before the lists are cleared; otherwise the map would
        // keep drawn overlays the manager no longer tracks.
        for (HOverlay hOverlay : mOverlayList) {
            hOverlay.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    public void zoomToSpan() {

    }

    /**
     * 覆写此方法设置要管理的Overlay列表
     *
     * @return 管理的Overlay列表
     */
    public abstract List<HOverlayOptions> getOverlayOptions();

}
