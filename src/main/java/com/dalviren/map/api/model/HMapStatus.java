/*
 * A snapshot of map state with final fields: overlook, rotate, zoom, a bound, a geographic target
 * and a screen point. Instances come from Builder, either empty through newBuilder() or seeded
 * from an existing status through newBuilder(HMapStatus), or from a Parcel. Builder fields default
 * to 0 and null, so an unset zoom becomes 0.
 */
package com.dalviren.map.api.model;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class HMapStatus implements Parcelable {
    public final float overlook;
    public final float rotate;
    public final float zoom;
    public final HLatLngBounds bound;
    public final HLatLng target;
    public final Point targetScreen;

    /**
     * Public, so a status can be built from any Builder. Fields are copied as references, so the
     * status shares the bound, target and Point objects with the builder.
     */
    public HMapStatus(Builder builder) {
        this.overlook = builder.overlook;
        this.rotate = builder.rotate;
        this.zoom = builder.zoom;
        this.bound = builder.bound;
        this.target = builder.target;
        this.targetScreen = builder.targetScreen;
    }

    /**
     * Reads overlook, rotate, zoom, bound, target and targetScreen in exactly the order
     * writeToParcel writes them. The nested objects are found through the class loaders given.
     */
    public HMapStatus(Parcel in) {
        overlook = in.readFloat();
        rotate = in.readFloat();
        zoom = in.readFloat();
        bound = in.readParcelable(HLatLngBounds.class.getClassLoader());
        target = in.readParcelable(HLatLng.class.getClassLoader());
        targetScreen = in.readParcelable(Point.class.getClassLoader());
    }

    /**
     * Creates a new builder for a {@code HMapStatus}.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Creates a new builder for a {@code HMapStatus}.
     */
    public static Builder newBuilder(HMapStatus mapStatus) {
        // Copies all six values, so calling build() right away gives an equal status. Reference
        // fields are shared, not cloned.
        return new Builder()
                .overlook(mapStatus.getOverlook())
                .rotate(mapStatus.getRotate())
                .zoom(mapStatus.getZoom())
                .bound(mapStatus.getBound())
                .target(mapStatus.getTarget())
                .targetScreen(mapStatus.getTargetScreen());

    }

    /** Same as {@link #newBuilder(HMapStatus)}. */
    public static Builder builder(HMapStatus mapStatus) {
        return newBuilder(mapStatus);
    }

    /** A copy of this status, for a caller that changes the map and keeps the old values. */
    public HMapStatus refresh() {
        // The copy holds the same bound, target and targetScreen objects, so only the float values
        // are independent.
        return new HMapStatus(newBuilder(this));
    }

    public float getOverlook() {
        return overlook;
    }

    public float getRotate() {
        return rotate;
    }

    public float getZoom() {
        return zoom;
    }

    public HLatLngBounds getBound() {
        return bound;
    }

    public HLatLng getTarget() {
        return target;
    }

    public Point getTargetScreen() {
        return targetScreen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. A null bound, target or targetScreen
        // is written as a null parcelable and reads back as null.
        dest.writeFloat(overlook);
        dest.writeFloat(rotate);
        dest.writeFloat(zoom);
        dest.writeParcelable(bound, flags);
        dest.writeParcelable(target, flags);
        dest.writeParcelable(targetScreen, flags);
    }

    public static final Creator<HMapStatus> CREATOR = new Creator<HMapStatus>() {
        @Override
        public HMapStatus createFromParcel(Parcel in) {
            return new HMapStatus(in);
        }

        @Override
        public HMapStatus[] newArray(int size) {
            return new HMapStatus[size];
        }
    };

    @Override
    public String toString() {
        // Nested values print through their own toString, so target shows only its latitude and
        // longitude.
        return "HMapStatus{" +
                "overlook=" + overlook +
                ", rotate=" + rotate +
                ", zoom=" + zoom +
                ", bound=" + bound +
                ", target=" + target +
                ", targetScreen=" + targetScreen +
                '}';
    }

    /**
     * Builds a {@link HMapStatus} from the values set on it.
     */
    public static final class Builder {
        /**
         * These default to 0f, so a Builder that never calls overlook, rotate or zoom builds a
         * status with those values at 0.
         */
        public float overlook;
        public float rotate;
        public float zoom;
        /**
         * These default to null and build() does not check them, so a status can carry a null
         * bound, target or targetScreen.
         */
        public HLatLngBounds bound;
        public HLatLng target;
        public Point targetScreen;

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bound(HLatLngBounds bound) {
            this.bound = bound;
            return this;
        }

        public Builder target(HLatLng target) {
            this.target = target;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        /**
         * Returns a new {@link HMapStatus} with the settings of this {@link Builder}.
         */
        public HMapStatus build() {
            // Each call makes a new status from the current fields, so one Builder can produce
            // several statuses with a value changed between calls.
            return new HMapStatus(this);
        }
    }
}
