/*
 * Holds two message lists, every text chat message and those not yet sent, both created empty and
 * never replaced. The getters return the live lists, so callers add and remove messages directly
 * on them.
 */
package net.fennora.sytaren.navi.driver.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.fennora.sytaren.im.bean.ITalkieMessage;

public class TextChatResult {

    @NonNull
    private ArrayList<ITalkieMessage> totalTextChatList = new ArrayList<>();

    @NonNull
    private ArrayList<ITalkieMessage> notSendTextChatList = new ArrayList<>();

    @NonNull
    public ArrayList<ITalkieMessage> getNotSendTextChatList() {
        return notSendTextChatList;
    }

    @NonNull
    public ArrayList<ITalkieMessage> getTotalTextChatList() {
        return totalTextChatList;
    }
}
