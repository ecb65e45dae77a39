package net.fennora.sytaren.speech.txz.tmp;

/**
 * A position fix given to the voice engine.
 */
public class ITmpDataLocation {
    public double longitude;
    public double latitude;
    public double altitude;
    public double direction;
    public double speed;
    public double accuracy;

    public ITmpDataLocation(double longitude, double latitude, double altitude, double direction, double speed, double accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.direction = direction;
        this.speed = speed;
        this.accuracy = accuracy;
    }

    @Override
    public String toString() {
        return "ITmpDataLocation{longitude=" + longitude + ", latitude=" + latitude + ", altitude=" + altitude
                + ", direction=" + direction + ", speed=" + speed + ", accuracy=" + accuracy + '}';
    }
}
