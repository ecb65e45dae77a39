/*
 * Base task that can be both run and passed through a Parcel; it carries no state, so parceling
 * writes nothing and CREATOR rebuilds a blank instance whose run only logs.
 */
package net.fennora.sytaren.speech.txz;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import net.fennora.sytaren.utils.L;

public class AfterRunnable implements Runnable, Parcelable {


    public static final Creator<AfterRunnable> CREATOR = new Creator<AfterRunnable>() {
        @Override
        public AfterRunnable createFromParcel(Parcel in) {
            return new AfterRunnable(in);
        }

        @Override
        public AfterRunnable[] newArray(int size) {
            return new AfterRunnable[size];
        }
    };

    public AfterRunnable() {

    }

    @CallSuper
    @Override
    public void run() {
        L.d("AfterRunnable", "AfterRunnable run");
    }

    /**
     * Reads nothing because writeToParcel writes nothing; any field added must be read here in the
     * same order it is written there.
     */
    public AfterRunnable(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
