package com.lanrifen.commonui.listener;

import com.dalviren.community.listener.OnHeadChildViewClickListener;

/** A tap on a child view of a page header; pages implement it to serve the header views. */
public interface HeadChildViewListener extends OnHeadChildViewClickListener, OnImageClickListener {
    /** Opens the header's images in the album, starting at that image. */
    void onOpenAlbum(int position);

    @Override
    default void onImageClick(int index) {
        onOpenAlbum(index);
    }
}
