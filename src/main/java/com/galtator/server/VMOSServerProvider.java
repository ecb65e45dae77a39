/*
 * Exposes the VMOS server as a ContentProvider and hands every operation to one VMOSServerBinder.
 * onCreate sets up the app context, and call carries the binder handshake and engine registration.
 * Query, update and delete run against the VM tables. insert always returns null without writing,
 * and getType reports no MIME type.
 */
package com.galtator.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;

/**
 * Server-side ContentProvider for VMOS runtime communication.
 *
 * <p>Provides access to engine instances, VM info queries, and event callbacks.
 */
public class VMOSServerProvider extends ContentProvider {

    /**
     * One binder per provider instance; its manager state is shared by every provider call and by
     * clients holding the binder that connectProvider returns.
     */
    public final VMOSServerBinder binder = new VMOSServerBinder();

    @Override
    public boolean onCreate() {
        return binder.attachContext(this);
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        return binder.handleCall(method, arg, extras);
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return binder.queryRows(this, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return binder.deleteRows(this, uri, selection, selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return binder.updateRows(this, uri, values, selection, selectionArgs);
    }
}
