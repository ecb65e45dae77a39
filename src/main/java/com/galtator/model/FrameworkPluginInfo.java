package com.galtator.model;

import java.util.List;

/** A framework plugin installed into a guest: its apk's identity and where it was unpacked. */
public class FrameworkPluginInfo {
    private String pluginId;
    private String rootDir;
    private long fileSize;
    private String packageName;
    private String appName;
    private long versionCode;
    private String versionName;
    private String mainClassName;
    private String description;
    private List<String> targetPackages;
    private String icon;

    public FrameworkPluginInfo() {
    }

    public FrameworkPluginInfo(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getRootDir() {
        return rootDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setMainClassName(String mainClassName) {
        this.mainClassName = mainClassName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTargetPackages(List<String> targetPackages) {
        this.targetPackages = targetPackages;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
