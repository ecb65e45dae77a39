/*
 * Holds the detail of one design entry: its images, caption, expiry flag, owning user, ticket
 * count and label, score, status, share URLs, vote type, a list of custom name and value fields,
 * and an optional suspend configuration. Apart from isOpenAd, which derives a boolean from
 * openSuspend, every method only stores or returns a field. The nested DefinedsBean carries one
 * custom field with an int sort key. The list that holds these entries keeps whatever order the
 * caller supplied, since nothing here sorts by that key.
 */
package com.rentafen.dalviren.bean;

import com.lanrifen.common.bean.UserBean;

import java.util.List;

public class DesignDetailBean {
    private List<String> images;
    private String optionCaption; // 设计名称
    private boolean expire;

    /**
     * UserBean comes from the common bean package; it stays null until setUser is called.
     */
    private UserBean user;
    private String ticketNumName;
    private int score;
    private int status;
    private boolean fromCarModel;//判断活动是否跟广汽车有关
    private int ticketNum;
    private String miniProgramShareUrl;
    private int voteType;
    private String htmlShareUrl;
    /**
     * Read through getOpenSuspend and turned into a flag by isOpenAd; values other than 1,
     * including the default 0, count as off.
     */
    private int openSuspend;
    private List<DefinedsBean> defineds;
    /**
     * The field name differs from its accessors getSuspendObj and setSuspendObj, so bean
     * introspection calls the property suspendObj while the field itself keeps the longer name.
     */
    private SuspendObj voteManageSuspendConfigFrontVo;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getOptionCaption() {
        return optionCaption;
    }

    public void setOptionCaption(String optionCaption) {
        this.optionCaption = optionCaption;
    }

    public String getTicketNumName() {
        return ticketNumName;
    }

    public void setTicketNumName(String ticketNumName) {
        this.ticketNumName = ticketNumName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public boolean isFromCarModel() {
        return fromCarModel;
    }

    public void setFromCarModel(boolean fromCarModel) {
        this.fromCarModel = fromCarModel;
    }

    public void setMiniProgramShareUrl(String miniProgramShareUrl) {
        this.miniProgramShareUrl = miniProgramShareUrl;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public String getMiniProgramShareUrl() {
        return miniProgramShareUrl;
    }

    public void setHtmlShareUrl(String htmlShareUrl) {
        this.htmlShareUrl = htmlShareUrl;
    }

    public String getHtmlShareUrl() {
        return htmlShareUrl;
    }

    public List<DefinedsBean> getDefineds() {
        return defineds;
    }

    public void setDefineds(List<DefinedsBean> defineds) {
        this.defineds = defineds;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setOpenSuspend(int openSuspend) {
        this.openSuspend = openSuspend;
    }

    public SuspendObj getSuspendObj() {
        return voteManageSuspendConfigFrontVo;
    }

    public int getOpenSuspend() {
        return openSuspend;
    }

    /**
     * Returns true only when openSuspend is exactly 1: with 1 it is true, and with 0 or 2 it is
     * false. It does not look at whether the suspend object is set.
     */
    public boolean isOpenAd() {
        return getOpenSuspend() == 1;
    }

    public void setSuspendObj(SuspendObj voteManageSuspendConfigFrontVo) {
        this.voteManageSuspendConfigFrontVo = voteManageSuspendConfigFrontVo;
    }

    /**
     * Each entry is a simple name, value and sort key triple with no link back to the enclosing
     * design.
     */
    public static class DefinedsBean {
        private int customFieldSort; // (整数)
        private String customFieldName; // (字符串)
        private String customFieldValue; // (字符串)

        public int getCustomFieldSort() {
            return customFieldSort;
        }

        public void setCustomFieldSort(int customFieldSort) {
            this.customFieldSort = customFieldSort;
        }

        public String getCustomFieldName() {
            return customFieldName;
        }

        public void setCustomFieldName(String customFieldName) {
            this.customFieldName = customFieldName;
        }

        public String getCustomFieldValue() {
            return customFieldValue;
        }

        public void setCustomFieldValue(String customFieldValue) {
            this.customFieldValue = customFieldValue;
        }

    }
}
