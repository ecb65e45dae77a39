// Stand-in for Tencent TUIKit 4.x (source module, not served): the row a custom message draws itself into.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    /** Puts the view inside the bubble, beside the avatar. */
    void addMessageContentView(View view);

    /** Puts the view in place of the whole row (no avatar, no bubble). */
    void addMessageItemView(View view);
}
