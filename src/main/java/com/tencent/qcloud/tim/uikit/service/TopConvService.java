/*
 * Persists which conversations are pinned in an MMKV store opened with the ID TOP_CONV_KEY. A
 * conversation counts as pinned when its key exists, so unpinning removes the key instead of
 * storing false. setIsTop updates the ConversationInfo flag and the store together, while isTop
 * reads only the store.
 */
package com.tencent.qcloud.tim.uikit.service;

import com.lanrifen.common.utils.CommonSimpleLog;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class TopConvService {

    private final static String TOP_CONV_KEY = "TOP_CONV_KEY_";

    /**
     * E.g. id abc gives key TOP_CONV_KEY_abc; isTop(String) and remove build the same key from a
     * bare id.
     */
    private static String topConvKey(ConversationInfo info) {
        return TOP_CONV_KEY + info.getId();
    }

    private static MMKV mmkv() {
        return MMKV.mmkvWithID(TOP_CONV_KEY);
    }

    /**
     * Flips based on the in-memory flag of info, not on the stored state.
     */
    public static void toggle(ConversationInfo info) {
        setIsTop(info, !info.isTop());
    }

    public static void setIsTop(ConversationInfo info) {
        setIsTop(info, true);
    }

    public static void setIsTop(ConversationInfo info, Boolean isTop) {
        info.setTop(isTop);
        CommonSimpleLog.i("TopConvService", "setIsTop " + info.getTitle() + "(" + info.getId() + ")->" + isTop, "mira");

        if (isTop) {
            mmkv().putBoolean(topConvKey(info), true);
        } else {
            mmkv().remove(topConvKey(info));
        }
    }

    public static boolean isTop(ConversationInfo info) {
        return mmkv().containsKey(topConvKey(info));
    }

    public static boolean isTop(String convId) {
        return mmkv().containsKey(TOP_CONV_KEY + convId);
    }

    public static void remove(String convId) {
        CommonSimpleLog.i("TopConvService", "remove " + " (" + convId + ")->", "mira");
        mmkv().remove(TOP_CONV_KEY + convId);
    }

    public static void clear() {
        CommonSimpleLog.i("TopConvService", "clear all " + " ", "mira");
        // Wipes every key in this MMKV store.
        mmkv().clearAll();
    }


}
