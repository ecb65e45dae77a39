package net.fennora.sytaren.speech.txz.tmp;

/**
 * A media search asked for by the voice engine (title, keywords, artists, album).
 */
public class ITmpDataMediaSearchRequest {
    private final String title;
    private final String[] keywrods;
    private final String[] artist;
    private final String album;

    public ITmpDataMediaSearchRequest(String title, String[] keywords, String[] artist, String album) {
        this.title = title;
        this.keywrods = keywords;
        this.artist = artist;
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public String[] getKeywrods() {
        return keywrods;
    }

    public String[] getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }
}
