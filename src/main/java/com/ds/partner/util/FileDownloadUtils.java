package com.ds.partner.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads files (videos) into the app's Download folder, one after another, and tells the listener once. */
public class FileDownloadUtils {
    public static final String TAG = "FileDownloadUtils";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    public static FileDownloadFinishListener listener;
    public static Context context;

    public static void setFileDownloadFinishListener(Context ctx, FileDownloadFinishListener l) {
        context = ctx.getApplicationContext();
        listener = l;
    }

    public static void downloadFiles(List<String> urls) {
        final FileDownloadFinishListener l = listener;
        final List<String> list = new ArrayList<>(urls);
        executor.execute(() -> {
            boolean ok = !list.isEmpty();
            for (String url : list) ok &= download(url);
            final boolean result = ok;
            if (l != null) handler.post(() -> {
                if (result) l.success();
                else l.failure();
            });
        });
    }

    private static boolean download(String url) {
        if (TextUtils.isEmpty(url) || context == null) return false;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        if (!dir.exists() && !dir.mkdirs()) return false;
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) name = String.valueOf(System.currentTimeMillis());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() / 100 != 2) return false;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "download " + url + " failed", e);
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    public interface FileDownloadFinishListener {
        void success();

        void failure();
    }
}
