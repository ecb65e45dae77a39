/*
 * Mutable record of one twin-space app, converted to and from VMBridge.InstallAppInfo and passed
 * around as a Parcelable. The InstallAppInfo constructor and getInstallAppInfo map fields in each
 * direction, while the Parcel constructor, readFromParcel and writeToParcel share one fixed field
 * order. Equality and hashing use packageName alone, so lists and sets treat two records of the
 * same package as one app whatever their version or status.
 */
package net.fennora.sytaren.ec.twinspace;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.bridge.VMBridge;

public class TwinSpaceApp implements Parcelable {
    /**
     * Every constant except TYPE_DEFAULT is a distinct single bit from 0x1 to 0x4000, so several
     * fit in one type value. For example, TYPE_MUSIC | TYPE_MIRROR_THIRD_APP is 0x801, which
     * toString prints as "type=0x801". Test one with (type & TYPE_VIDEO) != 0.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MUSIC = 0x00000001;
    public static final int TYPE_VIDEO = 0x00000002;
    public static final int TYPE_TOOL = 0x00000004;
    public static final int TYPE_NAVI = 0x00000008;
    public static final int TYPE_NEWS = 0x00000010;
    public static final int TYPE_GAME = 0x00000020;
    public static final int TYPE_EXPERIENCE = 0x00000040;
    public static final int TYPE_RECOMMEND = 0x00000080;
    // 系统固件
    public static final int TYPE_ROM = 0x00000100;
    public static final int TYPE_NATIVE_APP = 0x00000200;
    // 平行世界框架参与
    public static final int TYPE_PARALLEL_WORLD_APP = 0x00000400;
    // 镜像分享应用
    public static final int TYPE_MIRROR_THIRD_APP = 0x00000800;
    public static final int TYPE_PRE_INSTALL = 0x00001000;
    // 走联网下载
    public static final int TYPE_360_DOWNLOAD = 0x00002000;
    public static final int TYPE_LOCAL_DOWNLOAD = 0x00004000;

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; reading goes through the
     * Parcel constructor.
     */
    public static final Creator<TwinSpaceApp> CREATOR = new Creator<TwinSpaceApp>() {
        @Override
        public TwinSpaceApp createFromParcel(Parcel in) {
            return new TwinSpaceApp(in);
        }

        @Override
        public TwinSpaceApp[] newArray(int size) {
            return new TwinSpaceApp[size];
        }
    };

    private int ecpOpenPage;
    private String appName;
    private String packageName;
    private int versionCode;
    private String versionName;
    private TwinSpaceAppStatus status;
    private String iconPath;
    private String downloadPath;
    private String officialWeb;
    private int type;
    /**
     * progress and sortIndex come only from InstallAppInfo or the setters. The parcel format does
     * not carry them, so a copy read from a parcel has them at 0.
     */
    private int progress;
    private int sortIndex;
    private long size;
    /**
     * Filled only through setCacheSize; neither conversion nor the parcel sets it.
     */
    private long cacheSize;

    public TwinSpaceApp() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Any change to one side must be
     * mirrored on the other, or every later field is misread.
     */
    public TwinSpaceApp(Parcel in) {
        ecpOpenPage = in.readInt();
        appName = in.readString();
        packageName = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        int ord = in.readInt();
        // -1 stands for a null status; any other value indexes values() by ordinal. Reordering the
        // TwinSpaceAppStatus constants therefore changes which status a parceled number maps to,
        // and an out-of-range value throws ArrayIndexOutOfBoundsException.
        status = ord == -1 ? null : TwinSpaceAppStatus.values()[ord];
        iconPath = in.readString();
        downloadPath = in.readString();
        officialWeb = in.readString();
        type = in.readInt();
        size = in.readLong();
    }

    /**
     * Copies every field except cacheSize; the status comes from TwinSpaceAppStatus.convert
     * applied to vmInstallState.
     */
    public TwinSpaceApp(@NonNull VMBridge.InstallAppInfo app) {
        this.ecpOpenPage = app.ecpAppPage;
        this.appName = app.appName;
        this.packageName = app.packageName;
        this.versionCode = app.versionCode;
        this.versionName = app.versionName;
        this.status = TwinSpaceAppStatus.convert(app.vmInstallState);
        this.iconPath = app.iconPath;
        this.downloadPath = app.downloadPath;
        this.officialWeb = app.officialWeb;
        this.type = app.type;
        this.size = app.size;
        this.sortIndex = app.sortIndex;
        this.progress = app.progress;
    }

    /**
     * Keeps the input order. An empty list gives an empty list, and a null list throws
     * NullPointerException.
     */
    public static List<VMBridge.InstallAppInfo> getInstallAppInfo(List<TwinSpaceApp> installedApps) {
        List<VMBridge.InstallAppInfo> infos = new ArrayList<>();
        for (TwinSpaceApp installedApp : installedApps) {
            infos.add(installedApp.getInstallAppInfo());
        }
        return infos;
    }

    public VMBridge.InstallAppInfo getInstallAppInfo() {
        // status must be set, because status.getValue() is called. A record read from a parcel
        // that held -1 has a null status and throws here.
        VMBridge.InstallAppInfo app = new VMBridge.InstallAppInfo(
                appName, packageName, versionCode, versionName, status.getValue(), iconPath, downloadPath, officialWeb,
                type, size, sortIndex);
        // progress is set afterwards because the constructor takes no progress argument.
        app.progress = this.progress;
        return app;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ecpOpenPage);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        // Writes the ordinal for a set status and -1 for null.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeString(iconPath);
        dest.writeString(downloadPath);
        dest.writeString(officialWeb);
        dest.writeInt(type);
        dest.writeLong(size);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TwinSpaceApp that = (TwinSpaceApp) o;
        // Only packageName decides equality, and two records whose package names are both null are
        // equal.
        return Objects.equals(packageName, that.packageName);
    }

    /**
     * Uses the same field order as the Parcel constructor but refills this object, so progress,
     * sortIndex and cacheSize keep their current values.
     */
    public void readFromParcel(Parcel in) {
        ecpOpenPage = in.readInt();
        appName = in.readString();
        packageName = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        int ord = in.readInt();
        status = ord == -1 ? null : TwinSpaceAppStatus.values()[ord];
        iconPath = in.readString();
        downloadPath = in.readString();
        officialWeb = in.readString();
        type = in.readInt();
        size = in.readLong();
    }

    @Override
    public int hashCode() {
        // Hashes packageName only, which matches equals.
        return Objects.hash(packageName);
    }


    @Override
    public String toString() {
        return "TwinSpaceApp{" +
                "ecpOpenPage=" + ecpOpenPage +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", status=" + status +
                ", iconPath='" + iconPath + '\'' +
                ", downloadPath='" + downloadPath + '\'' +
                ", officialWeb='" + officialWeb + '\'' +
                ", type=0x" + Integer.toHexString(type) +
                ", progress=" + progress +
                ", sortIndex=" + sortIndex +
                ", size=" + size +
                '}';
    }

    public int getEcpOpenPage() {
        return ecpOpenPage;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public TwinSpaceAppStatus getStatus() {
        return status;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getOfficialWeb() {
        return officialWeb;
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public int getProgress() {
        return progress;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setEcpOpenPage(int ecpOpenPage) {
        this.ecpOpenPage = ecpOpenPage;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setStatus(TwinSpaceAppStatus status) {
        this.status = status;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setOfficialWeb(String officialWeb) {
        this.officialWeb = officialWeb;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
