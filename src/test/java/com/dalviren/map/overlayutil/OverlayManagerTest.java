package com.dalviren.map.overlayutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.dalviren.map.b.AmapMap;
import com.dalviren.map.b.model.AmapPolyline;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A route drawn on the map (its line, start and end markers) and taken off it again. */
@RunWith(RobolectricTestRunner.class)
public class OverlayManagerTest {

    @Test
    public void removingARouteTakesItsLineOffTheMapToo() {
        AmapMap map = new AmapMap(RuntimeEnvironment.getApplication(), new TextureMapView(RuntimeEnvironment.getApplication()));
        DrivingRouteOverlay route = new DrivingRouteOverlay(map);
        route.setData(new PolylineOptions().add(new LatLng(31.23, 121.47), new LatLng(31.25, 121.50)));
        route.addToMap();
        assertEquals(3, route.mOverlayList.size()); // the line, the start and the end
        boolean[] lineRemoved = {false};
        AmapPolyline line = (AmapPolyline) route.mOverlayList.get(0);
        route.mOverlayList.set(0, new AmapPolyline(line.polyline) {
            @Override
            public void remove() {
                lineRemoved[0] = true;
                super.remove();
            }
        });
        route.removeFromMap();
        assertTrue("the route's line is taken off the map", lineRemoved[0]);
        assertTrue(route.mOverlayList.isEmpty());
    }
}
