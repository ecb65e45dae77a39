package com.rentafen.dalviren.bean;

import java.util.List;

/**
 * A group of entries of the dalviren home; groupType tells the layout ({@link Type}).
 */
public class DalvirenGroupBean {
    public enum Type {
        GROUP_ONE(1), GROUP_TWO(2), GROUP_THREE(3), GROUP_NO_GROUP_NAME(4), GROUP_TEXT(5);

        private final int code;

        Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private int groupType;
    private String groupName;
    private List<DalvirenNewItemBean> dalvirenCentreData;

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<DalvirenNewItemBean> getDalvirenCentreData() {
        return dalvirenCentreData;
    }
}
