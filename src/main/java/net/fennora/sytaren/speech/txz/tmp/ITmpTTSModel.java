package net.fennora.sytaren.speech.txz.tmp;

import androidx.annotation.NonNull;

/**
 * A voice the engine can speak with, and how far its download has got.
 */
public class ITmpTTSModel {
    @NonNull
    private final String id;
    @NonNull
    private final String name;
    private final boolean local;
    private final ITmpDownloadStatus downloadStatus;
    private final long contentLength;
    private final long downloadLength;
    private final String url;

    /**
     * @param local          true for a voice built into the engine (never downloaded)
     * @param contentLength  size of the download in bytes, 0 when unknown
     * @param downloadLength bytes downloaded so far
     */
    public ITmpTTSModel(@NonNull String id, @NonNull String name, boolean local, ITmpDownloadStatus downloadStatus,
                        long contentLength, long downloadLength, String url) {
        this.id = id;
        this.name = name;
        this.local = local;
        this.downloadStatus = downloadStatus;
        this.contentLength = contentLength;
        this.downloadLength = downloadLength;
        this.url = url;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public boolean getLocal() {
        return local;
    }

    public ITmpDownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    @Override
    public String toString() {
        return "ITmpTTSModel{id='" + id + "', name='" + name + "', local=" + local + ", downloadStatus=" + downloadStatus
                + ", contentLength=" + contentLength + ", downloadLength=" + downloadLength + '}';
    }
}
