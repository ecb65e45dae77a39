/*
 * Builds the overlays for a driving route: the stored route polyline at width 15, then start and
 * end markers using the driving icons from getStartMarker and getTerminalMarker.
 * OverlayManager.addToMap calls getOverlayOptions and adds each returned option to the map.
 * getCustomTextureList separately returns five road textures in a fixed order.
 */
package com.dalviren.map.overlayutil;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.dalviren.map.api.model.HOverlayOptions;
import com.dalviren.map.b.AmapMap;
import com.dalviren.map.b.model.AmapToModelConverter;
import com.map.a.baidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建路线图层
 */
public class DrivingRouteOverlay extends WalkingRouteOverlay {

    public boolean focus = false;

    /**
     * 构造函数   传入地图对象，构建RouteOverlay对象
     *
     * @param amapMap 该RouteOverlay引用的 AmapMap
     */
    public DrivingRouteOverlay(AmapMap amapMap) {
        super(amapMap);
    }

    @Override
    public int getLineColor() {
        return 0;
    }

    @Override
    public List<HOverlayOptions> getOverlayOptions() {
        // Returns null when no route is set or it has no points, and addToMap then adds nothing.
        if (mRouteLine != null && mRouteLine.getPoints().size() > 0) {
            // Sets the width on the stored PolylineOptions itself, so the change stays on the
            // object passed to setData.
            mRouteLine.width(15);
            List<HOverlayOptions> overlayOptionsList = new ArrayList<>();
            //这块添加路线BackgroundPolyline
            overlayOptionsList.add(AmapToModelConverter.convert(mRouteLine));

            // Only the first and last indexes add anything; with 5 points the list holds the
            // polyline plus markers at points 0 and 4, while a one-point route gets only the start
            // marker because the end check is an else-if.
            for (int i = 0; i < mRouteLine.getPoints().size(); i++) {
                if (i == 0) {
                    //马克点示例
                    overlayOptionsList.add(AmapToModelConverter.convert(mRouteLine.getPoints().get(0), getStartMarker()));
                } else if (i == mRouteLine.getPoints().size() - 1) {
                    overlayOptionsList.add(AmapToModelConverter.convert(mRouteLine.getPoints().get(i), getTerminalMarker()));
                }
            }

            return overlayOptionsList;
        }
        return null;

    }


    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_start_new);
    }

    /**
     * 自定义道路纹理列表
     *
     * @return 纹理对象列表
     */
    public List<BitmapDescriptor> getCustomTextureList() {
        // Blue, green, yellow and red arrows come first, with the no-focus texture last, so
        // callers indexing this list depend on that order.
        List<BitmapDescriptor> list = new ArrayList<>();

        list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_blue_arrow));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_green_arrow));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_yellow_arrow));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_red_arrow));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_nofocus));

        return list;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_stop_new);
    }
}
