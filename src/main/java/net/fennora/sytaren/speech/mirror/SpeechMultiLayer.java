/*
 * Provides the choice view that SpeechLayer embeds in its space area; the constructor passes only
 * the context to the parent and ignores the items.
 */
package net.fennora.sytaren.speech.mirror;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.utils.L;

public class SpeechMultiLayer extends SpeechMultiChoiceMirrorView {

    public SpeechMultiLayer(@NonNull Context context, SpeechConstant.CustomItem totalItem, List<SpeechConstant.ItemEntry> items) {
        super(context);
    }

    @Override
    public void exitSpeechMultiPage(boolean sendReset) {
        // Detaches this view from whatever ViewGroup holds it; when it is already detached nothing
        // happens, and sendReset is not used.
        if (getParent() instanceof ViewGroup) {
            L.d(TAG(), "exitSpeechMultiPage");
            ((ViewGroup) getParent()).removeView(SpeechMultiLayer.this);
        }
    }

    @NonNull
    public String TAG() {
        return "SpeechMultiLayer";
    }
}
