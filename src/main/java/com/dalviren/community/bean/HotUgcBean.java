package com.dalviren.community.bean;

import java.util.List;

/** The hot-posts block of the post list: its name and its posts. */
public class HotUgcBean {
    private String id;
    private String name;
    private List<UgcsBean> ugcs;

    public String getId() { return id; }
    public String getName() { return name; }
    public List<UgcsBean> getUgcs() { return ugcs; }

    /** One hot post; itemType "MORE_ITEM" marks the trailing "view more" cell. */
    public static class UgcsBean extends PostBean {
        private String coverImage;
        private String itemType;
        private String timeName;

        /** How long ago the post was made, as the server words it. */
        public String getTimeName() { return timeName; }
        public String getCoverImage() { return coverImage; }
        public String getItemType() { return itemType; }
        public void setItemType(String itemType) { this.itemType = itemType; }
    }
}
