package com.lanrifen.common.bean;

/**
 * A user's page header: the user, the follow status towards them, whether they are blocked, and
 * their counts (praise, posts, follows, fans, collections) as display text plus unit.
 */
public class UserStatusBean {
    private UserBean user;
    private UserBean userDto;
    private String userId;
    private String nickname;
    private int status;
    private boolean blacklist;
    private int registerDays;
    private String praiseCountName;
    private String praiseCountUnit;
    private String publicCountName;
    private String publicCountUnit;
    private String followCountName;
    private String followCountUnit;
    private String fansCountName;
    private String fansCountUnit;
    private String cllectCountName;
    private String collectCountUnit;

    public UserBean getUser() {
        return user;
    }

    public UserBean getUserDto() {
        return userDto;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public boolean isBlacklist() {
        return blacklist;
    }

    public String getPraiseCountName() {
        return praiseCountName;
    }

    public String getPraiseCountUnit() {
        return praiseCountUnit;
    }

    public String getPublicCountName() {
        return publicCountName;
    }

    public String getPublicCountUnit() {
        return publicCountUnit;
    }

    public String getFollowCountName() {
        return followCountName;
    }

    public String getFollowCountUnit() {
        return followCountUnit;
    }

    public String getFansCountName() {
        return fansCountName;
    }

    public String getFansCountUnit() {
        return fansCountUnit;
    }
}
