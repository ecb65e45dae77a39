/*
 * Compound view that inflates a layout holding a status text and a progress bar, and shows a
 * status string and a progress value in them through fillData.
 */
package net.fennora.sytaren.thirdapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.fennora.sytaren.thirdapp.R;

public class VerticalProgressBar extends RelativeLayout {

    private TextView statusText;
    private ProgressBar progressBar;

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VerticalProgressBar(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated without attaching, so it keeps its own layout params, and is then
        // added as this view's only child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_thirdapp_progress, this, false);
        statusText = (TextView) view.findViewById(R.id.tv_app_status);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_app_progress);
        this.addView(view);
    }


    public void fillData(String status, int progress) {
        statusText.setText(status);
        // A negative progress is shown as 0; other values go straight to the bar, for example -5
        // shows 0 and 40 shows 40.
        if (progress >= 0) {
            progressBar.setProgress(progress);
        } else {
            progressBar.setProgress(0);
        }
    }

}
