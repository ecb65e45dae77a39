/*
 * Screen for a zero-price purchase campaign: it copies product, SKU and activity ids from the
 * launching intent into the presenter, loads the item detail, then loads the friends who have
 * helped, and shows them as a header above a friend list. Loading runs in a fixed order: initData
 * asks the presenter for the data and the activity user id, onHttpDataGet stores the item and
 * calls loadFriends, and onFriendsLoaded builds the header from that stored item. Header buttons
 * lead to WeChat mini-program sharing, poster generation, a buy-state check or product detail. The
 * activity user id goes into both the share path and the poster scene, together with the product,
 * activity-product and SKU ids.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.ZeroBuyFriendAdapter;
import com.lanrifen.nioapp.bean.SKUBean;
import com.lanrifen.nioapp.bean.ZeroBuyFriendBean;
import com.lanrifen.nioapp.bean.ZeroBuyItemBean;
import com.lanrifen.nioapp.view.CustomerFooterView;
import com.lanrifen.nioapp.view.ProductPayZreoGetPosterView;
import com.lanrifen.nioapp.view.ProductPayZreoGetWxShareView;
import com.lanrifen.nioapp.view.ZeroBuyHeaderView;
import com.rentafen.car.carpurchase.activity.CarUspActivity;
import com.rentafen.toolkit.router.ARouterManager;
import com.tencent.mars.xlog.Log;

import g.d.b.ImageLoader;
import g.d.d.c.BasePresenter;
import g.f.a.u.l.g_2;
import g.f.a.u.m.f_2;
import g.l.c.b.EventTracker;
import g.l.c.f.UserManager;
import g.l.c.g.BitmapUtils;
import g.l.d.JsonUtils;
import g.l.d.z.DialogUtils;
import g.l.f.n.ZeroBuyPresenter;
import g.l.f.s.IZeroBuyView;
import g.l.g.c.ShareInfo;
import g.l.g.e.ShareManager;
import g.m.d.ShareConfig;
import g.m.d.m.AppContextHolder;
import g.m.d.o.AppUrls;
import g.o.d.o_2;

import h.a.n0.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 0元购页面
 */
public class ZeroBuyActivity extends BaseListRAMActivity<ZeroBuyPresenter> implements IZeroBuyView, ZeroBuyHeaderView.HeaderActionListener {
    /**
     * The launch bundle, kept after initView so onHttpDataGet can read sku_list and
     * onBuyStateResult can pass the whole bundle, with the added mall_type, to PreOrderActivity.
     */
    public Bundle extras;
    /**
     * Both positions are read from the intent in initView and only forwarded to
     * ProductDetailActivity by openProductDetail.
     */
    public int parentPosition;
    public int position;
    /**
     * Set by onHttpDataGet and later read by onFriendsLoaded to fill the header, so the item
     * detail must arrive before the friend list.
     */
    public ZeroBuyItemBean itemBean;

    public TopBarView topBar;
    public MultipleStatusView statusView;

    /**
     * Stays null until the empty-friends footer is first added; onHttpEmptySuccess uses this to
     * add that footer only once.
     */
    public View footerView;

    /**
     * These static accessors hand the base class's currActivity and presenter to callers holding
     * an instance; all four BaseActivity getters return the same currActivity.
     */
    public static BaseActivity getBaseActivity(ZeroBuyActivity activity) {
        return activity.currActivity;
    }

    public static BasePresenter getPresenter(ZeroBuyActivity activity) {
        return activity.presenter;
    }

    public static BaseActivity getLoadFailActivity(ZeroBuyActivity activity) {
        return activity.currActivity;
    }

    public static BaseActivity getHttpFailActivity(ZeroBuyActivity activity) {
        return activity.currActivity;
    }

    public static BaseActivity getNetErrorActivity(ZeroBuyActivity activity) {
        return activity.currActivity;
    }

    @Override
    public void onKnowClick() {
        CarUspActivity.start(this);
    }

    @Override
    public void onGoMallClick() {
        // FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front
        // with the new main_index extra, and finish() then closes this screen.
        Intent toIntent = new Intent(this, MainActivity.class);
        toIntent.putExtra("main_index", 103);
        toIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(toIntent);
        finish();
    }

    @Override
    public void onTopClick() {
        openProductDetail();
    }


    @Override
    public void onBuyClick() {
        presenter.checkBuyState();
    }

    @Override
    public void hideLoading() {
        DialogUtils.hideLoading(this);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ZeroBuyFriendAdapter();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_zerobuy;
    }

    @Override
    public void initData() {
        // Called again by the retry button and after a showType 2 buy-state result, so it reloads
        // both the item detail and the activity user id.
        presenter.onLoadData();
        presenter.requestActivityUserId();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Handles string events sent through the presenter: a share success shows a toast, and a
        // completed purchase closes this screen.
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String what) throws Exception {
                if ("ShareSuccess".equals(what)) {
                    showToast(R.string.share_success);
                } else if (what.equals("BUY_SUCCESS")) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        // Cleared before super.initView() so the flag is already false during the base class's
        // view setup.
        refreshEnabled = false;
        super.initView();
        extras = getIntent().getExtras();
        parentPosition= extras.getInt("parent_position",0);
        position=extras.getInt("position",0);
        // Added to the stored bundle so that mall_type goes along when the bundle is later passed
        // to PreOrderActivity.
        extras.putInt("mall_type", 1);
        // The id, skuId and activityProductId stored here are the values read later for the share
        // path, the poster scene and the product-detail intent.
        presenter.setId(extras.getString("id"));
        presenter.setSkuId(extras.getInt("skuId", 0));
        presenter.setActivityProductId(extras.getInt("activityProductId", 0));

        topBar = findViewById(R.id.topBarView);
        topBar.getRightTextView().setTextColor(getResources().getColor(R.color.bg_app_text_color_051C2C));

        statusView = (MultipleStatusView)findViewById(R.id.multipleStatusView);
        // Retry reruns initData, which repeats both presenter requests.
        statusView.setOnRetryClickListener(v -> initData(), new int[]{R.id.tvReload});


        adapter.setEnableLoadMore(false);
    }

    @Override
    public void onAskHelp(int state, ZeroBuyItemBean bean) {
        // State 3 and states 4 or 5 stop with different toasts before anything else runs;
        // onSharePyq applies the same checks.
        if (state == 3) {
            showToast(R.string.mall_zero_activity_end);
            return;
        }
        if (state == 5 || state == 4) {
            showToast(R.string.mall_zero_zero_sold_out_last);
            return;
        }
        // Here the tracking event fires before the WeChat and login checks, so it is sent even
        // when one of them then stops the share.
        EventTracker.track(8003, UserManager.getInstance().getUserId());
        int activityUserId = presenter.getActivityUserId();
        if (!ShareManager.getInstance().getPlatform().isWechatInstalled()) {
            showToast(R.string.wechatIsNotInstall);
            return;
        } else if (!UserManager.getInstance().isLogin()) {
            ARouterManager.getInstance().startARActivity("/main/LoginActivity");
            return;
        } else {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setMiniProgramId(ShareConfig.MINI_PROGRAM_ID);
            shareInfo.setUrl("https://www.brand.example/");
            shareInfo.setTitle("\u6765\u6765\u6765\uff0c\u4e00\u8d77\u52a9\u529b0\u5143\u83b7\u5f97\u8be5\u5546\u54c1");
            // The query carries product id, activity-product id, activity user id and SKU id; for
            // example ids "12", 34, 56 and 78 give "?p=12&a=34&u=56&s=78".
            shareInfo.setPath("pages/page/shopping-by-0-share/shopping-by-0-share" + "?p=" + presenter.getId() + "&a=" + presenter.getActivityProductId() + "&u=" + activityUserId + "&s=" + presenter.getSkuId());
            final ProductPayZreoGetWxShareView shareView = new ProductPayZreoGetWxShareView(this, bean);
            // The share waits for the item image: once it loads it is placed in the off-screen
            // share view, which is sized and drawn to a bitmap used as the share thumbnail, and
            // only then is the mini-program share sent.
            ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), bean.getImgUrl(), new g_2<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, f_2<? super Bitmap> transition_) {
                    // If the share view has no cover view, the share is skipped with no message.
                    if (null != shareView.getIvCover()) {
                        shareView.getIvCover().setImageBitmap(resource);
                        shareView.fitToScreen(ZeroBuyActivity.this);
                        Bitmap ss = BitmapUtils.fromView(shareView);
                        shareInfo.setThumb(ss);
                        ShareManager.getInstance().getPlatform().shareMiniProgram(shareInfo);
                    }
                }
            });
        }
    }

    @Override
    public void onSharePyq(int state, ZeroBuyItemBean bean) {
        if (state == 3) {
            showToast(R.string.mall_zero_activity_end);
            return;
        }
        if (state == 5 || state == 4) {
            showToast(R.string.mall_zero_zero_sold_out_last);
            return;
        }
        if (!ShareManager.getInstance().getPlatform().isWechatInstalled()) {
            showToast(R.string.wechatIsNotInstall);
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            ARouterManager.getInstance().startARActivity("/main/LoginActivity");
            return;
        }
        // Unlike onAskHelp, tracking here happens only after the WeChat and login checks pass.
        EventTracker.track(8004, UserManager.getInstance().getUserId());
        generatePoster(bean);
    }

    @Override
    public void onTopBarRightClick(View view) {
        Intent i = new Intent();
        String url = AppUrls.getZeroBuyRuleUrl();
        i.putExtra("webview_url", url);
        i.putExtra("webview_title", getString(R.string.activity_rule));
        ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", i);
    }

    /**
     * 进入0元购页面
     */
    public static void startZeroBuy(int position,
                                    int parentPosition,
                                    Activity activity, int skuId, int activityId, String entry_id,
                                    String productName,
                                    ArrayList<SKUBean> skuBeans,
                                    String card_list
    ) {
        // Every key written here is read back in initView or onHttpDataGet; onHttpDataGet uses
        // element 0 of sku_list, so callers pass at least one SKU.
        Intent i = new Intent(activity, ZeroBuyActivity.class);
        Bundle b = new Bundle();
        b.putInt("skuId", skuId);
        b.putInt("activityProductId", activityId);
        b.putParcelableArrayList("sku_list", skuBeans);
        b.putString("product_name", productName);
        b.putString("card_list", card_list);
        b.putString("id", entry_id);
        b.putInt("parent_position",parentPosition);
        b.putInt("position",position);
        i.putExtras(b);
        activity.startActivity(i);
    }

    @Override
    public void onHttpError(int status, String message) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String message) {
        statusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object data) {
        statusView.showContent();
        // 商品详情
        itemBean = (ZeroBuyItemBean) data;
        // Blank image or name fields on the first SKU from the launch bundle are filled from the
        // loaded item, and non-empty values are left as they are.
        ArrayList<SKUBean> skus = extras.getParcelableArrayList("sku_list");
        SKUBean skuBean = skus.get(0);
        if (TextUtils.isEmpty(skuBean.getShopImg())) {
            skuBean.setShopImg(itemBean.getImgUrl());
        }
        if (TextUtils.isEmpty(skuBean.getProductName())) {
            skuBean.setProductName(itemBean.getProductName());
        }
        // 助力好友
        presenter.loadFriends();
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        if (null == footerView) {
            statusView.showContent();
            // The footer is created at most once, and any existing footers are removed before it
            // is added so only the empty-state footer shows.
            footerView = new CustomerFooterView(currActivity, R.layout.stateview_empty_friends);
            adapter.removeAllFooterView();
            adapter.addFooterView(footerView);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onBuyStateResult(Object data) {
        if (null != data) {
            // Nothing happens if data is null or has no showType. showType 1 asks the user to
            // choose again, and button index 1 opens product detail; 2 shows the sold-out toast
            // and reloads; any other value goes on to PreOrderActivity with the launch bundle.
            o_2 stateNode = JsonUtils.convert(data, o_2.class);
            if (stateNode.c("showType")) {
                int showType = stateNode.a("showType").c();
                if (showType == 1) {
                    // 回到售卖页面重新选择
                    DialogUtils.showConfirm(this, R.string.mall_zero_sku_shop_out, R.string.activity_setting_logout_cancel, R.string.mall_zero_zero_re_sel, (v, i) -> {
                        if (i == 1) {
                            openProductDetail();
                        }
                    });
                } else if (showType == 2) {
                    showToast(R.string.mall_zero_zero_sold_out_last);
                    initData();
                } else {
                    PreOrderActivity.startWithBundle(this, extras);
                }
            }
        }
    }

    public final void openProductDetail() {
        Intent to = new Intent(this, ProductDetailActivity.class);
        to.putExtra("id", presenter.getId());
        to.putExtra("activityProductId", presenter.getActivityProductId());
        to.putExtra("mall_type", 1);
        to.putExtra("parent_position",parentPosition);
        to.putExtra("position",position);

        // CLEAR_TOP with SINGLE_TOP reuses a ProductDetailActivity already in the task instead of
        // stacking a new one; this screen itself is not finished.
        to.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(to);
    }

    @Override
    public void onActivityUserIdResult(Object data) {
        if (null != data) {
            o_2 stateNode = JsonUtils.convert(data, o_2.class);
            if (stateNode.c("activityUserId")) {
                String s = "" + stateNode.a("activityUserId").c();
                Log.d("activityUserId======>", s);
                // The stored value is what getActivityUserId later returns for the share path and
                // the poster scene.
                presenter.setActivityUserId(stateNode.a("activityUserId").c());
            }
        }
    }

    @Override
    public void onFriendsLoaded(ZeroBuyFriendBean data) {
        int status = data.getStatus();
        int remainNum = data.getRemainNum();
        // A new header is built on each load; removeAllHeaderView below keeps only one attached.
        final ZeroBuyHeaderView headerView = new ZeroBuyHeaderView(this, this);
        List<ZeroBuyFriendBean.FriendBean> beans = data.getFriendList();
        // With no friends, the empty footer is shown and beans becomes an empty list, so the
        // header status gets a count of 0.
        if (null == beans || beans.size() == 0) {
            beans = new ArrayList<>();
            adapter.loadMoreEnd();
            onHttpEmptySuccess("");
        } else {
            presenter.setHasMore(false);
            adapter.setNewData(beans);
            adapter.loadMoreEnd();
        }
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);
        bindHeaderScroll(headerView);
        headerView.setData(itemBean);
        headerView.setStatus(status, remainNum, beans.size());
    }

    public void bindHeaderScroll(final ZeroBuyHeaderView headerView) {
        //这个背景是纯色 ，所有只去颜色部分
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only the RGB part of the theme color is kept, and onScrolled adds an alpha that
            // depends on scroll.
            int bgColor = d.h.f.b_2.a(getApplicationContext(), R.color.bg_theme) & 0x00FFFFFF;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                headerView.getTitleImage().getLocationOnScreen(location);
                // Y is how far the title image's top is from the screen top; once the header is
                // not the first visible item, Y is set to the full height so the bar is opaque.
                int Y = Math.abs(location[1]);
                int view_height = headerView.getTitleImage().getHeight();
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    int frist_id = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    if (frist_id != 0) {
                        Y = view_height;
                    }
                }
                if (Y > view_height) {
                    Y = view_height;
                }
                if (Y < view_height) {
                    // Shift binds looser than multiply and divide, so alpha is 255*Y/view_height;
                    // with height 200 and Y 100 that gives 127, about half-transparent.
                    topBar.setBackgroundColor((255 * Y / view_height << 24) | bgColor);
                } else {
                    topBar.setBackgroundColor((0xFF << 24) | bgColor);
                }
            }
        });
    }

    public final void generatePoster(ZeroBuyItemBean bean) {
        // The loading dialog stays up while the presenter fetches the poster URL with these
        // parameters.
        DialogUtils.showLoading(this, R.string.loading_msg_make_poster);
        final ProductPayZreoGetPosterView posterView = new ProductPayZreoGetPosterView(this, bean);
        posterView.fitToScreen(this);

        Map<String, Object> params = new HashMap<>();
        StringBuffer scene = new StringBuffer();
        int activityUserId = presenter.getActivityUserId();
        // The scene uses the same p, a, u and s keys as the WeChat share path, but without the
        // leading question mark.
        scene.append("p=" + presenter.getId())
                .append("&a=" + presenter.getActivityProductId())
                .append("&u=" + activityUserId).append("&s=" + presenter.getSkuId());
        params.put("scene", scene.toString());
        params.put("type", 7);
        params.put("contentId", presenter.getId());
        params.put("page", "pages/page/shopping-by-0-share/shopping-by-0-share");
        presenter.getPosterUrl(params, new PosterUrlCallback(this, posterView));
    }
}
