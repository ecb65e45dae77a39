/*
 * Implements IVoiceView with every callback left empty, so a subclass can override only the
 * callbacks it needs. Each void method does nothing. The int methods refreshMultiDialog,
 * getMulItemCount and getPageVoiceType return 0, and speechSelect returns false for any index.
 */
package net.fennora.sytaren.speech.inter;

import java.util.List;

import net.fennora.sytaren.common.inter.SpeechConstant;

public class ISimpleVoiceView implements IVoiceView {

    @Override
    public void recognizing() {

    }

    @Override
    public void recognized(String word, int code) {

    }

    @Override
    public void onlyReadAction(String content) {

    }

    @Override
    public void initFailed() {

    }

    @Override
    public void monitoring(int volume) {

    }

    @Override
    public void hiddenSpeechImage() {

    }

    @Override
    public void dismissMyDialog() {

    }

    @Override
    public void actionComplete(boolean success) {

    }

    @Override
    public void resetMultiDialog() {

    }

    @Override
    public void supportAction(String word, String content, SpeechConstant.CustomItem resultItem, List<SpeechConstant.ItemEntry> itemEntries, int maxActionRarity, int actionRarity) {

    }

    @Override
    public int refreshMultiDialog(int rarity, int total) {
        return 0;
    }

    @Override
    public boolean speechSelect(int index) {
        return false;
    }

    @Override
    public int getMulItemCount() {
        return 0;
    }

    @Override
    public void recognizedSuccess(String recognized) {

    }

    @Override
    public void unsupportAction(String word, String content, int actionRarity, String errorStr) {

    }

    @Override
    public void monitorSelect(boolean isMonitor) {

    }

    /**
     * Overrides the page-type query that IVoiceView inherits from its parent listener, returning 0
     * by default.
     */
    @Override
    public int getPageVoiceType() {
        return 0;
    }

    @Override
    public void actionComplete(boolean success, boolean isVoice) {

    }
}
