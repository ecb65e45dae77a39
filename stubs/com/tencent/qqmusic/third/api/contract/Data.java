// Stand-in for the QQ Music open API data types (Data.*): plain values that the app reads from
// the JSON the QQ Music app sends back (parsed with Gson).
package com.tencent.qqmusic.third.api.contract;

public class Data {

    public static class Singer {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class Album {
        private String id;
        private String title;
        private String coverUri;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUri() {
            return coverUri;
        }
    }

    public static class Song {
        private String id;
        private String mid;
        private String title;
        private Singer singer;
        private Album album;

        public String getId() {
            return id;
        }

        public String getMid() {
            return mid;
        }

        public String getTitle() {
            return title;
        }

        public Singer getSinger() {
            return singer;
        }

        public Album getAlbum() {
            return album;
        }
    }

    public static class FolderInfo {
        private String id;
        private int type;
        private String mainTitle;
        private String picUrl;
        private boolean isSongFolder;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public boolean isSongFolder() {
            return isSongFolder;
        }

        public void setSongFolder(boolean songFolder) {
            isSongFolder = songFolder;
        }
    }
}
