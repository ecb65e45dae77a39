/*
 * Fills itself with a single layout when constructed and again on every orientation change. It
 * removes any existing children first so that re-inflating never stacks duplicate copies of the
 * content. The orientation argument is not read, so the same layout is inflated for every
 * orientation.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.navi.R;

public class NaviSpeakView extends RelativeLayout {

    public NaviSpeakView(@NonNull Context context) {
        this(context, null);
    }

    public NaviSpeakView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviSpeakView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    private void inflateView() {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        View.inflate(getContext(), R.layout.view_navi_speak_port, this);
    }

    public void onOrientationChanged(int orientation) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        View.inflate(getContext(), R.layout.view_navi_speak_port, this);
    }
}
