package net.fennora.sytaren.speech.txz.tmp;

/**
 * Progress of ITmpTtsManager.download.
 */
public interface ITmpDownloadListener {
    /**
     * @param progress percent, 0 to 100
     */
    void onCallback(ITmpDownloadStatus status, ITmpDownloadError error, long realPos, long currentTotal, float progress);
}
