/*
 * Builds a clickable icon-and-title button from the item_safe_outing layout, wraps it in a rounded
 * card with a shadow, and can pin a badge to its top-end corner. The constructor inflates the
 * layout, then initView finds the child views and wires clicks, then initData fills the icon and
 * text, so initData depends on initView having run first. Clicks on the card and on the title both
 * go to one OnBtnClickListener.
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
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.theme.DayNightManager;

import q.rorbin.badgeview.QBadgeView;

public class TelematicsButtonView extends LinearLayout implements View.OnClickListener {

    public Context mContext;

    public ImageView ivIconView;

    public TextView tvTitle;

    public OnBtnClickListener mOnBtnClickListener;
    /**
     * Created in the constructor but only bound to a target view when setBadgeView runs; the
     * visibility methods below act on this same instance.
     */
    public QBadgeView qBadgeView;

    public TelematicsButtonView(Context context, int drawable, String title) {
        super(context);
        mContext = context;
        qBadgeView = new QBadgeView(context);
        LayoutInflater.from(context).inflate(R.layout.item_safe_outing, this);
        initView();
        initData(context, drawable, title);
    }

    public final void initView() {
        QMUILinearLayout linearLayout = findViewById(R.id.shasowLayout);

        // Opaque ARGB shadow colour; the 0.3f passed on the next call is the shadow's alpha.
        linearLayout.setShadowColor(0xFF195B4C);
        //圆角10dp，阴影5dp
        linearLayout.setRadiusAndShadow(DpPxUtil.dp2px(10f), DpPxUtil.dp2px(5f), 0.3f);

        ivIconView = findViewById(R.id.ivIconView);
        tvTitle = findViewById(R.id.tvTitle);

        // Both views are registered, so a tap on the title reaches onClick with the title view,
        // while a tap elsewhere on the card passes the card layout.
        linearLayout.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
    }

    public void setBadgeView(String text) {
        int id = R.color.backgroundMain;
        // The badge stroke uses the main background colour for the current theme, switching to
        // backgroundMain_night in night mode.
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
        // This only toggles visibility; binding, text and styling come from setBadgeView.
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
        // Clicks are ignored while no listener has been set.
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
