/*
 * Uploads a file as an application/octet-stream body and reports percent progress while OkHttp
 * writes it. writeTo puts a counting sink between the body and OkHttp's sink. Each chunk that
 * passes through adds to a running count and sends the listener a percentage of the file length.
 */
package com.brinorix.common.web;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody
        extends RequestBody {

    private final RequestBody mRequestBody;

    /**
     * 监听器
     */
    private final FileUploadListener fileUploadObserver;


    public ProgressRequestBody(File file, FileUploadListener fileUploadObserver) {
        this.mRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.fileUploadObserver = fileUploadObserver;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink per writeTo call, so a rewrite restarts the count at zero.
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        mRequestBody.writeTo(bufferedSink);
        // The flush pushes the buffered tail through the counting sink, so the final progress
        // reaches 100.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);


            bytesWritten += byteCount;

            if (fileUploadObserver != null) {
                // Example: 512 of 2048 bytes gives 100 * 512 / 2048 = 25; the long multiplication
                // happens before the int cast.
                fileUploadObserver.onProgress((int) (100 * bytesWritten / contentLength()));
            }

        }
    }
}
