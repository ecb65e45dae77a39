/*
 * Turns seat control on or off for selected seats of a vehicle. Both methods translate the
 * seatPosition bit mask into the seat keys fl, fr, rr and rl. Each selected key points at one
 * shared settings map, and the result goes through VehicleApi.turnOnSeatHeating together with the
 * vin and a duration.
 */
package app.vehicle;

import app.account.api.VehicleApi;
import app.network.rx.ApiCallback2;
import com.pribenia.megasdk.api.vehicle.SeatController;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCommandResponse;

import java.util.HashMap;

public class SeatControlManager implements SeatController {

    public static class SeatControlHolder {
        private static SeatControlManager instance = new SeatControlManager();

        private SeatControlHolder() {
        }

        public static SeatControlManager getInstance() {
            return instance;
        }
    }

    // The position bits select which seats receive the settings.
    @Override // com.pribenia.megasdk.api.vehicle.SeatController
    public void turnOffSeatControl(String vin, int seatPosition, ApiCallback2<VehicleCommandResponse> apiCallback2) {
        // One map object is reused for every selected seat, so a later change to it would reach
        // all seats.
        HashMap settings = new HashMap();
        settings.put("mode", "off");
        HashMap seatSettings = new HashMap();
        // Example: seatPosition 3 sets bits 1 and 2, giving fl and fr, and 15 selects all four. 0
        // selects none, but the request is still sent with an empty seat map.
        if ((seatPosition & 2) != 0) {
            seatSettings.put("fl", settings);
        }
        if ((seatPosition & 1) != 0) {
            seatSettings.put("fr", settings);
        }
        if ((seatPosition & 4) != 0) {
            seatSettings.put("rr", settings);
        }
        if ((seatPosition & 8) != 0) {
            seatSettings.put("rl", settings);
        }
        // Off is sent through the heating endpoint with -1 in place of the duration that
        // turnOnSeatControl passes.
        VehicleApi.turnOnSeatHeating(vin, seatSettings, -1, apiCallback2);
    }

    @Override // com.pribenia.megasdk.api.vehicle.SeatController
    public void turnOnSeatControl(String vin, SeatController.ControlType controlType, String level, int seatPosition, int duration, ApiCallback2<VehicleCommandResponse> apiCallback2) {
        HashMap settings = new HashMap();
        // The mode comes from the control type's value and the level goes under strength. A null
        // controlType throws before any request is made.
        settings.put("mode", controlType.getValue());
        settings.put("strength", level);
        HashMap seatSettings = new HashMap();
        if ((seatPosition & 2) != 0) {
            seatSettings.put("fl", settings);
        }
        if ((seatPosition & 1) != 0) {
            seatSettings.put("fr", settings);
        }
        if ((seatPosition & 4) != 0) {
            seatSettings.put("rr", settings);
        }
        if ((seatPosition & 8) != 0) {
            seatSettings.put("rl", settings);
        }
        VehicleApi.turnOnSeatHeating(vin, seatSettings, duration, apiCallback2);
    }

    /**
     * Returns the holder's single instance typed as SeatController.
     */
    public static SeatController getInstance() {
        return SeatControlHolder.getInstance();
    }
}
