/*
 * Groups a title, a background picture URL and a list of TeachItemBean entries. The list reference
 * is stored and returned as is, so it stays null until set and callers share the same list.
 */
package com.rentafen.xiaocan.bean;

import java.util.List;

public class UserTeachBean {
    public String title;//标题
    public String backgroundPicUrl;
    public List<TeachItemBean> list;


    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public List<TeachItemBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundPicUrl(String backgroundPicUrl) {
        this.backgroundPicUrl = backgroundPicUrl;
    }

    public void setList(List<TeachItemBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
