/*
 * Two no-argument calls select the tile source, one online and one offline.
 */
package com.dalviren.map.api;

/**
 * 瓦片图层切换
 */
public interface ITileOverlayMode {

    void onlineTileOverlay();

    void offlineTileOverlay();
}
