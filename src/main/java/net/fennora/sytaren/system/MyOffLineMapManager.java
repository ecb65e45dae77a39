package net.fennora.sytaren.system;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.offlinemap.OfflineMapManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.fennora.sytaren.utils.L;

/**
 * Holds the one AMap offline-map manager of the app and passes its download events on to the
 * offline map page that is currently listening.
 */
public class MyOffLineMapManager implements OfflineMapManager.OfflineMapDownloadListener {
    private static final String TAG = "MyOffLineMapManager";

    /** Download, update-check and remove events of the offline maps (same as AMap's listener). */
    public interface MyOfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downName);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean status, String completeCode, String downName);
    }

    @Nullable
    private static MyOffLineMapManager sInstance;

    private final Context mContext;
    @Nullable
    private OfflineMapManager mOfflineMapManager;
    @Nullable
    private MyOfflineMapDownloadListener mListener;

    private MyOffLineMapManager(@NonNull Context context) {
        mContext = context.getApplicationContext();
    }

    @NonNull
    public static synchronized MyOffLineMapManager getMyOffLineMapManager(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new MyOffLineMapManager(context);
        }
        return sInstance;
    }

    /** The page that gets the download events; null stops forwarding. */
    public void setMyOffLineListener(@Nullable MyOfflineMapDownloadListener listener) {
        mListener = listener;
    }

    /** The AMap manager, created on first use; null if AMap refuses to create it. */
    @Nullable
    public synchronized OfflineMapManager getOfflineMapManager() {
        if (mOfflineMapManager == null) {
            try {
                mOfflineMapManager = new OfflineMapManager(mContext, this);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        return mOfflineMapManager;
    }

    @Override
    public void onDownload(int status, int completeCode, String downName) {
        MyOfflineMapDownloadListener l = mListener;
        if (l != null) {
            l.onDownload(status, completeCode, downName);
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
        MyOfflineMapDownloadListener l = mListener;
        if (l != null) {
            l.onCheckUpdate(hasNew, name);
        }
    }

    @Override
    public void onRemove(boolean status, String completeCode, String downName) {
        MyOfflineMapDownloadListener l = mListener;
        if (l != null) {
            l.onRemove(status, completeCode, downName);
        }
    }

    /**
     * Root of a removable (external) storage that is mounted, or null when the phone has none.
     */
    @Nullable
    public static String getAvailableExtPath(@NonNull Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return null;
        }
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                String path = dir.getAbsolutePath();
                int android = path.indexOf(File.separator + "Android" + File.separator);
                return android > 0 ? path.substring(0, android) : path;
            }
        }
        return null;
    }

    /**
     * Copies the folder tree at from into to (created if needed).
     *
     * @return false if any file could not be copied.
     */
    public static boolean copyFolder(@NonNull String from, @NonNull String to) {
        File src = new File(from);
        File dst = new File(to);
        if (!src.isDirectory()) {
            return false;
        }
        if (!dst.isDirectory() && !dst.mkdirs()) {
            return false;
        }
        String[] names = src.list();
        if (names == null) {
            return false;
        }
        for (String name : names) {
            File s = new File(src, name);
            File d = new File(dst, name);
            if (s.isDirectory()) {
                if (!copyFolder(s.getAbsolutePath(), d.getAbsolutePath())) {
                    return false;
                }
            } else if (!copyFile(s, d)) {
                return false;
            }
        }
        return true;
    }

    private static boolean copyFile(@NonNull File src, @NonNull File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            L.e(TAG, e);
            return false;
        }
    }
}
