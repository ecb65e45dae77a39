package net.fennora.sytaren.speech.txz.tmp;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * The items found for one ITmpIMediaPlayer.doSearch call.
 */
public class ITmpDataMediaSearchResult {
    @NonNull
    private final ArrayList<ITmpDataMediaItem> items = new ArrayList<>();

    public ITmpDataMediaSearchResult() {
    }

    public void addItem(ITmpDataMediaItem item) {
        items.add(item);
    }

    @NonNull
    public ArrayList<ITmpDataMediaItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "ITmpDataMediaSearchResult{items=" + items + '}';
    }
}
