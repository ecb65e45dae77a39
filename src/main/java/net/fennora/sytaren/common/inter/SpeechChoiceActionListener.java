package net.fennora.sytaren.common.inter;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import net.fennora.sytaren.common.entity.PageDataInfo;

/**
 * A page with a list the user picks from by voice ("the second one", "next page"): the voice flow
 * asks it for its paging, turns its pages and selects in it.
 */
public interface SpeechChoiceActionListener {

    /**
     * Shows the items from index on, count of them, and returns how many are shown.
     */
    int refreshItemData(int index, int count);

    void exitSpeechMultiPage(boolean isFinish);

    PageDataInfo getPageInfo();

    void setSelectedByVoice(int position);

    void onVoiceState(boolean state);

    /**
     * Shows a page of the voice choice list.
     *
     * @param items      the entries of the page
     * @param customItem what the list is about
     */
    default void setItemData(List<SpeechConstant.ItemEntry> items, SpeechConstant.CustomItem customItem, int start, int count) {
    }

    /**
     * Clears the selection made by voice.
     */
    default void resetSelectIndex() {
    }

    /**
     * Shows text (e.g. the search words) above the list; lists without such a line ignore it.
     */
    default void refreshText(String text) {
    }

    /**
     * A view that says which kind of voice page it is.
     */
    interface VoicePageTypeListener {

        @VoicePageType
        int getPageVoiceType();

        /**
         * 0 an ordinary page, 1 a list page, 2 a route selection page.
         */
        @IntDef({0, 1, 2})
        @Retention(RetentionPolicy.SOURCE)
        @interface VoicePageType {
        }
    }
}
