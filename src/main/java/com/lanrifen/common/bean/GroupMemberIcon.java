package com.lanrifen.common.bean;

/** One member of a group chat as the member list request answers it (callers only count them). */
public class GroupMemberIcon {
}
