/*
 * Holds a parking data message: a list of codes, a nested block with an angle value and front and
 * rear radar readings, two status flags and a control id. Each class carries Lombok's @Data along
 * with hand-written accessors. Nested Data may be null when the message carries no block, so
 * readers must check getData before reading radar values.
 */
package com.brinorix.digitalkey.yf.spa;

import java.util.List;

@lombok.Data
public class ReceiveData {
    /**
     * No null check or copy is made, so the caller's list is stored as given.
     */
    private List<Integer> codeList;
    private Data data;
    /**
     * Defaults to false and stays false until a setter or deserialiser sets it.
     */
    private boolean spaFinished;
    private boolean tooClose;
    private int controlId;

    // Written-out accessors (same as Lombok's): Kotlin reads this source before Lombok runs.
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

    public boolean isSpaFinished() {
        return spaFinished;
    }

    public void setSpaFinished(boolean spaFinished) {
        this.spaFinished = spaFinished;
    }

    public boolean isTooClose() {
        return tooClose;
    }

    public void setTooClose(boolean tooClose) {
        this.tooClose = tooClose;
    }

    public int getControlId() {
        return controlId;
    }

    public void setControlId(int controlId) {
        this.controlId = controlId;
    }

    /**
     * Nested block held in the data field. Its equals compares theta and both radar objects.
     */
    @lombok.Data
    public static class Data{
        /**
         * A plain int with no range check; any value is stored as given.
         */
        private int theta;
        private RadarRear radarRear;
        private RadarFront radarFront;

        // Written-out accessors (same as Lombok's): Kotlin reads this source before Lombok runs.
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

        public RadarFront getRadarFront() {
            return radarFront;
        }

        public void setRadarFront(RadarFront radarFront) {
            this.radarFront = radarFront;
        }
    }

    /**
     * Four rear sensor readings, held as ints in the order left, middle left, middle right, right.
     */
    @lombok.Data
    public static class RadarRear{
        private int rearLeft;
        private int rearMiddleLeft;
        private int rearMiddleRight;
        private int rearRight;

        // Written-out accessors (same as Lombok's): Kotlin reads this source before Lombok runs.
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
     * Four front sensor readings, held as ints in the same left-to-right order as the rear; the
     * fields are spelled with "font" as they stand.
     */
    @lombok.Data
    public static class RadarFront{
        private int fontLeft;
        private int fontMiddleLeft;
        private int fontMiddleRight;
        private int fontRight;

        // Written-out accessors (same as Lombok's): Kotlin reads this source before Lombok runs.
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
}
