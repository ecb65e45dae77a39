/*
 * Holds one picked image's id, path and selection flag, and lets it move between Android
 * components either as a Parcel or through Java serialization. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must handle the same three fields in the same order: id,
 * then path, then the flag as one byte. compareTo orders items by id first and uses the path only
 * when the ids compare equal or this item's id is null.
 */
package net.fennora.sytaren.system.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class PhotoUpImageItem implements Comparable<PhotoUpImageItem>, Parcelable, Serializable {
    @Nullable
    private String imageId;
    @Nullable
    private String imagePath;
    /**
     * New items start unselected; the Parcel constructor overwrites this with the stored byte.
     */
    private boolean isSelected = false;

    public PhotoUpImageItem(@NonNull Parcel in) {
        imageId = in.readString();
        imagePath = in.readString();
        // Any non-zero byte reads as selected, which matches the 1 or 0 that writeToParcel stores.
        isSelected = in.readByte() != 0;
    }

    public PhotoUpImageItem() {

    }

    @Nullable
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Nullable
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    @NonNull
    public String toString() {
        return "PhotoUpImageItem{"
                + "imageId='" + imageId + '\''
                + ", imagePath='" + imagePath + '\''
                + ", isSelected=" + isSelected
                + '}';
    }

    @Override
    public int compareTo(@NonNull PhotoUpImageItem another) {
        if (this.imageId != null) {
            if (imageId.compareTo(another.imageId) < 0) {
                return -1;
            } else if (imageId.compareTo(another.imageId) > 0) {
                return 1;
            }
        }
        if (this.imagePath != null) {
            if (imagePath.compareTo(another.imagePath) < 0) {
                return -1;
            } else if (imagePath.compareTo(another.imagePath) > 0) {
                return 1;
            }
        }
        return 0;
    }

    public static final Creator<PhotoUpImageItem> CREATOR = new Creator<PhotoUpImageItem>() {
        @NonNull
        @Override
        public PhotoUpImageItem createFromParcel(@NonNull Parcel in) {
            return new PhotoUpImageItem(in);
        }

        @NonNull
        @Override
        public PhotoUpImageItem[] newArray(int size) {
            return new PhotoUpImageItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imagePath);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
