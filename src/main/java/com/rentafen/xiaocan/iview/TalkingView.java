package com.rentafen.xiaocan.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.rentafen.xiaocan.bean.TalkingMessageBean;
import com.rentafen.xiaocan.bean.VoiceToTextBean;

/**
 * The chat with the robot: answers, recognised recordings, likes, sharing and errors.
 */
public interface TalkingView extends BaseListRAMView {
    void onShareReady();

    void onUserPopupCheckSuccess(int popupType, boolean isPopup);

    void onVoiceToText(VoiceToTextBean bean);

    void onChatResult(TalkingMessageBean bean);

    void onPraiseResult(int position, int praise);

    void onChatError(int state, String message);
}
