package com.lanrifen.nioapp.tools;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The phone's gallery for the runner: the system's media store (authority "media"), which Robolectric does not
 * have. Its table (SQLite, in -Dapp.gallery, a folder of the session's output with the photos' files) outlives the
 * app's process as a device's does. It answers the media store's queries (content://media/external/file,
 * .../images/media, .../video/media and a row's id) with their SQL selection, sort order and limit (and those for
 * .../thumbnails with no rows: it makes no thumbnails, so a reader such as Glide decodes the picture), opens a row's
 * file, and takes the rows the app inserts (MediaStore.Images.Media.insertImage) with a file of their own.
 */
public class Gallery extends ContentProvider {
    private static final int IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    private static final int VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    private SQLiteDatabase db;

    /** The folder of the phone's shared storage (the photos' files and the table). */
    static File storage() {
        return new File(System.getProperty("app.gallery"));
    }

    @Override
    public boolean onCreate() {
        storage().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(new File(storage(), "media.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, description TEXT, mime_type TEXT, media_type INTEGER, width INTEGER, height INTEGER, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " relative_path TEXT, duration INTEGER, orientation INTEGER DEFAULT 0)");
        return true;
    }

    /** Puts a photo into the gallery as the camera does: its file in DCIM/Camera, its row with its size and dimensions. */
    static Uri add(android.content.Context context, File picture) throws IOException {
        File camera = new File(storage(), "DCIM/Camera");
        camera.mkdirs();
        File file = new File(camera, picture.getName());
        Files.copy(picture.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        String name = file.getName().toLowerCase(java.util.Locale.ROOT);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", file.getName());
        row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put("mime_type", bounds.outMimeType != null ? bounds.outMimeType
                : name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg");
        row.put("width", Math.max(bounds.outWidth, 0));
        row.put("height", Math.max(bounds.outHeight, 0));
        row.put("_size", file.length());
        long now = System.currentTimeMillis();
        row.put("date_added", now / 1000);
        row.put("date_modified", now / 1000);
        row.put("datetaken", now);
        row.put("bucket_id", camera.getAbsolutePath().toLowerCase(java.util.Locale.ROOT).hashCode());
        row.put("bucket_display_name", camera.getName());
        row.put("relative_path", "DCIM/Camera/");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    private static int mediaType(Uri uri) {
        return uri.getPathSegments().contains("images") ? IMAGE : uri.getPathSegments().contains("video") ? VIDEO : 0;
    }

    /** The rows a uri names: a kind of media, or one row by its id; with the caller's selection. */
    private static String where(Uri uri, String selection) {
        StringBuilder where = new StringBuilder(selection == null || selection.isEmpty() ? "1" : "(" + selection + ")");
        if (mediaType(uri) != 0) where.append(" AND media_type=").append(mediaType(uri));
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) where.append(" AND _id=").append(last);
        return where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
        if (args == null) args = Bundle.EMPTY;
        if (uri.getPathSegments().contains("thumbnails")) return new android.database.MatrixCursor(projection != null ? projection : new String[]{"_id"});
        Cursor rows = db.query("files", projection, where(uri, args.getString("android:query-arg-sql-selection")),
                args.getStringArray("android:query-arg-sql-selection-args"), null, null,
                args.getString("android:query-arg-sql-sort-order"), args.getString("android:query-arg-sql-limit"));
        rows.setNotificationUri(getContext().getContentResolver(), uri);
        return rows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle args = new Bundle();
        args.putString("android:query-arg-sql-selection", selection);
        args.putStringArray("android:query-arg-sql-selection-args", selectionArgs);
        args.putString("android:query-arg-sql-sort-order", sortOrder);
        return query(uri, projection, args, null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (mediaType(uri) != 0) row.put("media_type", mediaType(uri));
        if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000);
        if (!row.containsKey("date_modified")) row.put("date_modified", System.currentTimeMillis() / 1000);
        long id = db.insert("files", null, row);
        if (!row.containsKey("_data")) {
            // a row the app makes and then writes (insertImage): its file goes in Pictures
            File pictures = new File(storage(), "Pictures");
            pictures.mkdirs();
            String name = row.getAsString("_display_name") != null ? row.getAsString("_display_name") : id + ".jpg";
            ContentValues file = new ContentValues();
            file.put("_data", new File(pictures, name).getAbsolutePath());
            file.put("bucket_display_name", pictures.getName());
            file.put("bucket_id", pictures.getAbsolutePath().toLowerCase(java.util.Locale.ROOT).hashCode());
            db.update("files", file, "_id=" + id, null);
        }
        Uri added = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(added, null);
        return added;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = db.update("files", values, where(uri, selection), selectionArgs);
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = db.delete("files", where(uri, selection), selectionArgs);
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!row.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
