package net.fennora.sytaren.navi.driver.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.navi.helper.bean.ImMessage;

/** Screen of a talk room's text chat, driven by TextChatPresent and its adapter. */
public interface TextChatView extends ContentSendImage.OnRetryListener {
    @NonNull
    BaseFragment getFragment();

    void onLayoutDraw();

    void dismissDialog();

    void notifyContent(@NonNull ITalkieMessage message);

    void notifyContent(@Nullable List<ITalkieMessage> data, boolean moveToBottom);

    boolean isBottom();

    void sendMsg(int msgWhat, String message);

    void showUserDialog(String userId);

    void retryContent(@NonNull ITalkieMessage message, String uuid);

    void updateListData(String uuid, int progress);

    void onUpdateRoomMessage(@NonNull ImMessage message);

    void onUpdateRoomName(String name);

    void onUpdateRoomMember(String members);

    void updateList(@NonNull ITalkieMessage content);

    boolean canScroll();

    void onImageLoaded();
}
