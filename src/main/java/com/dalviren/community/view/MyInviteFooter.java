/*
 * Footer for the invite list that shows an empty-list message and, when an InviteUserBean is
 * given, a titled row for that user. The host calls setIsEmpty to toggle the empty message,
 * setMidContent to set the middle text and setMyInvitationUser to show or hide the user row.
 * Tapping the row opens the React Native user-status screen with the stored userId.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.utils.CarIconUtil;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.dalviren.community.R;
import com.dalviren.community.bean.InviteUserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的邀请列表底部
 */
public class MyInviteFooter extends LinearLayout {
    public final Context context;
    public View emptyInviteList;
    public TextView tvName, midContent,tvInvitedDetail;
    public ImageView ivCover, carOwner;
    public View myInviteUserTitle, myInviteUserItem;
    /**
     * Set by setMyInvitationUser and read when the row is tapped.
     */
    public String userId;

    public MyInviteFooter(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.stateview_empty_invite_list_and_foot, this, true);
        emptyInviteList = findViewById(R.id.emptyInviteList);
        tvName = findViewById(R.id.tvName);
        ivCover = findViewById(R.id.ivCover);
        carOwner = findViewById(R.id.image_car_owner);
        myInviteUserTitle = findViewById(R.id.myInviteUserTitle);
        myInviteUserItem = findViewById(R.id.myInviteUserItem);
        midContent = findViewById(R.id.midContent);
        // The handler is set once and reads userId at tap time, so it uses whichever user was
        // bound last.
        myInviteUserItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> param = new HashMap<>();
                param.put("userId", userId);
                //跳转他人主页
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, param, false);
            }
        });
    }

    public void setMyInvitationUser(InviteUserBean bean) {
        if (bean != null) {
            // Concatenating with an empty string gives the id's text form, e.g. 42 becomes "42".
            userId = bean.getUserId() + "";
            myInviteUserTitle.setVisibility(VISIBLE);
            myInviteUserItem.setVisibility(VISIBLE);
            ImageLoaderDelegate.getInstance().showImage(bean.getAvatar(), ivCover, R.drawable.ic_default_photo);
            // The car badge shows only for a car type above 0, but its icon is set from
            // CarIconUtil in every case.
            carOwner.setVisibility(bean.getCarType() > 0 ? View.VISIBLE : View.GONE);
            carOwner.setImageResource(CarIconUtil.getIconRes(bean.getCarType()));
            tvName.setText(bean.getNickname());
        } else {
            // A null bean hides both the title and the item, leaving userId as it was.
            myInviteUserTitle.setVisibility(GONE);
            myInviteUserItem.setVisibility(GONE);
        }
    }

    public void setMidContent(String text) {
        midContent.setText(text);
    }


    public void setIsEmpty(boolean isEmptyPage) {
        emptyInviteList.setVisibility(isEmptyPage ? VISIBLE : GONE);
    }
}
