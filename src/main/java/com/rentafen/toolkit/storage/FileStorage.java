package com.rentafen.toolkit.storage;

import android.content.Context;

import java.io.File;

/**
 * The app's own storage folder: external files when mounted, else internal files.
 */
public class FileStorage {

    private final Context context;

    public FileStorage(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public File getStorageDir() {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
