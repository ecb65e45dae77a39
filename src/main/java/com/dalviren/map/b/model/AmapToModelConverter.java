/*
 * Holds static one-way conversions from AMap SDK objects into the library's H* model types; the
 * route search adapter and the marker wrapper both call into it. Simple values are copied field by
 * field, while SDK markers, polylines and bitmap descriptors are wrapped rather than copied, so
 * changes made through a wrapper reach the SDK object. Route results are converted top down. A
 * result keeps only its first path, that path becomes a route line, each of its steps becomes an H
 * step, and each step's polyline becomes a list of HLatLng way points.
 */
package com.dalviren.map.b.model;

import android.graphics.Point;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.dalviren.map.api.model.HBitmapDescriptor;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HLatLngBounds;
import com.dalviren.map.api.model.HLocation;
import com.dalviren.map.api.model.HMapStatus;
import com.dalviren.map.api.model.HMarker;
import com.dalviren.map.api.model.HMarkerOptions;
import com.dalviren.map.api.model.HOverlay;
import com.dalviren.map.api.model.HPoiSearchResult;
import com.dalviren.map.api.model.HPolylineOptions;
import com.dalviren.map.api.model.search.HBikingRouteLine;
import com.dalviren.map.api.model.search.HBikingRouteResult;
import com.dalviren.map.api.model.search.HDrivingRouteLine;
import com.dalviren.map.api.model.search.HDrivingRouteResult;
import com.dalviren.map.api.model.search.HWalkingRouteLine;
import com.dalviren.map.api.model.search.HWalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

public final class AmapToModelConverter {
    /**
     * Copies latitude and longitude from a map-layer LatLng; a null argument throws
     * NullPointerException.
     */
    public static HLatLng convert(LatLng latLng) {
        return new HLatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Does the same for the search-service LatLonPoint type, reading it through its getters.
     */
    public static HLatLng convert(LatLonPoint latLng) {
        return new HLatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    public static HPoiSearchResult convert(PoiResultV2 poiResult) {
        // Returns null for every POI result, so callers must handle null.
        return null;
    }

    public static HLatLngBounds convert(LatLngBounds latLngBound) {
        // Builds the bounds from the two corners, each converted through convert(LatLng).
        return HLatLngBounds.newBuilder()
                .northeast(convert(latLngBound.northeast))
                .southwest(convert(latLngBound.southwest))
                .build();
    }

    /**
     * Returns null for a null map; otherwise it takes a snapshot of the current camera and
     * projection.
     */
    public static HMapStatus convert(AMap map) {
        if (map == null) {
            return null;
        }
        CameraPosition position = map.getCameraPosition();
        Projection projection = map.getProjection();

        // These are the bounds of the currently visible region, taken from the projection rather
        // than the camera.
        HLatLngBounds bound = AmapToModelConverter.convert(projection.getVisibleRegion().latLngBounds);
        // Overlook is filled with the constant -1; the camera tilt is not read.
        float asp = -1f;
        float rotate = position.bearing;
        float level = position.zoom;
        HLatLng geoPt = AmapToModelConverter.convert(position.target);
        // The camera target's pixel position on screen under the current projection.
        Point targetScreen = projection.toScreenLocation(position.target);

        return HMapStatus.newBuilder()
                .bound(bound)
                .overlook(asp)
                .rotate(rotate)
                .zoom(level)
                .target(geoPt)
                .targetScreen(targetScreen)
                .build();
    }

    public static HLocation convert(AMapLocation location) {
        // Copies the address, region and coordinate fields; radius is fixed at -1 and is not read
        // from the location.
        return HLocation.newBuilder()
                .addr(location.getAddress())
                .city(location.getCity())
                .citycode(location.getCityCode())
                .radius(-1)
                .locationdescribe(location.getDescription())
                .street(location.getStreet())
                .country(location.getCountry())
                .countryCode(location.getCountry())
                .district(location.getDistrict())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
    }

    public static AmapPolyline convert(Polyline polyline) {
        // Wraps the SDK polyline, so later calls on the result act on the same line on the map.
        return new AmapPolyline(polyline);
    }

    public static HMarker convert(Marker marker) {
        // Wraps the SDK marker, so later calls on the result act on the same marker on the map.
        return new AmapMarker(marker);
    }

    public static HBitmapDescriptor convert(BitmapDescriptor bitmapDescriptor) {
        // Wraps rather than copies, so recycle() on the result recycles the SDK descriptor.
        return new AmapBitmapDescriptor(bitmapDescriptor);
    }

    public static List<HBitmapDescriptor> convertIcons(List<BitmapDescriptor> list) {
        // A null list yields an empty list rather than null.
        List<HBitmapDescriptor> res = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                res.add(convert(list.get(i)));
            }
        }
        return res;
    }

    public static HOverlay convert(BaseOverlay overlay) {
        // Only markers and polylines are recognised; any other overlay type maps to null.
        if (overlay instanceof Marker) {
            return convert((Marker) overlay);
        }
        if (overlay instanceof Polyline) {
            return convert((Polyline) overlay);
        }
        return null;
    }

    public static List<HOverlay> convert(List<BaseOverlay> overlays) {
        List<HOverlay> res = new ArrayList<>();
        // Keeps the input's size and order, so overlays of other types become null elements; a
        // null list throws.
        for (int i = 0; i < overlays.size(); i++) {
            res.add(convert(overlays.get(i)));
        }
        return res;
    }

    public static HWalkingRouteResult convert(WalkRouteResult walkingRouteResult) {
        HWalkingRouteResult walkingRouteResult2 = new HWalkingRouteResult();
        // convert
        List<WalkPath> paths = walkingRouteResult.getPaths();
        // Logs every returned path but converts only the first, so at least one path is needed,
        // since get(0) throws on an empty list.
        for (int i = 0; i < paths.size(); i++) {
            Log.i(AmapToModelConverter.class.getCanonicalName(), paths.get(i).toString());
        }
        walkingRouteResult2.setRouteLine(AmapToModelConverter.convert(paths.get(0)));
        return walkingRouteResult2;
    }

    public static HDrivingRouteResult convert(DriveRouteResult walkingRouteResult) {
        HDrivingRouteResult drivingRouteResult = new HDrivingRouteResult();
        // convert
        List<DrivePath> paths = walkingRouteResult.getPaths();
        // As with walking, all paths are logged and only paths.get(0) is converted.
        for (int i = 0; i < paths.size(); i++) {
            Log.i(AmapToModelConverter.class.getCanonicalName(), paths.get(i).toString());
        }
        drivingRouteResult.setRouteLine(convert(paths.get(0)));
        return drivingRouteResult;
    }

    public static HBikingRouteResult convert(RideRouteResult walkingRouteResult) {
        HBikingRouteResult bikingRouteResult = new HBikingRouteResult();
        // convert
        List<RidePath> paths = walkingRouteResult.getPaths();
        // As with walking, all paths are logged and only paths.get(0) is converted.
        for (int i = 0; i < paths.size(); i++) {
            Log.i(AmapToModelConverter.class.getCanonicalName(), paths.get(i).toString());
        }
        bikingRouteResult.setRouteLine(convert(paths.get(0)));
        return bikingRouteResult;
    }

    public static HDrivingRouteLine convert(DrivePath walkingRouteLine) {
        // Distance and duration are cast to int, dropping fractions, so 1234.8 becomes 1234; the
        // steps keep their order.
        HDrivingRouteLine drivingRouteLine = new HDrivingRouteLine();
        drivingRouteLine.setDistance((int) walkingRouteLine.getDistance());
        drivingRouteLine.setDutation((int) walkingRouteLine.getDuration());
        drivingRouteLine.setSteps(convertDrivingSteps(walkingRouteLine.getSteps()));
        return drivingRouteLine;
    }

    public static HBikingRouteLine convert(RidePath walkingRouteLine) {
        HBikingRouteLine bikingRouteLine = new HBikingRouteLine();
        // Same casts as for driving, so fractions of distance and duration are dropped.
        bikingRouteLine.setDistance((int) walkingRouteLine.getDistance());
        bikingRouteLine.setDutation((int) walkingRouteLine.getDuration());
        bikingRouteLine.setSteps(convertBikingSteps(walkingRouteLine.getSteps()));
        return bikingRouteLine;
    }

    public static HWalkingRouteLine convert(WalkPath walkingRouteLine) {
        HWalkingRouteLine drivingRouteLine = new HWalkingRouteLine();
        // Same casts as for driving, so fractions of distance and duration are dropped.
        drivingRouteLine.setDistance((int) walkingRouteLine.getDistance());
        drivingRouteLine.setDutation((int) walkingRouteLine.getDuration());
        drivingRouteLine.setSteps(convertWalkingSteps(walkingRouteLine.getSteps()));
        return drivingRouteLine;
    }

    public static List<HDrivingRouteLine.DrivingStep> convertDrivingSteps(List<DriveStep> drivingStep) {
        // Makes one H step per SDK step, in the same order; a null list throws.
        List<HDrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        for (int i = 0; i < drivingStep.size(); i++) {
            steps.add(convert(drivingStep.get(i)));
        }
        return steps;
    }

    public static List<HBikingRouteLine.BikingStep> convertBikingSteps(List<RideStep> bikingStep) {
        List<HBikingRouteLine.BikingStep> steps = new ArrayList<>();
        for (int i = 0; i < bikingStep.size(); i++) {
            steps.add(convert(bikingStep.get(i)));
        }
        return steps;
    }

    public static List<HWalkingRouteLine.WalkingStep> convertWalkingSteps(List<WalkStep> walkingStep) {
        List<HWalkingRouteLine.WalkingStep> steps = new ArrayList<>();
        for (int i = 0; i < walkingStep.size(); i++) {
            steps.add(convert(walkingStep.get(i)));
        }
        return steps;
    }

    public static HWalkingRouteLine.WalkingStep convert(WalkStep walkingStep) {
        // The step name comes from the SDK action, the instructions from its instruction text, and
        // the way points from the step's polyline.
        HWalkingRouteLine.WalkingStep drivingStep = new HWalkingRouteLine.WalkingStep();
        drivingStep.setName(walkingStep.getAction());
        drivingStep.setInstructions(walkingStep.getInstruction());
        drivingStep.setWayPoints(convertWayPoints(walkingStep.getPolyline()));
        return drivingStep;
    }

    public static HDrivingRouteLine.DrivingStep convert(DriveStep walkingStep) {
        HDrivingRouteLine.DrivingStep drivingStep = new HDrivingRouteLine.DrivingStep();
        // Uses the same field mapping as the walking step: action becomes name, and the polyline
        // becomes way points.
        drivingStep.setInstructions(walkingStep.getInstruction());
        drivingStep.setName(walkingStep.getAction());
        drivingStep.setWayPoints(AmapToModelConverter.convertWayPoints(walkingStep.getPolyline()));
        return drivingStep;
    }

    public static HBikingRouteLine.BikingStep convert(RideStep walkingStep) {
        HBikingRouteLine.BikingStep drivingStep = new HBikingRouteLine.BikingStep();
        drivingStep.setInstructions(walkingStep.getInstruction());
        drivingStep.setName(walkingStep.getAction());
        drivingStep.setWayPoints(AmapToModelConverter.convertWayPoints(walkingStep.getPolyline()));
        return drivingStep;
    }

    /**
     * Converts the service-layer LatLonPoint lists that route steps carry; a null list throws.
     */
    public static List<HLatLng> convertWayPoints(List<LatLonPoint> wayPoints) {
        List<HLatLng> drivingSteps = new ArrayList<>();
        for (int i = 0; i < wayPoints.size(); i++) {
            drivingSteps.add(convert(wayPoints.get(i)));
        }
        return drivingSteps;
    }

    /**
     * Counterpart of convertWayPoints for map-layer LatLng lists, used for polyline options; a
     * null list throws.
     */
    public static List<HLatLng> convertWayPoints2(List<LatLng> wayPoints) {
        List<HLatLng> drivingSteps = new ArrayList<>();
        for (int i = 0; i < wayPoints.size(); i++) {
            drivingSteps.add(convert(wayPoints.get(i)));
        }
        return drivingSteps;
    }

    public static HPolylineOptions convert(PolylineOptions polylineOptions) {
        // Width and z-index are truncated to int, and a null texture list becomes an empty one
        // through convertIcons.
        return new HPolylineOptions()
                .points(convertWayPoints2(polylineOptions.getPoints()))
                .width((int) polylineOptions.getWidth())
                .zIndex((int) polylineOptions.getZIndex())
                .customTextureList(convertIcons(polylineOptions.getCustomTextureList()))
                .customTextureIndex(polylineOptions.getCustomTextureIndex())
                .visible(polylineOptions.isVisible());
    }

    public static HMarkerOptions convert(MarkerOptions markerOptions) {
        // Z-index is truncated to int, and the icon is wrapped, not copied.
        return new HMarkerOptions()
                .position(convert(markerOptions.getPosition()))
                .icon(convert(markerOptions.getIcon()))
                .zIndex((int) markerOptions.getZIndex())
                .visible(markerOptions.isVisible());
    }

    public static HMarkerOptions convert(LatLng position, BitmapDescriptor bitmap) {
        // Sets only position, icon and visibility; z-index and rotation are left unset here.
        return new HMarkerOptions()
                .position(convert(position))
                .icon(convert(bitmap))
                .visible(true);
    }

    public static HMarkerOptions convert(LatLng position, BitmapDescriptor bitmap, float rotateDegree) {
        // Like the two-argument form, but also sets the given rotation in degrees.
        return new HMarkerOptions()
                .position(convert(position))
                .icon(convert(bitmap))
                .rotation(rotateDegree)
                .visible(true);
    }
}
