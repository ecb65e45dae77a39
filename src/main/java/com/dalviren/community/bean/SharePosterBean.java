/*
 * Holds a share URL and a list of poster entries, each a nested ShareDatasBean with an id, a name,
 * a full and a mini image URL, and text content. Both levels are plain data with public fields and
 * accessors; nothing is parsed or checked, so shareDatas may be null or empty.
 */
package com.dalviren.community.bean;

import java.util.List;

public class SharePosterBean {

    public String shareUrl;
    public List<ShareDatasBean> shareDatas;

    public List<ShareDatasBean> getShareDatas() {
        return shareDatas;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareDatas(List<ShareDatasBean> shareDatas) {
        this.shareDatas = shareDatas;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * One poster entry inside shareDatas; it is static, so it can be created without an enclosing
     * SharePosterBean.
     */
    public static class ShareDatasBean {

        /**
         * The id is a double rather than an int, so printing or concatenating it yields text such
         * as 3.0 rather than 3.
         */
        public double id;
        public String posterName;
        public String posterUrl;
        public String posterMiniUrl;
        public String postContent;

        public double getId() {
            return id;
        }

        public String getPostContent() {
            return postContent;
        }

        public String getPosterMiniUrl() {
            return posterMiniUrl;
        }

        public String getPosterName() {
            return posterName;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setId(double id) {
            this.id = id;
        }

        public void setPostContent(String postContent) {
            this.postContent = postContent;
        }

        public void setPosterMiniUrl(String posterMiniUrl) {
            this.posterMiniUrl = posterMiniUrl;
        }

        public void setPosterName(String posterName) {
            this.posterName = posterName;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }
    }
}
