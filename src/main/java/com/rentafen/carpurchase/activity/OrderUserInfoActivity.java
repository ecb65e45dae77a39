/*
 * Shows, read-only, the buyer name, ID number and invite code entered for an order, taken from a
 * CarOrderDetailBean passed as the "car_order_detail" extra. initView binds the text views and
 * attaches the copy listener, and initData fills them. If the bean is missing, every view stays as
 * inflated.
 */
package com.rentafen.carpurchase.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.carpurchase.bean.CarOrderDetailBean;

import shared.module.carpurchase.R;
import shared.module.carpurchase.listener.CopyInviteCodeListener;
import shared.module.toolkit.display.DisplayUtil;

/**
 订单填写的购车人信息
 */
public class OrderUserInfoActivity extends BaseActivity {
    public TextView nameView;
    public TextView idCardView;
    public TextView inviteCodeView;
    public TextView copyBtn;
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_userinfo;
    }

    @Override
    public void initData() {
        CarOrderDetailBean bean = getIntent().getParcelableExtra("car_order_detail");
        if(bean!=null){
            nameView.setText(bean.getOrderUsername());
            idCardView.setText(bean.getIdCard());
            inviteCodeView.setText(bean.getInviteCode());
            // With no invite code the copy button is hidden, so there is never an empty value to
            // copy.
            if(TextUtils.isEmpty(bean.getInviteCode())){
                copyBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        QMUILinearLayout shadow = (QMUILinearLayout) findViewById(R.id.shadowLayout);
        shadow.a(DisplayUtil.dp2px(10), DisplayUtil.dp2px(0), 0);

        nameView = (TextView) findViewById(R.id.tvCompellationValue);
        idCardView = (TextView) findViewById(R.id.tvIdentityValue);
        inviteCodeView = (TextView) findViewById(R.id.tvInvitationCodeValue);
        copyBtn = (TextView) findViewById(R.id.copyBtn);

        // The listener is given the activity, not the code, so it has to fetch the text itself
        // when clicked.
        copyBtn.setOnClickListener(new CopyInviteCodeListener(this));
    }
}
