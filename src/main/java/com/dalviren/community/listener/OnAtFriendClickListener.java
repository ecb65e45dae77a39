package com.dalviren.community.listener;

import java.util.HashMap;

/** A tap on an "@user" mark of the text being written; the map holds the user. */
public interface OnAtFriendClickListener {
    void onAtFriendClick(HashMap hashMap);
}
