/*
 * Holds one PK result entry: a ready-made time label, a read or claim status code, a result label,
 * an id, a user display type and the user. No method formats or checks anything; timeName and
 * resultsName arrive as finished text and are returned unchanged.
 */
package com.dalviren.community.bean;

import com.lanrifen.common.bean.CommonUserBean;

public class PkResultBean {

    /**pk时间显示    1.结束时间只显示月日时分秒
    2. 结束时间只显示月日 3.若已过年，则额外显示年、月日*/
    private String timeName;
    /** 0:内容未读 1：内容已读 2:内容为 待领奖 3:领奖完成 */
    private int status;
    /**结果显示*/
    private String resultsName;
    private int id;

    /**用户显示类型*/
    private int userType;
    private CommonUserBean user;


    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResultsName() {
        return resultsName;
    }

    public void setResultsName(String resultsName) {
        this.resultsName = resultsName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CommonUserBean getUser() {
        return user;
    }

    public void setUser(CommonUserBean user) {
        this.user = user;
    }

}
