/*
 * Receives the result of a conversation load: on success the data is cast to a provider and handed
 * to the owning fragment's conversation adapter; on failure a long toast is shown, whatever the
 * module or error code.
 */
package com.dalviren.community.fragment;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewProvider;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ConvDataCallback implements IUIKitCallBack {

    private final HomeMsgFrament fragment;

    public ConvDataCallback(HomeMsgFrament fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(Object data) {
        // The cast assumes success data is always a ConvNewProvider, and convAdapter must already
        // exist, which holds only after the fragment's initView has run.
        ConvNewProvider provider = (ConvNewProvider) data;
        fragment.convAdapter.setDataProvider(provider);
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ToastUtil.toastLongMessage("加载消息失败");
    }
}
