package net.fennora.sytaren.navi.driver;

import java.util.List;

import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.navi.helper.TextChatHelper;
import net.fennora.sytaren.navi.helper.bean.ImMessage;

/**
 * Text-chat update listener whose callbacks all do nothing, so a listener overrides only the
 * updates it shows.
 */
public abstract class TextChatSafeImpl implements TextChatHelper.OnUpDateListener {

    @Override
    public void onUpdateRoomName(String roomName) {
    }

    @Override
    public void onReceiverNewMessage(ITalkieMessage message) {
    }

    @Override
    public void onUpdateRoomMember(String memberName) {
    }

    @Override
    public void onUpdateRoomMessage(ImMessage message) {
    }

    @Override
    public void onRefrashnums(int unreadSize) {
    }

    @Override
    public void onReceiverMemberMessage(ITalkieMessage message) {
    }

    @Override
    public void loadLisView(List<ITalkieMessage> totalTextChatList, boolean isRefresh) {
    }

    @Override
    public void onClearReadNums() {
    }
}
