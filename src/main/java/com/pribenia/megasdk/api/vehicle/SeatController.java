package com.pribenia.megasdk.api.vehicle;

import app.network.rx.ApiCallback2;

import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCommandResponse;

/**
 * Seat operations take a position mask and report the vehicle command result through an
 * ApiCallback2.
 */
public interface SeatController {
    enum ControlType {
        HEATING("heating"), COOLING("cooling"),;

        ControlType(String type) {
            this.value = type;
        }

        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Position constants are single bits, so seats combine with OR, e.g. FL|FR = 0x03 and all four
     * seats = 0x0F.
     */
    int POSITION_FL = 0x02;//Seat front left swap bit
    int POSITION_FR = 0x01;//Seat front right swap bit
    int POSITION_RL = 0x08;//Seat rear left swap bit
    int POSITION_RR = 0x04;//Seat rear right swap bit

    /**
     * The level string is passed through as given, and ControlType sends its lower-case value.
     */
    void turnOnSeatControl(String vin, ControlType type, String level, int seatPosition, int duration, ApiCallback2<VehicleCommandResponse> apiCallback);

    void turnOffSeatControl(String vin, int seatPosition, ApiCallback2<VehicleCommandResponse> apiCallback);
}
