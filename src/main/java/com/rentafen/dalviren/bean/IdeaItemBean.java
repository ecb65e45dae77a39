package com.rentafen.dalviren.bean;

import java.util.List;

/**
 * An idea the user handed in: text, pictures, review status (0 pending, 1 adopted, 2 not
 * adopted) and the feedback given to it.
 */
public class IdeaItemBean {
    private int id;
    private String details;
    private List<String> imgUrl;
    private int status;
    private String feedback;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getCreateTime() {
        return createTime;
    }
}
