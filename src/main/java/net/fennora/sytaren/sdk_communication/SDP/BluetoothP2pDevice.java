/*
 * Pairs a phone-side BluetoothDevice with a record of network details in a mutable holder. The
 * record holds ssid, pwd, auth, mac, name and mode. CarNetDeviceInfo.convert builds that record
 * from a JSON object. Both classes print their fields in toString.
 */
package net.fennora.sytaren.sdk_communication.SDP;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BluetoothP2pDevice {
    private BluetoothDevice phoneBtDevice;
    private CarNetDeviceInfo carNetDeviceInfo;

    /**
     * Neither argument is checked, so either may be null, and toString then prints null for it.
     */
    public BluetoothP2pDevice(BluetoothDevice phoneBtDevice, CarNetDeviceInfo carNetDeviceInfo) {
        this.phoneBtDevice = phoneBtDevice;
        this.carNetDeviceInfo = carNetDeviceInfo;
    }

    public BluetoothDevice getPhoneBtDevice() {
        return phoneBtDevice;
    }

    public void setPhoneBtDevice(BluetoothDevice phoneBtDevice) {
        this.phoneBtDevice = phoneBtDevice;
    }

    public CarNetDeviceInfo getCarNetDeviceInfo() {
        return carNetDeviceInfo;
    }

    public void setCarNetDeviceInfo(CarNetDeviceInfo carNetDeviceInfo) {
        this.carNetDeviceInfo = carNetDeviceInfo;
    }

    @Override
    public String toString() {
        return "BluetoothP2pDevice{" +
                "phoneBtDevice=" + phoneBtDevice +
                ", carNetDeviceInfo=" + carNetDeviceInfo +
                '}';
    }

    /**
     * This class is static nested, so it can be created without an outer instance. Its fields are
     * filled either through the setters or all at once by convert.
     */
    public static class CarNetDeviceInfo {
        private String ssid;
        private String pwd;
        private String auth;
        private String mac;
        private String name;
        private int mode;

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }


        /**
         * Returns null only for a null input. Missing keys become empty strings through optString
         * and 0 through optInt, so the string fields are never null. optInt also coerces numeric
         * strings: for {"ssid":"A","mode":"2"}, ssid is "A", pwd is "", and mode is 2.
         */
        @Nullable
        public static CarNetDeviceInfo convert(@Nullable JSONObject jsonObject) {
            if (jsonObject != null) {
                final CarNetDeviceInfo carNetDeviceInfo = new CarNetDeviceInfo();
                carNetDeviceInfo.ssid = jsonObject.optString("ssid");
                carNetDeviceInfo.pwd = jsonObject.optString("pwd");
                carNetDeviceInfo.auth = jsonObject.optString("auth");
                carNetDeviceInfo.mac = jsonObject.optString("mac");
                carNetDeviceInfo.name = jsonObject.optString("name");
                carNetDeviceInfo.mode = jsonObject.optInt("mode");
                return carNetDeviceInfo;
            }
            return null;
        }

        @Override
        public String toString() {
            return "CarNetDeviceInfo{" +
                    "ssid='" + ssid + '\'' +
                    ", pwd='" + pwd + '\'' +
                    ", auth='" + auth + '\'' +
                    ", mac='" + mac + '\'' +
                    ", name='" + name + '\'' +
                    ", mode=" + mode +
                    '}';
        }
    }
}
