package net.fennora.sytaren.music.qplay;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Constants of the QQ Music (QPlay) cards.
 */
public class QPlayConstants {

    /**
     * Disk cache of the song covers shown on the music cards: source and resized image are both
     * kept, so switching between card sizes does not download the cover again.
     */
    public static final DiskCacheStrategy CARD_GLIDE_STRATEGY = DiskCacheStrategy.ALL;

    private QPlayConstants() {
    }
}
