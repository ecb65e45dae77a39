/*
 * A tappable tile with an icon, a title and an optional status text, supporting an on or off look
 * and a loading state. Every constructor funnels into init, which stores the listener, inflates
 * item_telematics_operation, builds the views in initView, then stores icons, title and status and
 * applies them in initData. If the on and off icons differ the tile starts in the off look; if
 * they are equal, the single icon, title and status are shown and the colors are left as inflated.
 * The icon is a ProgressBar, so showLoading can swap in a loading drawable and disable taps until
 * stopLoading re-enables the tile and restores its look.
 */
package com.rentafen.car_maintenance.telematics007.view;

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
import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.screen.DpPxUtil;

public class TelematicsOperationView extends LinearLayout implements View.OnClickListener {

    public Context mContext;
    /**
     * Drawable resource ids for the enabled and disabled looks; equal values mark a tile with one
     * fixed icon, which initData handles on its own branch.
     */
    public int iconOn;
    public int iconOff;
    public String mTitle;
    /**
     * Reapplied by showStauts on every update, so a status set once stays until the three-argument
     * updateIvIconView replaces it.
     */
    public String mStatus;

    public TelematicsOperationView(Context context,int iconOn,int iconOff, String tvTitle) {
        super(context);
        // Constructors without a status pass an empty string, which makes showStauts show the icon
        // and hide the status text.
        init(context, iconOn, iconOff, tvTitle, "",null);
    }

    /**
     * The one icon serves as both the on and off image, so initData takes the fixed-icon branch.
     */
    public TelematicsOperationView(Context context,int icon, String tvTitle, OnBtnClickListener onBtnClickListener) {
        super(context);
        init(context, icon, icon, tvTitle, "",onBtnClickListener);
    }

    public TelematicsOperationView(Context context, int iconOn, int iconOff, String tvTitle, OnBtnClickListener onBtnClickListener) {
        super(context);
        init(context, iconOn, iconOff, tvTitle, "",onBtnClickListener);
    }

    public TelematicsOperationView(Context context,int icon, String tvTitle) {
        super(context);
        init(context, icon, icon, tvTitle, "",null);
    }

    public TelematicsOperationView(Context context,int icon, String tvTitle,String status) {
        super(context);
        init(context, icon, icon, tvTitle, status,null);
    }

    public final void init(Context context, int iconOn, int iconOff, String tvTitle, String status,OnBtnClickListener onBtnClickListener) {
        this.mContext = context;
        this.mOnBtnClickListener = onBtnClickListener;

        LayoutInflater.from(context).inflate(R.layout.item_telematics_operation, this);

        // Must precede initData, which uses the views that initView looks up; the fields stored
        // after it are not read by initView.
        initView();

        this.iconOn = iconOn;
        this.iconOff = iconOff;
        this.mStatus = status;
        this.mTitle = tvTitle;
        initData();
    }

    public QMUILinearLayout shasowLayout;
    public ProgressBar ivIconView;
    public TextView tvTitle;
    public TextView tvStatus;

    public final void initView() {
        shasowLayout = findViewById(R.id.shasowLayout);
        shasowLayout.setShadowColor(0xFF195B4C);
        shasowLayout.setRadiusAndShadow(DpPxUtil.dp2px(10), DpPxUtil.dp2px(5), 0.3f);

        FrameLayout frLayout = findViewById(R.id.frLayout);
        // The icon slot is a 30dp square ProgressBar built in code and added to frLayout. Every
        // icon change sets both its indeterminate and progress drawables, so the chosen image
        // shows whichever mode the bar draws in.
        ivIconView = new ProgressBar(getContext(), null);
        ivIconView.setLayoutParams(new ViewGroup.LayoutParams(DpPxUtil.dp2px(30),DpPxUtil.dp2px(30)));
        frLayout.addView(ivIconView);

        tvTitle = findViewById(R.id.tvTitle);
        tvStatus = findViewById(R.id.tvStatus);

        // Only the shadow container listens for taps; the title and status do not.
        shasowLayout.setOnClickListener(this);
    }

    public final void initData() {
        // Clicks are re-enabled first so a freshly built tile is tappable.
        shasowLayout.setEnabled(true);
        // Example: iconOn A and iconOff B give icon B with grey text on the backgroundMainView
        // color; iconOn and iconOff both A give icon A and the status, with the inflated colors
        // kept.
        if (iconOff != iconOn) {
            updateIvIconView(false, mTitle);
        } else {
            ivIconView.setIndeterminateDrawable(getResources().getDrawable(iconOn));
            ivIconView.setProgressDrawable(getResources().getDrawable(iconOn));
            tvTitle.setText(mTitle);

            showStauts(mStatus);
        }
    }

    public final void showStauts(String status) {
        // The two special values LLL and OFF each replace the icon with a fixed drawable and hide
        // the status text, overriding any icon set just before this call.
        if ("LLL".equals(status)) {
            ivIconView.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ac_icon_seat_white));
            ivIconView.setProgressDrawable(getResources().getDrawable(R.drawable.ac_icon_seat_white));
            tvStatus.setVisibility(GONE);
            ivIconView.setVisibility(VISIBLE);
            return;
        }
        if ("OFF".equals(status)) {
            ivIconView.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ac_icon_ac_off));
            ivIconView.setProgressDrawable(getResources().getDrawable(R.drawable.ac_icon_ac_off));
            tvStatus.setVisibility(GONE);
            ivIconView.setVisibility(VISIBLE);
            return;
        }
        // TextUtils.isEmpty treats null and the empty string alike, so both keep the icon shown;
        // any other text takes the icon's place.
        if (!TextUtils.isEmpty(status)) {
            tvStatus.setText(status);
            tvStatus.setVisibility(VISIBLE);
            ivIconView.setVisibility(GONE);
        } else {
            tvStatus.setVisibility(GONE);
            ivIconView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing.
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.OnButtonClick(v);
        }
    }


    public void setOnBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
        this.mOnBtnClickListener = mOnBtnClickListener;
    }

    public OnBtnClickListener mOnBtnClickListener;

    public interface OnBtnClickListener {
        void OnButtonClick(View view);
    }

    /**
     * 更新状态
     * @param enable
     */
    public void updateIvIconView(boolean enable,String title,String status) {
        // The status is stored first so the two-argument overload's final showStauts call applies
        // it.
        mStatus = status;
        updateIvIconView(enable, title);
    }

    /**
     * Chooses iconOn, a primary_60 background and white text when enable is true, otherwise
     * iconOff, backgroundMainView and contentSub text. The title is stored so stopLoading(boolean)
     * can reuse it. The container's enabled state is not touched here.
     */
    public void updateIvIconView(boolean enable,String mTitle) {
        this.mTitle = mTitle;
        ivIconView.setIndeterminateDrawable(getResources().getDrawable(enable ? iconOn : iconOff));
        ivIconView.setProgressDrawable(getResources().getDrawable(enable ? iconOn : iconOff));
        shasowLayout.setBackgroundColor(mContext.getResources().getColor(enable ? R.color.primary_60 : R.color.backgroundMainView));
        tvTitle.setTextColor(mContext.getResources().getColor(enable ? R.color.white : R.color.contentSub));
        tvStatus.setTextColor(mContext.getResources().getColor(enable ? R.color.white : R.color.contentSub));
        tvTitle.setText(mTitle);

        // Runs last so a special or non-empty status can override the icon just chosen.
        showStauts(mStatus);
    }

    /**
     * 显示正在加载
     */
    public void showLoading(boolean isWhiteStyle) {
        // Taps are blocked while loading; only initData or stopLoading enable the container again.
        shasowLayout.setEnabled(false);

        if(isWhiteStyle) {
            // These drawables come from the application context held by AppInfoManager rather than
            // from this view's context.
            ivIconView.setIndeterminateDrawable(AppInfoManager.getInstance().getContext().getResources().getDrawable(R.drawable.button_shape_dialog_loading_white));
            ivIconView.setProgressDrawable(AppInfoManager.getInstance().getContext().getResources().getDrawable(R.drawable.button_shape_dialog_loading_white));
        } else {
            ivIconView.setIndeterminateDrawable(AppInfoManager.getInstance().getContext().getResources().getDrawable(R.drawable.button_shape_dialog_loading));
            ivIconView.setProgressDrawable(AppInfoManager.getInstance().getContext().getResources().getDrawable(R.drawable.button_shape_dialog_loading));
        }
    }

    /**
     * 加载结束
     */
    public void stopLoading(boolean enable) {
        // Restores the on or off look with the stored title and status after a load ends.
        shasowLayout.setEnabled(true);

        updateIvIconView(enable, mTitle);
    }

    /**
     * 加载结束
     */
    public void stopLoading(boolean enable,String title) {
        // Same as the one-argument form, but also replaces the title.
        shasowLayout.setEnabled(true);

        updateIvIconView(enable, title);
    }
}
