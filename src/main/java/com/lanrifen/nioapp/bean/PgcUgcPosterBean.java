/*
 * Holds the pieces of a share poster: cover image URI, title, body text, the URI of a mini-program
 * QR code, the user shown and a share type. The fields are public strings, a UserBean and an int,
 * with getters and setters that only read or write them.
 */
package com.lanrifen.nioapp.bean;

import com.lanrifen.common.bean.UserBean;

public class PgcUgcPosterBean {
    public String posterCoverUri;
    public String posterTitle;
    public String posterContent;
    public String posterMiniProgramQrCodeUri;
    public UserBean user;
    /**
     * Plain int with no validation here; any value the setter receives is kept.
     */
    public int type; //分享类型

    public String getPosterCoverUri() {
        return posterCoverUri;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    public String getPosterContent() {
        return posterContent;
    }

    public String getPosterMiniProgramQrCodeUri() {
        return posterMiniProgramQrCodeUri;
    }

    public UserBean getUser() {
        return user;
    }

    public int getType() {
        return type;
    }

    public void setPosterContent(String posterContent) {
        this.posterContent = posterContent;
    }

    public void setPosterCoverUri(String posterCoverUri) {
        this.posterCoverUri = posterCoverUri;
    }

    public void setPosterMiniProgramQrCodeUri(String posterMiniProgramQrCodeUri) {
        this.posterMiniProgramQrCodeUri = posterMiniProgramQrCodeUri;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
