package com.lanrifen.common.utils;

import android.content.Context;

import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.toolkit.storage.FilePathHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file at a time into the app's local video folder (FilePathHelpers), reporting
 * progress; cancel stops the running download.
 */
public class DownloadUtil {

    public interface DownloadListener {
        void onDownloadSuccess(String filepath);

        void onDownloading(long sum, long total, int progress);

        void onDownloadFailed();
    }

    private static DownloadUtil instance;
    private final Context context;
    private Call call;

    private DownloadUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadUtil get(Context context) {
        if (instance == null) {
            instance = new DownloadUtil(context);
        }
        return instance;
    }

    /** The file name part of the url (after the last "/", without a query). */
    public static String getNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    /**
     * Downloads url; the file is named after the url and kept with the app's local videos
     * (saveDir names the download for the album copy the caller makes).
     */
    public void download(String url, String saveDir, DownloadListener listener) {
        cancel();
        final String path = FilePathHelpers.getLocalVideoPath(context, getNameFromUrl(url));
        Request request = new Request.Builder().url(url).build();
        call = HttpServiceGenerator.create().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                File temp = new File(path + ".tmp");
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadFailed();
                    return;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        sum += read;
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        listener.onDownloading(sum, total, progress);
                    }
                    out.flush();
                } catch (IOException e) {
                    temp.delete();
                    listener.onDownloadFailed();
                    return;
                }
                if (temp.renameTo(file)) {
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } else {
                    temp.delete();
                    listener.onDownloadFailed();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
