package com.dalviren.community.bean;

/** The answer a web page gets after a share: which way the user shared, such as "poster:wechat". */
public class ShareJsResult {
    private String result;

    public ShareJsResult(String result) {
        this.result = result;
    }

    public String getResult() { return result; }
}
