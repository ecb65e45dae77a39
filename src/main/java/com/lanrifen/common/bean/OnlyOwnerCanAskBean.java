package com.lanrifen.common.bean;

/** Answer of the "only the group owner may ask" setting request (callers read nothing of it). */
public class OnlyOwnerCanAskBean {
}
