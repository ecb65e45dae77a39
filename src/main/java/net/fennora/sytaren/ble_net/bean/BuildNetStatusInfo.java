/*
 * Holds a status code and, optionally, the wifi details of a car network device, with getters and
 * a readable toString. Neither class has a setter or constructor argument, so the outer class's
 * private fields keep their defaults (0 and null) unless something else writes them.
 */
package net.fennora.sytaren.ble_net.bean;

public class BuildNetStatusInfo {

    private int status;
    private CarNetDeviceInfo carNetDeviceInfo;

    public int getStatus() {
        return status;
    }

    public CarNetDeviceInfo getCarNetDeviceInfo() {
        return carNetDeviceInfo;
    }

    @Override
    public String toString() {
        // A null carNetDeviceInfo prints as "null" rather than throwing.
        return "BuildNetStatusInfo{" +
                "status=" + status +
                ", CarNetDeviceInfo=" + (carNetDeviceInfo != null ? carNetDeviceInfo.toString() : null) +
                '}';
    }

    /**
     * CarNetDeviceInfo is a non-static inner class, so creating one needs an enclosing
     * BuildNetStatusInfo instance.
     */
    public class CarNetDeviceInfo {
        public String ssid;     // wifi ssid

        public String pwd;      // wifi password

        public String auth;     // wifi auth 加密类型

        public String mac;      // wifi mac

        public String name;     // 设备名称

        public int mode;

        public String getSsid() {
            return ssid;
        }

        public String getPwd() {
            return pwd;
        }

        public String getAuth() {
            return auth;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public int getMode() {
            return mode;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, including pwd; null strings appear as
            // 'null' inside the quotes.
            return "{" +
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
