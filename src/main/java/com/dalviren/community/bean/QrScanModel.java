package com.dalviren.community.bean;

/**
 * 二维码内容类型
 */
public class QrScanModel {

    /**
     * 内容类型
     */
    public int type;
    /**
     * 内容
     */
    public String content;
}
