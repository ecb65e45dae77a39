/*
 * Adds an integer type and two boolean flags to every field inherited from TextChatResultBean, so
 * one object carries the chat result plus these extra values. Both flags start as false.
 */
package com.rentafen.xiaocan.bean;

public class TalkingMessageBean extends TextChatResultBean {
    public int type;
    public boolean showGuide;
    
    public boolean hideBtn = false;
    
    public int getType() {
        return type;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public boolean isHideBtn() {
        return hideBtn;
    }

    public void setHideBtn(boolean hideBtn) {
        this.hideBtn = hideBtn;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public void setType(int type) {
        this.type = type;
    }
}
