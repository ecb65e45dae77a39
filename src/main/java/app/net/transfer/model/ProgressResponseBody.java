package app.net.transfer.model;

import androidx.annotation.NonNull;

import app.net.transfer.listener.ProgressRequestListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** A response body that tells the listener how many bytes of it were read so far. */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressRequestListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressRequestListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @NonNull
    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    boolean done = count == -1;
                    if (!done) read += count;
                    if (listener != null) listener.onProgress(read, contentLength(), done);
                    return count;
                }
            });
        }
        return source;
    }
}
