/*
 * Groups a list of CarVersion entries with a list of InParagraph tags and a share link string; it
 * only stores and returns them, with null for anything never set.
 */
package com.lanrifen.common.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CarTypeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String shareJumpLink;
    /**
     * The getters return these lists themselves, not copies.
     */
    public List<InParagraph> tags;
    public List<CarVersion> carTypeList;

    public List<CarVersion> getCarTypeList() {
        return carTypeList;
    }

    public void setCarTypeList(List<CarVersion> carTypeList) {
        this.carTypeList = carTypeList;
    }

    public String getShareJumpLink() {
        return shareJumpLink;
    }

    public void setShareJumpLink(String shareJumpLink) {
        this.shareJumpLink = shareJumpLink;
    }

    public List<InParagraph> getTags() {
        return tags;
    }

    public void setTags(List<InParagraph> tags) {
        this.tags = tags;
    }

}
