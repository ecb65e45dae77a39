/*
 * Renders one sign-up score row: a name, a "+score" value and a check icon whose drawable and text
 * color depend on the bean's isOkType. The constructor inflates the row, binds its views, then
 * initData sets the colors, builds a scale-in animation and hides the icon. Callers later reveal
 * the icon with startGouIconAnimation and can recolor finished rows with updateTxtBg. Both methods
 * read fields that are set during construction.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalviren.community.R;
import com.dalviren.community.bean.SignUpScoreListBean;

public class SignListItemView extends LinearLayout {

    public Context    mCtx;
    public TextView  tvNameFild;
    public TextView  tvValueFild;
    public ImageView gouIcon;

    /**
     * The bean is kept so updateTxtBg can check isOkType again after construction.
     */
    public SignUpScoreListBean mData;
    public ScaleAnimation      scaleAnimation_01;

    public DecelerateInterpolator interpolator = new DecelerateInterpolator();

    public SignListItemView(Context context, SignUpScoreListBean data) {
        super(context);
        this.mCtx = context;
        this.mData = data;
        LayoutInflater.from(context).inflate(R.layout.item_sign_up_list, this);
        initView();
        initData(context, data);
    }

    public final void initView() {
        tvNameFild = findViewById(R.id.tvNameFild);
        tvValueFild = findViewById(R.id.tvValueFild);
        gouIcon = findViewById(R.id.gouIcon);
    }

    public final void initData(Context context, SignUpScoreListBean data) {
        int color;
        if (data.isOkType()) {
            color = context.getResources().getColor(R.color.bg_mall_item_bg);
        } else {
            color = context.getResources().getColor(R.color.contentLight);
        }

        tvNameFild.setText(data.getName());
        tvNameFild.setTextColor(color);
        gouIcon.setImageResource(
                data.isOkType() ? R.drawable.my_pic_green_gou : R.drawable.my_pic_white_gou);
        // The value text is built by string concatenation, so a score of 5 shows as "+5".
        tvValueFild.setText("+" + data.getScore());
        tvValueFild.setTextColor(color);

        //创建一个放大缩小的动画效果
        scaleAnimation_01 = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The animation scales both axes from 0 to 1 around the icon's centre (pivot 0.5 of its
        // own size) over 200 ms, so the icon grows out of its middle.
        scaleAnimation_01.setDuration(200);                                 //设置时间
        scaleAnimation_01.setInterpolator(interpolator);
        gouIcon.setAnimation(scaleAnimation_01);
        // The icon starts GONE and stays hidden until startGouIconAnimation makes it visible.
        gouIcon.setVisibility(GONE);
    }

    /** 显示勾选图标并播放缩放动画 */
    public void startGouIconAnimation() {
        gouIcon.setVisibility(View.VISIBLE);
        // The same animation object is restarted each time, so a second call replays the grow-in
        // from scale 0.
        gouIcon.startAnimation(scaleAnimation_01);
    }

    /** 已完成的项更新文字颜色 */
    public void updateTxtBg() {
        // Rows where isOkType is false keep the contentLight color that initData gave them.
        if (mData.isOkType()) {
            int color = mCtx.getResources().getColor(R.color.contentTitle);
            tvNameFild.setTextColor(color);
            tvValueFild.setTextColor(color);
        }
    }
}
