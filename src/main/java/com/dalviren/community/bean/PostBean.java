package com.dalviren.community.bean;

import android.text.TextUtils;

import com.lanrifen.common.bean.SpecialArticleBean;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.bean.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * One community content item as lists and the detail page show it: a user post (UGC), an article
 * (PGC), a video, a live show, a question, a special or an activity. contentType tells which.
 */
public class PostBean implements Serializable {
    private String id;
    private String contentId;
    private int contentType;
    private int type;
    private int offlineType;
    private String title;
    private String content;
    private String brift;
    private String shareBrift;
    private String revision;
    private String coverPath;
    private List<String> images;
    private String videoUrl;
    private String time;
    private String updateTime;
    private String praiseCount;
    private boolean praise;
    private String commentCount;
    private int browseCount;
    private int collectStatus;
    private int status;
    private boolean top;
    private String userId;
    private String userActionId;
    private String msg;
    private UserBean user;
    private UserBean userDto;
    private List<TopicBean> topicList;
    private List<String> tagNameList;
    private int activityId;
    private String activityTitle;
    private String activityBannerUrl;
    private CampaignBean activity;
    private SpecialArticleBean article;
    private QuestionNaireBean questionnaire;
    private LiveBroadcastBean liveBroadcast;
    private UgcVideoBean ugcVideo;
    private UgcProductBean shopObj;
    private HotUgcBean ugcHot;
    private String htmlShareUrl;
    private String shareUrl;
    private String miniProgramShareUrl;
    private String timeScale;
    private int liveStatus;
    private String returnViemAddr;
    private String streamAddr;
    private String pgvId;
    private int recommendListSize;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getOfflineType() { return offlineType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getBrift() { return brift; }
    public String getShareBrift() { return shareBrift; }
    public String getRevision() { return revision; }
    public void setRevision(String revision) { this.revision = revision; }
    public String getCoverPath() { return coverPath; }
    public List<String> getImages() { return images; }
    public String getVideoUrl() { return videoUrl; }
    public String getTime() { return time; }
    public String getUpdateTime() { return updateTime; }
    public String getPraiseCount() { return praiseCount; }
    public void setPraiseCount(String praiseCount) { this.praiseCount = praiseCount; }
    public boolean isPraise() { return praise; }
    public void setPraise(boolean praise) { this.praise = praise; }
    public String getCommentCount() { return commentCount; }
    public void setCommentCount(String commentCount) { this.commentCount = commentCount; }
    /** Adds changeNum (negative when comments are removed) to the count; a missing or non-numeric count is taken as 0. */
    public void plusCommentCount(int changeNum) {
        int count;
        try {
            count = Integer.parseInt(commentCount);
        } catch (NumberFormatException e) {
            count = 0;
        }
        commentCount = String.valueOf(count + changeNum);
    }
    /** One more comment. */
    public void plusCommentCount() {
        plusCommentCount(1);
    }
    public int getBrowseCount() { return browseCount; }
    public int getCollectStatus() { return collectStatus; }
    public void setCollectStatus(int collectStatus) { this.collectStatus = collectStatus; }
    /** Collected: the collect status is 1. */
    public boolean isFavorite() { return collectStatus == 1; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public boolean isTop() { return top; }
    public String getUserId() { return userId; }
    public String getUserActionId() { return userActionId; }
    public void setUserActionId(String userActionId) { this.userActionId = userActionId; }
    public String getMsg() { return msg; }
    public UserBean getUser() { return user; }
    public UserBean getUserDto() { return userDto; }
    public List<TopicBean> getTopicList() { return topicList; }
    public List<String> getTagNameList() { return tagNameList; }
    public int getActivityId() { return activityId; }
    public String getActivityTitle() { return activityTitle; }
    public String getActivityBannerUrl() { return activityBannerUrl; }
    public CampaignBean getActivity() { return activity; }
    public SpecialArticleBean getArticle() { return article; }
    public QuestionNaireBean getQuestionnaire() { return questionnaire; }
    public LiveBroadcastBean getLiveBroadcast() { return liveBroadcast; }
    public UgcVideoBean getUgcVideo() { return ugcVideo; }
    public UgcProductBean getShopObj() { return shopObj; }
    public HotUgcBean getUgcHot() { return ugcHot; }
    public String getHtmlShareUrl() { return htmlShareUrl; }
    public void setHtmlShareUrl(String htmlShareUrl) { this.htmlShareUrl = htmlShareUrl; }
    public String getShareUrl() { return shareUrl; }
    public String getMiniProgramShareUrl() { return miniProgramShareUrl; }
    public String getTimeScale() { return timeScale; }
    public int getLiveStatus() { return liveStatus; }
    public String getReturnViemAddr() { return returnViemAddr; }
    public String getStreamAddr() { return streamAddr; }
    public String getPgvId() { return pgvId; }
    public int getRecommendListSize() { return recommendListSize; }

    /** The topics as the text shows them: "#name#" each, one after another. */
    public String getTopicListString() {
        StringBuilder sb = new StringBuilder();
        if (topicList != null) {
            for (TopicBean t : topicList) {
                if (t != null && !TextUtils.isEmpty(t.getName())) sb.append('#').append(t.getName()).append('#');
            }
        }
        return sb.toString();
    }

    /** The name of the first topic, or null when there is none. */
    public String getFirstTopicString() {
        return topicList == null || topicList.isEmpty() || topicList.get(0) == null ? null : topicList.get(0).getName();
    }
}
