package app.net.transfer.listener;

/** Told how many bytes of a transfer went through so far, out of the total (-1 when unknown). */
public interface ProgressRequestListener {
    void onProgress(long currentBytes, long totalBytes, boolean done);
}
