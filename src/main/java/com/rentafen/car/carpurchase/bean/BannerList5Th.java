/*
 * Holds three string lists for a banner: images, titles and subtitles.
 */
package com.rentafen.car.carpurchase.bean;

import java.util.List;

public class BannerList5Th {
    /**
     * The fields are public and the setters store the given list itself, so changes made through
     * either route, or by the caller to the list, show up in the other.
     */
    public List<String> listImg;
    public List<String> listTitle;
    public List<String> listSubTitle;


    public void setListImg(List<String> listImg) {
        this.listImg = listImg;
    }

    public List<String> getListImg() {
        return listImg;
    }


    public void setListTitle(List<String> listTitle) {
        this.listTitle = listTitle;
    }

    public List<String> getListTitle() {
        return listTitle;
    }

    public List<String> getListSubTitle() {
        return listSubTitle;
    }

    public void setListSubTitle(List<String> listSubTitle) {
        this.listSubTitle = listSubTitle;
    }
}
