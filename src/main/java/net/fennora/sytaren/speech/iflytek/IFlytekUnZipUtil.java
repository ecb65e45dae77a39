package net.fennora.sytaren.speech.iflytek;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.L;

/**
 * Unpacks the speech engine's resources (asset "iflytek.zip") into the app's files once; a marker
 * file records the unpacked package's size and time, so it is unpacked again only when the asset
 * changes or the marker is deleted (as after an engine error).
 */
public final class IFlytekUnZipUtil {
    private static final String TAG = "IFlytekUnZipUtil";
    private static final String ASSET = "iflytek.zip";
    private static final String MARKER = ".md5";
    private static final List<UnZipResultListener> pending = new ArrayList<>();
    private static Boolean result;
    private static String resultMsg;

    private IFlytekUnZipUtil() {
    }

    @NonNull
    private static File root() {
        File dir = new File(MainApplication.getInstance().getFilesDir(), "iflytek");
        if (!dir.exists() && !dir.mkdirs()) {
            L.e(TAG, "mkdirs failed " + dir);
        }
        return dir;
    }

    @NonNull
    private static File sub(String name) {
        File dir = new File(root(), name);
        if (!dir.exists() && !dir.mkdirs()) {
            L.e(TAG, "mkdirs failed " + dir);
        }
        return dir;
    }

    public static File getSRResDir() {
        return sub("SRRes");
    }

    public static File getTTSResDir() {
        return sub("TTSRes");
    }

    public static File getSeResDir() {
        return sub("SERes");
    }

    public static File getLeslDir() {
        return sub("lesl");
    }

    public static File getActiveDir() {
        return sub("Active");
    }

    public static void deleteMd5File() {
        File marker = new File(root(), MARKER);
        if (marker.exists() && !marker.delete()) {
            L.e(TAG, "delete marker failed");
        }
    }

    /** Calls the listener once the resources are unpacked (at once if that has happened), then forgets it. */
    public static void addAutoRemoveUnZipResultListener(@NonNull UnZipResultListener listener) {
        Boolean done;
        synchronized (pending) {
            done = result;
            if (done == null) {
                pending.add(listener);
                return;
            }
        }
        listener.onResult(done, resultMsg);
    }

    public static void unZipRes(@NonNull UnZipResultListener listener) {
        addAutoRemoveUnZipResultListener(listener);
        synchronized (pending) {
            if (result != null) {
                return;
            }
        }
        CBThreadPoolExecutor.runOnSubThread(() -> {
            String msg;
            boolean ok;
            try {
                msg = unzip(MainApplication.getInstance());
                ok = true;
            } catch (IOException e) {
                L.e(TAG, e);
                msg = e.getMessage();
                ok = false;
            }
            List<UnZipResultListener> listeners;
            synchronized (pending) {
                result = ok;
                resultMsg = msg;
                listeners = new ArrayList<>(pending);
                pending.clear();
            }
            for (UnZipResultListener l : listeners) {
                l.onResult(ok, msg);
            }
        });
    }

    private static String unzip(Context context) throws IOException {
        AssetManager assets = context.getAssets();
        long size = 0;
        try (InputStream in = assets.open(ASSET)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                size += n;
            }
        }
        long installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            L.e(TAG, e);
        }
        String stamp = size + ":" + installed;
        File marker = new File(root(), MARKER);
        if (marker.exists() && stamp.equals(read(marker))) {
            return "unzipped";
        }
        byte[] buf = new byte[8192];
        String rootPath = root().getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(assets.open(ASSET))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root(), entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
        try (OutputStream os = new FileOutputStream(marker)) {
            os.write(stamp.getBytes());
        }
        return "unzip ok";
    }

    private static String read(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            byte[] b = new byte[(int) f.length()];
            int n = in.read(b);
            return new String(b, 0, Math.max(n, 0));
        }
    }
}
