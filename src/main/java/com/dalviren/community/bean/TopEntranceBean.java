package com.dalviren.community.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

import java.util.List;

/** An entrance at the top of the recommend page and where it leads. */
public class TopEntranceBean {
    private JumpUrlContentBean jumpUrlContent;
    /** Title of the entrance. */
    private String name;
    /** Picture url of the entrance. */
    private String pic;
    /** "1" for the planner entrance, which also shows its top planners' avatars. */
    private String entryType;
    /** Avatar urls of the top three planners; may be null. */
    private List<String> top3PlannerList;

    public JumpUrlContentBean getJumpUrlContent() { return jumpUrlContent; }
    public String getName() { return name; }
    public String getPic() { return pic; }
    public String getEntryType() { return entryType; }
    public List<String> getTop3PlannerList() { return top3PlannerList; }
}
