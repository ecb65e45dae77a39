/*
 * Handles clicks on the speech layer's close icon and space area: it leaves any multi-select page,
 * resets the wait-to-add-layer flag and dismisses all speech. Other views are ignored, and the key
 * and interval from the layer set the debounce.
 */
package net.fennora.sytaren.speech.mirror;

import android.view.View;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;

class SpeechLayerClickListener extends OnSingleClickListener {
    public final SpeechLayer layer;

    public SpeechLayerClickListener(SpeechLayer layer, String key, int intv) {
        super(key, intv);
        this.layer = layer;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == SpeechLayer.getCloseIcon(layer) || v == SpeechLayer.getSpaceContainer(layer)) {
            SpeechLayer.exitMultiPage(layer);
            VoiceStateProxy.get().setWaitToAddLayer(false);//多选指令页被销毁重置WaitToAddLayer标志
            SpeechLayer.onTitleBack(layer);
        }
    }
}
