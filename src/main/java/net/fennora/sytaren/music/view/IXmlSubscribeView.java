package net.fennora.sytaren.music.view;

import net.fennora.sytaren.music.data.model.AudioAlbum;

/** Ximalaya subscription page: opens an album. */
public interface IXmlSubscribeView {
    void showFragment(AudioAlbum album);
}
