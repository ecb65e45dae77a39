/*
 * Builds the same icon-and-title button as TelematicsButtonView, but inflates item_new_safe_outing
 * and sets only the card's shadow colour, not a radius or shadow size. The construction order is
 * the same: inflate, then initView, then initData. Unlike the other view, making the badge visible
 * first rebinds and restyles it through setBadgeView with empty text. Callers therefore need not
 * call setBadgeView beforehand, but any text set earlier is replaced.
 */
package com.lanrifen.commonui.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.toolkit.theme.DayNightManager;

import q.rorbin.badgeview.QBadgeView;

public class TelematicsNewButtonView extends LinearLayout implements View.OnClickListener {

    public Context mContext;

    public ImageView ivIconView;

    public TextView tvTitle;

    public OnBtnClickListener mOnBtnClickListener;
    /**
     * Shared by setBadgeView and the visibility methods, and bound again to the rootview child on
     * each setBadgeView call.
     */
    public QBadgeView qBadgeView;

    public TelematicsNewButtonView(Context context, int drawable, String title) {
        super(context);
        mContext = context;
        qBadgeView = new QBadgeView(context);
        LayoutInflater.from(context).inflate(R.layout.item_new_safe_outing, this);
        initView();
        initData(context, drawable, title);
    }

    public final void initView() {
        QMUILinearLayout linearLayout = findViewById(R.id.shasowLayout);

        linearLayout.setShadowColor(0xFF195B4C);

        ivIconView = findViewById(R.id.ivIconView);
        tvTitle = findViewById(R.id.tvTitle);

        // Both the card and the title forward to onClick, so the listener may receive either view.
        linearLayout.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
    }

    public void setBadgeView(String text) {
        int id = R.color.backgroundMain;
        // Picks the stroke colour from the theme: backgroundMain by day, backgroundMain_night at
        // night.
        if (DayNightManager.isNightMode(mContext)) {
            id = R.color.backgroundMain_night;
        }
        int color = ContextCompat.getColor(mContext, id);
        qBadgeView
                .bindTarget(findViewById(R.id.rootview))
                .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.read_dot_bg))
                .setBadgeText(text)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .stroke(color, 1, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(11, true)
                .setBadgePadding(4, true);
    }

    public void setBadgeViewGone() {
        qBadgeView.setVisibility(View.GONE);
    }

    public void setBadgeViewVisible() {
        // Rebinding with empty text makes sure the badge is attached and styled before it is
        // shown, and replaces any text from an earlier setBadgeView call.
        setBadgeView("");
        qBadgeView.setVisibility(View.VISIBLE);
    }

    public boolean isBadgeViewVisible() {
        return qBadgeView.getVisibility() == View.VISIBLE;
    }

    public final void initData(Context context, int drawable, String title) {
        ivIconView.setImageResource(drawable);
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while no listener has been set.
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.OnButtonClick(view);
        }
    }

    public void setmOnBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
        this.mOnBtnClickListener = mOnBtnClickListener;
    }

    public interface OnBtnClickListener {
        /**
         * 按钮点击事件
         */
        void OnButtonClick(View view);
    }
}
