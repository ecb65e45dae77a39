package com.lanrifen.commonui.richtext.are.models;

/** What a mention or topic link in the article HTML names: its tag (TAG_USER, TAG_TOPIC ...), key and name. */
public class SpanItem {
    public String mTag;
    private String key;
    private String name;

    public SpanItem(String tag, String key, String name) {
        this.mTag = tag;
        this.key = key;
        this.name = name;
    }

    public String getTag() { return mTag; }
    public String getKey() { return key; }
    public String getName() { return name; }
}
