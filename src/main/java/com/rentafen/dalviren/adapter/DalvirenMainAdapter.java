/*
 * Binds the hub's module cards into a RecyclerView, using one layout for module 6 and another for
 * every other module. A tap on a card plays a short press animation and then navigates to a screen
 * chosen by the card's module id. convert fills a freshly bound row and stores the item as the
 * root view's tag. executeAnimation later reads that tag back, so a row must pass through convert
 * before a tap on it can navigate. onBindViewHolder lets callers refresh parts of a row with a
 * string payload instead of rebinding it, and xiaocanPos records where the module-6 row was last
 * bound.
 */
package com.rentafen.dalviren.adapter;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.commonui.textbannerlibrary.ITextBannerItemClickListener;
import com.lanrifen.commonui.textbannerlibrary.TextBannerView;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.activity.CarModelMainActivity;
import com.rentafen.dalviren.activity.GoodContentSelectionActivity;
import com.rentafen.dalviren.activity.VoteMainActivity;
import com.rentafen.dalviren.bean.DalvirenItemBean;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.router.ARouterManager;

import java.util.List;

/**
 * 慧炫 主页adapter
 * 懂你小灿模块使用单独的布局，状态改变时直接操作图标、文字即可
 */
public class DalvirenMainAdapter extends BaseQuickAdapter<DalvirenItemBean, BaseViewHolder> implements View.OnTouchListener,View.OnClickListener {
    /**
     * Module ids compared against DalvirenItemBean.getModuleId(). Ids 4 and 5 share the default
     * branch in executeAnimation, and that branch also catches any id not declared here.
     */
    public final static int DALVIREN_CARMODEL = 1;

    public final static int DALVIREN_BENEFIT = 2;

    public final static int DALVIREN_SELECTION = 3;

    public final static int DALVIREN_SAMPLE = 4;

    public final static int DALVIREN_SCHEME = 5;

    public final static int DALVIREN_XIAOCAN = 6;

    /**
     * View types returned by the multi-type delegate; only module 6 maps to XIAOCAN_ITEM_VIEW.
     */
    public final static int NORMAL_ITEM_VIEW = 0;

    public final static int XIAOCAN_ITEM_VIEW = 1;

    /**
     * Mini-program page path launched through ShareSDKManager's Wx API when a module-2 card is
     * tapped.
     */
    public final static String TYPE_WELFARE = "/pages/page/welfare/welfare-index?source=2";

    /*更新小灿热聊*/
    public static final String UPDATE_XIAOCAN_HOT = "xiao_can_hot_chat";
    /*更新小灿红点*/
    public static final String UPDATE_XIAOCAN_RED_POINT = "xiao_can_red_point";
    /*更新整个item*/
    public static final String UPDATE_ALL_THE_ITEM = "update_all_the_item";
    /*更新副标题*/
    public static final String UPDATE_SUB_TITLE = "update_sub_title";

    public TranslateAnimation ctrlAnimation;
    /*小灿在哪个位置*/
    public int xiaocanPos = -1;

    /**
     * The layout passed to super is the same one registered for NORMAL_ITEM_VIEW. The delegate
     * then picks a layout per item from its module id: a bean with module id 6 gets view type 1
     * and the xiaocan layout, while module id 3 gets view type 0 and the main layout.
     */
    public DalvirenMainAdapter() {
        super(R.layout.item_dalviren_center_home_main);
        setMultiTypeDelegate(new MultiTypeDelegate<DalvirenItemBean>() {
            @Override
            public int getItemType(DalvirenItemBean dalvirenItemBean) {
                /*如果是小灿*/
                if(dalvirenItemBean.getModuleId() == DALVIREN_XIAOCAN){
                    return XIAOCAN_ITEM_VIEW;
                }else {
                    return NORMAL_ITEM_VIEW;
                }
            }
        });
        // Both view types are registered because the delegate returns only 0 or 1, and each of
        // those needs a layout to inflate.
        getMultiTypeDelegate().registerItemType(XIAOCAN_ITEM_VIEW,R.layout.item_dalviren_center_xiaocan)
            .registerItemType(NORMAL_ITEM_VIEW,R.layout.item_dalviren_center_home_main);
    }

    @Override
    public void convert(BaseViewHolder helper, DalvirenItemBean item) {
        // These bindings run for both view types, so both layouts need headline, subhead,
        // itemRootView and imageView.
        helper.setText(R.id.headline, item.getHeadline());
        helper.setText(R.id.subhead, item.getSubhead());
        final View itemRootView = helper.getView(R.id.itemRootView);
        // The bottom picture is fetched as a Drawable and set as the row background when the
        // loader calls back, so the background can appear after the rest of the row is drawn.
        ImageLoaderDelegate.getInstance().getDrawable(mContext, item.getBottomPictureUrl(), new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                itemRootView.setBackground(resource);
            }
        });
        ImageView main_icon = helper.getView(R.id.imageView);
        // The compressed picture fills the icon, with ic_default_photo as the placeholder.
        ImageLoaderDelegate.getInstance().showImage(item.getCompressPictureUrl(),main_icon,R.drawable.ic_default_photo);
        // The adapter itself handles the click; the tag set next is what executeAnimation reads
        // back to choose a destination.
        itemRootView.setOnClickListener(this);
        itemRootView.setTag(item);

        /*懂你小灿*/
        if(item.getModuleId() == DALVIREN_XIAOCAN){
            /*小灿在哪个位置*/
            xiaocanPos = helper.getLayoutPosition();
            // setGone shows the view when the flag is true and hides it with GONE when false, so
            // isShowRed() returning true makes the badge visible.
            helper.setGone(R.id.badgeView,item.isShowRed());
            helper.setGone(R.id.xiaocanHiIcon,item.isShowHi());
            TextBannerView tvBanner = helper.getView(R.id.tvBanner);
            /*banner刚开始先隐藏*/
            tvBanner.setVisibility(View.GONE);
            // The banner becomes visible and starts cycling only when there is at least one line;
            // a null or empty list leaves it GONE.
            List<String> data = item.getBanner();
            if(data != null && !data.isEmpty()){
                tvBanner.setVisibility(View.VISIBLE);
                tvBanner.setDatas(data);
                tvBanner.startViewAnimator();
                // Tapping a banner line runs the press animation on the whole card, so it
                // navigates exactly as a tap on the card does.
                tvBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                    @Override
                    public void onItemClick(String name, int position) {
                        executeAnimation(itemRootView);
                    }
                });
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so normal click handling still proceeds.
        motionEvent.getAction();
        return false;
    }

    @Override
    public void onClick(View v) {
        executeAnimation(v);
    }

    /**
     * 执行动画，动画结束后按模块跳转
     */
    public final void executeAnimation(View v){
        // The view shrinks to 95% around its center over 100 ms, and the single reverse repeat
        // brings it back. The press therefore lasts about 200 ms before onAnimationEnd navigates.
        ScaleAnimation rotateAlphaAnimation = new ScaleAnimation(1.0F, 0.95F, 1.0F, 0.95F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAlphaAnimation.setDuration(100L);
        rotateAlphaAnimation.setRepeatCount(1);
        rotateAlphaAnimation.setRepeatMode(Animation.REVERSE);
        rotateAlphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAlphaAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Expects v to carry the DalvirenItemBean tag set in convert; banner clicks pass
                // the row's root view, which holds that same tag.
                DalvirenItemBean dalvirenItemBean = (DalvirenItemBean) v.getTag();
                switch (dalvirenItemBean.getModuleId()){
                    case DalvirenMainAdapter.DALVIREN_CARMODEL:
                        /*车型挑选*/
                        BuryPointUtil.buryPoint(9042);
                        CarModelMainActivity.startActivity(mContext,dalvirenItemBean.getVoteManageId());
                        break;
                    case DalvirenMainAdapter.DALVIREN_BENEFIT:
                        /*旗舰服务权益*/
                        BuryPointUtil.buryPoint(9046);
                        ShareSDKManager.getInstance().getWxAPI().launchMiniProgram(TYPE_WELFARE,AppConstant.MINIPROGRAM_TYPE_TARGET);
                        break;
                    case DalvirenMainAdapter.DALVIREN_SELECTION:
                        /*精选内容*/
                        BuryPointUtil.buryPoint(9044);
                        GoodContentSelectionActivity.startActivity(mContext);
                        break;
                    case DalvirenMainAdapter.DALVIREN_XIAOCAN:
                        /*懂你小灿*/
                        BuryPointUtil.buryPoint(11209);
                        // Module 6 opens its screen by route path through ARouterManager rather
                        // than through a static start method.
                        ARouterManager.getInstance().startARActivity("/xiaocan/XiaoCanMainActivity");
                        break;
                    // Modules 4 and 5, and any unknown id, open the vote page with the item's vote
                    // manage id.
                    case DalvirenMainAdapter.DALVIREN_SAMPLE:
                    case DalvirenMainAdapter.DALVIREN_SCHEME:
                    default:
                        VoteMainActivity.startActivity(mContext, dalvirenItemBean.getVoteManageId());
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(rotateAlphaAnimation);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        /*更新文案即可，不需要全部重新加载*/
        if(payloads == null || payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads);
        }else {
            Object o = payloads.get(0);
            /*只更新热聊*/
            if (UPDATE_XIAOCAN_HOT.equals(o)) {
                DalvirenItemBean dalvirenItemBean = getItem(position);

            } else if (UPDATE_SUB_TITLE.equals(o)) {
                // Only the subhead text is rewritten; images, badge and banner keep their current
                // state.
                DalvirenItemBean dalvirenItemBean = getItem(position);
                holder.setText(R.id.subhead, dalvirenItemBean.getSubhead());
            } else if(UPDATE_XIAOCAN_RED_POINT.equals(o)){
                /*更新小灿是否有红点*/
                DalvirenItemBean dalvirenItemBean = getItem(position);
                // The badge refresh applies only to the module-6 row; any other row receiving this
                // payload is left as it is.
                if(dalvirenItemBean.getModuleId() == DALVIREN_XIAOCAN){
                    holder.setGone(R.id.badgeView,dalvirenItemBean.isShowRed());
                }
            }else if(UPDATE_ALL_THE_ITEM.equals(o)){
                // Refreshes the module-6 row's badge, hi icon, banner lines and subhead in place,
                // without reloading images or resetting the root view's tag. The banner is made
                // visible before its data is set.
                DalvirenItemBean dalvirenItemBean = getItem(position);
                if(dalvirenItemBean.getModuleId() == DALVIREN_XIAOCAN){
                    holder.setGone(R.id.badgeView,dalvirenItemBean.isShowRed());
                    holder.setGone(R.id.xiaocanHiIcon,dalvirenItemBean.isShowHi());
                    TextBannerView tvBanner = holder.getView(R.id.tvBanner);
                    tvBanner.setVisibility(View.VISIBLE);
                    List<String> data = dalvirenItemBean.getBanner();
                    tvBanner.setDatas(data);
                    tvBanner.startViewAnimator();
                    holder.setText(R.id.subhead, dalvirenItemBean.getSubhead());

                    final View itemRootView = holder.getView(R.id.itemRootView);
                    // The listener is attached again with this holder's root view, so a banner tap
                    // still animates and navigates from this row.
                    tvBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                        @Override
                        public void onItemClick(String name, int position) {
                            executeAnimation(itemRootView);

                        }
                    });
                }
            }
        }
    }

    /**
     * 获取小灿所在位置
     */
    public int getPos(){
        // Stays -1 until a module-6 row has been bound by convert; after that it holds the layout
        // position seen at the most recent such bind.
        return  xiaocanPos;
    }
}
