package net.fennora.sytaren.music.xmly.model;

/**
 * An xmly track; PlayInfoBean is the answer of the track play-info request.
 */
public class TrackBean {

    public static class PlayInfoBean {
        private String play_url;

        /**
         * Empty when the track cannot be played by this account (a paid track not bought).
         */
        public String getPlayUrl() {
            return play_url;
        }

        public void setPlayUrl(String playUrl) {
            this.play_url = playUrl;
        }
    }
}
