package com.dalviren.community.bean;

import java.util.List;

/** The test-drive invitation page: counts, points, the rules text, share data and invitees. */
public class TestDriveInviteBean {
    private int invitationUserCount;
    private int haveScore;
    private int notGetScore;
    private int carDriveCount;
    private int carUserCount;
    private int agentStatus;
    private int scoreStatus;
    private String remark;
    private String invitationRemark;
    private String homeImageUrl;
    private String wechatShareImageUrl;
    private String wecharShareTitle;
    private String miniProgramShareUrl;
    private InviteUserBean myInvitationUser;
    private List<InviteUserBean> invitationUserList;

    public int getInvitationUserCount() { return invitationUserCount; }
    public int getHaveScore() { return haveScore; }
    public int getNotGetScore() { return notGetScore; }
    public int getCarDriveCount() { return carDriveCount; }
    public int getCarUserCount() { return carUserCount; }
    public int getAgentStatus() { return agentStatus; }
    public int getScoreStatus() { return scoreStatus; }
    public String getRemark() { return remark; }
    public String getInvitationRemark() { return invitationRemark; }
    public String getHomeImageUrl() { return homeImageUrl; }
    public String getWechatShareImageUrl() { return wechatShareImageUrl; }
    public String getWecharShareTitle() { return wecharShareTitle; }
    public String getMiniProgramShareUrl() { return miniProgramShareUrl; }
    public InviteUserBean getMyInvitationUser() { return myInvitationUser; }
    public List<InviteUserBean> getInvitationUserList() { return invitationUserList; }
}
