package net.fennora.sytaren.geohash;

import androidx.annotation.Nullable;

/**
 * Geohash cell: the rectangle that a base-32 geohash string names. Bits alternate between longitude
 * and latitude, starting with longitude; each step halves the range of that axis.
 */
public class GeoHash {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private static final int DEFAULT_PRECISION = 12;

    private final String hash;
    private final double minLat;
    private final double maxLat;
    private final double minLon;
    private final double maxLon;

    private GeoHash(String hash, double minLat, double maxLat, double minLon, double maxLon) {
        this.hash = hash;
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
    }

    /** The cell of the given number of characters that holds the point. */
    public static GeoHash withCharacterPrecision(double latitude, double longitude, int numberOfCharacters) {
        double[] lat = {-90.0, 90.0};
        double[] lon = {-180.0, 180.0};
        StringBuilder sb = new StringBuilder(numberOfCharacters);
        boolean evenBit = true;
        int bit = 0;
        int ch = 0;
        while (sb.length() < numberOfCharacters) {
            double[] range = evenBit ? lon : lat;
            double value = evenBit ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            evenBit = !evenBit;
            if (++bit == 5) {
                sb.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return new GeoHash(sb.toString(), lat[0], lat[1], lon[0], lon[1]);
    }

    /** The cell that a geohash string names, or null when the string is empty or holds other characters. */
    @Nullable
    public static GeoHash fromGeohashString(@Nullable String geohash) {
        if (geohash == null || geohash.isEmpty()) {
            return null;
        }
        double[] lat = {-90.0, 90.0};
        double[] lon = {-180.0, 180.0};
        boolean evenBit = true;
        String lower = geohash.toLowerCase();
        for (int i = 0; i < lower.length(); i++) {
            int cd = BASE32.indexOf(lower.charAt(i));
            if (cd < 0) {
                return null;
            }
            for (int mask = 16; mask > 0; mask >>= 1) {
                double[] range = evenBit ? lon : lat;
                double mid = (range[0] + range[1]) / 2;
                if ((cd & mask) != 0) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                evenBit = !evenBit;
            }
        }
        return new GeoHash(lower, lat[0], lat[1], lon[0], lon[1]);
    }

    /** 12-character geohash of a point. */
    public static String getGeoHash(double latitude, double longitude) {
        return withCharacterPrecision(latitude, longitude, DEFAULT_PRECISION).toBase32();
    }

    /** Centre of the cell that the geohash names, or null when it is not a geohash. */
    @Nullable
    public static WGS84Point getCoordinate(@Nullable String geohash) {
        GeoHash hash = fromGeohashString(geohash);
        return hash == null ? null : hash.getBoundingBoxCenterPoint();
    }

    public String toBase32() {
        return hash;
    }

    public WGS84Point getBoundingBoxCenterPoint() {
        return new WGS84Point((minLat + maxLat) / 2, (minLon + maxLon) / 2);
    }

    @Override
    public String toString() {
        return hash;
    }
}
