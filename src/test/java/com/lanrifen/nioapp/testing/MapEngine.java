package com.lanrifen.nioapp.testing;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IProjection;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the engine of AMap's map SDK (navi-3dmap), whose renderer is native and can't load on the host: the
 * SDK's Java part runs, and its map's camera is this plain one (com.amap.api.maps instrumented, robolectric.properties).
 * A camera move the app asks for (moveCamera, animateCamera) ends at once at its target (a position, a zoom, a scroll,
 * or the middle of a bounds at the zoom that fits it in the view), and the camera listener hears onCameraChangeFinish
 * on the main thread (a callback's onFinish too); getCameraPosition and the projection answer that camera (web
 * mercator: the world 256·2^zoom px wide, the target in the view's middle). The my-location layer, turned on, takes
 * the device's GPS fixes in the map's coordinates (GCJ-02, as AMap's location gives them; the runner's location: step)
 * and hands them to the app's listener; at the first fix it moves the camera there unless its style's type keeps the
 * camera (the NO_CENTER types, SHOW). A finger dragged over the map's view pans the camera by the distance dragged and
 * ends there like any move. No drawing, no tiles, no routes.
 */
@Implements(value = AMap.class, isInAndroidSdk = false)
public class MapEngine {
    @RealObject private AMap real;
    private View view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10, 0, 0);
    private AMap.OnCameraChangeListener listener;
    private AMap.OnMyLocationChangeListener myLocationListener;
    private MyLocationStyle style = new MyLocationStyle();
    private LocationListener gps;
    private float[] finger;

    @Implementation
    protected void __constructor__(IAMap delegate) throws android.os.RemoteException {
        Shadow.invokeConstructor(AMap.class, real, ClassParameter.from(IAMap.class, delegate));
        view = delegate.getView();
        view.setOnTouchListener((v, e) -> drag(e));
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, long duration, AMap.CancelableCallback callback) {
        AbstractCameraUpdateMessage m = update.getCameraUpdateFactoryDelegate();
        LatLng target = camera.target;
        float zoom = camera.zoom;
        switch (m.nowType) {
            case newCameraPosition: // also newLatLng, zoomTo: what they leave out is NaN
                if (m.cameraPosition != null && m.cameraPosition.target != null) target = m.cameraPosition.target;
                if (!Float.isNaN(m.zoom)) zoom = m.zoom;
                break;
            case zoomBy: // also zoomIn, zoomOut
                zoom += m.amount;
                break;
            case scrollBy:
                target = at(view.getWidth() / 2f + m.xPixel, view.getHeight() / 2f + m.yPixel);
                break;
            case newLatLngBounds:
            case newLatLngBoundsWithSize: {
                LatLng sw = m.bounds.southwest, ne = m.bounds.northeast;
                target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                double w = (m.width > 0 ? m.width : view.getWidth()) - m.paddingLeft - m.paddingRight;
                double h = (m.height > 0 ? m.height : view.getHeight()) - m.paddingTop - m.paddingBottom;
                zoom = (float) (Math.log(Math.min(w / ((ne.longitude - sw.longitude) / 360), h / (y(sw.latitude) - y(ne.latitude))) / 256) / Math.log(2));
                break;
            }
            default: // the camera stays
        }
        zoom = Math.max(real.getMinZoomLevel(), Math.min(real.getMaxZoomLevel(), zoom));
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        ended(callback);
    }

    /** The move has ended where the camera is: the callback and the camera listener hear it on the main thread. */
    private void ended(AMap.CancelableCallback callback) {
        CameraPosition ended = camera;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onFinish();
            if (listener != null) listener.onCameraChangeFinish(ended);
        });
    }

    @Implementation
    protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected Projection getProjection() {
        return new Projection((IProjection) java.lang.reflect.Proxy.newProxyInstance(IProjection.class.getClassLoader(),
                new Class<?>[] {IProjection.class}, (p, method, args) -> {
                    switch (method.getName()) {
                        case "fromScreenLocation":
                            return at(((Point) args[0]).x, ((Point) args[0]).y);
                        case "toScreenLocation": {
                            LatLng to = (LatLng) args[0];
                            double scale = 256 * Math.pow(2, camera.zoom);
                            return new Point((int) Math.round(view.getWidth() / 2.0 + (to.longitude - camera.target.longitude) / 360 * scale),
                                    (int) Math.round(view.getHeight() / 2.0 + (y(to.latitude) - y(camera.target.latitude)) * scale));
                        }
                        case "getVisibleRegion": {
                            int w = view.getWidth(), h = view.getHeight();
                            LatLng farRight = at(w, 0), nearLeft = at(0, h);
                            return new VisibleRegion(nearLeft, at(w, h), at(0, 0), farRight, new LatLngBounds(nearLeft, farRight));
                        }
                        default:
                            throw new UnsupportedOperationException("no map engine: " + method.getName());
                    }
                }));
    }

    @Implementation
    protected void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
    }

    @Implementation
    protected void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        if (enabled == (gps != null)) return;
        if (!enabled) {
            locations.removeUpdates(gps);
            gps = null;
            return;
        }
        boolean[] first = {true};
        gps = fix -> {
            if (!view.isAttachedToWindow()) return; // the map's screen is gone
            LatLng here = new CoordinateConverter(RuntimeEnvironment.getApplication()).from(CoordinateConverter.CoordType.GPS)
                    .coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
            Location location = new Location(fix);
            location.setLatitude(here.latitude);
            location.setLongitude(here.longitude);
            int type = style.getMyLocationType();
            if (first[0] && type >= MyLocationStyle.LOCATION_TYPE_LOCATE && type <= MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE) {
                moveCamera(CameraUpdateFactory.newLatLng(here));
            }
            first[0] = false;
            if (myLocationListener != null) myLocationListener.onMyLocationChange(location);
        };
        try {
            locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gps, Looper.getMainLooper());
        } catch (SecurityException e) {
            gps = null; // the location is not allowed: the layer has no fix
        }
    }

    /** A finger on the map's view: dragged, it pans the camera along; lifted, the move ends. */
    private boolean drag(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && finger != null) {
            camera = new CameraPosition(at(view.getWidth() / 2f - (e.getX() - finger[0]), view.getHeight() / 2f - (e.getY() - finger[1])),
                    camera.zoom, camera.tilt, camera.bearing);
            if (listener != null) listener.onCameraChange(camera);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            finger = null;
            ended(null);
            return true;
        }
        finger = new float[] {e.getX(), e.getY()};
        return true;
    }

    /** The point of the map at that pixel of its view. */
    private LatLng at(double x, double y) {
        double scale = 256 * Math.pow(2, camera.zoom);
        double mercator = y(camera.target.latitude) + (y - view.getHeight() / 2.0) / scale;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - mercator) * 2 * Math.PI)) - Math.PI / 2),
                camera.target.longitude + (x - view.getWidth() / 2.0) / scale * 360);
    }

    /** A latitude's place on the web mercator world, 0 (north) to 1 (south). */
    private static double y(double latitude) {
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }
}
