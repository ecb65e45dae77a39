package com.rentafen.dalviren.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

import java.util.List;

/**
 * One entry of a dalviren home group; viewType 1 marks it unread (red point).
 */
public class DalvirenNewItemBean {
    private int moduleId;
    private String headline;
    private String subhead;
    private String bottomPictureUrl;
    private String iconName;
    private int viewType;
    private List<String> questions;
    private JumpUrlContentBean jumpUrlContent;

    public int getModuleId() {
        return moduleId;
    }

    public String getHeadline() {
        return headline;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getBottomPictureUrl() {
        return bottomPictureUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<String> getQuestions() {
        return questions;
    }

    public JumpUrlContentBean getJumpUrlContent() {
        return jumpUrlContent;
    }
}
