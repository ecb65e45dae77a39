/*
 * Describes one downloadable update package (package URL, icon URL, checksum, size, version
 * fields) together with local download state (status and progress), and passes it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the same
 * sixteen fields in the same order. The three derived download file names are cached lazily and
 * are not parcelled, so a copy rebuilt from a Parcel recomputes them on first use. getPkgPath and
 * getIcon rewrite stored http URLs to https in place, so later reads of the field see the
 * rewritten value.
 */
package net.fennora.sytaren.common.httpapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;

import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateOtaUpdateData implements Parcelable{
    private String softwareId;
    private int versionCode;
    private String versionCodeDesc;
    private int isFullDist;
    private String pkgTitle;
    private String pkgPath;
    private String pkgMd5;
    private long pkgSize;
    private String detail;
    private int requestVersionCode;
    private String name;
    private String icon; // 软件描述页面需要加载的图标
    private String createdAt;
    private String updatedAt;
    /**
     * Objects built with the no-arg constructor start in STATUS_DEFAULT; the Parcel constructor
     * overwrites this with the parcelled value.
     */
    private int status = STATUS_DEFAULT;
    private double progress;

    /**
     * Values 1 to 5 are stored in status; nothing in this class checks that status holds one of
     * them.
     */
    public static final int STATUS_DEFAULT = 0x1;

    public static final int STATUS_WAITING = 0x2;

    public static final int STATUS_DOWNING = 0x3;

    public static final int STATUS_PAUSE = 0x4;

    public static final int STATUS_COMPLETE = 0x5;

    /**
     * Formats progress to one decimal place for getShowProgress, e.g. 42.31 becomes "42.3".
     */
    private static final DecimalFormat PROGRESS_FORMAT = new DecimalFormat("0.0");

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side silently
     * shifts values into the wrong fields. The cached download names keep their empty initial
     * values here.
     */
    public CheckUpdateOtaUpdateData(Parcel in) {
        softwareId = in.readString();
        versionCode = in.readInt();
        versionCodeDesc = in.readString();
        isFullDist = in.readInt();
        pkgTitle = in.readString();
        pkgPath = in.readString();
        pkgMd5 = in.readString();
        pkgSize = in.readLong();
        detail = in.readString();
        requestVersionCode = in.readInt();
        name = in.readString();
        icon = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        status = in.readInt();
        progress = in.readDouble();
    }

    public CheckUpdateOtaUpdateData() {

    }

    public static final Creator<CheckUpdateOtaUpdateData> CREATOR = new Creator<CheckUpdateOtaUpdateData>() {
        @Override
        public CheckUpdateOtaUpdateData createFromParcel(Parcel in) {
            return new CheckUpdateOtaUpdateData(in);
        }

        @Override
        public CheckUpdateOtaUpdateData[] newArray(int size) {
            return new CheckUpdateOtaUpdateData[size];
        }
    };

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        // The rewrite is stored back into the field, so toString and later calls see https.
        // String.replace changes every "http:" occurrence, not only the prefix.
        if (icon != null && icon.length() > 0) {  // 将 http 链接改为 https
            if (icon.startsWith("http:")) {
                icon = icon.replace("http:", "https:");
                L.d("OTA", "getPkgPath() change icon https: " + icon);
            }
        }
        return icon;
    }

    public int getIsFullDist() {
        return isFullDist;
    }

    public String getName() {
        return name;
    }

    public String getPkgMd5() {
        return pkgMd5;
    }

    public String getPkgPath() {
        // Same in-place http to https rewrite as getIcon. getDownloadPkgName reads the field
        // directly, so it uses whatever value is stored at that moment.
        if (pkgPath != null && pkgPath.length() > 0) {  // 将 http 链接改为 https
            if (pkgPath.startsWith("http:")) {
                pkgPath = pkgPath.replace("http:", "https:");
                L.d("OTA", "getPkgPath() change pkgPath https: " + pkgPath);
            }
        }
        return pkgPath;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public String getPkgTitle() {
        return pkgTitle;
    }

    public int getRequestVersionCode() {
        return requestVersionCode;
    }

    public String getSoftwareId() {
        return softwareId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionCodeDesc() {
        return versionCodeDesc;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsFullDist(int isFullDist) {
        this.isFullDist = isFullDist;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgMd5(String pkgMd5) {
        this.pkgMd5 = pkgMd5;
    }

    public void setPkgPath(String pkgPath) {
        this.pkgPath = pkgPath;
    }

    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    public void setPkgTitle(String pkgTitle) {
        this.pkgTitle = pkgTitle;
    }

    public void setRequestVersionCode(int requestVersionCode) {
        this.requestVersionCode = requestVersionCode;
    }

    public void setSoftwareId(String softwareId) {
        this.softwareId = softwareId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionCodeDesc(String versionCodeDesc) {
        this.versionCodeDesc = versionCodeDesc;
    }

    /**
     * Lazily filled caches for the derived file names; an empty string means not computed yet.
     */
    @NonNull
    private String downloadPkgName = "";
    @NonNull
    private String downloadIconName = "";
    @NonNull
    private String downloadMd5Name = "";

    @NonNull
    public String getDownloadPkgName() {
        if (downloadPkgName.length() <= 0) {
            downloadPkgName = String.format("%s.%s%s", softwareId, versionCode, getSuffix(pkgPath));
        }
        if (downloadPkgName.length() <= 0) {
            return "";
        }
        return downloadPkgName;
    }

    @NonNull
    public String getDownloadIcoName() {
        if (downloadIconName.length() <= 0) {
            // Same scheme with the icon URL's suffix, e.g. "app.12.png" for an icon ending in
            // ".png".
            downloadIconName = String.format("%s.%s%s", softwareId, versionCode, getSuffix(icon));
        }
        if (downloadIconName.length() <= 0) {
            return "";
        }
        return downloadIconName;
    }

    @NonNull
    public String getDownloadMd5Name() {
        if (downloadMd5Name.length() <= 0) {
            // Takes no suffix from any URL; the name always ends in the fixed ".md5".
            downloadMd5Name = String.format("%s.%s.md5", softwareId, versionCode);
        }
        if (downloadMd5Name.length() <= 0) {
            return "";
        }
        return downloadMd5Name;
    }

    /**
     * Returns the extension including the dot, ignoring any query string; returns "" for null,
     * empty or dot-less input. A dot in a directory part is ignored: "a.b/c" gives "".
     */
    @NonNull
    public static String getSuffix(@Nullable String path) {
        // Only the first "?" matters: "x/app.apk?v=1.2" is cut to "x/app.apk" and the recursive
        // call returns ".apk". With no slash, lastIndexOf("/") is -1, so "app.apk" still yields
        // ".apk".
        if (path != null && path.length() > 0) {
            if (path.contains("?")) {
                String temp = path.substring(0, path.indexOf("?"));
                return getSuffix(temp);
            }
            if (path.lastIndexOf(".") > path.lastIndexOf("/")) {
                return path.substring(path.lastIndexOf("."));
            }
        }
        return "";
    }

    @Override
    @NonNull
    public String toString() {
        // Emits a subset of the fields as JSON. Calling it fills the three download-name caches as
        // a side effect. If put rejects a value, such as a NaN or infinite progress, the exception
        // is caught and the partly filled object is still returned.
        JSONObject obj = new JSONObject();
        try {
            obj.put("softwareId", softwareId);
            obj.put("name", name);
            obj.put("pkgTitle", pkgTitle);
            obj.put("requestVersionCode", requestVersionCode);
            obj.put("versionCode", versionCode);
            obj.put("status", status);
            obj.put("progress", progress);
            obj.put("downloadPkgName", getDownloadPkgName());
            obj.put("downloadIconName", getDownloadIcoName());
            obj.put("downloadMd5Name", getDownloadMd5Name());
            obj.put("pkgPath", pkgPath);
            obj.put("icon", icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public int describeContents() {
        // Returns no special content flags, since no file descriptors are written.
        return 0;
    }

    public int getStatus() {
        return status;
    }

    public double getProgress() {
        return progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    @NonNull
    public String getShowProgress() {
        // Progress is treated as a percentage. Zero or negative shows "0.1%" rather than "0.0%",
        // while 57.26 shows "57.3%".
        if (progress > 0) {
            return PROGRESS_FORMAT.format(progress) + "%";
        } else {
            return "0.1%";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field for field.
        dest.writeString(softwareId);
        dest.writeInt(versionCode);
        dest.writeString(versionCodeDesc);
        dest.writeInt(isFullDist);
        dest.writeString(pkgTitle);
        dest.writeString(pkgPath);
        dest.writeString(pkgMd5);
        dest.writeLong(pkgSize);
        dest.writeString(detail);
        dest.writeInt(requestVersionCode);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(status);
        dest.writeDouble(progress);
    }
}
