/*
 * View callbacks a chat presenter reports to: the video-call permission check, the blacklist
 * lookup, and red-pack accept, status and completion results. One-to-one and group red packs each
 * have their own parallel set of these three callbacks.
 */
package com.dalviren.chat.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.dalviren.chat.bean.PackAcceptBean;
import com.dalviren.chat.bean.PackStatusBean;
import com.dalviren.chat.bean.VideoCallAuth;
import com.dalviren.chat.bean.VideoCallBlack;

public interface ChatView extends BaseDetailView {

    void checkImVideoCallAuthSuccess(VideoCallAuth auth);

    void getImBlacklistSuccess(VideoCallBlack videoCallBlack);


    void onAcceptSinglePackSuccess(PackAcceptBean packAcceptBean);

    void onSinglePackStatusSuccess(PackStatusBean packStatusBean);

    void onAcceptSinglePackComplete();

    void onAcceptGroupPackSuccess(PackAcceptBean packAcceptBean);

    void onGroupPackStatusSuccess(PackStatusBean packStatusBean);

    void onAcceptGroupPackComplete();
}
