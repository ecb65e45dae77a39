package com.dalviren.community.bean;

/**
 * One row of the information list: a topic title row (isTitle, item type 1) or an article row
 * (item type 2).
 */
public class TopicConfigShowListMultiBean {
    public boolean isTitle;
    public String topicId;
    public String topicName;
    private int articleTopicId;
    private String id;
    private String articleId;
    private String title;
    private String coverPath;
    private String createId;
    private int commentCount;
    private int praiseCount;
    private boolean praise;
    private int type;

    public int getItemType() { return isTitle ? 1 : 2; }
    public void setTitle(boolean title) { this.isTitle = title; }
    public void setTopicId(String topicId) { this.topicId = topicId; }
    public void setTopicName(String topicName) { this.topicName = topicName; }
    public int getArticleTopicId() { return articleTopicId; }
    public void setArticleTopicId(int articleTopicId) { this.articleTopicId = articleTopicId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getArticleId() { return articleId; }
    public void setArticleId(String articleId) { this.articleId = articleId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public String getCreateId() { return createId; }
    public void setCreateId(String createId) { this.createId = createId; }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public int getPraiseCount() { return praiseCount; }
    public void setPraiseCount(int praiseCount) { this.praiseCount = praiseCount; }
    public boolean isPraise() { return praise; }
    public void setPraise(boolean praise) { this.praise = praise; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
