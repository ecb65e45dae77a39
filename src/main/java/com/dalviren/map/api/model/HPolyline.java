/*
 * Abstract polyline overlay whose public fields hold geometry and style. Width defaults to 5 and
 * color to opaque green. Visibility, z-order, removal and extra info are left to subclasses, while
 * rotation keeps the HOverlay defaults.
 */
package com.dalviren.map.api.model;

import android.os.Bundle;

import java.util.List;

public abstract class HPolyline implements HOverlay {
    //线宽
    public int width = 5;
    //线颜色
    public int color = 0xff00ff00;
    //点集合里是否可显示
    public boolean visible;
    //点集合
    public List<HLatLng> points;
    //点集合各点颜色
    public List<Integer> colorsValues;
    //覆盖物的排列重叠顺序
    public int zIndex;

    @Override
    public abstract int getZIndex();

    @Override
    public abstract boolean isVisible();

    @Override
    public abstract void remove();

    @Override
    public abstract void setZIndex(int zIndex);

    @Override
    public abstract void setVisible(boolean visible);

    /**
     * 获取额外信息
     */
    @Override
    public abstract Bundle getExtraInfo();
}
