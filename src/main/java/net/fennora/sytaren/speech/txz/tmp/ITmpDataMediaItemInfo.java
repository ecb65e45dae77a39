package net.fennora.sytaren.speech.txz.tmp;

/**
 * What is playing now (ITmpIMediaPlayer.getPlayingMediaInfo).
 */
public class ITmpDataMediaItemInfo {
    public String id;
    public String title;
    public String[] artists;
    public String album;
    public String[] keywords;

    public ITmpDataMediaItemInfo(String id, String title, String[] artists, String album, String[] keywords) {
        this.id = id;
        this.title = title;
        this.artists = artists;
        this.album = album;
        this.keywords = keywords;
    }
}
