/*
 * Builds a profile header showing a user's avatar with a car badge, name, gender, location,
 * remark, level icon, four counters, a follow button and a medal strip. The constructor inflates
 * header_user_status_new into this layout, then initView binds child views into the public fields,
 * and initData wires click handlers and makes the first fill through updateUserStatus. initView
 * must run first, because both later steps dereference those fields. updateUserStatus can be
 * called again with a newer UserStatusBean, and updateMedal fills the medal strip on its own.
 * Follow-button clicks go to the supplied listener, while the other clicks open screens directly.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.lanrifen.common.bean.GrowingDataCommunity;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.bean.UserStatusBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.AppConfigUtils;
import com.lanrifen.common.utils.CarIconUtil;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.ConstantFunction;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.community.R;
import com.dalviren.community.activity.MedalDetailActivity;
import com.dalviren.community.bean.MedalRecords;
import com.dalviren.community.bean.MedalStatus;
import com.dalviren.community.listener.OnHeadChildViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * 个人状态顶部信息
 */
public class HeaderUserStatusView extends LinearLayout {

    public ImageView ivAvatar;
    public TextView userInfoName;
    public ImageView ivGender;
    public TextView userComeFrom;
    public TextView tvUserRemark;
    public TextView btnFocusStatus;
    public TextView myWonPraiseCount;
    public TextView myPublishCount;
    public TextView myFocusCount;
    public TextView myFansCount;
    public TextView myWonPraiseCountUnit;
    public TextView myPublishCountUnit;
    public TextView myFocusCountUnit;
    public TextView myFansCountUnit;
    public ImageView employeeIconFlag;
    /**
     * Receives every click on btnFocusStatus, so the hosting screen decides what following or
     * unfollowing does.
     */
    public OnHeadChildViewClickListener mOnClick;
    public LinearLayout topHeadBg;
    public View medalView;
    public ImageView medal_1;
    public ImageView medal_2;
    public ImageView medal_3;
    public TextView MedalCount;
    /**
     * Created lazily on the first updateUserStatus call that has a user, and then kept for later
     * calls.
     */
    private QBadgeView qBadgeView;
 

    public Context mContext;

    /**
     * The Fragment supplies the Context for inflation and resources, and it is passed on to
     * initData.
     */
    public HeaderUserStatusView(Fragment context, UserStatusBean bean, OnHeadChildViewClickListener onClick) {
        super(context.getContext());
        mContext = context.getContext();
        mOnClick = onClick;
        // Attaching to this makes the inflated views children of the header itself, so
        // findViewById on this view reaches them.
        LayoutInflater.from(context.getContext()).inflate(R.layout.header_user_status_new, this);

        initView();
        initData(context, bean);
    }

    /**
     * Only looks up views. A changed id in header_user_status_new would leave a field null and
     * fail later in initData or updateUserStatus.
     */
    public final void initView() {
        topHeadBg = findViewById(R.id.topHeadBg);
        btnFocusStatus = findViewById(R.id.btnFocusStatus);
        ivAvatar = findViewById(R.id.user_avatar);
        userInfoName = findViewById(R.id.user_info_name);
        ivGender = findViewById(R.id.ivGender);
        userComeFrom = findViewById(R.id.tv_user_come_from);
        tvUserRemark = findViewById(R.id.tvUserRemark);

        myWonPraiseCount = findViewById(R.id.myWonPraiseCount);
        myPublishCount = findViewById(R.id.myPublishCount);
        myFocusCount = findViewById(R.id.myFocusCount);
        myFansCount = findViewById(R.id.myFansCount);

        myWonPraiseCountUnit = findViewById(R.id.myWonPraiseCountUnit);
        myPublishCountUnit = findViewById(R.id.myPublishCountUnit);
        myFocusCountUnit = findViewById(R.id.myFocusCountUnit);
        myFansCountUnit = findViewById(R.id.myFansCountUnit);


        employeeIconFlag = findViewById(R.id.employeeIconFlag);

        medalView = findViewById(R.id.medalView);
        MedalCount = findViewById(R.id.MedalCount);
        medal_1 = findViewById(R.id.medal_1);
        medal_2 = findViewById(R.id.medal_2);
        medal_3 = findViewById(R.id.medal_3);

    }

    /**
     * These listeners are set once. A later updateUserStatus call does not re-register them.
     */
    public final void initData(Fragment context, UserStatusBean bean) {

        if (null != bean.getUser()) {
            // Captured once here, so the follow and fans screens keep opening for this user even
            // if updateUserStatus later shows a different bean.
            String userId = bean.getUser().getUserId();

            // Both counters open the same React Native screen; only isFans and the title differ,
            // true for fans and false for follows.
            findViewById(R.id.myFocus).setOnClickListener(v -> {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("isFans", false);
                paramMap.put("title", "我的关注");
                paramMap.put("userId", userId);
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.MineFansFollowerScreen.getScreenType(), true, paramMap,
                        false);

            });

            findViewById(R.id.myFans).setOnClickListener(v -> {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("isFans", true);
                paramMap.put("title", "我的粉丝");
                paramMap.put("userId", userId);
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.MineFansFollowerScreen.getScreenType(), true, paramMap,
                        false);
            });


            ivAvatar.setOnClickListener(v -> {
                // The URL is read from the tag at click time, so it reflects the avatar most
                // recently set by updateUserStatus rather than the one known when the listener was
                // made.
                Object objTag = ivAvatar.getTag(ivAvatar.getId());

                if (objTag != null) {
                    String url = objTag.toString();
                    // An empty or missing avatar URL makes the click do nothing instead of opening
                    // an empty album.
                    if (!TextUtils.isEmpty(url)) {
                        ArrayList<String> imageUrls = new ArrayList<>(1);
                        imageUrls.add(url);

                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("images", imageUrls);
                        intent.putExtra("position", 0);
                        // Opens the album route with a single image at position 0.
                        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
                    }
                }
            });

        }

        btnFocusStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onHeadChildViewClick(v);
            }
        });
        // Runs after btnFocusStatus has its listener, so the first fill also styles the follow
        // button.
        updateUserStatus(bean);

        medalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early whenever AntiClickUtils.isInvalidClick reports the click as
                // invalid, so no medal detail screen opens for it.
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
                MedalDetailActivity.startActivity(getContext());
            }
        });

    }


    /**
     * Safe to call repeatedly. The user block is skipped when getUser() is null, but the counters
     * and the follow button are still refreshed from the bean.
     */
    public void updateUserStatus(UserStatusBean bean) {
        if (null != bean.getUser()) {
            //用户头像
            ImageLoaderDelegate.getInstance().showImage(bean.getUser().getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
            // The tag is keyed by the view's own id, which is the same key the avatar click
            // listener reads.
            ivAvatar.setTag(ivAvatar.getId(), bean.getUser().getAvatar());

            // One badge is made on the first call and reused, so repeated updates rebind and
            // refresh the same badge on the avatar.
            if (qBadgeView == null) {
                qBadgeView = new QBadgeView(getContext());
            }
            // The badge picture is a car icon chosen by car type, and it is resolved against the
            // current theme.
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), CarIconUtil.getIconRes(bean.getUser().getCarType()), getContext().getTheme());

            // With empty text, the badge shows only the car icon, pinned to the avatar's
            // bottom-end corner. bindTarget is called on every update against the same ivAvatar.
            qBadgeView.bindTarget(ivAvatar)
                    .setBadgeBackground(drawable)
                    .setBadgeText("")
                    .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                    .setGravityOffset(0, 0, true)
                    .setBadgeTextSize(16, true)
                    .setBadgePadding(10, true);

            if (bean.getUser().isCarOwner()) {//车主
                qBadgeView.setVisibility(VISIBLE);
            } else {//非车主
                qBadgeView.setVisibility(GONE);
            }

            //用户名称
            String nickName = bean.getUser().getNickName();
            // Example: a 12-character nickname keeps its first 10 characters and gets "..." added.
            // Length counts UTF-16 chars, so some emoji take two.
            if (!TextUtils.isEmpty(nickName) && nickName.length() > 10) {
                nickName = nickName.substring(0, 10) + "...";
            }
            userInfoName.setText(nickName);

            // 介绍
            String remark = bean.getUser().getRemark();
            if (!TextUtils.isEmpty(remark)) {
                tvUserRemark.setVisibility(VISIBLE);
                // Newlines become spaces so a multi-line remark fits on a single line.
                remark = remark.replaceAll("\n", " ");
                tvUserRemark.setText(remark);
            }
            //2 女性用户，其余按男性显示
            if (2 == bean.getUser().getGender()) {
                ivGender.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_red_woman));
            } else {
                ivGender.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_blue_man));
            }
            //用户来自属性
            String province = bean.getUser().getProvince();
            String city = bean.getUser().getCity();

            StringBuffer userStatusTitle = new StringBuffer();
            // Example: province "A" and city "B" give "A B". Province alone gives "A " with a
            // trailing space. City alone gives "B".
            if (!TextUtils.isEmpty(province)) {
                userStatusTitle.append(province).append(" ");
            }
            if (!TextUtils.isEmpty(city)) {
                userStatusTitle.append(city);
            }
            if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {//省市都为空时，优先使用国家，,如果都无，则默认
                String country = bean.getUser().getCountry();
                if (!TextUtils.isEmpty(country)) {
                    userStatusTitle.append(country);
                } else {
                    userStatusTitle.append("TA可能来自火星~");
                }
            }
            userComeFrom.setText(userStatusTitle);
            //用户等级图标
            if (UserInfoManager.getInstance().getUserId().equals(bean.getUser().getUserId())//自己
                    && !bean.getUser().isDalvirenStar()//不是明星员工
                    && !bean.getUser().isEmployee()//不是企业员工
            ) {
                GrowingDataCommunity gdc = bean.getUser().getGrowingDataCommunityDto();
                if (gdc != null && gdc.getUserLevel() > 0) {
                    int iconRes = R.drawable.my_icon_lv1;
                    // Levels 1 to 7 map to their own icons. Any higher level matches no case and
                    // keeps the lv1 default set just above.
                    switch ((gdc.getUserLevel())) {
                        case 1:
                            iconRes = R.drawable.my_icon_lv1;
                            break;
                        case 2:
                            iconRes = R.drawable.my_icon_lv2;
                            break;
                        case 3:
                            iconRes = R.drawable.my_icon_lv3;
                            break;
                        case 4:
                            iconRes = R.drawable.my_icon_lv4;
                            break;
                        case 5:
                            iconRes = R.drawable.my_icon_lv5;
                            break;
                        case 6:
                            iconRes = R.drawable.my_icon_lv6;
                            break;
                        case 7:
                            iconRes = R.drawable.my_icon_lv7;
                            break;
                    }
                    employeeIconFlag.setImageResource(iconRes);
                    employeeIconFlag.setVisibility(VISIBLE);
                } else {
                    employeeIconFlag.setVisibility(GONE);
                }
            }
        }

        // The *CountName values are shown as given, and each unit view is hidden when its unit
        // text is empty.
        myWonPraiseCount.setText(bean.getPraiseCountName());
        myPublishCount.setText(bean.getPublicCountName());
        myFocusCount.setText(bean.getFollowCountName());
        myFansCount.setText(bean.getFansCountName());

        myWonPraiseCountUnit.setVisibility(TextUtils.isEmpty(bean.getPraiseCountUnit()) ? GONE : VISIBLE);
        myPublishCountUnit.setVisibility(TextUtils.isEmpty(bean.getPublicCountUnit()) ? GONE : VISIBLE);
        myFocusCountUnit.setVisibility(TextUtils.isEmpty(bean.getFollowCountUnit()) ? GONE : VISIBLE);
        myFansCountUnit.setVisibility(TextUtils.isEmpty(bean.getFansCountUnit()) ? GONE : VISIBLE);

        myWonPraiseCountUnit.setText(bean.getPraiseCountUnit());
        myPublishCountUnit.setText(bean.getPublicCountUnit());
        myFocusCountUnit.setText(bean.getFollowCountUnit());
        myFansCountUnit.setText(bean.getFansCountUnit());

        // Normal users get styling from ConstantFunction.updateFocusStatus based on getStatus(). A
        // blacklisted user instead gets a grey, centered, icon-less "added to blacklist" button.
        if (!bean.isBlacklist()) {
            ConstantFunction.updateFocusStatus(btnFocusStatus, bean.getStatus());
        } else {
            btnFocusStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnFocusStatus.setGravity(Gravity.CENTER);
            btnFocusStatus.setTextColor(getResources().getColor(R.color.text_BBC3CA));
            btnFocusStatus.setBackground(AppInfoManager.getInstance().getContext().getResources().getDrawable(R.drawable.bg_button_radius_22_blacklist));
            btnFocusStatus.setText(AppInfoManager.getInstance().getContext().getResources().getString(R.string.added_to_blacklist));
        }

    }

    /**
     * Exposes the top background layout so a caller can work with the header's cover area.
     */
    public LinearLayout getIvCover() {
        return topHeadBg;
    }

    /**
     * Hides all three medal images and the strip first, so a call with fewer records or a null
     * status does not leave earlier medals on screen.
     */
    public void updateMedal(MedalStatus status) {
        medal_1.setVisibility(GONE);
        medal_2.setVisibility(GONE);
        medal_3.setVisibility(GONE);
        medalView.setVisibility(GONE);
        if(status!=null){
            // The strip shows only when getInsideStatus() is 1. In develop debug mode it is forced
            // visible on the next line.
            medalView.setVisibility(status.getInsideStatus()==1?VISIBLE:GONE);
            if(AppConfigUtils.isDevelopDebugMode()){
                medalView.setVisibility(VISIBLE); 
            }

            MedalCount.setText(getContext().getResources().getString(R.string.my_medal_count,status.getLightNum()));
            List<MedalRecords> list = status.getRecords();
            // Up to three records are shown in order. Example: five records fill medal_1 to
            // medal_3 from the first three, and the rest are ignored.
            if(list != null && !list.isEmpty()){
                if(list.size() == 1){
                    ImageLoaderDelegate.getInstance().showImage(list.get(0).getImageUrl(), medal_1);
                    medal_1.setVisibility(VISIBLE);
                    medal_2.setVisibility(GONE);
                    medal_3.setVisibility(GONE);
                }else if(list.size() == 2){
                    ImageLoaderDelegate.getInstance().showImage(list.get(0).getImageUrl(), medal_1);
                    ImageLoaderDelegate.getInstance().showImage(list.get(1).getImageUrl(), medal_2);
                    medal_1.setVisibility(VISIBLE);
                    medal_2.setVisibility(VISIBLE);
                    medal_3.setVisibility(GONE);
                }else if(list.size() >= 3){
                    ImageLoaderDelegate.getInstance().showImage(list.get(0).getImageUrl(), medal_1);
                    ImageLoaderDelegate.getInstance().showImage(list.get(1).getImageUrl(), medal_2);
                    ImageLoaderDelegate.getInstance().showImage(list.get(2).getImageUrl(), medal_3);
                    medal_1.setVisibility(VISIBLE);
                    medal_2.setVisibility(VISIBLE);
                    medal_3.setVisibility(VISIBLE);
                }
            }
        }
    }
}
