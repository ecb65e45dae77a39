// Stand-in for the Tencent LiteAV UGC SDK video editor TXVideoEditer: the transcoder is not
// rebuilt; generateVideo writes the source video unchanged to the output path on a worker thread,
// reporting progress and the result on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {
    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVideoGenerateListener listener;
    private String videoPath;
    private volatile boolean cancelled;
    private Thread worker;

    public TXVideoEditer(Context context) {
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return videoPath != null && new File(videoPath).exists() ? 0 : -1;
    }

    public void generateVideo(int videoCompressed, String videoOutputPath) {
        cancelled = false;
        String source = videoPath;
        worker = new Thread(() -> {
            TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
            File in = source == null ? null : new File(source);
            File out = new File(videoOutputPath);
            if (in == null || !in.exists()) {
                result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                result.descMsg = "source video not found";
            } else {
                try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                    long total = Math.max(1, in.length());
                    long done = 0;
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    float lastReported = 0f;
                    while ((n = is.read(buf)) > 0) {
                        if (cancelled) {
                            break;
                        }
                        os.write(buf, 0, n);
                        done += n;
                        float progress = (float) done / total;
                        if (progress - lastReported >= 0.05f) {
                            lastReported = progress;
                            post(l -> l.onGenerateProgress(progress));
                        }
                    }
                    if (cancelled) {
                        out.delete();
                        return;
                    }
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
                    result.descMsg = "";
                } catch (IOException e) {
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                    result.descMsg = e.getMessage();
                }
            }
            post(l -> l.onGenerateComplete(result));
        }, "TXVideoEditer");
        worker.start();
    }

    private interface Call {
        void on(TXVideoGenerateListener l);
    }

    private void post(Call call) {
        handler.post(() -> {
            TXVideoGenerateListener l = listener;
            if (l != null && !cancelled) {
                call.on(l);
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        listener = null;
    }
}
