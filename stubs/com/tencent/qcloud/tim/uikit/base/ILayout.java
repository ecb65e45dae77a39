// Stand-in for Tencent TUIKit 4.x (source module, not served): a TUIKit layout.
package com.tencent.qcloud.tim.uikit.base;

public interface ILayout {
}
