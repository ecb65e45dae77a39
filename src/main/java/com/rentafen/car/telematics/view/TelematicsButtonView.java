/*
 * A reusable button tile: the constructor creates a badge view, inflates the item layout into this
 * LinearLayout, looks up its child views and fills in the icon and title. Taps on the shadowed
 * container or on the title go to one listener set from outside. setBadgeView attaches the badge
 * to the root view with a text and an outline color that follows day or night mode. The show and
 * hide methods then switch its visibility.
 */
package com.rentafen.car.telematics.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.ColorRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.rentafen.toolkit.theme.ThemeUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import q.rorbin.badgeview.QBadgeView;

public class TelematicsButtonView extends LinearLayout implements View.OnClickListener {
    public TextView titleView;
    public Context context;
    public ImageView iconView;
    public QBadgeView badgeView;
    /**
     * Stays null until setmOnBtnClickListener is called, and onClick drops taps while it is null.
     */
    public OnBtnClickListener clickListener;

    public interface OnBtnClickListener {
        void onItemClick(View v);
    }

    public TelematicsButtonView(Context context, int icon, String title) {
        super(context);
        this.context = context;
        this.badgeView = new QBadgeView(context);
        LayoutInflater.from(context).inflate(LayoutRes.item_safe_outing,this);
        // initViews must run before bindData, because iconView and titleView stay null until
        // initViews finds them in the inflated layout.
        initViews();
        bindData(context, icon, title);
    }

    public final void initViews() {
        QMUILinearLayout container = findViewById(ViewIds.shasowLayout);
        container.setShadowColor(0xFF195B4C);
        // The corner radius and shadow size are given in dp and turned into pixels; 0.3f is passed
        // as the shadow alpha.
        container.setRadiusAndShadow(ScreenUtils.dpToPx(10.0f),ScreenUtils.dpToPx(5.0f),0.3f);
        iconView = findViewById(ViewIds.ivIconView);
        titleView = findViewById(ViewIds.tvTitle);
        // Both views report taps to onClick, so the listener gets whichever of the two was tapped.
        container.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    public boolean isBadgeVisible(){
        // This reads only the badge's visibility flag, whether or not setBadgeView has bound it to
        // a target or given it text.
        return badgeView.getVisibility() == View.VISIBLE;
    }

    public void hideBadge(){
        badgeView.setVisibility(View.GONE);
    }

    public void showBadge(){
        badgeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onItemClick(v);
    }

    public void setBadgeView(String number) {

        ScreenUtil.getPxByDp(1.3f);
        int defaultColor = ColorRes.backgroundMain;
        // Night mode switches the outline stroke to the night variant of the main background
        // color.
        if(ThemeUtils.isNightMode(context)) {
            defaultColor = ColorRes.backgroundMain_night;
        }

        int textColor = ContextCompat.getColor(context, defaultColor);
        //添加badgeView
        badgeView.bindTarget(findViewById(ViewIds.rootview));
        badgeView.setBadgeBackgroundColor(context.getResources().getColor(ColorRes.read_dot_bg))
                .setBadgeText(number)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .stroke(textColor, (float) 1, true)
                .setGravityOffset(0.0f, 0.0f, true)
                .setBadgeTextSize(11.0f, true)
                .setBadgePadding(4.0f, true);
    }

    public void setmOnBtnClickListener(OnBtnClickListener listener) {
        this.clickListener = listener;
    }

    public final void bindData(Context context, int icon, String title) {
        iconView.setImageResource(icon);
        titleView.setText(title);
    }
}
