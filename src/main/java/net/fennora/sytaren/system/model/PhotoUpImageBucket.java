/*
 * Holds a named group of image items together with a stored count and a default path, so that
 * groups can be sorted and passed between Android components. Groups sort by count first and then
 * by name. The parcel constructor reads fields in the same order that writeToParcel writes them:
 * count, name, default path, then the item list.
 */
package net.fennora.sytaren.system.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class PhotoUpImageBucket implements Comparable<PhotoUpImageBucket>, Parcelable, Serializable {
    /**
     * Kept separately from imageList and never recomputed from its size, so callers must keep the
     * two in step; compareTo orders by this value.
     */
    public int count = 0;
    public @Nullable String bucketName;
    public @Nullable List<PhotoUpImageItem> imageList;
    private @Nullable
    String defaultPath;

    public PhotoUpImageBucket() {
    }

    /**
     * The read order must match writeToParcel exactly, or each field would take another field's
     * data.
     */
    public PhotoUpImageBucket(@NonNull Parcel in) {
        count = in.readInt();
        bucketName = in.readString();
        defaultPath = in.readString();
        imageList = in.createTypedArrayList(PhotoUpImageItem.CREATOR);
    }

    public static final Creator<PhotoUpImageBucket> CREATOR = new Creator<PhotoUpImageBucket>() {
        @Override
        public @NonNull PhotoUpImageBucket createFromParcel(@NonNull Parcel in) {
            return new PhotoUpImageBucket(in);
        }

        @Override
        public @NonNull PhotoUpImageBucket[] newArray(int size) {
            return new PhotoUpImageBucket[size];
        }
    };

    public @Nullable String getDefaultPath() {
        return defaultPath;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public @Nullable String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public @Nullable List<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }

    @Override
    public @NonNull String toString() {
        // defaultPath is left out of this text.
        return "PhotoUpImageBucket{" +
                "count=" + count +
                ", bucketName='" + bucketName + '\'' +
                ", imageList=" + imageList +
                '}';
    }

    @Override
    public int compareTo(@NonNull PhotoUpImageBucket compare) {
        // Lower counts sort first, so counts 3 and 5 give -1. With equal counts, a null name sorts
        // before any non-null name, and two null names are equal.
        if (count < compare.count) {
            return -1;
        } else if (count > compare.count) {
            return 1;
        } else {
            if (bucketName != null) {
                if (compare.bucketName == null) {
                    return 1;
                }
                // Non-null names use String natural order, so "a" against "b" at equal counts
                // gives -1.
                if (bucketName.compareTo(compare.bucketName) < 0) {
                    return -1;
                } else if (bucketName.compareTo(compare.bucketName) > 0) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return compare.bucketName == null ? 0 : -1;
            }

        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(bucketName);
        dest.writeString(defaultPath);
        // Written last because the parcel constructor reads the list last.
        dest.writeTypedList(imageList);
    }
}
