package com.dalviren.community.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

/** An entrance at the top of the recommend page and where it leads. */
public class TopEntranceBean {
    private JumpUrlContentBean jumpUrlContent;

    public JumpUrlContentBean getJumpUrlContent() { return jumpUrlContent; }
}
