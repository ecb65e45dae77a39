/*
 * Plain holder for the values a poster is built from: cover and mini program QR code URIs, a title
 * and subtitle, two prices (an int scorePrice and a double shopPrice) and a local pay type. No
 * method derives anything, so each getter returns what its setter stored, and unset fields stay
 * null or 0.
 */
package com.dalviren.community.bean;

public class ProductPosterBean {
    private String posterCoverUri;//封面图 posterCoverUri
    private String posterMiniProgramQrCodeUri;//小程序二维码 posterMiniProgramQrCodeUri
    private String posterTitle;//主标题
    private String posterContent;//副标题
    /**
     * scorePrice is an int while shopPrice is a double, and localPayType is stored beside them;
     * nothing here checks it against either.
     */
    private int scorePrice;
    private int localPayType;
    private double shopPrice;

    public double getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public int getLocalPayType() {
        return localPayType;
    }

    public void setLocalPayType(int localPayType) {
        this.localPayType = localPayType;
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

    public void setScorePrice(int scorePrice) {
        this.scorePrice = scorePrice;
    }

    public int getScorePrice() {
        return scorePrice;
    }
}
