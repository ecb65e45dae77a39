/*
 * Custom RelativeLayout that inflates the OTA download layout into itself and holds its progress
 * bar and status label. Callers push progress values and status text into it, and call
 * onThemeChanged to reapply the label color and progress drawable from a Theme.
 */
package net.fennora.sytaren.system.ota;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;

public class LayerOtaDownloadView extends RelativeLayout {

    private final ProgressBar pbProgress;
    private final TextView tvStatus;

    public LayerOtaDownloadView(Context context) {
        this(context, null);
    }

    public LayerOtaDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so each instance inflates the layout once. The two
     * lookups must follow the inflate, because findViewById finds nothing before the children
     * exist.
     */
    public LayerOtaDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.layer_view_ota_download, this);
        pbProgress = findViewById(R.id.pb_progress);
        tvStatus = findViewById(R.id.tv_status);
    }

    public void onThemeChanged(Theme theme) {
        tvStatus.setTextColor(theme.color(R.color.c_t3));
        pbProgress.setProgressDrawable(theme.drawable(getContext(), R.drawable.theme_ota_download_progress));
    }

    public void setPbProgress(int progress) {
        pbProgress.setProgress(progress);
    }

    public void setStatusText(String statusText) {
        tvStatus.setText(statusText);
    }
}
