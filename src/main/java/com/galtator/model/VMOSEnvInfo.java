package com.galtator.model;

import android.content.res.Resources;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import java.security.SecureRandom;
import java.util.Locale;

/** Device identity and display the guest system sees: ids, screen, fps, brand, model, language. */
public class VMOSEnvInfo implements Parcelable {
    private String imei;
    private String mac;
    private String serialno;
    private int displayWidth;
    private int displayHeight;
    private int displayDpi;
    private int fps;
    private String characteristics;
    private String brand;
    private String model;
    private String language;

    public VMOSEnvInfo() {
    }

    protected VMOSEnvInfo(Parcel in) {
        imei = in.readString();
        mac = in.readString();
        serialno = in.readString();
        displayWidth = in.readInt();
        displayHeight = in.readInt();
        displayDpi = in.readInt();
        fps = in.readInt();
        characteristics = in.readString();
        brand = in.readString();
        model = in.readString();
        language = in.readString();
    }

    public static final Creator<VMOSEnvInfo> CREATOR = new Creator<VMOSEnvInfo>() {
        @Override
        public VMOSEnvInfo createFromParcel(Parcel in) {
            return new VMOSEnvInfo(in);
        }

        @Override
        public VMOSEnvInfo[] newArray(int size) {
            return new VMOSEnvInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imei);
        dest.writeString(mac);
        dest.writeString(serialno);
        dest.writeInt(displayWidth);
        dest.writeInt(displayHeight);
        dest.writeInt(displayDpi);
        dest.writeInt(fps);
        dest.writeString(characteristics);
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(language);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Identity for a new guest: new ids when random is set (else ids taken from the host's build),
     * the host's screen, 60 fps, the host's brand and model, the default language. Null for an
     * undefined Android version.
     */
    public static VMOSEnvInfo generateEnvInfoByDefault(AndroidVersion version, boolean random) {
        if (version == null || version == AndroidVersion.UNDEFINED) {
            return null;
        }
        SecureRandom rnd = new SecureRandom();
        VMOSEnvInfo info = new VMOSEnvInfo();
        info.imei = random ? randomImei(rnd) : null;
        info.mac = random ? randomMac(rnd) : null;
        info.serialno = random ? randomHex(rnd, 16) : Build.SERIAL;
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        info.displayWidth = Math.max(dm.widthPixels, dm.heightPixels);
        info.displayHeight = Math.min(dm.widthPixels, dm.heightPixels);
        info.displayDpi = dm.densityDpi;
        info.fps = 60;
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.language = Locale.getDefault().getLanguage();
        return info;
    }

    /** 14 random digits and the Luhn check digit. */
    private static String randomImei(SecureRandom rnd) {
        StringBuilder sb = new StringBuilder("86");
        while (sb.length() < 14) {
            sb.append(rnd.nextInt(10));
        }
        int sum = 0;
        for (int i = 0; i < 14; i++) {
            int d = sb.charAt(i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sb.append((10 - sum % 10) % 10).toString();
    }

    /** A locally administered unicast address. */
    private static String randomMac(SecureRandom rnd) {
        byte[] b = new byte[6];
        rnd.nextBytes(b);
        b[0] = (byte) ((b[0] & 0xFC) | 0x02);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02x", x));
        }
        return sb.toString();
    }

    private static String randomHex(SecureRandom rnd, int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(rnd.nextInt(16)));
        }
        return sb.toString();
    }

    /** True when an id or the screen size the guest needs is missing. */
    public boolean isRequireNull() {
        return imei == null || mac == null || serialno == null || displayWidth <= 0 || displayHeight <= 0 || displayDpi <= 0;
    }

    /** The values set in preferred, the rest from defaults; either may be null. */
    public static VMOSEnvInfo merge(VMOSEnvInfo preferred, VMOSEnvInfo defaults) {
        if (preferred == null || defaults == null) {
            return preferred == null ? defaults : preferred;
        }
        VMOSEnvInfo r = new VMOSEnvInfo();
        r.imei = preferred.imei != null ? preferred.imei : defaults.imei;
        r.mac = preferred.mac != null ? preferred.mac : defaults.mac;
        r.serialno = preferred.serialno != null ? preferred.serialno : defaults.serialno;
        r.displayWidth = preferred.displayWidth > 0 ? preferred.displayWidth : defaults.displayWidth;
        r.displayHeight = preferred.displayHeight > 0 ? preferred.displayHeight : defaults.displayHeight;
        r.displayDpi = preferred.displayDpi > 0 ? preferred.displayDpi : defaults.displayDpi;
        r.fps = preferred.fps > 0 ? preferred.fps : defaults.fps;
        r.characteristics = preferred.characteristics != null ? preferred.characteristics : defaults.characteristics;
        r.brand = preferred.brand != null ? preferred.brand : defaults.brand;
        r.model = preferred.model != null ? preferred.model : defaults.model;
        r.language = preferred.language != null ? preferred.language : defaults.language;
        return r;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSerialno() {
        return serialno;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public int getDisplayDpi() {
        return displayDpi;
    }

    public void setDisplayDpi(int displayDpi) {
        this.displayDpi = displayDpi;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setCharacteristics(String characteristics) {
        this.characteristics = characteristics;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
