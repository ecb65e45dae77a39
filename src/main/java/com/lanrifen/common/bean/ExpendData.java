package com.lanrifen.common.bean;

/**
 * One row of an expandable notice list (ExpandView): an icon, a title and a subtitle.
 */
public class ExpendData {
    private int icon;
    private String title;
    private String subTitle;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
