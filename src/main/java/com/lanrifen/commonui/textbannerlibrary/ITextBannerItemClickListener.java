package com.lanrifen.commonui.textbannerlibrary;

/**
 * Tap on the line the text banner shows.
 */
public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
