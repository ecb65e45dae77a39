package net.fennora.sytaren.speech.txz.tmp;

/**
 * Result of ITmpIMediaPlayer.doSearch.
 */
public interface ITmpMediaSearchListener {
    void onResult(ITmpDataMediaSearchResult result);

    void onError(String message);

    void onTimeout();
}
