/*
 * Holds one PK result: a question id, result and time descriptions, a status, the user involved
 * and that user's type. Fields are public with plain getters and setters, so status and userType
 * take any int without checking.
 */
package com.lanrifen.nioapp.bean;

import com.lanrifen.common.bean.CommonUserBean;

public class PkResultBean {
    public int id; //	NUMBER	题目id
    public String resultsName; //	STRING	结果描述
    public int status; //	NUMBER	pk状态
    public String timeName; //	STRING	时间描述
    /**
     * CommonUserBean, not the UserBean used by the poster bean in this package; keep the two types
     * apart when copying user data.
     */
    public CommonUserBean user; //	OBJECT	用户
    public int userType; //	NUMBER	用户类型

    public int getId() {
        return id;
    }

    public String getResultsName() {
        return resultsName;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeName() {
        return timeName;
    }

    public CommonUserBean getUser() {
        return user;
    }

    public int getUserType() {
        return userType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResultsName(String resultsName) {
        this.resultsName = resultsName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public void setUser(CommonUserBean user) {
        this.user = user;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
