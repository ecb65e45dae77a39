package net.fennora.sytaren.music.view;

import net.fennora.sytaren.music.data.model.AudioAlbum;

/** Ximalaya recommendation page: opens an album. */
public interface IXmlReCommendView {
    void showFragment(int position, AudioAlbum albom);
}
