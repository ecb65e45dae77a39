package com.rentafen.xiaocan.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

/**
 * The teach and train lists: a row's question is played in the chat, and a deleted row leaves the list.
 */
public interface TeachListView extends BaseListRAMView {
    void startTalking(String talkingTitle, String talkingContent);

    void onItemDeleted(int position);
}
