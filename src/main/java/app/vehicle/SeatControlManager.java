/*
 * Turns seat settings on or off by building a map from seat code to one shared settings map and
 * passing it to VehicleApi.turnOnSeatHeating. A bit mask chooses the seats: 2 is fl, 1 is fr, 4 is
 * rr and 8 is rl. Turning off sends mode "off" with -1 as the third argument. Turning on sends the
 * control type's value and the strength string, and passes i2 through unchanged.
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
    public void turnOffSeatControl(String str, int i, ApiCallback2<VehicleCommandResponse> apiCallback2) {
        // A single settings map is placed under every selected seat, so all chosen seats get
        // identical values.
        HashMap hashMap = new HashMap();
        hashMap.put("mode", "off");
        HashMap hashMap2 = new HashMap();
        // Each bit is tested on its own, so for example i = 3 sets bits 2 and 1 and produces
        // entries for fl and fr only.
        if ((i & 2) != 0) {
            hashMap2.put("fl", hashMap);
        }
        if ((i & 1) != 0) {
            hashMap2.put("fr", hashMap);
        }
        if ((i & 4) != 0) {
            hashMap2.put("rr", hashMap);
        }
        if ((i & 8) != 0) {
            hashMap2.put("rl", hashMap);
        }
        // A mask with none of the four bits set, for example 0, still sends the request with an
        // empty seat map.
        VehicleApi.turnOnSeatHeating(str, hashMap2, -1, apiCallback2);
    }

    @Override // com.pribenia.megasdk.api.vehicle.SeatController
    public void turnOnSeatControl(String str, SeatController.ControlType controlType, String str2, int i, int i2, ApiCallback2<VehicleCommandResponse> apiCallback2) {
        // Holds the control type's value and the strength as given, without checking them.
        HashMap hashMap = new HashMap();
        hashMap.put("mode", controlType.getValue());
        hashMap.put("strength", str2);
        HashMap hashMap2 = new HashMap();
        if ((i & 2) != 0) {
            hashMap2.put("fl", hashMap);
        }
        if ((i & 1) != 0) {
            hashMap2.put("fr", hashMap);
        }
        if ((i & 4) != 0) {
            hashMap2.put("rr", hashMap);
        }
        if ((i & 8) != 0) {
            hashMap2.put("rl", hashMap);
        }
        // i2 is forwarded as is. The off path passes -1 in this position.
        VehicleApi.turnOnSeatHeating(str, hashMap2, i2, apiCallback2);
    }

    public static SeatController getInstance() {
        return SeatControlHolder.getInstance();
    }
}
