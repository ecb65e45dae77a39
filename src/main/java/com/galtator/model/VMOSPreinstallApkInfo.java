/*
 * Describes an APK to preinstall. A system app is placed under a named directory with a given file
 * name, while a user app is given only by its path. The two deprecated factories fill those two
 * cases, and the setters allow any other mix. Instances are parcelled as one flag byte followed by
 * the three strings.
 */
package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预装应用信息
 */
@Deprecated
public class VMOSPreinstallApkInfo implements Parcelable {
    /**
     * 是否为系统应用
     */
    private boolean systemApp;
    /**
     * 应用路径
     */
    private String apkPath;
    /**
     * 应用目录名称
     */
    private String appDirName;
    /**
     * 应用apk名字
     */
    private String apkName;

    /**
     * Marks the entry as a system app and records the directory and file name alongside the path.
     */
    @Deprecated
    public static VMOSPreinstallApkInfo createSystemApkInfo(String apkPath, String appDirName, String apkName) {
        VMOSPreinstallApkInfo preinstallApkInfo = new VMOSPreinstallApkInfo();
        preinstallApkInfo.systemApp = true;
        preinstallApkInfo.apkPath = apkPath;
        preinstallApkInfo.appDirName = appDirName;
        preinstallApkInfo.apkName = apkName;
        return preinstallApkInfo;
    }

    @Deprecated
    public static VMOSPreinstallApkInfo createUserApkInfo(String apkPath) {
        VMOSPreinstallApkInfo preinstallApkInfo = new VMOSPreinstallApkInfo();
        preinstallApkInfo.systemApp = false;
        preinstallApkInfo.apkPath = apkPath;
        return preinstallApkInfo;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getAppDirName() {
        return appDirName;
    }

    public void setAppDirName(String appDirName) {
        this.appDirName = appDirName;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public static final Parcelable.Creator<VMOSPreinstallApkInfo> CREATOR = new Parcelable.Creator<VMOSPreinstallApkInfo>() {
        @Override
        public VMOSPreinstallApkInfo createFromParcel(Parcel source) {
            return new VMOSPreinstallApkInfo(source);
        }

        @Override
        public VMOSPreinstallApkInfo[] newArray(int size) {
            return new VMOSPreinstallApkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte counts as true.
        dest.writeByte(this.systemApp ? (byte) 1 : (byte) 0);
        dest.writeString(this.apkPath);
        dest.writeString(this.appDirName);
        dest.writeString(this.apkName);
    }

    /**
     * Must read in the same order that writeToParcel writes.
     */
    public void readFromParcel(Parcel source) {
        this.systemApp = source.readByte() != 0;
        this.apkPath = source.readString();
        this.appDirName = source.readString();
        this.apkName = source.readString();
    }

    public VMOSPreinstallApkInfo() {
    }

    public VMOSPreinstallApkInfo(Parcel in) {
        this.systemApp = in.readByte() != 0;
        this.apkPath = in.readString();
        this.appDirName = in.readString();
        this.apkName = in.readString();
    }
}
