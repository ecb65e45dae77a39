/*
 * Describes one segment of a source string for pinyin matching: a flag for whether the segment is
 * pinyin, the index where it starts in the source string, and a list of PinyinBaseUnit entries.
 * clone makes a deep copy, and the object can be sent through a Parcel, where writeToParcel and
 * the Parcel constructor must keep the same field order. Accessors spelled with and without an m
 * read and write the same fields.
 */
package net.fennora.sytaren.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PinyinUnit implements Cloneable, Parcelable, Serializable {
    private boolean pinyin = false;

    /**
     * Index into the source string where this segment begins; it stays -1 until a setter assigns
     * it.
     */
    private int startPosition = -1;
    /**
     * Either list setter can make this null, and clone then gives the copy an empty list.
     */
    @Nullable
    private List<PinyinBaseUnit> pinyinBaseUnitIndex = new ArrayList<>();

    public PinyinUnit() {
    }

    /**
     * Reads the flag, the start position and the list in the order writeToParcel writes them;
     * changing the order on one side only misreads every later field.
     */
    public PinyinUnit(@NonNull Parcel in) {
        pinyin = in.readByte() != 0;
        startPosition = in.readInt();
        pinyinBaseUnitIndex = in.createTypedArrayList(PinyinBaseUnit.CREATOR);
    }

    public static final Creator<PinyinUnit> CREATOR = new Creator<PinyinUnit>() {
        @Override
        @NonNull
        public PinyinUnit createFromParcel(@NonNull Parcel in) {
            return new PinyinUnit(in);
        }

        @Override
        @NonNull
        public PinyinUnit[] newArray(int size) {
            return new PinyinUnit[size];
        }
    };

    /**
     * super.clone copies the flag and the start position. The shared list reference is then
     * replaced by a new list of cloned base units, so changes to the copy's units leave this
     * object's units untouched.
     */
    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        PinyinUnit u = (PinyinUnit) super.clone();
        u.pinyinBaseUnitIndex = new ArrayList<>();
        if (pinyinBaseUnitIndex != null) {
            for (PinyinBaseUnit unit : pinyinBaseUnitIndex) {
                u.pinyinBaseUnitIndex.add((PinyinBaseUnit) unit.clone());
            }
        }

        return u;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public List<PinyinBaseUnit> getPinyinBaseUnitIndex() {
        return pinyinBaseUnitIndex;
    }

    public int getStartPosition() {
        return startPosition;
    }

    @Nullable
    public List<PinyinBaseUnit> getmPinyinBaseUnitIndex() {
        return pinyinBaseUnitIndex;
    }

    public int getmStartPosition() {
        return startPosition;
    }

    public boolean isPinyin() {
        return pinyin;
    }

    public boolean ismPinyin() {
        return pinyin;
    }

    public void setPinyin(boolean pinyin) {
        this.pinyin = pinyin;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through this
     * unit.
     */
    public void setStringIndex(List<PinyinBaseUnit> pinyinBaseUnitIndex) {
        this.pinyinBaseUnitIndex = pinyinBaseUnitIndex;
    }

    public void setmPinyin(boolean pinyin) {
        this.pinyin = pinyin;
    }

    public void setmPinyinBaseUnitIndex(List<PinyinBaseUnit> pinyinBaseUnitIndex) {
        this.pinyinBaseUnitIndex = pinyinBaseUnitIndex;
    }

    public void setmStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeByte(pinyin ? (byte) 1 : 0);
        dest.writeInt(startPosition);
        dest.writeTypedList(pinyinBaseUnitIndex);
    }
}
