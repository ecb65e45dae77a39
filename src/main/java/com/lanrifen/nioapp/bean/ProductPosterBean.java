/*
 * Carries the title, content text, mini-program QR code URI, cover URI and score price for a
 * product poster, as public fields with matching getters and setters. Nothing is validated or
 * derived.
 */
package com.lanrifen.nioapp.bean;

public class ProductPosterBean {
    /**
     * 商品描述标题
     */
    public String posterTitle;

    /**
     * 商品名称
     */
    public String posterContent;

    /**
     * 商品二维码
     */
    public String posterMiniProgramQrCodeUri;

    /**
     * 商品缩略图
     */
    public String posterCoverUri;

    /**
     * A plain int, unlike the String fields above, so it is 0 rather than null when unset.
     */
    public int scorePrice;

    public String getPosterContent() {
        return posterContent;
    }

    public String getPosterCoverUri() {
        return posterCoverUri;
    }

    public String getPosterMiniProgramQrCodeUri() {
        return posterMiniProgramQrCodeUri;
    }

    public String getPosterTitle() {
        return posterTitle;
    }


    public int getScorePrice() {
        return scorePrice;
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


    public void setScorePrice(int scorePrice) {
        this.scorePrice = scorePrice;
    }
}
