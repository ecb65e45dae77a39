/*
 * Holds the data for a shareable poster of a PGC or UGC post: its type, the author, the title, the
 * cover image URI, the mini-program QR code link and the body text. Every member is a plain getter
 * or setter; nothing is derived or checked, and the QR link is kept as text only.
 */
package com.dalviren.community.bean;

import com.lanrifen.common.bean.UserBean;

public class PgcUgcPosterBean {


    /**帖子类型：1-PGC类型海报 2-UGC类型海报*/
    private int type;
    /**用户信息*/
    private UserBean user;
    /**海报标题*/
    private String posterTitle;
    /**海报封面*/
    private String posterCoverUri;
    /**微信小程序二维码的链接地址，用于生成二维码图片*/
    private String posterMiniProgramQrCodeUri;

    /**
     * Poster body text, stored and returned exactly as given, like every other field here.
     */
    private String posterContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getPosterTitle() {
        return posterTitle;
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

    public String getPosterCoverUri() {
        return posterCoverUri;
    }

    public String getPosterMiniProgramQrCodeUri() {
        return posterMiniProgramQrCodeUri;
    }

    public String getPosterContent() {
        return posterContent;
    }

    public void setPosterContent(String posterContent) {
        this.posterContent = posterContent;
    }
}
