package com.dalviren.community.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

/** A system message: msgType 1 shows the description, else the content; openStatus 1 once read. */
public class SysMsgBean {
    private long id;
    private int msgType;
    private String title;
    private String description;
    private String content;
    private String timeName;
    private String imgUrl;
    private int openStatus;
    private int passStatus;
    private JumpUrlContentBean jumpUrlContent;

    public long getId() { return id; }
    public int getMsgType() { return msgType; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getContent() { return content; }
    public String getTimeName() { return timeName; }
    public String getImgUrl() { return imgUrl; }
    public void setOpenStatus(int openStatus) { this.openStatus = openStatus; }
    public int getPassStatus() { return passStatus; }
    public JumpUrlContentBean getJumpUrlContent() { return jumpUrlContent; }
    /** The red dot shows while the message is unread. */
    public boolean isShowRed() { return openStatus != 1; }
}
