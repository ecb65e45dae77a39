/*
 * Holds one response from the vehicle: a list of integer codes plus a Data object with theta and
 * two groups of four radar readings. Every class has only plain getters and setters, and the field
 * names match the keys of the JSON sample in the comments. The sample codes 10013 and 10007 equal
 * YFParkErrorCode.ErrorCodeChargePlugLocked and ErrorCodeDoorNotClosed. The nested classes are
 * static, so they can be created without a ReceiveData instance.
 */
package com.brinorix.yfapilibrary;

import java.util.List;

public class ReceiveData {
    /**
     * codeList : [10013,10007]
     * data : {"theta":42,"radarRear":{"rearLeft":252,"rearMiddleLeft":252,"rearMiddleRight":252,"rearRight":57},"radarFont":{"fontLeft":43,"fontMiddleLeft":51,"fontMiddleRight":58,"fontRight":55}}
     */

    private List<Integer> codeList;
    /**
     * Stays null until setData is called, so callers of getData must allow for null.
     */
    private Data data;

    public List<Integer> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<Integer> codeList) {
        this.codeList = codeList;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups theta with the rear and front radar readings; both reading objects are null until
     * their setters run.
     */
    public static class Data {
        /**
         * theta : 42
         * radarRear : {"rearLeft":252,"rearMiddleLeft":252,"rearMiddleRight":252,"rearRight":57}
         * radarFont : {"fontLeft":43,"fontMiddleLeft":51,"fontMiddleRight":58,"fontRight":55}
         */

        private int theta;
        private RadarRear radarRear;
        private RadarFont radarFont;

        public int getTheta() {
            return theta;
        }

        public void setTheta(int theta) {
            this.theta = theta;
        }

        public RadarRear getRadarRear() {
            return radarRear;
        }

        public void setRadarRear(RadarRear radarRear) {
            this.radarRear = radarRear;
        }

        public RadarFont getRadarFont() {
            return radarFont;
        }

        public void setRadarFont(RadarFont radarFont) {
            this.radarFont = radarFont;
        }

    }

    /**
     * Four rear readings, named from left to right; each is 0 until set.
     */
    public static class RadarRear {
        /**
         * rearLeft : 252
         * rearMiddleLeft : 252
         * rearMiddleRight : 252
         * rearRight : 57
         */

        private int rearLeft;
        private int rearMiddleLeft;
        private int rearMiddleRight;
        private int rearRight;


        public int getRearLeft() {
            return rearLeft;
        }

        public void setRearLeft(int rearLeft) {
            this.rearLeft = rearLeft;
        }

        public int getRearMiddleLeft() {
            return rearMiddleLeft;
        }

        public void setRearMiddleLeft(int rearMiddleLeft) {
            this.rearMiddleLeft = rearMiddleLeft;
        }

        public int getRearMiddleRight() {
            return rearMiddleRight;
        }

        public void setRearMiddleRight(int rearMiddleRight) {
            this.rearMiddleRight = rearMiddleRight;
        }

        public int getRearRight() {
            return rearRight;
        }

        public void setRearRight(int rearRight) {
            this.rearRight = rearRight;
        }

    }

    /**
     * The matching four front readings, with names spelt "font" as they stand; each is 0 until
     * set.
     */
    public static class RadarFont {
        /**
         * fontLeft : 43
         * fontMiddleLeft : 51
         * fontMiddleRight : 58
         * fontRight : 55
         */

        private int fontLeft;
        private int fontMiddleLeft;
        private int fontMiddleRight;
        private int fontRight;

        public int getFontLeft() {
            return fontLeft;
        }

        public void setFontLeft(int fontLeft) {
            this.fontLeft = fontLeft;
        }

        public int getFontMiddleLeft() {
            return fontMiddleLeft;
        }

        public void setFontMiddleLeft(int fontMiddleLeft) {
            this.fontMiddleLeft = fontMiddleLeft;
        }

        public int getFontMiddleRight() {
            return fontMiddleRight;
        }

        public void setFontMiddleRight(int fontMiddleRight) {
            this.fontMiddleRight = fontMiddleRight;
        }

        public int getFontRight() {
            return fontRight;
        }

        public void setFontRight(int fontRight) {
            this.fontRight = fontRight;
        }

    }

    @Override
    public String toString() {
        // Data does not override toString, so its part of the output shows the default Object form
        // rather than theta or radar values.
        return "ReceiveData{" +
                "codeList=" + codeList +
                ", data=" + data +
                '}';
    }
}
