package net.fennora.sytaren.ChinesePinYinUtils;

import android.os.Parcel;

import androidx.annotation.NonNull;

/** One reading of a text part, as in the phone contacts' {@link net.fennora.sytaren.phone.model.PinyinBaseUnit}. */
public class PinyinBaseUnit extends net.fennora.sytaren.phone.model.PinyinBaseUnit {

    public PinyinBaseUnit() {
    }

    protected PinyinBaseUnit(@NonNull Parcel in) {
        super(in);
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
}
