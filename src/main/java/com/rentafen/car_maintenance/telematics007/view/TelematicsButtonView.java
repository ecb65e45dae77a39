/*
 * A reusable button that inflates the item_safe_outing layout into itself and shows an icon, a
 * title, a rounded shadowed card and an optional numeric badge. The constructor builds the badge,
 * inflates the layout, looks up the child views and then fills in the icon and title, so each step
 * depends on the one before it. Taps on the card or the title go to a single OnBtnClickListener
 * set by the caller. The badge is styled and attached to the rootview child only when setBadgeView
 * is called. After that, the visibility helpers show or hide it.
 */
package com.rentafen.car_maintenance.telematics007.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.theme.DayNightManager;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import q.rorbin.badgeview.QBadgeView;

public class TelematicsButtonView extends LinearLayout implements View.OnClickListener {

    public Context mContext;


    public QBadgeView qBadgeView;


    /**
     * The badge object exists from construction, so the visibility helpers never see a null badge.
     * initView must run after inflate because it looks up inflated children, and initData must run
     * after initView because it writes into the fields that initView assigns.
     */
    public TelematicsButtonView(Context context,int iconView, String tvTitle) {
        super(context);
        mContext = context;

        qBadgeView = new QBadgeView(context);

        LayoutInflater.from(context).inflate(R.layout.item_safe_outing, this);

        initView();
        initData(context,iconView, tvTitle);
    }

    public ImageView ivIconView;
    public TextView tvTitle;

    /**
     * The card gets a 10dp corner radius, a 5dp shadow and 0.3 shadow alpha. Both the card and the
     * title register this view as their click handler, so a tap on either one reaches onClick.
     */
    public final void initView() {
        QMUILinearLayout shasowLayout = findViewById(R.id.shasowLayout);
        shasowLayout.setShadowColor(0xFF195B4C);
        shasowLayout.setRadiusAndShadow(DpPxUtil.dp2px(10), DpPxUtil.dp2px(5), 0.3f);


        ivIconView = findViewById(R.id.ivIconView);
        tvTitle = findViewById(R.id.tvTitle);

        shasowLayout.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
    }

    /**
     * The stroke colour follows the day or night theme, which keeps the badge outline matched to
     * the background behind it. Each call re-binds the badge to the rootview child and replaces
     * its text with num.
     */
    public void setBadgeView(String num) {
        int color = mContext.getResources().getColor(R.color.read_dot_bg);
        ScreenUtil.getPxByDp(1.3f);
        int strokeColorRes = R.color.backgroundMain;
        if (DayNightManager.isNightMode(mContext)) {
            strokeColorRes = R.color.backgroundMain_night;
        }
        int stokeColor = ContextCompat.getColor(mContext,strokeColorRes);
        qBadgeView.bindTarget(findViewById(R.id.rootview))
                .setBadgeBackgroundColor(color)
                .setBadgeText(num)
                .setBadgeGravity(Gravity.RIGHT|Gravity.TOP| GravityCompat.END)
                .setShowShadow(false)
                .stroke(stokeColor, 1, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(11,true)
                .setBadgePadding(4, true);
    }

    /**
     * These only change the badge view's visibility and leave its text and binding as they are, so
     * a hidden badge shows its last text again when made visible.
     */
    public void setBadgeViewGone() {
        qBadgeView.setVisibility(View.GONE);
    }

    public void setBadgeViewVisible() {
        qBadgeView.setVisibility(View.VISIBLE);
    }

    public boolean isBadgeViewVisible() {
        return qBadgeView.getVisibility() == View.VISIBLE;
    }

    /**
     * iconView is a drawable resource id and tvTitle is the label text, both applied directly to
     * the looked-up children.
     */
    public final void initData(Context context,int iconView, String tvTitle) {

        ivIconView.setImageResource(iconView);
        this.tvTitle.setText(tvTitle);
    }

    /**
     * The view passed on is the tapped child, either the card or the title, not this button. With
     * no listener set, taps are ignored.
     */
    @Override
    public void onClick(View v) {
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.OnButtonClick(v);
        }
    }


    /**
     * Passing null stops taps from being forwarded.
     */
    public void setmOnBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
        this.mOnBtnClickListener = mOnBtnClickListener;
    }

    public OnBtnClickListener mOnBtnClickListener;
    public interface OnBtnClickListener{
        void OnButtonClick(View view);
    }
}
