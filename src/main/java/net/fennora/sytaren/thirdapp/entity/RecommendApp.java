/*
 * Carries a recommended app on top of the base entry: its id, version strings, recommend flag,
 * icon and package paths, checksum string and length. Its version getters return its own string
 * fields, not the base versionName and versionCode. setPackage_name is overridden to assign the
 * field directly, so no page id is allocated and ecpAppPage stays 0 unless a Parcel supplies it.
 * Matching is by package name against base entries and speech items.
 */
package net.fennora.sytaren.thirdapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import net.fennora.sytaren.thirdapp.speech.ThirdAppSpeechItem;

/**
 * 推荐应用实体
 */
public class RecommendApp extends AppBaseEntity implements Parcelable {

    private int recommendId;
    @Nullable
    private String recommendVersionName;

    /**
     * Kept as a String, separate from the base int versionCode, and read and written through the
     * *_code accessors.
     */
    @Nullable
    private String recommendVersionCode;
    @Nullable
    private String isRecommend;
    @Nullable
    private String iconPath;
    @Nullable
    private String packagePath;
    @Nullable
    private String packageSum;
    /**
     * Parceled with writeLong and readLong, so the full long range survives a round trip.
     */
    private long length;


    public RecommendApp() {
        super();
    }

    public RecommendApp(@NonNull Parcel in) {
        // Base fields are read first, in the base order, then these eight in the order
        // writeToParcel writes them.
        super(in);
        recommendId = in.readInt();
        recommendVersionName = in.readString();
        recommendVersionCode = in.readString();
        isRecommend = in.readString();
        iconPath = in.readString();
        packagePath = in.readString();
        packageSum = in.readString();
        length = in.readLong();
    }

    /**
     * Has its own creator, so unparceling yields a RecommendApp with its extra fields rather than
     * a base entry.
     */
    public static final Creator<RecommendApp> CREATOR = new Creator<RecommendApp>() {
        @NonNull
        @Override
        public RecommendApp createFromParcel(@NonNull Parcel in) {
            return new RecommendApp(in);
        }

        @NonNull
        @Override
        public RecommendApp[] newArray(int size) {
            return new RecommendApp[size];
        }
    };

    @Nullable
    public String getIcon_path() {
        return iconPath;
    }

    @Nullable
    public String getIs_recommend() {
        return isRecommend;
    }

    public long getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getPackage_name() {
        return packageName;
    }

    @Nullable
    public String getPackage_path() {
        return packagePath;
    }

    @Nullable
    public String getPackage_sum() {
        return packageSum;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    @Nullable
    public String getVersion_code() {
        return recommendVersionCode;
    }

    @Nullable
    public String getVersion_name() {
        return recommendVersionName;
    }

    public int get_id() {
        return recommendId;
    }

    public void setIcon_path(String icon_path) {
        this.iconPath = icon_path;
    }

    public void setIs_recommend(String is_recommend) {
        this.isRecommend = is_recommend;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Assigns the field directly and skips the base page-id allocation.
     */
    public void setPackage_name(String package_name) {
        this.packageName = package_name;
    }

    public void setPackage_path(String package_path) {
        this.packagePath = package_path;
    }

    public void setPackage_sum(String package_sum) {
        this.packageSum = package_sum;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion_code(String version_code) {
        this.recommendVersionCode = version_code;
    }

    public void setVersion_name(String version_name) {
        this.recommendVersionName = version_name;
    }

    public void set_id(int _id) {
        this.recommendId = _id;
    }

    @NonNull
    @Override
    public String toString() {
        return "RecommendApp{" +
                "name='" + name + '\'' +
                ", package_name='" + packageName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // A RecommendApp for "a.b" equals an AppInfo for "a.b" and a ThirdAppSpeechItem whose
        // getPackageName returns "a.b". Anything else, including null, is not equal.
        if (obj instanceof AppBaseEntity || obj instanceof ThirdAppSpeechItem) {
            if (obj instanceof AppBaseEntity) {
                AppBaseEntity item = (AppBaseEntity) obj;
                // Objects.equals counts two null packages as equal, and the speech-item branch
                // does the same by hand.
                return Objects.equals(this.packageName, item.packageName);
            } else if (obj instanceof ThirdAppSpeechItem) {
                ThirdAppSpeechItem item = (ThirdAppSpeechItem) obj;
                return this.packageName == null
                        ? item.getPackageName() == null
                        : this.packageName.equals(item.getPackageName());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor reads.
        super.writeToParcel(dest, flags);
        dest.writeInt(recommendId);
        dest.writeString(recommendVersionName);
        dest.writeString(recommendVersionCode);
        dest.writeString(isRecommend);
        dest.writeString(iconPath);
        dest.writeString(packagePath);
        dest.writeString(packageSum);
        dest.writeLong(length);
    }
}
