/*
 * Describes a vote event: ids for the vote, its content and its prize, an invite score and count,
 * remaining polls, a deadline, texts, image and page strings, and a jump target. Each field has
 * only a getter and a setter. The deadline stays a String and nothing here compares it with the
 * current time, so this class cannot tell whether the vote has ended. surplusPoll is not
 * decremented here.
 */
package com.rentafen.dalviren.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

public class VoteBean {
    private int id;
    /**
     * Accessed via getPGCId and setPGCId. Under JavaBean rules a name whose first two letters are
     * capitals is kept as is, so the property is PGCId, not pgcId.
     */
    private int pgcId;
    private int prizePgcId;
    /**
     * Held apart from invitedCount; the class does not multiply or total the two, so any combined
     * figure is worked out by callers.
     */
    private int invitedScore;
    private String voteName;
    private String voteDeadline;
    private int invitedCount;
    /**
     * Defaults to 0 and only changes through setSurplusPoll; a negative value is accepted without
     * a check.
     */
    private int surplusPoll;
    private String headImage;
    private String rulePage;
    private String sharePoster;
    private String voteOptionGeneralName;
    private String midRewardIcon;
    private String midRewardTitle;
    /**
     * Null until setJumpObj runs, so callers reading it need a null check.
     */
    private JumpUrlContentBean jumpObj;
    private String voteLimitName;

    public String getVoteLimitName() {
        return voteLimitName;
    }

    public void setVoteLimitName(String voteLimitName) {
        this.voteLimitName = voteLimitName;
    }

    public void setInvitedScore(int invitedScore) {
        this.invitedScore = invitedScore;
    }

    public void setPrizePgcId(int prizePgcId) {
        this.prizePgcId = prizePgcId;
    }

    public int getInvitedScore() {
        return invitedScore;
    }

    public int getPrizePgcId() {
        return prizePgcId;
    }

    public int getPGCId() {
        return pgcId;
    }

    public void setPGCId(int pgcId) {
        this.pgcId = pgcId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVoteName() {
        return voteName;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    public String getVoteDeadline() {
        return voteDeadline;
    }

    public void setVoteDeadline(String voteDeadline) {
        this.voteDeadline = voteDeadline;
    }

    public int getInvitedCount() {
        return invitedCount;
    }

    public void setInvitedCount(int invitedCount) {
        this.invitedCount = invitedCount;
    }

    public int getSurplusPoll() {
        return surplusPoll;
    }

    public void setSurplusPoll(int surplusPoll) {
        this.surplusPoll = surplusPoll;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getRulePage() {
        return rulePage;
    }

    public void setRulePage(String rulePage) {
        this.rulePage = rulePage;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }

    public String getVoteOptionGeneralName() {
        return voteOptionGeneralName;
    }

    public void setVoteOptionGeneralName(String voteOptionGeneralName) {
        this.voteOptionGeneralName = voteOptionGeneralName;
    }

    public String getMidRewardIcon() {
        return midRewardIcon;
    }

    public void setMidRewardIcon(String midRewardIcon) {
        this.midRewardIcon = midRewardIcon;
    }

    public String getMidRewardTitle() {
        return midRewardTitle;
    }

    public void setMidRewardTitle(String midRewardTitle) {
        this.midRewardTitle = midRewardTitle;
    }

    public void setJumpObj(JumpUrlContentBean jumpObj) {
        this.jumpObj = jumpObj;
    }

    public JumpUrlContentBean getJumpObj() {
        return jumpObj;
    }
}
