package net.fennora.sytaren.music.data.model;

import androidx.annotation.NonNull;

/**
 * One entry of the music search history.
 */
public class SearchKeyword {
    @NonNull
    private String keyword;

    public SearchKeyword(@NonNull String keyword) {
        this.keyword = keyword;
    }

    @NonNull
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(@NonNull String keyword) {
        this.keyword = keyword;
    }
}
