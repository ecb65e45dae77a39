package kv.mmap

import android.content.Context

/** The preferences named name in the app-private blkv directory. */
fun Context.openPrefsNamed(name: String, multiProcess: Boolean = false): Preferences =
    getBLSharedPreferences(name, multiProcess)
