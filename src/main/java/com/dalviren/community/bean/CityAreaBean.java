package com.dalviren.community.bean;

import java.util.List;

/**
 * Tree node: children nest the same type, and pid holds the parent's code; a leaf may have a null
 * or empty children list.
 */
public class CityAreaBean {
    public List<CityAreaBean> children;
    public long nodeCode;
    public String nodeName;
    public long pid;

    public List<CityAreaBean> getChildren() {
        return children;
    }

    public long getNodeCode() {
        return nodeCode;
    }

    public String getNodeName() {
        return nodeName;
    }

    public long getPid() {
        return pid;
    }

    public void setChildren(List<CityAreaBean> children) {
        this.children = children;
    }
}
