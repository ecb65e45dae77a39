/*
 * Frame layout that inflates the scan hint layout into itself; show and hide switch it between
 * VISIBLE and GONE, so a hidden hint takes no space.
 */
package net.fennora.sytaren.system.view.hud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.fennora.sytaren.system.R;

public class HudScanHintView extends FrameLayout {
    public HudScanHintView(Context context) {
        this(context, null);
    }

    public HudScanHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HudScanHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.view_hud_scan_hint, this);

        ImageView ivDeviceIcon = findViewById(R.id.iv_device_icon);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
