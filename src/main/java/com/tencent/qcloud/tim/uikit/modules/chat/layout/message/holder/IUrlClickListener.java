/*
 * Single-method callback through which an implementer receives a URL string via onUrlClick.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

public interface IUrlClickListener {
    void onUrlClick(String url);
}
