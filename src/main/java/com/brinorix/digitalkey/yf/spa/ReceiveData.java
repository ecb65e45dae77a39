package com.brinorix.digitalkey.yf.spa;

import java.util.List;

/**
 * Lombok generates the getters, setters, equals and hashCode for this class and its nested
 * classes.
 */
@lombok.Data
public class ReceiveData {
    private List<Integer> codeList;
    private Data data;
    private boolean spaFinished;
    private boolean tooClose;
    private int controlId;

    @lombok.Data
    public static class Data{
        /**
         * Alongside theta, the front and rear radar groups each hold four readings from left to
         * right.
         */
        private int theta;
        private RadarRear radarRear;
        private RadarFront radarFront;
    }

    @lombok.Data
    public static class RadarRear{
        private int rearLeft;
        private int rearMiddleLeft;
        private int rearMiddleRight;
        private int rearRight;
    }

    @lombok.Data
    public static class RadarFront{
        private int fontLeft;
        private int fontMiddleLeft;
        private int fontMiddleRight;
        private int fontRight;
    }
}
