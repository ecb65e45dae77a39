package com.lanrifen.nioapp.download;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.xlog.Log;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file to path/fileName on a worker thread; progress, result and failure reach the
 * callback on the main thread. The file is written under a temporary name and renamed when done.
 */
public class GacFileDownLoader {
    public static final String TAG = "GacFileDownLoader";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void downLoadSingle(String url, String path, String fileName, HttpManager.FileCallback callback) {
        MAIN.post(callback::onBefore);
        new Thread(() -> {
            File dir = new File(path);
            File target = new File(dir, fileName);
            File part = new File(dir, fileName + ".part");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                long total = body.contentLength();
                long done = 0;
                long lastPost = 0;
                byte[] buf = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        if (total > 0 && now - lastPost > 200) {
                            lastPost = now;
                            float progress = done / (float) total;
                            MAIN.post(() -> callback.onProgress(progress, total));
                        }
                    }
                }
                if (target.exists() && !target.delete() || !part.renameTo(target)) throw new IOException("cannot write " + target);
                long size = done;
                MAIN.post(() -> {
                    callback.onProgress(1f, total > 0 ? total : size);
                    callback.onResponse(target);
                });
            } catch (IOException e) {
                Log.e(TAG, "download " + url + " failed: " + e);
                part.delete();
                MAIN.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        }, TAG).start();
    }
}
