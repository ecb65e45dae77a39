/*
 * Shows one score-list row: a name, a "+score" value and a check icon whose look depends on
 * whether the bean is of the ok type. The constructor keeps the context and bean, inflates
 * item_sign_up_list, finds the views and binds the data, which also builds the scale animation and
 * hides the icon. playCheckAnimation relies on that animation, so it works only after
 * construction, and updateTextColor reads the stored bean and context.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.SignUpScoreListBean;

public class SignListItemView extends LinearLayout {

    public TextView nameView, valueView;

    public ImageView checkIcon;
    public Context context;

    public SignUpScoreListBean bean;
    /**
     * Slows the scale down as the icon nears full size.
     */
    public DecelerateInterpolator interpolator = new DecelerateInterpolator();
    public ScaleAnimation scaleAnim;

    public SignListItemView(Context context, SignUpScoreListBean signUpScoreListBean) {
        super(context);
        this.context = context;
        this.bean = signUpScoreListBean;

        LayoutInflater.from(context).inflate(R.layout.item_sign_up_list, this);
        initViews();
        bindData(context, signUpScoreListBean);
    }

    public final void initViews() {
        nameView = (TextView) findViewById(R.id.tvNameFild);
        valueView = (TextView) findViewById(R.id.tvValueFild);
        checkIcon = (ImageView) findViewById(R.id.gouIcon);
    }

    public void playCheckAnimation() {
        checkIcon.setVisibility(View.VISIBLE);
        checkIcon.startAnimation(scaleAnim);
    }

    /**
     * Recolors only ok-type beans, setting both texts to the same color; other beans keep the
     * color chosen in bindData.
     */
    public void updateTextColor() {
        if (bean.isOkType()) {
            int white = context.getResources().getColor(R.color.bg_app_text_color_051C2C);
            nameView.setTextColor(white);
            valueView.setTextColor(white);
        }
    }

    public final void bindData(Context context, SignUpScoreListBean signUpScoreListBean) {
        Resources resources = context.getResources();
        // Ok-type rows get bg_mall_item_bg and the green check drawable; all others get the hint
        // color and the white check.
        int valuesColor = signUpScoreListBean.isOkType() ? R.color.bg_mall_item_bg : R.color.bg_text_input_hint_CCCCC;
        int mValueColor = resources.getColor(valuesColor);
        nameView.setText(signUpScoreListBean.getName());
        nameView.setTextColor(mValueColor);

        int gouResId = signUpScoreListBean.isOkType() ? R.drawable.my_pic_green_gou : R.drawable.my_pic_white_gou;

        checkIcon.setImageResource(gouResId);

        // A score of 5 is shown as "+5".
        valueView.setText("+" + signUpScoreListBean.getScore());
        valueView.setTextColor(mValueColor);

        //Animation
        scaleAnim = new ScaleAnimation(0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);
        scaleAnim.setInterpolator(interpolator);
        checkIcon.setAnimation(scaleAnim);

        // The icon stays hidden until playCheckAnimation makes it visible and starts this
        // animation.
        checkIcon.setVisibility(GONE);
    }
}
