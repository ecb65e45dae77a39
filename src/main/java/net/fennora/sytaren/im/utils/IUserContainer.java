/*
 * Declares a string-keyed container of values that can be parceled and iterated, with storage left
 * to subclasses. getEmptyContainer returns a new HashTableContainer for IUser values on every
 * call.
 */
package net.fennora.sytaren.im.utils;

import android.os.Parcelable;

import net.fennora.sytaren.im.bean.IUser;

public abstract class IUserContainer<V> implements Parcelable, Iterable<V> {

    public IUserContainer() {
    }

    public IUserContainer(int capacity) {
    }

    public abstract void clear();

    public abstract boolean isEmpty();

    public abstract void put(String key, V value);

    public abstract V get(String key);

    public abstract V remove(String key);

    public abstract int size();

    public static IUserContainer<IUser> getEmptyContainer() {
        return new HashTableContainer<>();
    }
}
