package com.ds.partner.service;

import com.ds.partner.bean.OpenMiniProgramEntity;
import com.ds.partner.plugin.ShareWebInfo;

/** Sharing done by the host app for the partner pages; media names the channel (WEIXIN, WEIXIN_CIRCLE, SINA ...). */
public interface IShareService {

    void onShareText(String media, String text, ShareCallbackListener listener);

    void onShareImage(String media, String imgUrl, ShareCallbackListener listener);

    void onShareWebInfo(String media, ShareWebInfo shareWebInfo, ShareCallbackListener listener);

    void onShareMiniProgram(ShareWebInfo shareWebInfo, OpenMiniProgramEntity miniProgram);

    interface ShareCallbackListener {
        void onStart(String msg);

        void onResult(String msg);

        void onFail(String msg, Object obj);
    }
}
