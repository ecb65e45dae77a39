package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/** Root of the content drawn on a car's instrument display. */
public class InstrumentRootView extends FrameLayout {
    public InstrumentRootView(Context context) {
        super(context);
    }

    public InstrumentRootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
