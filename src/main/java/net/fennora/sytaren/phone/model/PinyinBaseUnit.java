package net.fennora.sytaren.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** One reading of a name part: the original text, its pinyin and the pinyin's T9 digits. */
public class PinyinBaseUnit implements Cloneable, Parcelable, Serializable {

    private String originalString;
    private String pinyin;
    private String number;

    public PinyinBaseUnit() {
    }

    protected PinyinBaseUnit(@NonNull Parcel in) {
        originalString = in.readString();
        pinyin = in.readString();
        number = in.readString();
    }

    public static final Creator<PinyinBaseUnit> CREATOR = new Creator<PinyinBaseUnit>() {
        @Override
        public PinyinBaseUnit createFromParcel(Parcel in) {
            return new PinyinBaseUnit(in);
        }

        @Override
        public PinyinBaseUnit[] newArray(int size) {
            return new PinyinBaseUnit[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(originalString);
        dest.writeString(pinyin);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getOriginalString() {
        return originalString;
    }

    public void setOriginalString(String originalString) {
        this.originalString = originalString;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @NonNull
    @Override
    public String toString() {
        return originalString + "(" + pinyin + ")";
    }
}
