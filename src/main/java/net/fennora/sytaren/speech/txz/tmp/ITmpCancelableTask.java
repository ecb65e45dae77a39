/*
 * A task handle identified by a long token that can be sent through an Android Parcel or Java
 * serialization; each new instance gets a fresh token from getNewToken, and the int hash travels
 * alongside it but plays no part in equality.
 */
package net.fennora.sytaren.speech.txz.tmp;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class ITmpCancelableTask implements Parcelable, Serializable {
    public long token = getNewToken();
    public int hash;
    /**
     * Restores a parceled task; the field initializer first draws a new token, which the read then
     * overwrites.
     */
    public ITmpCancelableTask(Parcel in) {
        hash = in.readInt();
        token = in.readLong();
    }

    /**
     * Leaves hash at 0 while the token comes from the field initializer.
     */
    public ITmpCancelableTask() {
    }

    public ITmpCancelableTask(int hash) {
        this.hash = hash;
    }

    public static AtomicInteger tokenCounter = new AtomicInteger(0);

    /**
     * Packs millisecond uptime, thread id mod 1000 and counter mod 1000 into decimal slots; e.g.
     * uptime 5, thread 1234, count 7 gives (5000+234)*1000+7 = 5234007.
     */
    public static long getNewToken() {
        return (SystemClock.elapsedRealtime() * 1000 + (Thread.currentThread().getId()
                % 1000)) * 1000 + (tokenCounter.incrementAndGet() % 1000);
    }

    /**
     * Reads hash before token, the order writeToParcel writes them.
     */
    public ITmpCancelableTask readFromParcel(Parcel in) {
        hash = in.readInt();
        token = in.readLong();
        return this;
    }

    /**
     * hashCode is derived from token, so equal tasks land in the same hash bucket.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ITmpCancelableTask model = (ITmpCancelableTask) o;
        if (getToken() != model.getToken()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit token into 32 bits by XORing its halves, matching equals, which
        // compares tokens only.
        return (int) (token ^ (token >>> 32));
    }

    public int getHash() {
        return hash;
    }

    public long getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(hash);
        parcel.writeLong(token);
    }

    public static final Creator<ITmpCancelableTask> CREATOR = new Creator<ITmpCancelableTask>() {
        @Override
        public ITmpCancelableTask createFromParcel(Parcel in) {
            return new ITmpCancelableTask(in);
        }

        @Override
        public ITmpCancelableTask[] newArray(int size) {
            return new ITmpCancelableTask[size];
        }
    };
}
