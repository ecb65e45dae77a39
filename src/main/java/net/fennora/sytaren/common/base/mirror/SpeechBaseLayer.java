package net.fennora.sytaren.common.base.mirror;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Base for the voice layers, which a SpeechContainer shows over everything else, filling it.
 */
public abstract class SpeechBaseLayer extends BaseLayer {

    /**
     * Layout params for the layer in its SpeechContainer.
     */
    @Nullable
    public FrameLayout.LayoutParams getShowParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Puts the layer back to its idle voice state; subclasses clear their own state on top.
     */
    public void resetState() {
    }
}
