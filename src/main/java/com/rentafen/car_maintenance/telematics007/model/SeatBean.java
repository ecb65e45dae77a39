/*
 * Holds one seat's heating or ventilation state as a snapshot whose fields are fixed after
 * build(), apart from a settable option index. The nested Builder fills itself in one of two ways:
 * from a SeatStatus report, where it picks the heating and ventilation values for the requested
 * seat position and derives on/off, control type, level and option index; or from an option index,
 * which it turns back into on/off, type and level. newBuilder(SeatBean) copies an existing bean so
 * that single fields can be changed before calling build(). getModeStr turns the stored state into
 * display text.
 */
package com.rentafen.car_maintenance.telematics007.model;

import com.pribenia.megasdk.api.vehicle.SeatController;
import com.pribenia.megasdk.api.vehicle.entity.status.SeatStatus;

/**
 * <p>
 * Description 座椅信息
 */
public class SeatBean {

    /**
     * True only when the chosen heating or ventilation value was above zero. When false, level is
     * 0, but controlTypeStatus is not cleared and may still hold an earlier type.
     */
    private boolean isOpen;
    private SeatController.ControlType controlTypeStatus;
    private int seatPosition;
    private int level;
    /**
     * Position of the current state in the seat's option list, worked out by the Builder. This is
     * the only field that can change after build().
     */
    private int index;

    /**
     * Copied from SeatStatus.sampleTime by the status-based convert. The index-based convert
     * leaves it unchanged.
     */
    private long sampleTime;

    private SeatBean(Builder builder) {
        sampleTime = builder.sampleTime;
        isOpen = builder.isOpen;
        controlTypeStatus = builder.controlTypeStatus;
        seatPosition = builder.seatPosition;
        level = builder.level;
        index = builder.index;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies every field, including index and sampleTime, so calling build() straight away gives
     * an equal bean. The seat argument must be non-null, because its getters are called directly.
     */
    public static Builder newBuilder(SeatBean seat) {
        Builder builder = new Builder();
        builder.sampleTime = seat.getSampleTime();
        builder.isOpen = seat.isOpen();
        builder.controlTypeStatus = seat.getControlTypeStatus();
        builder.seatPosition = seat.getSeatPosition();
        builder.level = seat.getLevel();
        builder.index = seat.getIndex();
        return builder;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * isOpen is checked first, so the control type is ignored while the seat is off. Any type
     * other than HEATING, including null, gives the ventilation text. For example, an open seat
     * with HEATING at level 2 gives "2 级温热".
     */
    public String getModeStr() {
        if (!isOpen()) {
            return "OFF";
        }
        if (controlTypeStatus == SeatController.ControlType.HEATING) {
            return level + " 级温热";
        } else {
            return level + " 级通风";
        }
    }

    public int getLevel() {
        return level;
    }


    public boolean isOpen() {
        return isOpen;
    }

    public SeatController.ControlType getControlTypeStatus() {
        return controlTypeStatus;
    }

    public long getSampleTime() {
        return sampleTime;
    }

    public int getSeatPosition() {
        return seatPosition;
    }

    public static final class Builder {
        private boolean isOpen;
        private SeatController.ControlType controlTypeStatus;
        private int seatPosition;
        private int level;
        private int index;
        private long sampleTime;

        private Builder() {
        }

        public Builder setIsOpen(boolean val) {
            isOpen = val;
            return this;
        }

        public Builder setControlTypeStatus(SeatController.ControlType val) {
            controlTypeStatus = val;
            return this;
        }

        public Builder setSeatPosition(int val) {
            seatPosition = val;
            return this;
        }

        public Builder setLevel(int val) {
            level = val;
            return this;
        }


        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * Reads the heating value (up) and the ventilation value (low) for the given position.
         * Position 1 picks the fr fields, 8 the rl fields and 4 the rr fields. Position 2, and any
         * value not listed, keeps the fl fields and leaves this.seatPosition at 2.
         */
        public Builder convert(SeatStatus status, int seatPosition) {
            int up = status.flHeatingStatus;
            int low = status.flVentilationStatus;
            this.seatPosition = 2;
            if (seatPosition == 2) {
                this.seatPosition = seatPosition;
            } else if (seatPosition == 1) {
                up = status.frHeatingStatus;
                low = status.frVentilationStatus;
                this.seatPosition = seatPosition;
            } else if (seatPosition == 8) {
                up = status.rlHeatingStatus;
                low = status.rlVentilationStatus;
                this.seatPosition = seatPosition;
            } else if (seatPosition == 4) {
                up = status.rrHeatingStatus;
                low = status.rrVentilationStatus;
                this.seatPosition = seatPosition;
            }

            // Heating wins when both values are positive. When both are zero or negative the seat
            // counts as off. For example, up 0 and low 2 give COOLING, open, level 2.
            if (up > 0) {
                controlTypeStatus = SeatController.ControlType.HEATING;
                this.isOpen = true;
                this.level = up;
            } else if (low > 0) {
                controlTypeStatus = SeatController.ControlType.COOLING;
                this.isOpen = true;
                this.level = low;
            } else {
                this.isOpen = false;
                this.level = 0;
            }


            sampleTime = status.sampleTime;
            // Option index for the current state; seat 2 lists cooling 3..1, off, heating 1..3,
            // seat 1 lists off, heating 1..3
            if (this.seatPosition == 2) {
                if (!isOpen) {
                    index = 4;
                } else {
                    if (controlTypeStatus == SeatController.ControlType.HEATING) {
                        switch (this.level) {
                            case 1:
                                index = 5;
                                break;
                            case 2:
                                index = 6;
                                break;
                            case 3:
                                index = 7;
                                break;
                        }
                    } else {
                        switch (this.level) {
                            case 1:
                                index = 3;
                                break;
                            case 2:
                                index = 2;
                                break;
                            case 3:
                                index = 1;
                                break;
                        }
                    }
                }
            } else if (this.seatPosition == 1) {
                if (!isOpen) {
                    index = 1;
                } else {
                    if (controlTypeStatus == SeatController.ControlType.HEATING) {
                        switch (this.level) {
                            case 1:
                                index = 2;
                                break;
                            case 2:
                                index = 3;
                                break;
                            case 3:
                                index = 4;
                                break;
                        }
                    }
                }
            }


            return this;
        }


        /**
         * Reverses the index mapping of the status-based convert: status is an option index, so
         * convert(6, 2) gives open, HEATING, level 2. Neither index nor sampleTime is set here, so
         * call setIndex if the built bean needs the index.
         */
        public Builder convert(int status, int seatPosition) {
            if (seatPosition == 2) {
                this.seatPosition = seatPosition;
                switch (status) {
                    case 1:
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.COOLING;
                        level = 3;
                        break;
                    case 2:
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.COOLING;
                        level = 2;
                        break;
                    case 3:
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.COOLING;
                        level = 1;
                        break;
                    case 4:
                        // Turning the seat off leaves controlTypeStatus as it was. getModeStr
                        // never reads it while the seat is off.
                        isOpen = false;
                        level = 0;
                        break;
                    case 5:
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 1;
                        break;
                    case 6:
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 2;
                        break;
                    case 7:
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 3;
                        break;
                }
            } else if (seatPosition == 1) {
                this.seatPosition = seatPosition;
                switch (status) {
                    case 1:
                        isOpen = false;
                        level = 0;
                        break;
                    case 2:
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 1;
                        break;
                    case 3:
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 2;
                        break;
                    case 4:
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 3;
                        break;
                }
            } else if (seatPosition == 8) {
                this.seatPosition = seatPosition;
            } else if (seatPosition == 4) {
                this.seatPosition = seatPosition;
            }
            return this;
        }


        /**
         * Copies the builder's current primitive and enum values, so the builder can be changed
         * and reused without affecting beans already built.
         */
        public SeatBean build() {
            return new SeatBean(this);
        }
    }
}
