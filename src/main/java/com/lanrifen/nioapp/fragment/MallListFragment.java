/*
 * Shows the mall tab: a product list whose shared header holds an auto-turning ad banner and a row
 * of campaign views, plus a shopping-cart icon with a count badge. initData asks the presenter for
 * the list, the banner and the campaigns. The presenter answers through showBanner, showCampaigns,
 * onHttpDataGet and showShopCarCount, and whichever of the banner or campaign answers comes first
 * builds the header through ensureHeaderView. Bus events reload the cart count, clear the badge or
 * mark countdown ends on campaign items. After a banner is shown, a scroll listener fades the top
 * bar from transparent to the theme color, and a refresh clears the header and the list so the
 * next data rebuilds them.
 */
package com.lanrifen.nioapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.bigkoo.katafoundation.view.topbar.AppBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.PostDetailActivity;
import com.lanrifen.nioapp.activity.ProductDetailActivity;
import com.lanrifen.nioapp.activity.ShopCarListActivity;
import com.lanrifen.nioapp.activity.TopicDetailActivity;
import com.lanrifen.nioapp.adapter.ProductItemAdapter;
import com.lanrifen.nioapp.bean.ADBean;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.MallCampaignBean;
import com.lanrifen.nioapp.bean.ProductBean;
import com.lanrifen.nioapp.view.MallHeaderView;
import com.lanrifen.nioapp.view.MallItemView;
import com.tencent.mars.xlog.Log;

import g.d.a.g.b_2;
import lib.client.app.contract.MallListView;
import lib.client.app.holder.MallBannerHolder;
import lib.client.app.presenter.MallListPresenter;
import lib.client.common.event.EventMessage;
import lib.client.common.stat.EventTracker;
import lib.client.common.user.UserManager;
import lib.tools.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class MallListFragment extends BaseListRAMFragment<MallListPresenter> implements MallListView, b_2, MultipleStatusView.StatusListener {

    public MultipleStatusView statusView;
    public ImageView shopCarIcon;
    public QBadgeView badgeView;

    /**
     * Starts true and is cleared by the first onScrolled call, so that call leaves the bar color
     * unchanged; the shown code never sets it true again.
     */
    public boolean ignoreScroll = true;
    public MallHeaderView headerView;
    public AppBarLayout appBarLayout;
    /**
     * Last banner data with a nonzero count; c() reads the clicked entry from it by position.
     */
    public ADBean adBean;
    /**
     * Null until a banner with a nonzero count arrives; onPause and onResume skip auto-turning
     * while it is null.
     */
    public ConvenientBanner convenientBanner;

    public static MallListFragment newInstance() {
        return new MallListFragment();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_malllist;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ProductItemAdapter();
    }

    @Override
    public void initData() {
        // showBanner and showCampaigns each call ensureHeaderView, so the header is created by
        // whichever of these two results comes back first.
        presenter.onLoadData();
        //第二步申请广告
        presenter.loadBanner();
        //第三步申请热销活动
        presenter.loadCampaigns();
    }

    @Override
    public void initListener() {
        super.initListener();
        statusView.setOnViewClickListener(this, R.id.tvReload);
        // String events from the presenter's bus: login, a successful purchase or a cart change
        // reload the cart count, while logout zeroes the badge without a request.
        presenter.toObservable(String.class, event -> {
            if (event.equals("updateUserInfoEvent")//登录时更新一次
                    || event.equals("EVENT_PRODUCT_BUY_SUCCESS")//购买成功后更新
                    || event.equals("EVENT_PRODUCT_CAR_COUNT_CHANGE")//(指购物车界面删除、更改商品数量)
            ) {
                Log.d(MallListFragment.class.getName(), "LOGIN SUCCESS!");
                presenter.loadShopCarCount();
            }else if (event.equals("logout_success")){
                Log.d(MallListFragment.class.getName(), "LOGOUT SUCCESS!");
                badgeView.setBadgeNumber(0);
            }
        });
        findViewById(R.id.shopcar_icon_layout).setOnClickListener(v -> {
            if (ClickUtils.isFastClick(convenientBanner)) return;
            UserManager.getInstance().startActivityWithLogin(getActivity(), new Intent(getActivity(), ShopCarListActivity.class));

        });
        presenter.toObservable(EventMessage.class,event -> {
            String eventName = event.getName();
            if (eventName.equals("zero_buy_time_countdown_end")) {
                // The payload is an int pair: index 0 is the position inside the campaign's own
                // adapter, and index 1 picks the campaign view in the header's campaign layout.
                int[] index = (int[]) event.getData();
                int groupIndex = index[0];
                int itemIndex = index[1];
                LinearLayout campaignLayout = headerView.getCampaignLayout();
                // Skips item indexes beyond the campaign views built so far, for example index 3
                // with only 3 children; the row is notified with the event name as payload.
                if (campaignLayout.getChildCount()>=itemIndex+1){
                    MallItemView itemView = (MallItemView) campaignLayout.getChildAt(itemIndex);
                    itemView.getItemAdapter().notifyItemChanged(groupIndex,"zero_buy_time_countdown_end");
                }
            }
        });


    }

    @Override
    public void initView() {
        enviewGone = true;
        super.initView();
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        shopCarIcon = (ImageView) findViewById(R.id.tv_shopcar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        // The badge is bound to the cart icon once here; later code only changes its number.
        QBadgeView qBadgeView = new QBadgeView(getActivity());
        badgeView = qBadgeView;
        qBadgeView.bindTarget(shopCarIcon)
                .setBadgeBackgroundColor(Color.RED)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeTextSize(8, true);
    }

    /**
     * Builds the list header at most once per refresh cycle: the presenter's hasHeader flag
     * short-circuits repeat calls, and onRefresh clears it so the next banner or campaign result
     * creates a fresh MallHeaderView. Earlier header views are removed before the new one is
     * added, and the method is synchronized so two callers cannot both pass the flag check.
     */
    public final synchronized void ensureHeaderView() {
        if (presenter.hasHeader())
            return;
        headerView = new MallHeaderView(getContext());
        adapter.removeAllHeaderView();

        adapter.addHeaderView(headerView);
        presenter.setHasHeader(true);
    }

    //网络数据
    @Override
    public void showBanner(ADBean data) {
        // Content is shown even when the banner data is empty, so an empty banner still ends the
        // loading state.
        statusView.showContent();
        if (data == null || data.getNumber() == 0) {
            return;
        }
        adBean = data;
        ensureHeaderView();
        convenientBanner = headerView.getConvenientBanner();
        List<ADBean.ConfigBean> config = data.getConfig();
        // With a count but no config entries, the header exists but the banner gets no pages and
        // the scroll fade is not installed.
        if (config == null || config.isEmpty())
            return;
        // The page factory creates one MallBannerHolder per page from the item_header_mall layout,
        // and the fragment itself becomes the banner's item-click listener.
        convenientBanner.setPages(new g.d.a.f.a_2() {
            @Override
            public MallBannerHolder createHolder(View itemView) {
                return new MallBannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_header_mall;
            }
        }, config);
        convenientBanner.setOnItemClickListener(this);
        convenientBanner.setFirstItemPos(0);
        convenientBanner.setPageIndicator(new int[]{R.drawable.ic_pageindicator_normal, R.drawable.ic_pageindicator_selected});
        //开始自动翻页
        convenientBanner.startTurning();
        // The fade listener is installed only once a banner is in place, because it measures the
        // banner on every scroll.
        initScrollListener();
    }

    //广告点击响应
    @Override
    public void c(int position) {
        // Handles banner page clicks; fast repeated taps are dropped so one tap opens one screen.
        if (ClickUtils.isFastClick(convenientBanner)) {
            return;
        }
        if (adBean.getNumber() > 0) {
            ADBean.ConfigBean configBean = adBean.getConfig().get(position);
            // Event 6002 records the type and id joined as text, for example type 1 and id "42"
            // give "142".
            EventTracker.onEvent(6002, configBean.getType() + "" + configBean.getId());

            int type = configBean.getType();
            // Types 1 to 4 open the product, post in mode 2, post in mode 1 and topic screens,
            // with the page position passed to the post screens; any other type only records the
            // event.
            switch (type) {
                case 1://商品详情
                    ProductDetailActivity.start(getActivity(), configBean.getId());
                    break;
                case 2:
                    PostDetailActivity.start(getActivity(), configBean.getId(), 2, position);
                    break;
                case 3:
                    PostDetailActivity.start(getActivity(), configBean.getId(), 1, position);

                    break;
                case 4://话题
                    TopicDetailActivity.start(getActivity(), configBean.getId());
                    break;

            }
        }
    }

    //热卖数据
    @Override
    public void showCampaigns(BaseItemRecordBean<MallCampaignBean> recordBean) {
        // Empty or missing records leave the current header and loading state untouched.
        if (recordBean == null || recordBean.records == null || recordBean.records.isEmpty())
            return;
        statusView.showContent();
        ensureHeaderView();
        LinearLayout campaignLayout = headerView.getCampaignLayout();

        // Old campaign views are removed first, so a repeated result replaces them instead of
        // appending.
        campaignLayout.removeAllViews();
        for (int index = 0; index < recordBean.records.size(); index++) {

            MallCampaignBean campaignBean = recordBean.records.get(index);
            MallItemView itemView = new MallItemView(getContext(), campaignBean);
            campaignLayout.addView(itemView, index);
            // Copied into an effectively final local so the click lambda captures this campaign's
            // index.
            int finalIndex = index;
            itemView.getItemAdapter().setOnItemClickListener((adapter, view, position) -> {
                        if (ClickUtils.isFastClick(view)) {
                            return;
                        }
                        ProductBean productBean = campaignBean.getConfig().get(position);
                        String productId = productBean.getProductId();
                        EventTracker.onEvent(6003, campaignBean.getConfig().get(position).getRecordId());


                        // Products with activity type 1 carry zero-purchase data, and their
                        // activity product id is passed along with the campaign index and item
                        // position; every other product opens with just its id.
                        if (productBean.getActivityType() == 1) {
                            int activityProductId = productBean.getZeroPurchaseData().getActivityProductId();
                            ProductDetailActivity.startWithArgs(getActivity(), productId, activityProductId, 1, finalIndex, position);

                        } else {
                            ProductDetailActivity.start(getActivity(), productId);

                        }


                    }
            );

        }
    }

    @Override
    public void showShopCarCount(int count) {
        badgeView.setBadgeNumber(count);
    }

    //列表数据
    @Override
    public void onHttpDataGet(Object data) {
        statusView.showContent();
        // The data is cast to BaseItemRecordBean without a check.
        BaseItemRecordBean selectorGoodsBean = (BaseItemRecordBean) data;
        // Null records end load-more instead of adding rows.
        if (selectorGoodsBean.records == null) {
            adapter.loadMoreEnd();
            return;
        }
        // The records are copied into a new list before being handed to addData.
        addData(new ArrayList<>(selectorGoodsBean.records));

    }

    @Override
    public void onHttpError(int what, String error) {

    }

    @Override
    public void onHttpNetworkError(String url) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are reported as handled, with no action taken.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //避免多次点击创建多次对象
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // The cast matches getAdapter, which always creates a ProductItemAdapter.
        ProductItemAdapter mAdapter = (ProductItemAdapter) adapter;
        String productId = mAdapter.getItem(position).getProductId();
        EventTracker.onEvent(6002, productId);
        ProductDetailActivity.start(getActivity(), productId);
    }

    @Override
    public void onStatusViewClick(int id) {
        // Reload requests only the product list, not the banner or the campaigns.
        if (id == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Becoming visible with no content yet reruns all three initial requests; the null check
        // covers visibility before initView has run.
        if (statusView != null && !statusView.hasContent()) {
            initData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-turning stops while paused and restarts on resume, but only once a banner exists.
        if (convenientBanner != null)
            convenientBanner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (convenientBanner != null)
            convenientBanner.startTurning();
    }

    @Override
    public void onRefresh() {
        // Refresh resets the bar to transparent, drops the header flag and header views and
        // empties the list, so the following data rebuilds everything; it requests no banner or
        // campaigns itself.
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        presenter.setHasHeader(false);
        adapter.removeAllHeaderView();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

    }

    public void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//滚动渐变
            // Theme color with its alpha byte masked off, so an alpha value can be ORed into the
            // top byte.
            public int color = ContextCompat.getColor(getContext(), R.color.bg_theme) & 0xffffff;


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (ignoreScroll) {//忽略第一次滑动事件
                    ignoreScroll = false;
                    return;
                }
                // Color updates are also skipped while the presenter reports a refresh in
                // progress.
                if (presenter.isRefreshing())
                    return;

                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                headerView.getConvenientBanner().getLocationOnScreen(location);

                // The banner's on-screen top grows in magnitude as it scrolls up, and its absolute
                // value measures how far it has moved.
                int bannerY = Math.abs(location[1]);
                int h = headerView.getConvenientBanner().getHeight();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Once the header row is no longer the first visible item, the banner counts
                    // as fully scrolled away.
                    if (firstItemPosition != 0) {
                        bannerY = h;
                    }
                }
                if (bannerY > h) bannerY = h;
                // Alpha is the scrolled share of the banner height scaled to 255: with h 400 and
                // bannerY 100, 255*100/400 = 63, giving 0x3F in the top byte; at h or beyond, the
                // bar is fully opaque.
                if (bannerY < h) {
                    appBarLayout.setBackgroundColor(((255 * bannerY / h) << 24) | color);
                } else {
                    appBarLayout.setBackgroundColor(0xff << 24 | color);
                }

            }


        });
    }
}
