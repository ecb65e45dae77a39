// Stand-in for Tencent TUIKit 4.x (source module, not served): the group info screen's changes,
// sent through the provider; failures are shown as a toast.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class GroupInfoPresenter {
    private final GroupInfoProvider provider;
    private final Runnable reload;

    GroupInfoPresenter(GroupInfoProvider provider, Runnable reload) {
        this.provider = provider;
        this.reload = reload;
    }

    private IUIKitCallBack answer(boolean reloadAfter) {
        return new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (reloadAfter) reload.run();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        };
    }

    public void modifyGroupName(String name) {
        provider.modifyGroupName(name, answer(false));
    }

    public void modifyGroupNotice(String notice) {
        provider.modifyGroupNotice(notice, answer(false));
    }

    public void modifyGroupIcon(String faceUrl) {
        provider.modifyGroupIcon(faceUrl, answer(false));
    }

    public void transferGroupOwner(String newOwner) {
        provider.transferGroupOwner(newOwner, answer(true));
    }
}
