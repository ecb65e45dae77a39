/*
 * MVP view callbacks for a saved IM blacklist entry and for the fetched blacklist type.
 */
package com.dalviren.chat.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.dalviren.chat.bean.VideoCallBlack;

public interface ChatManagerView extends BaseDetailView {

   void saveImBlacklistSuccess();

   void getImBlacklistTypeSuccess(VideoCallBlack videoCallBlack);

}
