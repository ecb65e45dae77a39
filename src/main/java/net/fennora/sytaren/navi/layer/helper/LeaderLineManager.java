/*
 * Draws one straight polyline on an AMap from a start point to an end point. Each setter stores
 * its value and calls updatePolyline. updatePolyline draws or moves the line when both ends are
 * set, and removes it when either end is null. pause and resume only toggle visibility, and
 * destroy removes the line and clears both ends.
 */
package net.fennora.sytaren.navi.layer.helper;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class LeaderLineManager {

    @NonNull
    private final AMap map;

    @Nullable
    private Polyline polyline;

    @Nullable
    private LatLng start;

    @Nullable
    private LatLng end;

    @NonNull
    private final List<LatLng> points = new ArrayList<>();

    private int color = Color.RED;

    private float width = 5.0f;

    public LeaderLineManager(@NonNull AMap map) {
        this.map = map;
    }

    /**
     * Color and width are read only when the polyline is created; an existing line only gets new
     * points, so a changed color or width shows once the line is removed and drawn again.
     */
    private synchronized void updatePolyline() {
        if (this.start != null && this.end != null) {
            points.clear();
            points.add(this.start);
            points.add(this.end);
            if (this.polyline == null) {
                this.polyline = this.map.addPolyline(new PolylineOptions().addAll(points).color(color).width(width));
            } else {
                this.polyline.setPoints(points);
            }
        } else {
            if (this.polyline != null) {
                this.polyline.remove();
                this.polyline = null;
            }
        }
    }

    public void destroy() {
        if (this.polyline != null) {
            this.polyline.remove();
            this.polyline = null;
        }
        this.end = null;
        this.start = null;
    }

    @Nullable
    public LatLng getEnd() {
        return end;
    }

    /**
     * Visibility is kept when points move. A line created again after a removal does not inherit
     * this hidden state.
     */
    public void pause() {
        if (this.polyline != null) {
            this.polyline.setVisible(false);
        }
    }

    public void resume() {
        if (this.polyline != null) {
            this.polyline.setVisible(true);
        }
    }

    public void setLeaderLineColor(int color) {
        this.color = color;
        updatePolyline();
    }

    public void setLeaderLineWidth(float width) {
        this.width = width;
        updatePolyline();
    }

    public void updateEnd(@Nullable final LatLng end) {
        this.end = end;
        updatePolyline();
    }

    public void updateStart(@Nullable final LatLng start) {
        this.start = start;
        updatePolyline();
    }
}
