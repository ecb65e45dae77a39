// Stand-in for bilibili blkv's kv.mmap.Preferences: SharedPreferences over the key-value store, with
// a typed read.
package kv.mmap;

import android.content.SharedPreferences;

public interface Preferences extends SharedPreferences {
    /** The stored value of key, or defValue when absent. */
    <T> T getValue(String key, T defValue);
}
