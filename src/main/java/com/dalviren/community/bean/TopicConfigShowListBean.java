package com.dalviren.community.bean;

import java.util.List;

/** The information page: topic classes, each with its articles. */
public class TopicConfigShowListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() { return records; }

    /** One topic class. */
    public static class RecordsBean {
        private String id;
        private String topicName;
        private int articleTopicId;
        private List<ArticleListBean> articleList;

        public String getId() { return id; }
        public String getTopicName() { return topicName; }
        public int getArticleTopicId() { return articleTopicId; }
        public List<ArticleListBean> getArticleList() { return articleList; }

        /** One article of the class. */
        public static class ArticleListBean {
            private String id;
            private String articleId;
            private String title;
            private String coverPath;
            private String createId;
            private int commentCount;
            private int praiseCount;
            private boolean praise;
            private int type;

            public String getId() { return id; }
            public String getArticleId() { return articleId; }
            public String getTitle() { return title; }
            public String getCoverPath() { return coverPath; }
            public String getCreateId() { return createId; }
            public int getCommentCount() { return commentCount; }
            public int getPraiseCount() { return praiseCount; }
            public boolean isPraise() { return praise; }
            public int getType() { return type; }
        }
    }
}
