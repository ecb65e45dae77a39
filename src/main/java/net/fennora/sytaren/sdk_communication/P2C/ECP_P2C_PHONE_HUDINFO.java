package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigation guidance for the car's head-up display, as JSON: status (0 navigating, 1 ended), the
 * car's heading, the next camera, the current and next road with the turn icon, and the remaining
 * distances and times.
 */
public class ECP_P2C_PHONE_HUDINFO extends SendCmdProcessor {
    public static final int CMD = 0x000200C0;
    public static final String TAG = ECP_P2C_PHONE_HUDINFO.class.getSimpleName();

    @Nullable
    private HUDINFO hudinfo;

    public ECP_P2C_PHONE_HUDINFO(@NonNull Context context) {
        super(context);
    }

    public void setHudinfo(@Nullable HUDINFO hudinfo) {
        this.hudinfo = hudinfo;
    }

    /** Worth sending while navigating: a road name or a remaining distance is known. */
    public boolean isValid() {
        return hudinfo != null && hudinfo.isValid();
    }

    @Override
    public int preRequest() {
        JSONObject json = hudinfo == null ? new JSONObject() : hudinfo.toJSONObject();
        mCmdBaseReq.setByteData(json.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + (hudinfo == null ? "{}" : hudinfo.toJSONObject().toString());
    }

    public static class HUDINFO {
        private int status;
        private int carDirection;
        private int cameraType = -1;
        private int cameraSpeed;
        private int cameraDistance;
        private String currentRoad;
        private int naviIcon;
        private String nextRoad;
        private int roadRemainingDistance;
        private int roadRemainingTime;
        private int destinationRemainingDistance;
        private int destinationRemainingTime;
        private boolean signalIntensity;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCarDirection(int carDirection) {
            this.carDirection = carDirection;
        }

        public void setCameraType(int cameraType) {
            this.cameraType = cameraType;
        }

        public void setCameraSpeed(int cameraSpeed) {
            this.cameraSpeed = cameraSpeed;
        }

        public void setCameraDistance(int cameraDistance) {
            this.cameraDistance = cameraDistance;
        }

        public void setCurrentRoad(String currentRoad) {
            this.currentRoad = currentRoad;
        }

        public void setNaviIcon(int naviIcon) {
            this.naviIcon = naviIcon;
        }

        public void setNextRoad(String nextRoad) {
            this.nextRoad = nextRoad;
        }

        public void setRoadRemainingDistance(int roadRemainingDistance) {
            this.roadRemainingDistance = roadRemainingDistance;
        }

        public void setRoadRemainingTime(int roadRemainingTime) {
            this.roadRemainingTime = roadRemainingTime;
        }

        public void setDestinationRemainingDistance(int destinationRemainingDistance) {
            this.destinationRemainingDistance = destinationRemainingDistance;
        }

        public void setDestinationRemainingTime(int destinationRemainingTime) {
            this.destinationRemainingTime = destinationRemainingTime;
        }

        public void setSignalIntensity(boolean signalIntensity) {
            this.signalIntensity = signalIntensity;
        }

        boolean isValid() {
            return (currentRoad != null && !currentRoad.isEmpty()) || (nextRoad != null && !nextRoad.isEmpty())
                    || destinationRemainingDistance > 0;
        }

        @NonNull
        JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", status);
                json.put("carDirection", carDirection);
                json.put("cameraType", cameraType);
                json.put("cameraSpeed", cameraSpeed);
                json.put("cameraDistance", cameraDistance);
                json.put("currentRoad", currentRoad);
                json.put("naviIcon", naviIcon);
                json.put("nextRoad", nextRoad);
                json.put("roadRemainingDistance", roadRemainingDistance);
                json.put("roadRemainingTime", roadRemainingTime);
                json.put("destinationRemainingDistance", destinationRemainingDistance);
                json.put("destinationRemainingTime", destinationRemainingTime);
                json.put("signalIntensity", signalIntensity);
            } catch (JSONException e) {
                L.e(TAG, e);
            }
            return json;
        }
    }
}
