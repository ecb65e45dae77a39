/*
 * Carries a bound item's int id, name, subtitle, image string and an int score as a mutable holder
 * with one getter and setter per field and no validation.
 */
package com.rentafen.dalviren.bean;

public class BindGoodBean {
    /**
     * Unlike the String ids in AlternativeGoodsBean, this id is an int, so an absent value reads
     * as 0 rather than null.
     */
    private int bindGoodId;
    private String bindGoodName;
    private String bindSubTitle;
    private String bindImage;
    private int score;

    public int getBindGoodId() {
        return bindGoodId;
    }

    public void setBindGoodId(int bindGoodId) {
        this.bindGoodId = bindGoodId;
    }

    public String getBindGoodName() {
        return bindGoodName;
    }

    public void setBindGoodName(String bindGoodName) {
        this.bindGoodName = bindGoodName;
    }

    public String getBindSubTitle() {
        return bindSubTitle;
    }

    public void setBindSubTitle(String bindSubTitle) {
        this.bindSubTitle = bindSubTitle;
    }

    public String getBindImage() {
        return bindImage;
    }

    public void setBindImage(String bindImage) {
        this.bindImage = bindImage;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
