/*
 * Watches two content sources and forwards what it sees to a single listener as key/value events.
 * A media-store observer reports a newly added image whose path looks like a screenshot. A
 * settings observer reports the integer value of the global back_key_event setting. Both observers
 * get a Handler created on the thread that constructs the AppMonitor, so that thread needs a
 * Looper. Events arrive only between registerObservers and unregisterObservers, and the listener
 * is null-checked on each event, so it can be set or cleared at any time.
 */
package com.galtator.exsocket.sample.rom;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;

import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.utils.DebugLog;

import java.util.regex.Pattern;

public class AppMonitor {

    public Context context;
    public AppMonitorListener listener;

    public AppMonitor(Context context) {
        this.context = context;
    }

    public static final String SCREEN_CAPTURE = "screen_capture";

    /**
     * Emits SCREEN_CAPTURE with the file path, but only for the newest image, only if it was added
     * less than ten seconds ago, and only if its full path matches the pattern.
     */
    public final ContentObserver mScreenCaptureObserver = new ContentObserver(new Handler()) {
        private final String pattern = ".*(screenshot|screen_shot|screen-shot|screen shot|screencapture|screen_capture|screen-capture|screen capture|screencap|screen_cap|screen-cap|screen cap|Screenshots|Screenshot).*";

        private final String[] projection = new String[]{
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED};
        private String lastPath;

        @Override
        public void onChange(boolean selfChange) {

            // The descending sort order puts the newest row first.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            // An empty result skips the checks and goes straight to close.
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                long intervalTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED));
                // date_added may be stored in seconds; scale it to milliseconds when the digit count differs
                if (String.valueOf(intervalTime).length() != String.valueOf(System.currentTimeMillis()).length()) {
                    intervalTime = intervalTime * 1000;
                }
                // Pattern.matches must match the whole path, which is why the pattern starts and
                // ends with .*.
                if (System.currentTimeMillis() - intervalTime < 10 * 1000 && Pattern.matches(pattern, path)) {
                    // Repeated onChange calls that find the same newest image are reported only
                    // once, because the path is compared with the last one sent.
                    if (lastPath == null || !path.equals(this.lastPath)) {
                        this.lastPath = path;
                        if (ExConstants.DEBUG_LOG)
                            DebugLog.e("exvmosR", "mScreenCaptureObserver onChange() path " + path);

                        if (getListener() != null)
                            getListener().onEvent(SCREEN_CAPTURE, path);
                    }
                }
            }
            cursor.close();
        }
    };


    public static final String BACK_KEY_EVENT = "back_key_event";

    /**
     * Reads back_key_event again on every change and passes it on as an Integer, which is 1 when
     * the setting is absent.
     */
    public final ContentObserver mBackKeyObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {

            int value = Settings.Global.getInt(context.getContentResolver(),
                    BACK_KEY_EVENT, 1);

            if (ExConstants.DEBUG_LOG)
                DebugLog.e("exvmosR", "mBackKeyObserver onChange() value " + value);

            if (getListener() != null)
                getListener().onEvent(BACK_KEY_EVENT, value);
        }

    };

    public void registerObservers() {
        // With notifyForDescendants set to true, changes under either URI, including individual
        // image rows, also trigger the observers.
        context.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor(BACK_KEY_EVENT), true, mBackKeyObserver);
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mScreenCaptureObserver);
    }

    public void unregisterObservers() {
        context.getContentResolver().unregisterContentObserver(mScreenCaptureObserver);
        context.getContentResolver().unregisterContentObserver(mBackKeyObserver);
    }

    public interface AppMonitorListener {
        void onEvent(String key, Object value);
    }

    public AppMonitorListener getListener() {
        return listener;
    }

    public void setListener(AppMonitorListener listener) {
        this.listener = listener;
    }
}
