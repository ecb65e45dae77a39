/*
 * Converts the app's map model objects into AMap SDK types (coordinates, bounds, camera positions,
 * marker and polyline options, route and POI queries), and converts LatLng back to HLatLng. All
 * methods are stateless static functions. The composite methods reuse the single-value converters,
 * so the null handling for points carries into lists, bounds and polylines. Route lines are
 * flattened by joining their steps' waypoints into one polyline.
 */
package com.dalviren.map.b.model;

import android.graphics.Color;

import com.amap.api.maps.model.BaseOptions;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.amap.api.services.route.RouteSearch;
import com.dalviren.map.api.model.HBitmapDescriptor;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HLatLngBounds;
import com.dalviren.map.api.model.HMapStatus;
import com.dalviren.map.api.model.HMarkerOptions;
import com.dalviren.map.api.model.HOverlayOptions;
import com.dalviren.map.api.model.HPoiBoundSearchOption;
import com.dalviren.map.api.model.HPoiCitySearchOption;
import com.dalviren.map.api.model.HPoiDetailSearchOption;
import com.dalviren.map.api.model.HPoiNearbySearchOption;
import com.dalviren.map.api.model.HPolylineOptions;
import com.dalviren.map.api.model.search.HBikingRouteLine;
import com.dalviren.map.api.model.search.HBikingRoutePlanOptions;
import com.dalviren.map.api.model.search.HDrivingRouteLine;
import com.dalviren.map.api.model.search.HDrivingRoutePlanOption;
import com.dalviren.map.api.model.search.HPlanNode;
import com.dalviren.map.api.model.search.HRouteLine;
import com.dalviren.map.api.model.search.HWalkingRouteLine;
import com.dalviren.map.api.model.search.HWalkingRoutePlanOptions;
import com.map.a.baidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换工具类
 */
public final class ModelToAmapConverter {

    /**
     * A null input gives a null output, so lists and polylines built from it keep null entries
     * instead of skipping them.
     */
    public static LatLng convert(HLatLng latLng) {
        if (latLng == null) return null;
        return new LatLng(latLng.latitude, latLng.longitude);
    }


    public static LatLngBounds convert(HLatLngBounds bounds) {
        if (bounds == null) return null;
        // The bounds are rebuilt from the two corners through the builder, which produces the box
        // that contains both points.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(convert(bounds.northeast)).include(convert(bounds.southwest));
        return builder.build();
    }

    /**
     * Only HMarkerOptions and HPolylineOptions are mapped; any other subtype, or null, falls
     * through to null.
     */
    public static BaseOptions convert(HOverlayOptions options) {

        if (options instanceof HMarkerOptions) {
            HMarkerOptions markerOptions = (HMarkerOptions) options;
            // Anchor x is the centre, and y is either the centre or the bottom edge, so 0.5,1 puts
            // the bottom middle of the icon on the position. Without an icon, the bundled marker
            // drawable is used.
            MarkerOptions mMarkerOptions = new MarkerOptions()
                    .visible(true)
                    .rotateAngle(markerOptions.getRotation())
                    .position(convert(markerOptions.getPosition()))
                    .anchor(0.5f, markerOptions.isShowIconCenterInCenter() ? 0.5f : 1f).icon(markerOptions.getIcon() != null ? convert(markerOptions.getIcon()) : BitmapDescriptorFactory.fromResource(R.drawable.icon_marker))
                    .title(markerOptions.getTitle());
            return mMarkerOptions;
        } else if (options instanceof HPolylineOptions) {
            HPolylineOptions polylineOptions = (HPolylineOptions) options;
            // The colour is fixed and not taken from the options. The texture list must be
            // non-null, and every texture must carry a bitmap, or the conversion throws.
            PolylineOptions line = new PolylineOptions().zIndex(polylineOptions.getZIndex())
                    .color(Color.parseColor("#00B9EF")).width(polylineOptions.getWidth())
                    .setCustomTextureList(convertTextureList(polylineOptions.getCustomTextureList()))
                    .setCustomTextureIndex(polylineOptions.getCustomTextureIndex())
                    .addAll(convertToLatLngs(polylineOptions.getPoints()));
            return line;
        }
        return null;
    }

    /**
     * The output has one entry per input in the same order, with null for unsupported option
     * types, so indexes line up with the source list. A null list throws on size().
     */
    public static List<BaseOptions> convertToOverlayOptions(List<HOverlayOptions> options) {
        List<BaseOptions> newOptions = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            HOverlayOptions aOption = options.get(i);
            BaseOptions bOption = convert(aOption);
            newOptions.add(bOption);
        }
        return newOptions;
    }

    /**
     * A descriptor without a bitmap is rejected with IllegalArgumentException, and a null
     * descriptor throws NullPointerException on getBitmap().
     */
    public static BitmapDescriptor convert(HBitmapDescriptor descriptor) {
        if (descriptor.getBitmap() == null) {
            throw new IllegalArgumentException("the bitmap is not allowed to be null");
        }
        return BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap());
    }

    /**
     * There is no null check here, unlike the forward conversion, so a null LatLng throws.
     */
    public static HLatLng convert(LatLng latLng) {
        HLatLng target = new HLatLng(latLng.latitude, latLng.longitude);
        return target;
    }

    public static List<LatLng> convertToLatLngs(List<HLatLng> points) {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            list.add(convert(points.get(i)));
        }
        return list;
    }

    /**
     * Each field is set only when it carries a value. A negative rotate or overlook, or a zoom of
     * zero or less, counts as unset and is left to the builder's default. For example, rotate -1,
     * overlook 30 and zoom 0 set only tilt 30, plus the target if one is present.
     */
    public static CameraPosition convert(HMapStatus status) {
        CameraPosition.Builder builder = new CameraPosition.Builder();
        if (status.getRotate() >= 0) {
            builder.bearing(status.getRotate());
        }
        if (status.getOverlook() >= 0) {
            builder.tilt(status.getOverlook());
        }
        if (status.getTarget() != null) {
            builder.target(convert(status.getTarget()));
        }

        if (status.getZoom() > 0) {
            builder.zoom(status.getZoom());
        }
        return builder.build();
    }


    /**
     * The start and end come from convert(HPlanNode), so a node without a location becomes a null
     * endpoint in FromAndTo.
     */
    public static RouteSearch.RideRouteQuery convert(HBikingRoutePlanOptions option) {
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(new RouteSearch.FromAndTo(convert(option.mFrom), convert(option.mTo)));
        return query;
    }

    public static RouteSearch.WalkRouteQuery convert(HWalkingRoutePlanOptions option) {
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(convert(option.mFrom), convert(option.mTo)));
        return query;
    }


    public static RouteSearch.DriveRouteQuery convert(HDrivingRoutePlanOption option) {
        // Pass points go through convertPass, which yields null when there are none. The fixed
        // arguments 0, null and an empty string are not taken from the option.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(convert(option.mFrom), convert(option.mTo)), 0, convertPass(option.mPass), null, "");
        return query;
    }

    /**
     * Returns null when the node has no location; a null node throws on getLocation().
     */
    public  static LatLonPoint convert(HPlanNode node) {
        if (node.getLocation()!=null) {
            LatLonPoint point = new LatLonPoint(node.getLocation().latitude, node.getLocation().longitude);
            return point;
        }
        return null;
    }

    /**
     * A null input and a list with no located nodes both give null rather than an empty list.
     * Nodes without a location are dropped, so three nodes with one unlocated give two points, in
     * order.
     */
    public static List<LatLonPoint> convertPass(List<HPlanNode> passList) {
        List<LatLonPoint> result = new ArrayList<>();
        if (passList==null) return null;
        for (HPlanNode node : passList) {
            if (node.getLocation()!=null) {
                result.add(new LatLonPoint(node.getLocation().latitude, node.getLocation().longitude));
            }
        }
        if (!result.isEmpty()) {
            return result;
        }
        return null;
    }


    /**
     * Appends each step's waypoints, in step order, into one polyline. Each branch casts the steps
     * to its own step class, and other route line types return null. No colour or width is set
     * here.
     */
    public static PolylineOptions convert(HRouteLine line) {
        if (line instanceof HWalkingRouteLine) {
            PolylineOptions polyline = new PolylineOptions();
            for (int i =0; i <line.getSteps().size(); i ++) {
                polyline.addAll(convert(((HWalkingRouteLine.WalkingStep)line.getSteps().get(i)).getWayPoints()));
            }
            return polyline;
        } else if (line instanceof HBikingRouteLine) {
            PolylineOptions polyline = new PolylineOptions();
            for (int i = 0; i <line.getSteps().size(); i ++) {
                polyline.addAll(convert(((HBikingRouteLine.BikingStep)line.getSteps().get(i)).getWayPoints()));
            }
            return polyline;
        } else if (line instanceof HDrivingRouteLine) {
            PolylineOptions polyline = new PolylineOptions();
            for (int i =0; i <line.getSteps().size(); i ++) {
                polyline.addAll(convert(((HDrivingRouteLine.DrivingStep)line.getSteps().get(i)).getWayPoints()));
            }
            return polyline;
        }
        return null;
    }

    /**
     * Performs the same element-by-element conversion as convertToLatLngs; null points become null
     * entries.
     */
    public static List<LatLng> convert(List<HLatLng> hList) {
        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < hList.size(); i ++) {
            latLngs.add(convert(hList.get(i)));
        }
        return latLngs;
    }



    /**
     * Builds a keyword query with an empty category and the option's city, and carries over the
     * page number.
     */
    public static PoiSearchV2.Query convert(HPoiCitySearchOption option) {
        PoiSearchV2.Query query = new PoiSearchV2.Query(option.keyword, "", option.city);
        query.setPageNum (option.getPageNum());
        return query;
    }

    public static PoiSearchV2.Query convert(HPoiDetailSearchOption option) {
        PoiSearchV2.Query query = new PoiSearchV2.Query("", "", "");
        return query;
    }

    public static PoiSearchV2.Query convert(HPoiBoundSearchOption option) {


        return null;
    }

    /**
     * Uses the same keyword, empty category and city as the city search, with the page number
     * copied.
     */
    public static PoiSearchV2.Query convert(HPoiNearbySearchOption option) {
        PoiSearchV2.Query query = new PoiSearchV2.Query(option.keyword, "", option.city);
        query.setPageNum (option.getPageNum());
        return query;
    }

    /**
     * Converts in order and stops at the first descriptor without a bitmap, because
     * convert(HBitmapDescriptor) throws; a null list throws on size().
     */
    public static List<BitmapDescriptor> convertTextureList(List<HBitmapDescriptor> textureList) {
        List<BitmapDescriptor> list = new ArrayList<>();
        for (int i = 0; i < textureList.size(); i ++) {
            list.add(convert(textureList.get(i)));
        }
        return list;
    }
}
