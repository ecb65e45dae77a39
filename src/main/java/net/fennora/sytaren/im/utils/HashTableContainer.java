/*
 * Keyed container backed by a Hashtable, carrying the IUserContainer operations of put, get,
 * remove, size, clear and iteration over stored values. Hashtable rejects null keys and values and
 * synchronizes each call, and iteration order follows the table rather than insertion.
 */
package net.fennora.sytaren.im.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Hashtable;
import java.util.Iterator;

public class  HashTableContainer<V> extends IUserContainer<V> {

    private Hashtable<String, V> table;

    public HashTableContainer() {
        table = new Hashtable<>();
    }

    /**
     * The size goes both to the parent and to the table as its initial capacity.
     */
    public HashTableContainer(int size){
        super(size);
        table = new Hashtable<>(size);
    }

    public HashTableContainer(@NonNull Parcel in) {
        // Rebuilds the table from a Serializable in the parcel; the cast is unchecked, so stored
        // values must already be of type V.
        table = (Hashtable<String, V>) in.readSerializable();
    }

    @Override
    public void put(String key, V value) {
        table.put(key, value);
    }

    @Override
    public V get(String key) {
        return table.get(key);
    }

    @Override
    public V remove(String key) {
        return table.remove(key);
    }

    @Override
    public int size() {
        return table.size();
    }

    @NonNull
    @Override
    public Iterator<V> iterator() {
        // Iterates over values only; keys are not exposed.
        return table.values().iterator();
    }

    @Override
    public void clear() {
        table.clear();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<HashTableContainer> CREATOR = new Parcelable.Creator<HashTableContainer>() {
        @Override
        public HashTableContainer createFromParcel(@NonNull Parcel in) {
            return new HashTableContainer<>(in);
        }

        @Override
        public HashTableContainer[] newArray(int size) {
            return new HashTableContainer[size];
        }
    };
}
