package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/** The content page of one channel tab. */
public class PChannelTabView extends FrameLayout {
    public PChannelTabView(Context context) {
        super(context);
    }

    public PChannelTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
