/*
 * Holds one third-party app entry keyed by its package name, extending the shared fields of
 * AppBaseEntity with position, orientation, user-set flag, user ID and visibility. Identity rests
 * on the package name alone, so equals and hashCode ignore every other field. The Parcel
 * constructor and writeToParcel form a pair: the superclass part goes first, then this class's
 * fields in one fixed order. Some getters derive values on read: the name is looked up and cached,
 * and type 1 forces progress and status.
 */
package net.fennora.sytaren.thirdapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.L;

/**
 * 第三方APP实体类
 */
public class AppInfo extends AppBaseEntity implements Parcelable, Cloneable {
    @NonNull
    public static String TAG = AppInfo.class.getSimpleName();

    /**
     * Used by Android to rebuild instances from a Parcel; newArray returns an array of nulls of
     * the given size.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };


    @Nullable
    private String userId;
    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;// 设置位置
    /**
     * toString reads 1 as PORT, 2 as LAND and any other value as unknown.
     */
    private int isLandscapeScreen;// 是否横竖屏
    private int isUserSet = 0;//是不是用户设置的
    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel is visible again.
     */
    private boolean visible = true;//是否可见，默认可见



    public AppInfo() {
    }

    public AppInfo(String packageName) {
        this.setPackage_name(packageName);
    }

    public AppInfo(String packageName,
                   String name,
                   int orientation) {
        this.setPackage_name(packageName);
        this.name = name;
        this.isLandscapeScreen = orientation;
    }

    /**
     * The reads must follow writeToParcel's order exactly; adding or moving a field on one side
     * only shifts every later value.
     */
    public AppInfo(@NonNull Parcel in) {
        super(in);
        packageName = in.readString();
        name = in.readString();
        position = in.readInt();
        isLandscapeScreen = in.readInt();
        isUserSet = in.readInt();
        status = in.readInt();
        progress = in.readInt();
        userId = in.readString();
        type = in.readInt();
    }

    /**
     * Matches any AppBaseEntity, not only AppInfo, by package name; two null package names count
     * as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppBaseEntity)) return false;
        AppBaseEntity appInfo = (AppBaseEntity) obj;
        return packageName == null ? appInfo.packageName == null : packageName.equals(appInfo.packageName);
    }

    /**
     * Kept consistent with equals: only the package name is hashed, and null gives 0.
     */
    @Override
    public int hashCode() {
        if (packageName != null) {
            return packageName.hashCode();
        }
        return 0;
    }

    public int getIs_landscape_srceen() {
        return isLandscapeScreen;
    }

    public int getIs_user_set() {
        return isUserSet;
    }

    /**
     * With a null name and a known package, the first call resolves the label through the
     * application instance and caches it; setName(null) makes the next call look it up again. If
     * both are null it returns null.
     */
    public String getName() {
        if (this.name == null) {
            if (packageName != null) {
                this.name = AppCommonUtils.getAppName(MainApplication.getInstance(), this.packageName);
            }
        }
        return this.name;
    }

    public String getPackage_name() {
        return packageName;
    }

    public int getPosition() {
        return position;
    }

    /**
     * While type is 1 the stored progress is overwritten with 100 on every read, so setProgress
     * has no visible effect then.
     */
    public int getProgress() {
        if (this.getType() == 1) {
            this.progress = 100;
        }
        return this.progress;
    }

    public int getStatus() {
        // As with progress, type 1 overwrites the stored status with 5 on every read.
        if (this.getType() == 1) {
            this.status = 5;
        }
        return this.status;
    }

    public int getType() {
        return type;
    }

    /**
     * @return 用户ID
     */
    @Nullable
    public String getUserId() {
        return userId;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setIs_landscape_srceen(int isLandscapeScreen) {
        this.isLandscapeScreen = isLandscapeScreen;
    }

    public void setIs_user_set(int isUserSet) {
        this.isUserSet = isUserSet;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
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

    /**
     * @param userId 设置用户ID
     */
    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @NonNull
    @Override
    public String toString() {
        // For example, isLandscapeScreen 2 prints orientation='LAND'.
        return "AppInfo{" +
                " name='" + name + '\'' +
                ", package='" + packageName + '\'' +
                ", orientation='" + (isLandscapeScreen == 1 ? "PORT" : (isLandscapeScreen == 2 ? "LAND" : "UNKNOW")) + '\'' +
                ", is_user_set='" + isUserSet + '\'' +
                ", position=" + position +
                ", ecpAppPage=" + ecpAppPage +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; visible is not written.
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeString(name);
        dest.writeInt(position);
        dest.writeInt(isLandscapeScreen);
        dest.writeInt(isUserSet);
        dest.writeInt(status);
        dest.writeInt(progress);
        dest.writeString(userId);
        dest.writeInt(type);
    }

    @Nullable
    @Override
    public AppInfo clone() {
        AppInfo appInfo = null;
        try {
            // Shallow copy: the clone shares every referenced object with this instance.
            appInfo = (AppInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            L.e(TAG, e);
        }
        // Null when cloning failed and was logged, so callers must check the result.
        return appInfo;
    }
}
