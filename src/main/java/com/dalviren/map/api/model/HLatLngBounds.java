package com.dalviren.map.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rectangle in spherical coordinates given by its southwest and northeast corners,
 * with all bounds inclusive.
 *
 * Use {@code HLatLngBounds.Builder} to build instances.
 */
public class HLatLngBounds implements Parcelable {

    public final HLatLng southwest, northeast;

    /**
     * Copies the builder's corners as they are. build() does not check that both are set or that
     * southwest lies south and west of northeast.
     */
    private HLatLngBounds(Builder builder) {
        this.southwest = builder.southwest;
        this.northeast = builder.northeast;
    }

    /**
     * Reads southwest then northeast, matching writeToParcel. Keep both orders in step.
     */
    public HLatLngBounds(Parcel in) {
        southwest = in.readParcelable(HLatLng.class.getClassLoader());
        northeast = in.readParcelable(HLatLng.class.getClassLoader());
    }

    /**
     * Returns the LatLng at the center of the bounds.
     */
    public HLatLng getCenter() {
        double ne = northeast.latitude;
        double sw = southwest.latitude;
        double neLng = northeast.longitude;
        double swLng = southwest.longitude;

        // Midpoint found as half the span added to the southwest value. For example, sw 22.0 and
        // ne 24.0 give 1.0 + 22.0 = 23.0. Longitude is computed the same way.
        double newCenterLat = ((ne - sw) / 2) + sw;
        double newCenterLng = ((neLng - swLng) / 2) + swLng;

        return new HLatLng(newCenterLat, newCenterLng);
    }

    /**
     * Returns {@code true} if these bounds contain a given {@code LatLng}.
     *
     * @param latLng the LatLng
     */
    public boolean contains(HLatLng latLng) {
        // A null point counts as outside. The corners themselves must be non-null, or the reads
        // below throw.
        if (latLng == null) {
            return false;
        }

        double swLat = southwest.latitude;
        double neLat = northeast.latitude;
        double swLon = southwest.longitude;
        double neLon = northeast.longitude;

        double Lat = latLng.latitude;
        double Lon = latLng.longitude;
        // Inclusive on all four edges, so a point exactly on an edge or corner counts as inside.
        return Lat >= swLat
                && Lat <= neLat
                && Lon >= swLon
                && Lon <= neLon;
    }

    /**
     * Creates a new builder of {@code LatLngBounds}.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Creates a new builder of {@code LatLngBounds}.
     */
    public static Builder newBuilder(HLatLngBounds bounds) {
        // Copies the corner references, not the HLatLng objects. bounds must be non-null.
        return new Builder()
                .southwest(bounds.getSouthwest())
                .northeast(bounds.getNortheast());
    }

    /**
     * Gives the southwest LatLng of the bounds.
     */
    public HLatLng getSouthwest() {
        return southwest;
    }

    /**
     * Gives the northeast LatLng of the bounds.
     */
    public HLatLng getNortheast() {
        return northeast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(southwest, flags);
        dest.writeParcelable(northeast, flags);
    }

    @Override
    public String toString() {
        return "HLatLngBounds{" +
                "southwest=" + southwest +
                ", northeast=" + northeast +
                '}';
    }

    public static final Creator<HLatLngBounds> CREATOR = new Creator<HLatLngBounds>() {
        @Override
        public HLatLngBounds createFromParcel(Parcel in) {
            return new HLatLngBounds(in);
        }

        @Override
        public HLatLngBounds[] newArray(int size) {
            return new HLatLngBounds[size];
        }
    };

    /**
     * Builds a {@link HLatLngBounds} from its southwest and northeast corners.
     */
    public static final class Builder {
        /**
         * Public fields let callers set the corners directly, bypassing the setter methods.
         */
        public HLatLng southwest;
        public HLatLng northeast;

        private Builder() {
        }

        /**
         * Sets the southwest value of the {@link HLatLngBounds}.
         *
         * @param latLng The south west point of the map rectangle.
         */
        public Builder southwest(HLatLng latLng) {
            this.southwest = latLng;
            return this;
        }

        /**
         * Sets the northeast value of the {@link HLatLngBounds}.
         *
         * @param latLng The northeast point of the map rectangle.
         */
        public Builder northeast(HLatLng latLng) {
            this.northeast = latLng;
            return this;
        }

        /**
         * Returns a new {@link HLatLngBounds} with the settings of this
         * {@link Builder}.
         */
        public HLatLngBounds build() {
            return new HLatLngBounds(this);
        }
    }

}
