package com.dalviren.community.bean;

/** A task of the mission center: state 1 is still to do; navigate says where doing it leads. */
public class MissionBean {
    private String name;
    private String copyWriter;
    private int state;
    private NavigateBean navigate;

    public String getName() { return name; }
    public String getCopyWriter() { return copyWriter; }
    public int getState() { return state; }
    public NavigateBean getNavigate() { return navigate; }

    /** The kind of page a task leads to, and the page (its id or url). */
    public static class NavigateBean {
        private int type;
        private String id;
        private String url;

        public int getType() { return type; }
        public String getId() { return id; }
        public String getUrl() { return url; }
    }
}
