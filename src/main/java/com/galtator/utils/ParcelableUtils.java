/*
 * Turns Parcelables, Bundles and typed lists into raw Parcel bytes and reads them back. Each
 * writer obtains a Parcel, writes into it and, except for marshall(Parcelable), passes it to
 * marshall(Parcel), which takes the bytes and recycles the Parcel. Each reader calls
 * unmarshall(byte[]) to load the bytes into a fresh Parcel positioned at the start, reads with the
 * matching call and recycles the Parcel. Bytes must be read with the call that matches how they
 * were written: writeParcelable with readParcelable, writeToParcel with a Creator, writeTypedList
 * with createTypedArrayList, and writeBundle with readBundle.
 */
package com.galtator.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParcelableUtils {

    /**
     * writeParcelable also records the class name, so these bytes are read back with
     * unmarshallReadParcelable and a class loader that can find that class.
     */
    public static byte[] marshallParcelable(Parcelable parcelable, int flags) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(parcelable, flags);
        return marshall(parcel);
    }

    public static byte[] marshallWriteBundle(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        return marshall(parcel);
    }

    public static byte[] marshallTypedList(List<? extends Parcelable> list) {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(list);
        return marshall(parcel);
    }

    /**
     * Recycles the Parcel in the finally block, so the caller must not touch it afterwards.
     * Returns null for a null Parcel or when marshall throws, as it does for a Parcel holding live
     * objects such as binders.
     */
    public static byte[] marshall(Parcel parcel) {
        if (parcel != null) {
            try {
                return parcel.marshall();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                parcel.recycle();
            }
        }
        return null;
    }

    /**
     * Writes only the object's own fields, with flags 0 and no class name, unlike
     * marshallParcelable. The bytes are therefore read back through unmarshallCreateFromParcel
     * with the type's Creator.
     */
    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static <T> T unmarshallCreateFromParcel(byte[] bytes, Parcelable.Creator<T> creator) {
        try {
            Parcel parcel = unmarshall(bytes);
            if (parcel != null) {
                T t = creator.createFromParcel(parcel);
                parcel.recycle();
                return t;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The cast to T is unchecked, so if the bytes hold a different class than the caller's T, the
     * failure only shows where the result is used. A null written by writeParcelable comes back as
     * null.
     */
    public static <T extends Parcelable> T unmarshallReadParcelable(byte[] bytes, ClassLoader loader) {
        try {
            Parcel parcel = unmarshall(bytes);
            if (parcel != null) {
                Parcelable parcelable = parcel.readParcelable(loader);
                parcel.recycle();
                return (T) parcelable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> ArrayList<T> unmarshallCreateTypedArrayList(byte[] bytes, Parcelable.Creator<T> creator) {
        try {
            Parcel parcel = unmarshall(bytes);
            if (parcel != null) {
                ArrayList<T> list = parcel.createTypedArrayList(creator);
                parcel.recycle();
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T[] unmarshallCreateTypedArray(byte[] bytes, Parcelable.Creator<T> creator) {
        try {
            Parcel parcel = unmarshall(bytes);
            if (parcel != null) {
                T[] ts = parcel.createTypedArray(creator);
                parcel.recycle();
                return ts;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bundle unmarshallReadBundle(byte[] bytes, ClassLoader loader) {
        try {
            Parcel parcel = unmarshall(bytes);
            if (parcel != null) {
                Bundle bundle = parcel.readBundle(loader);
                parcel.recycle();
                return bundle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns a Parcel the caller owns and must recycle. Null bytes give null, which each reader
     * above passes on as a null result.
     */
    public static Parcel unmarshall(byte[] bytes) {
        if (bytes != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the loaded data; without rewinding to
            // 0, every read would start past the data.
            parcel.setDataPosition(0);
            return parcel;
        }
        return null;
    }
}
