/*
 * Describes one module entry with ids, a rank, title texts, two picture URLs, an int hint, a vote
 * id, two display flags and a list of banner strings. It is a plain holder whose accessors move
 * values in and out without checks or derived values.
 */
package com.rentafen.dalviren.bean;

import java.util.List;

public class DalvirenItemBean {

    private int id;
    private String moduleName;//模块名称
    private int moduleId;//模块id
    private int displayedRank;//排序
    private String headline;//大标题
    private String subhead;//小标题
    private String bottomPictureUrl;//底部图片
    private String compressPictureUrl;//压缩图片
    private int hint;
    private int voteManageId;
    /**
     * Because the setter is setShowRed and the getter is isShowRed, JavaBean introspection names
     * this property showRed, not isShowRed, even though the field itself is isShowRed.
     */
    private boolean isShowRed;
    /**
     * Named the same way as isShowRed: the bean property is showHi while the field keeps the is
     * prefix.
     */
    private boolean isShowHi;
    /**
     * Reached through getBanner and setBanner, so the bean property is banner; the list is stored
     * by reference and is null until set.
     */
    private List<String> mBanner;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getDisplayedRank() {
        return displayedRank;
    }

    public void setDisplayedRank(int displayedRank) {
        this.displayedRank = displayedRank;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getBottomPictureUrl() {
        return bottomPictureUrl;
    }

    public void setBottomPictureUrl(String bottomPictureUrl) {
        this.bottomPictureUrl = bottomPictureUrl;
    }

    public String getCompressPictureUrl() {
        return compressPictureUrl;
    }

    public void setCompressPictureUrl(String compressPictureUrl) {
        this.compressPictureUrl = compressPictureUrl;
    }

    public int getHint() {
        return hint;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public void setVoteManageId(int voteManageId) {
        this.voteManageId = voteManageId;
    }

    public int getVoteManageId() {
        return voteManageId;
    }

    public boolean isShowRed() {
        return isShowRed;
    }

    public void setShowRed(boolean showRed) {
        isShowRed = showRed;
    }

    public void setShowHi(boolean showHi) {
        isShowHi = showHi;
    }

    public boolean isShowHi(){
        return this.isShowHi;
    }

    public void setBanner(List<String> banner){
        this.mBanner = banner;
    }

    public List<String> getBanner(){
        return this.mBanner;
    }

}
