package com.dalviren.community.bean;

import java.util.List;

/** The friends who helped a zero-price purchase: status, helps still needed and the friends. */
public class ZeroBuyFriendBean {
    private int status;
    private int remainNum;
    private List<FriendBean> friendList;

    public int getStatus() { return status; }
    public int getRemainNum() { return remainNum; }
    public List<FriendBean> getFriendList() { return friendList; }

    /** One friend who helped, with the result of the help. */
    public static class FriendBean {
        private String userName;
        private String avatar;
        private String boostResult;

        public String getUserName() { return userName; }
        public String getAvatar() { return avatar; }
        public String getBoostResult() { return boostResult; }
    }
}
