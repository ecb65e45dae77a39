/*
 * Holds the fields shared by app entries and carries them across processes as a Parcelable.
 * setPackage_name also gives each non-empty package a page id from a process-wide counter and map,
 * so entities with the same package get the same ecpAppPage within one process. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Subclasses append
 * their own fields after calling the super versions.
 */
package net.fennora.sytaren.thirdapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AppBaseEntity implements Parcelable {
    /**
     * Counter seed. incrementAndGet runs before the first id is stored, so the first package gets
     * 100001 and the next new one gets 100002.
     */
    public static final int APP_START_PAGE = 100000;
    private static AtomicInteger pageIdCounter = new AtomicInteger(APP_START_PAGE);
    /**
     * Maps each package to its page id. It is only ever added to and never cleared, so ids stay
     * fixed for the life of the process. It is a plain HashMap, so every access here goes through
     * the class lock.
     */
    private static Map<String, Integer> pageIdByPackage = new HashMap<>();

    @Nullable
    public String name;
    @Nullable
    public String packageName;
    public String versionName;
    public int versionCode;
    public int progress;
    public int status;
    public int type;

    /**
     * Stays 0 until setPackage_name gets a non-empty name or a Parcel supplies a value.
     */
    public int ecpAppPage;

    public AppBaseEntity() {
    }

    /**
     * Reads name, packageName, progress, status, type, ecpAppPage, versionCode and versionName in
     * that order. ecpAppPage is taken from the Parcel as sent, not looked up in this process's
     * map.
     */
    public AppBaseEntity(@NonNull Parcel in) {
        name = in.readString();
        packageName = in.readString();
        progress = in.readInt();
        status = in.readInt();
        type = in.readInt();
        ecpAppPage = in.readInt();
        versionCode = in.readInt();
        versionName = in.readString();
    }

    public int getEcpAppPage() {
        return ecpAppPage;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getPackage_name() {
        return packageName;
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

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    /**
     * A null or empty name is stored but leaves ecpAppPage at its previous value. For example,
     * "a.b" in a fresh process gets 100001, and any later entity set to "a.b" gets 100001 again.
     */
    public void setPackage_name(@Nullable String packageName) {
        this.packageName = packageName;

        // each package gets a stable page id, allocated once per process
        if (packageName != null && packageName.length() > 0) {
            int id;
            // The lock makes the lookup and the allocation one step, so two threads with the same
            // new package cannot each take a fresh id.
            synchronized (AppBaseEntity.class) {
                if (pageIdByPackage.containsKey(packageName)) {
                    id = pageIdByPackage.get(packageName);
                } else {
                    id = pageIdCounter.incrementAndGet();
                    pageIdByPackage.put(packageName, id);
                }
            }
            this.ecpAppPage = id;
        }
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

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeInt(progress);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeInt(ecpAppPage);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
    }


    public static final Creator<AppBaseEntity> CREATOR = new Creator<AppBaseEntity>() {
        @NonNull
        @Override
        public AppBaseEntity createFromParcel(@NonNull Parcel in) {
            return new AppBaseEntity(in);
        }

        @NonNull
        @Override
        public AppBaseEntity[] newArray(int size) {
            return new AppBaseEntity[size];
        }
    };

}
