/*
 * Holds the route PolylineOptions set through setData and turns it into a polyline plus start and
 * end markers drawn with fixed walking icons. getOverlayOptions here does not call getStartMarker,
 * getTerminalMarker or getLineColor, which return null or 0 and exist for subclasses to override.
 * OverlayManager.addToMap draws the result, and the click callbacks consume marker clicks and
 * ignore polyline clicks.
 */
package com.dalviren.map.overlayutil;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.dalviren.map.api.model.HOverlayOptions;
import com.dalviren.map.b.AmapMap;
import com.dalviren.map.b.model.AmapToModelConverter;
import com.map.a.baidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制步行路线覆盖物
 */
public class WalkingRouteOverlay extends OverlayManager {

    public PolylineOptions mRouteLine = null;

    /**
     * 构造函数
     *
     * @param amapMap 该RouteOverlay引用的 AmapMap
     */
    public WalkingRouteOverlay(AmapMap amapMap) {
        super(amapMap);
    }

    /**
     * Only stores the reference; nothing is drawn until addToMap is called again.
     */
    public void setData(PolylineOptions mRouteLine) {
        this.mRouteLine = mRouteLine;
    }

    /**
     * 起点图标
     *
     * @return 起点图标
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标
     *
     * @return 终点图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * 覆写此方法以改变默认覆写的颜色.渲染颜色
     *
     * @return 线的颜色
     */
    public int getLineColor() {
        return 0;
    }



    @Override
    public List<HOverlayOptions> getOverlayOptions() {
        // Returns null when no route was set or it has no points, so addToMap then has nothing to
        // add.
        if (mRouteLine != null && mRouteLine.getPoints().size() > 0) {
            List<HOverlayOptions> overlayOptionsList = new ArrayList<>();
            //这块添加路线BackgroundPolyline
            overlayOptionsList.add(AmapToModelConverter.convert(mRouteLine));

            // Markers go only at the first and last points; with 3 points the list holds the
            // polyline and markers at indexes 0 and 2, and a single point gets only the start
            // marker.
            for (int i = 0; i < mRouteLine.getPoints().size(); i++) {
                if (i == 0) {
                    overlayOptionsList.add(AmapToModelConverter.convert(mRouteLine.getPoints().get(0), BitmapDescriptorFactory.fromResource(R.drawable.icon_start)));
                } else if (i == mRouteLine.getPoints().size() - 1) {
                    overlayOptionsList.add(AmapToModelConverter.convert(mRouteLine.getPoints().get(i), BitmapDescriptorFactory.fromResource(R.drawable.icon_end)));
                }
            }

            return overlayOptionsList;
        }
        return null;
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true tells the map the click is handled, so its default marker-click behavior
        // does not run.
        return true;
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
    }
}
