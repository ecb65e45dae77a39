package com.dalviren.community.bean;

/**
 * Pairs a post with an int type and list position; the two-argument constructor leaves position at
 * 0, so callers needing a real index must use the three-argument form or setPosition.
 */
public class PostChangeBean {

    public PostBean post;

    public int type;
    public int position;

    public PostChangeBean(PostBean postBean, int type) {
        this.post = postBean;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public PostBean getPost() {
        return post;
    }

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPost(PostBean post) {
        this.post = post;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PostChangeBean(PostBean postBean, int type, int position) {
        this.post = postBean;
        this.type = type;
        this.position = position;
    }
}
