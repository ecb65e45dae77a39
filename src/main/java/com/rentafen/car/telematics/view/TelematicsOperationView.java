/*
 * Builds a shadowed operation tile whose icon is drawn by a ProgressBar added in code, with a
 * title and an optional status line. Taps on the container go to an optional listener. Each
 * constructor goes through initialize, which inflates the layout, finds the views, stores the
 * icons, title and status, and then calls refresh. With the same icon for both states, refresh
 * just shows that icon; with two different icons it starts in the inactive look. setLoading
 * disables the container and swaps in a loading drawable until refresh or setActive re-enables it.
 */
package com.rentafen.car.telematics.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.ColorRes;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.toolkit.app.AppHelper;
import com.rentafen.toolkit.screen.ScreenUtils;

public class TelematicsOperationView extends LinearLayout implements View.OnClickListener{
    public QMUILinearLayout container;
    public ProgressBar progressBar;
    public TextView titleView;
    public TextView statusView;
    public OnBtnClickListener clickListener;
    public int inactiveIcon;
    public int activeIcon;
    public String title;
    public String status;
    public Context context;

    public TelematicsOperationView(Context context, int icon, String title) {
        super(context);
        // The same icon is passed for both states, so refresh takes the single-icon branch; a
        // status of "" hides the text line.
        initialize(context, icon, icon, title, "", null);
    }

    public TelematicsOperationView(Context context, int icon, String title, String status) {
        super(context);
        initialize(context, icon, icon, title, status, null);

    }

    /**
     * Distinct ids put refresh into the two-state branch, which starts inactive; equal ids behave
     * like the single-icon constructor.
     */
    public TelematicsOperationView(Context context, int activeIcon, int inactiveIcon, String title) {
        super(context);
        initialize(context, activeIcon, inactiveIcon, title, "", null);
    }

    public final void initialize(Context context, int activeIcon, int inactiveIcon, String title, String status, OnBtnClickListener clickListener) {
        this.context = context;
        // Every constructor passes null here, so taps are ignored until setOnBtnClickListener is
        // called.
        this.clickListener = clickListener;
        LayoutInflater.from(context).inflate(LayoutRes.item_telematics_operation,this);
        // Views must be found before refresh below, which uses container, progressBar and both
        // text views.
        initViews();
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.status = status;
        this.title = title;
        refresh();
    }

    public final void initViews() {
        container = findViewById(ViewIds.shasowLayout);
        container.setShadowColor(0xFF195B4C);
        container.setRadiusAndShadow(ScreenUtils.dpToPx(10.0f),ScreenUtils.dpToPx(5.0f),0.3f);
        FrameLayout frLayout = findViewById(ViewIds.frLayout);
        // Created without style attributes; it only holds drawables, which are swapped to show an
        // icon or a loading animation.
        progressBar = new ProgressBar(getContext(),null);
        // A 30dp square, placed inside frLayout from the inflated layout.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPx(30.0f),ScreenUtils.dpToPx(30.0f)));
        frLayout.addView(progressBar);
        titleView = findViewById(ViewIds.tvTitle);
        statusView = findViewById(ViewIds.tvStatus);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onItemClick(v);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnBtnClickListener {
        void onItemClick(View v);
    }

    public final void refresh() {
        container.setEnabled(true);
        // For example, active 1 and inactive 2 take the two-state branch with active false, while
        // 1 and 1 show icon 1 directly with the stored status.
        if (inactiveIcon != activeIcon) {
            applyState(false, title);
        }else{
            progressBar.setIndeterminateDrawable(getResources().getDrawable(activeIcon));
            progressBar.setProgressDrawable(getResources().getDrawable(activeIcon));
            titleView.setText(title);
            showStatus(status);
        }
    }

    /**
     * Re-enables the container, undoing setLoading, then redraws using the stored title and
     * status.
     */
    public void setActive(boolean active) {
        container.setEnabled(true);
        applyState(active, title);
    }

    // "LLL" and "OFF" show a fixed icon; any other non-empty status is shown as text
    public final void showStatus(String status) {
        if ("LLL".equals(status)) {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(DrawableRes.ac_icon_seat_white));
            progressBar.setProgressDrawable(getResources().getDrawable(DrawableRes.ac_icon_seat_white));
            statusView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }else if ("OFF".equals(status)) {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(DrawableRes.ac_icon_ac_off));
            progressBar.setProgressDrawable(getResources().getDrawable(DrawableRes.ac_icon_ac_off));
            statusView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }else{
            // A null or empty status hides the text line and shows the icon bar instead.
            if (!TextUtils.isEmpty(status)) {
                statusView.setText(status);
                statusView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }else{
                statusView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateWithSubtitle(boolean active, String title, String status) {
        // Status is stored first because applyState reads the field through showStatus.
        this.status = status;
        applyState(active, title);
    }

    public void applyState(boolean active, String title) {
        this.title = title;
        // For example, active true shows activeIcon on a primary_60 background with white text;
        // false shows inactiveIcon on backgroundMainView with contentSub text.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(active? activeIcon : inactiveIcon));
        progressBar.setProgressDrawable(getResources().getDrawable(active? activeIcon : inactiveIcon));
        container.setBackgroundColor(context.getResources().getColor(active? ColorRes.primary_60 :ColorRes.backgroundMainView));
        titleView.setTextColor(context.getResources().getColor(active? ColorRes.white : ColorRes.contentSub));
        statusView.setTextColor(context.getResources().getColor(active? ColorRes.white : ColorRes.contentSub));
        titleView.setText(title);
        // Status is drawn last, so "LLL" or "OFF" replaces the state icon just set, and any other
        // non-empty status hides the icon bar.
        showStatus(status);
    }

    public void setLoading(boolean white) {
        // A disabled container does not perform clicks, so onClick is not reached until refresh or
        // setActive re-enables it.
        container.setEnabled(false);
        int drawable = white ?  DrawableRes.button_shape_dialog_loading_white : DrawableRes.button_shape_dialog_loading;
        // The drawable is loaded from the app-wide context held by AppHelper rather than from this
        // view's context.
        progressBar.setIndeterminateDrawable(AppHelper.getInstance().getContext().getResources().getDrawable(drawable));
        progressBar.setProgressDrawable(AppHelper.getInstance().getContext().getResources().getDrawable(drawable));
    }
}
