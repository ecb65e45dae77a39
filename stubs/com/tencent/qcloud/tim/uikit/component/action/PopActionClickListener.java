// Stand-in for Tencent TUIKit 4.x (source module, not served): click on a popup menu entry.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int index, Object data);
}
