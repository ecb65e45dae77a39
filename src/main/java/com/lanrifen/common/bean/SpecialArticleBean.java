/*
 * Carries a titled group of articles. The outer bean holds the group's id, name, title and a list
 * of ArticleListBean entries. Each entry holds a cover path, title, article id, type string,
 * target table id and a UserBean for the author. Every member is a plain getter or setter over a
 * public field, so callers may also read and write the fields directly.
 */
package com.lanrifen.common.bean;

import com.lanrifen.common.bean.UserBean;

import java.util.List;

public class SpecialArticleBean {


    /**
     * articleName : 专享会文章1
     * details : 专享会文章列表
     */

    public String articleName;
    public String articleTitle;
    public List<ArticleListBean> details;
    public int id;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    /**
     * This accessor pair is named for articleList but reads and writes the details field. So
     * setArticleList and a direct write to details replace the same list, and the getter returns
     * null until either has run.
     */
    public List<ArticleListBean> getArticleList() {
        return details;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.details = articleList;
    }

    /**
     * Declared as a nested static class, so entries can be built without an outer
     * SpecialArticleBean.
     */
    public static class ArticleListBean {
        /**
         * coverPath : 封面地址
         * user : 作者信息
         * targetTableId : 1
         * title :
         * articleId : 123123
         * type : type
         */

        public String coverPath;
        public String title;
        public String articleId;
        public String type;
        public int targetTableId;
        public UserBean user;

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTargetTableId() {
            return targetTableId;
        }

        public void setTargetTableId(int targetTableId) {
            this.targetTableId = targetTableId;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }
}
