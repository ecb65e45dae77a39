// Stand-in for Tencent TUIKit 4.x (source module, not served): callback of TUIKit operations.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
