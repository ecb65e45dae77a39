/*
 * View callback reporting that joining a group through an invitation succeeded.
 */
package com.dalviren.chat.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface GroupInviteJoinView extends BaseDetailView {

    void onGroupInviteJionSuccess();

}
