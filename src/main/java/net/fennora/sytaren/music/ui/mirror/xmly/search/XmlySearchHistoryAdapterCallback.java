package net.fennora.sytaren.music.ui.mirror.xmly.search;

/**
 * Clicks in the xmly search history list.
 */
public interface XmlySearchHistoryAdapterCallback {

    /**
     * A history keyword was tapped; pos is its index in the history.
     */
    void onClickHistoryItem(int pos);

    /**
     * The "clear history" entry was tapped.
     */
    void onClearHistory();
}
