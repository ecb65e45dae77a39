/*
 * Drives the mall tab: the presenter supplies an ad carousel, campaign sections, a promotional
 * image banner, a paged product list and the cart count, and the view callbacks place each into
 * one header view shared by all of them. The header is created lazily by ensureHeaderView, guarded
 * by the presenter's header-added flag, and onRefresh clears that flag together with the header
 * and list data so the next callback rebuilds it. String events on the presenter's bus reload or
 * zero the cart badge, and a countdown-end event refreshes one product row inside a campaign
 * section. Carousel turning is started in onResume and stopped in onPause.
 */
package com.dalviren.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.bigkoo.katafoundation.view.topbar.AppBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.event.EventMessage;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.common.utils.CommonUtils;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.google.gson.JsonObject;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.extension.ImageExtensions;
import com.rentafen.toolkit.theme.ThemeUtils;
import com.dalviren.community.CommunityColorIds;
import com.dalviren.community.CommunityDrawableIds;
import com.dalviren.community.IdRes;
import com.dalviren.community.LayoutIds;
import com.dalviren.community.activity.PostDetailActivity;
import com.dalviren.community.activity.ProductDetailActivity;
import com.dalviren.community.activity.ShopCarListActivity;
import com.dalviren.community.activity.TopicDetailActivity;
import com.dalviren.community.adapter.ProductItemAdapter;
import com.dalviren.community.bean.ADBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.MallCampaignBean;
import com.dalviren.community.bean.ProductActActionBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.iview.MallView;
import com.dalviren.community.presenter.MallPresenter;
import com.dalviren.community.view.BannerViewHolder;
import com.dalviren.community.view.MallHeaderView;
import com.dalviren.community.view.MallItemView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Besides the presenter's view contract, the fragment is also the carousel item-click listener and
 * the status view's retry listener.
 */
public class MallListFragment extends BaseListRAMFragment<MallPresenter> implements MallView, com.bigkoo.convenientbanner.listener.OnItemClickListener, MultipleStatusView.OnStatusRetryListener {
    /**
     * Starts true so the first onScrolled callback after the scroll listener is attached is
     * swallowed; only false is assigned to it in this class.
     */
    public boolean ignoreScroll = true;
    public MallHeaderView headerView;
    public MultipleStatusView statusView;
    /**
     * Last non-empty ad payload from showAdBanner; carousel clicks index into its config list by
     * page position.
     */
    public ADBean adBean;
    public ImageView shopCarIcon;
    public AppBarLayout appBarLayout;
    public QBadgeView badgeView;
    public ConvenientBanner banner;

    public static MallListFragment newInstance() {
        return new MallListFragment();
    }

    @Override
    public int getLayoutResID() {
        return LayoutIds.fragment_malllist;
    }

    @Override
    public void initView() {
        enviewGone = true;
        super.initView();
        statusView = findViewById(IdRes.multipleStatusView);
        shopCarIcon = findViewById(IdRes.tv_shopcar);
        appBarLayout = findViewById(IdRes.appbar_layout);
        // The badge is bound to the cart icon, so setBadgeCount and logout handling only change
        // its number.
        badgeView = new QBadgeView(getActivity());
        badgeView.bindTarget(shopCarIcon);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setShowShadow(false);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setBadgeTextSize(8f, true);
    }

    @Override
    public void initData() {
        // Issues three separate requests: the paged list, the campaign sections and the act-action
        // data, whose results come back through the view callbacks below; onVisible reruns this
        // while the status view has not recorded a load.
        presenter.onLoadData();
        //获取活动信息
        presenter.loadCampaigns();
        presenter.loadActAction();
    }

    @Override
    public void initListener() {
        super.initListener();
        statusView.setOnRetryListener(this, new int[]{IdRes.tvReload});
        // Login, purchase and cart-count events reload the cart count from the presenter, while
        // logout zeroes the badge locally without a request.
        presenter.toObservable(String.class, s -> {
            //用户信息更新时，获取购物车列表
            if (s.equals("updateUserInfoEvent") ||
                    s.equals("EVENT_PRODUCT_BUY_SUCCESS") ||
                    s.equals("EVENT_PRODUCT_CAR_COUNT_CHANGE")) {
                Log.d(MallListFragment.class.getName(), "LOGIN SUCCESS!");
                //刷新购物车数量
                presenter.loadCartCount();
            }
            if (s.equals("logout_success")) {
                Log.d(MallListFragment.class.getName(), "LOGOUT SUCCESS!");
                badgeView.setBadgeNumber(0);
            }
        });
        findViewById(IdRes.shopcar_icon_layout).setOnClickListener(v -> {
            //防止过快点击
            if (ClickUtils.isFastClick(banner)) {
                return;
            }
            UserManager.getInstance().startActivityWithLogin(getActivity(), new Intent(getActivity(), ShopCarListActivity.class));

        });
        //倒计时结束，需要重置商品列表为可购买状态
        presenter.toObservable(EventMessage.class, (eventMessage) -> {
            // Payload is an int pair: index 0 is the row within a campaign section's product
            // adapter, index 1 is the section's child index in the header's campaign layout,
            // matching the order onCampaignLoaded adds them; for example {3, 1} refreshes row 3 of
            // the second section with a partial-update payload.
            if (eventMessage.getKey().equals("zero_buy_time_countdown_end")) {
                int[] info = (int[]) eventMessage.getData();
                int pos = info[0];
                int pos1 = info[1];
                LinearLayout linearLayout = headerView.getCampaignLayout();
                // Ignores indexes past the last section, e.g. pos1 = 2 needs at least three
                // children.
                if (linearLayout.getChildCount() >= pos1 + 1) {
                    MallItemView mallItemView = (MallItemView) linearLayout.getChildAt(pos1);
                    ProductItemAdapter productItemAdapter = mallItemView.getItemAdapter();
                    productItemAdapter.notifyItemChanged(pos, "zero_buy_time_countdown_end");
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // List rows use the same adapter type as campaign sections, which lets onItemClick cast
        // the adapter back.
        return new ProductItemAdapter();
    }

    /**
     * 初次确保Header初始化
     */
    public final synchronized void ensureHeaderView() {
        // Builds the header only when the presenter reports none attached; both the ad and
        // campaign callbacks call this, so whichever arrives first creates it and the other reuses
        // it. Removing existing headers first keeps the adapter at a single header, and the
        // synchronized modifier stops two callers from both passing the flag check.
        if (!presenter.isHeaderAdded()) {
            headerView = new MallHeaderView(getContext());
            adapter.removeAllHeaderView();
            adapter.addHeaderView(headerView);
            //确保只添加一次
            presenter.setHeaderAdded(true);
        }
    }

    /**
     * 添加滚动监听
     */
    public void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            {
                ThemeUtils.getAttrColor(getContext(), CommunityColorIds.backgroundMain);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //设置了自动滚动位置，忽略首次滚动
                if (ignoreScroll) {
                    ignoreScroll = false;
                    return;
                }
                //正在刷新，忽略滚动事件
                if (presenter.isRefreshing()) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                headerView.getConvenientBanner().getLocationOnScreen(location);
                Math.abs(location[1]);
                headerView.getConvenientBanner().getHeight();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() != 0) {
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        //防止过快点击
        if (ClickUtils.isFastClick(banner)) {
            return;
        }
        // Clicks act only when the stored payload reports at least one item, and position indexes
        // the config list directly.
        if (adBean.getNumber() > 0) {
            ADBean.ConfigBean bannerInfoBean = adBean.getConfig().get(position);
            // Tracking label is the type followed by the id as text, e.g. type 2 and id 57 give
            // "257".
            BuryPointTracker.track(6002, bannerInfoBean.getType() + "" + bannerInfoBean.getId());
            // Types 1 to 4 open product details, post details in modes 2 and 1, and topic details;
            // any other type is tracked but opens nothing.
            switch (bannerInfoBean.getType()) {
                case 1:
                    ProductDetailActivity.start(getActivity(), bannerInfoBean.getId());
                    break;
                case 2:
                    PostDetailActivity.start(getActivity(), bannerInfoBean.getId(), 2, position);
                    break;
                case 3:
                    PostDetailActivity.start(getActivity(), bannerInfoBean.getId(), 1, position);
                    break;
                case 4:
                    TopicDetailActivity.start(getActivity(), bannerInfoBean.getId());
                    break;
            }
        }

    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The null check covers visibility before initView has found the status view.
        if (statusView != null && !statusView.hasLoaded()) {
            initData();
        }
    }

    @Override
    public void setBadgeCount(int count) {
        badgeView.setBadgeNumber(count);
    }

    @Override
    public void showSpikeBanner(ProductActActionBean actionResult) {
        // Acts only once the ad or campaign callbacks have created the header; this method does
        // not create it.
        if (headerView != null) {
            //1.获取秒杀的插件View
            ImageView ivSpike = headerView.getIvSpike();
            // A non-empty banner URL shows the image with its click handler; otherwise the image
            // is hidden, except in debug builds where it stays visible.
            if (actionResult != null && !TextUtils.isEmpty(actionResult.getBannerUrl())) {
                ivSpike.setVisibility(View.VISIBLE);
                ImageExtensions.loadRoundImage(ivSpike, actionResult.getBannerUrl(), 4.0f);
                //添加秒杀活动的点击事件
                ivSpike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUrlContentBean jumpUrlContentBean = actionResult.getJumpUrlContent();
                        if (jumpUrlContentBean != null) {
                            LocalNavigationMessage navigationMessage = new LocalNavigationMessage();
                            navigationMessage.setType(jumpUrlContentBean.getType());
                            //1.获取参数
                            List<JumpUrlParamBean> params = jumpUrlContentBean.getJumpUrlParam();
                            // Navigation content holds the url plus one property per jump
                            // parameter; addProperty replaces an existing key, so a parameter
                            // named url overwrites it, and with no parameters only url is sent.
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("url", jumpUrlContentBean.getUrl());
                            //2. 自己封装参数字段
                            if (params != null) {
                                for (JumpUrlParamBean paramBean : params) {
                                    jsonObject.addProperty(paramBean.getName(), paramBean.getParam());
                                }
                            }
                            //3.设置content
                            navigationMessage.setContent(jsonObject);
                            // Navigation errors are caught and logged so the click does not crash
                            // the screen.
                            try {
                                //统一页面的导航
                                LocalPageNavigationHandler.handleMessage(getContext(), navigationMessage);
                            } catch (Exception e) {
                                Log.d("DalvirenNewFragment", "Unable to read system properties");
                            }
                        }
                    }
                });
            } else {
                //默认不显示
                ivSpike.setVisibility(View.GONE);
                if (CommonUtils.isDebug()) {
                    ivSpike.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showAdBanner(ADBean adBean) {
        // Content is shown even for an empty payload so the loading state ends, but a null or
        // empty payload leaves the previous adBean and header untouched.
        statusView.showContent();
        if (adBean == null || adBean.getNumber() == 0) {
            return;
        }
        this.adBean = adBean;
        ensureHeaderView();
        banner = headerView.getConvenientBanner();
        List<ADBean.ConfigBean> bannerInfoList = adBean.getConfig();
        if (bannerInfoList != null && !bannerInfoList.isEmpty()) {
            // Two drawables: the unselected and the selected page dot.
            int[] dotViewIds = new int[]{CommunityDrawableIds.ic_pageindicator_normal, CommunityDrawableIds.ic_pageindicator_selected};
            CBViewHolderCreator creator = new CBViewHolderCreator() {
                @Override
                public int getLayoutId() {
                    return LayoutIds.item_header_mall;
                }

                @Override
                public BannerViewHolder createHolder(View itemView) {
                    return new BannerViewHolder(itemView);
                }
            };
            //1.设置轮播数据
            ConvenientBanner convenientBanner = banner.setPages(creator, bannerInfoList);
            convenientBanner.setOnItemClickListener(this)//设置点击事件
                    .setFirstItemPos(0)
                    //2.设置点分页指示器
                    .setPageIndicator(dotViewIds)
                    //3.设置自动翻动
                    .startTurning();
            // The page size becomes 5 only on this path, where a carousel was set up.
            presenter.setPageSize(5);
            initScrollListener();
        }
    }

    @Override
    public void onCampaignLoaded(BaseItemRecordBean<MallCampaignBean> campaignInfo) {
        // Null or empty campaign data leaves the header and status view untouched.
        if (campaignInfo != null && campaignInfo.records != null && !campaignInfo.records.isEmpty()) {
            statusView.showContent();
            ensureHeaderView();
            //(1).服务器配置秒杀活动 添加开始----》
            LinearLayout campaignLayout = headerView.getCampaignLayout();
            // Sections are rebuilt from scratch, so child index i equals the record index, which
            // finalI and the countdown event depend on.
            campaignLayout.removeAllViews();
            for (int i = 0; i < campaignInfo.records.size(); i++) {
                MallCampaignBean item = campaignInfo.records.get(i);
                MallItemView campaignItemView = new MallItemView(getContext(), item);
                campaignLayout.addView(campaignItemView, i);
                //(2.-1)mallItemView点击事件
                int finalI = i;
                campaignItemView.getItemAdapter().setOnItemClickListener((adapter, view, position) -> {
                    //防止过快点击
                    if (ClickUtils.isFastClick(view)) {
                        return;
                    }
                    ProductBean productBean = item.getConfig().get(position);
                    String productId = productBean.getProductId();
                    BuryPointTracker.track(6003, item.getConfig().get(position).getRecordId());
                    // Activity type 1 opens details with the zero-purchase sub product id, mode 1,
                    // section and row; any other type opens with the product id alone.
                    if (productBean.getActivityType() == 1) {
                        int subProductId = productBean.getZeroPurchaseData().getActivityProductId();
                        ProductDetailActivity.start(getActivity(), productId, subProductId, 1, finalI, position);
                    } else {
                        ProductDetailActivity.start(getActivity(), productId);
                    }
                });
            }
            //添加完成
        }
    }

    @Override
    public void onHttpDataGet(Object object) {
        statusView.showContent();
        BaseItemRecordBean data = (BaseItemRecordBean) object;
        // A null records list ends paging; otherwise the records are copied into a new list before
        // appending, so later changes to the response list do not reach the adapter.
        if (data.records == null) {
            adapter.loadMoreEnd();
            return;
        }
        addData(new ArrayList<>(data.records));
    }

    @Override
    public void onRefresh() {
        //1.背景设为透明
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        //2.重置请求参数
        presenter.setHeaderAdded(false);
        //3.移除数据
        adapter.removeAllHeaderView();
        // getData returns the adapter's own list, so clearing it empties the adapter before the
        // full notify.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every child click is reported as handled without further action.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //防止过快点击
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // Cast back to the type getAdapter creates.
        ProductBean productBean = ((ProductItemAdapter) adapter).getItem(position);
        String productId = productBean.getProductId();
        //数据上报
        BuryPointTracker.track(6002, productId);
        ProductDetailActivity.start(getActivity(), productId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner stays null until showAdBanner has run with a non-empty payload, so resume and
        // pause do nothing before that.
        if (banner != null) {
            //开始轮询
            banner.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            //停止轮询
            banner.stopTurning();
        }

    }

    @Override
    public void onRetry(int id) {
        // Only the reload button is registered in initListener, and a retry reruns just the paged
        // list request, not the other two requests from initData.
        if (id == IdRes.tvReload) {
            presenter.onLoadData();
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }
}
