/*
 * Provides the compact navigation control: a traffic status bar and a preview button inflated from
 * one layout. The owner pushes traffic data in through onUpdateTraffic and receives preview clicks
 * through an optional OnActionListener. Clicks are dropped while no listener is set.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapTrafficStatus;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.layer.view.TrafficStatusBar;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class ConciseControlView extends RelativeLayout implements OnThemeChangedListener {
    private ImageView previewButton;

    @Nullable
    private OnActionListener actionListener;

    private TrafficStatusBar trafficStatusBar;

    public ConciseControlView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ConciseControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConciseControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Child views are looked up here, so later calls assume the layout supplies both ids.
        init();
    }

    /**
     * INVISIBLE keeps the button's space, so the status bar stays in place when the preview is
     * hidden; showPreview restores it.
     */
    public void hidePreview() {
        previewButton.setVisibility(INVISIBLE);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        previewButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_navi_preview));
    }

    /**
     * Passes length, time and the traffic status list straight to the status bar without checking
     * them.
     */
    public void onUpdateTraffic(int length, int time, List<AMapTrafficStatus> etas) {
        trafficStatusBar.update(length, time, etas);
    }

    public void setActionListener(@Nullable OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void showPreview() {
        previewButton.setVisibility(VISIBLE);
    }

    private void init() {
        inflate(getContext(), R.layout.view_concise_control, this);
        trafficStatusBar = findViewById(R.id.navigation_road_status_view);
        previewButton = findViewById(R.id.iv_preview_view);
        previewButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onPreviewClick();
                }
            }
        });
    }

    public interface OnActionListener {
        void onPreviewClick();
    }
}
