/*
 * Runs the screen for one zero-cost purchase: a header with the product and its progress, a list
 * of friends who have helped, and the share and claim actions. start packs the launch arguments
 * into extras. initView passes the ids to the presenter, and initData then asks the presenter to
 * load the item and to create the user's entry. The item result arrives in onHttpDataGet, which
 * triggers the friend-list request. That result builds the header and binds the scroll fade to it.
 * The activityUserId returned by creation is stored in the presenter and written into both share
 * payloads, and the claim button goes through a stock check handled in onCheckShopCount.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.utils.Go2CarUspUtil;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.theme.DayNightManager;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.adapter.ZeroBuyFriendAdapter;
import com.dalviren.community.bean.MallPreIntent;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.ZeroBuyFriendBean;
import com.dalviren.community.bean.ZeroBuyItemBean;
import com.dalviren.community.presenter.ZeroBuyListPresenter;
import com.dalviren.community.view.CustomerFooterView;
import com.dalviren.community.view.ProductPayZreoGetPosterView;
import com.dalviren.community.view.ProductPayZreoGetWxShareView;
import com.dalviren.community.view.ZeroBuyHeaderView;
import com.dalviren.community.view.ZeroBuyView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the presenter's view callback target and as the header's click listener. The adapter
 * holds only friend rows; the header and the empty-state footer are attached to it separately.
 */
public class ZeroBuyActivity extends BaseListRAMActivity<ZeroBuyListPresenter> implements ZeroBuyView, ZeroBuyHeaderView.ZeroBuyListener {

    // 微信小程序0元购分享页路径
    public static final String ZERO_PATH = "pages/page/shopping-by-0-share/shopping-by-0-share";
    /**
     * Set by each onHttpDataGet and null before the first one; the header's setData reads it after
     * the friend list loads.
     */
    public ZeroBuyItemBean itemBean;
    /**
     * Launch-list position, read once in initView and only passed on to the product detail page,
     * like itemPos below.
     */
    public int parentPos;
    public int itemPos;
    public MultipleStatusView multipleStatusView;
    /**
     * The launch extras, kept whole because onCheckShopCount rebuilds a MallPreIntent from them;
     * initView also adds mall_type 1 to this copy.
     */
    public Bundle bundle;
    /**
     * Besides holding the view, it acts as a flag: once it is set, later empty results add no
     * footer and do not call showContent.
     */
    public View emptyFooterView;
    public TopBarView topBarView;
    /**
     * 获取活动的活动号
     */
    public static final String ACTIVITY_PRODUCT_ID = "activityProductId";

    /**
     * Writes each argument under a fixed key that initView, onHttpDataGet and onCheckShopCount
     * read back, so renaming a key means updating every reader. activityId is stored under
     * ACTIVITY_PRODUCT_ID, and onHttpDataGet reads the first entry of skuBeanList.
     */
    public static void start(int position, int parentPos, Activity activity, int skuId, int activityId, String productId,
                             String productName, ArrayList<SKUBean> skuBeanList, String cardList, int type, int childType) {
        Intent intent = new Intent(activity, ZeroBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("skuId", skuId);
        bundle.putInt(ACTIVITY_PRODUCT_ID, activityId);
        bundle.putParcelableArrayList("sku_list", skuBeanList);
        bundle.putString("product_name", productName);
        bundle.putString("card_list", cardList);
        bundle.putString("id", productId);
        bundle.putInt("parent_position", parentPos);
        bundle.putInt("type", type);
        bundle.putInt("child_type", childType);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ZeroBuyFriendAdapter();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_zerobuy;
    }

    @Override
    public void initData() {
        // 获取0元购数据
        presenter.onLoadData();
        // 创建0元购
        presenter.onCreateZeroBuyProduct();
    }

    @Override
    public void initView() {
        // Assigned before super.initView() so that the base setup already sees it as false.
        refreshable = false;
        super.initView();
        bundle = getIntent().getExtras();
        parentPos = bundle.getInt("parent_position", 0);
        itemPos = bundle.getInt("position", 0);
        bundle.putInt("mall_type", 1);
        // The ids go into the presenter because the data requests, both share payloads and the
        // detail page read them back from there.
        presenter.setProductId(bundle.getString("id"));
        presenter.setSkuId(bundle.getInt("skuId", 0));
        presenter.setActivityProductId(bundle.getInt(ACTIVITY_PRODUCT_ID, 0));
        topBarView = findViewById(R.id.topBarView);
        topBarView.getRightTextView().setTextColor(getResources().getColor(R.color.contentTitle));
        multipleStatusView = findViewById(R.id.multipleStatusView);
        // The reload button reruns both requests in initData.
        multipleStatusView.addStatusViewItemClickListener(v -> initData(), R.id.tvReload);
        // 禁止滑动至底加载更多
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        // 监听微信分享
        presenter.toObservable(String.class, s -> {
            if ("ShareSuccess".equals(s)) {
                showToast(R.string.share_success);
            } else if (s.equals("BUY_SUCCESS")) {// 支付完成，关闭本页
                finish();
            }
        });
    }

    @Override
    public void onHttpDataGet(Object data) {
        // Content is shown as soon as the item arrives, before the friend list is requested.
        multipleStatusView.showContent();
        // 获取0拿购数据
        itemBean = (ZeroBuyItemBean) data;
        // Fills the first SKU's image and name from the item only when they are empty, so values
        // passed in at launch take priority.
        SKUBean skuBean = bundle.<SKUBean>getParcelableArrayList("sku_list").get(0);
        if (TextUtils.isEmpty(skuBean.getShopImg())) {
            skuBean.setShopImg(itemBean.getImgUrl());
        }
        if (TextUtils.isEmpty(skuBean.getProductName())) {
            skuBean.setProductName(itemBean.getProductName());
        }
        // 获取助力好友列表
        presenter.onGetFriendBoostList();
    }

    @Override
    public void onHttpEmptySuccess(String noMoreMsg) {
        // 好友列表
        if (emptyFooterView == null) {
            multipleStatusView.showContent();
            emptyFooterView = new CustomerFooterView(currActivity, R.layout.stateview_empty_friends);
            adapter.removeAllFooterView();
            adapter.addFooterView(emptyFooterView);
        }
    }

    @Override
    public void onHttpError(int code, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onGetFriendBoostListSuccess(ZeroBuyFriendBean resultBean) {
        // status and remainNum go to the header together with the friend count. The click handlers
        // treat status 3 as ended and 4 or 5 as sold out.
        int status = resultBean.getStatus();
        int remainNum = resultBean.getRemainNum();
        ZeroBuyHeaderView headerView = new ZeroBuyHeaderView(this, this);
        List<ZeroBuyFriendBean.FriendBean> data = resultBean.getFriendList();
        // A null or empty list becomes an empty list, so data.size() gives 0 below and the header
        // is still built.
        if (data == null || data.size() == 0) {
            data = new ArrayList<>();
            // 禁止滑动至底加载更多
            adapter.loadMoreEnd();
            // 展示空页面
            onHttpEmptySuccess("");
        } else {
            // 不能再加载更多
            presenter.setHasMore(false);
            adapter.setNewData(data);
            adapter.loadMoreEnd();
        }
        // The header is added on every successful friend-list load. A reload through initData
        // reaches this point again, so any earlier header is removed first.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);
        // Rebound on each load because the listener measures this particular header's title image.
        initOnScrollListener(headerView);
        headerView.setData(itemBean);
        headerView.setStatus(status, remainNum, data.size());
    }

    @Override
    public void onCheckShopCount(Object resultBean) {
        if (resultBean == null) {
            return;
        }
        JsonObject jsonObject = JsonUtil.fromJson(resultBean, JsonObject.class);
        if (!jsonObject.has("showType")) {
            return;
        }
        int showType = jsonObject.get("showType").getAsInt();
        if (showType == 1) {//可用库存不足，会跳转到详情页重新选择
            DialogUtil.showAlertDialog(this, R.string.mall_zero_sku_shop_out,
                    R.string.activity_setting_logout_cancel, R.string.mall_zero_zero_re_sel, (dialog, which) -> {
                        // Only a callback with which equal to 1 opens the detail page; any other
                        // choice just closes the dialog.
                        if (which == 1) {
                            openProductDetailPage();
                        }
                    });

        } else if (showType == 2) {//库存为0，会刷新
            showToast(R.string.mall_zero_zero_sold_out_last);
            initData();
        } else {  //表示可以进行领取
            // Rebuilt from the launch extras with actionFrom 100 and both mall type and pay type
            // set to 1.
            MallPreIntent preIntent = new MallPreIntent();
            preIntent.setProductId(bundle.getString("id"));
            preIntent.setActionFrom(100);
            preIntent.setProductName(bundle.getString("product_name"));
            preIntent.setType(bundle.getInt("type"));
            preIntent.setChildType(bundle.getInt("child_type"));
            preIntent.setSkuBeanList(bundle.getParcelableArrayList("sku_list"));
            preIntent.setCardList(bundle.getString("card_list"));
            preIntent.setMallType(1);
            preIntent.setMallPayType(1);
            preIntent.setSkuId(bundle.getInt("skuId"));
            preIntent.setActivityProductId(bundle.getInt(ACTIVITY_PRODUCT_ID));
            PreOrderActivity.start(this, preIntent);
        }
    }

    /**
     * With SINGLE_TOP and CLEAR_TOP, an existing detail activity in the task is reused and the
     * activities above it, this one included, are closed. The ids come from the presenter, which
     * initView filled from the same extras.
     */
    public final void openProductDetailPage() {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("id", presenter.getProductId());
        intent.putExtra(ACTIVITY_PRODUCT_ID, presenter.getActivityProductId());
        intent.putExtra("mall_type", 1);
        intent.putExtra("parent_position", parentPos);
        intent.putExtra("position", itemPos);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onAskFriendClick(int status, ZeroBuyItemBean itemBean) {
        if (status == 3) {
            showToast(R.string.mall_zero_activity_end);
            return;
        }
        if (status == 5 || status == 4) {
            showToast(R.string.mall_zero_zero_sold_out_last);
            return;
        }

        // 分享至微信好友
        BuryPointUtil.buryPoint(8003, UserInfoManager.getInstance().getUserId());
        // Read now, so the path uses whatever value the presenter holds at click time.
        int activityUserId = presenter.getActivityUserId();
        // 判断是否可以进行微信分享
        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
            showToast(R.string.wechatIsNotInstall);
            return;
        }

        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null);
            return;
        }

        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        shareDataBean.setWebpageUrl("https://www.carmaker.example/");
        shareDataBean.setTitle("\u6765\u6765\u6765\uff0c\u4e00\u8d77\u52a9\u529b0\u5143\u83b7\u5f97\u8be5\u5546\u54c1");
        // Query keys p, a, u and s carry the product id, activity product id, activityUserId and
        // sku id. For example, product 12, activity 5, user 0 and sku 7 give ?p=12&a=5&u=0&s=7,
        // the same format as the poster scene.
        shareDataBean.setPath(ZERO_PATH+ "?p=" + presenter.getProductId() + "&a=" + presenter.getActivityProductId()
                + "&u=" + activityUserId + "&s=" + presenter.getSkuId());
        // Uses the itemBean passed by the header, which takes the place of the field inside this
        // method.
        ProductPayZreoGetWxShareView posterView = new ProductPayZreoGetWxShareView(this, itemBean);

        // 海报中的商品图片是异步加载的，图片加载完成后才能去生成bitmap
        ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), itemBean.getImgUrl(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The share starts only inside this success callback and only if the cover view
                // exists; no failure callback is overridden here.
                if (posterView.getIvCover() != null) {
                    posterView.getIvCover().setImageBitmap(resource);
                    // Layout runs after the bitmap is set and before the capture, so the saved
                    // image has a size and includes the cover.
                    posterView.layoutView(ZeroBuyActivity.this);
                    Bitmap bitmap = PhotoUtil.viewSaveToImage(posterView);
                    shareDataBean.setBitmap(bitmap);
                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
                }

            }
        });
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onSharePYQClick(int status, ZeroBuyItemBean bean) {
        if (status == 3) {
            showToast(R.string.mall_zero_activity_end);
            return;
        }
        if (status == 5 || status == 4) {
            showToast(R.string.mall_zero_zero_sold_out_last);
            return;
        }
        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
            showToast(R.string.wechatIsNotInstall);
            return;
        }

        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null);
            return;
        }
        // 先生成二维码再生成用于朋友圈的图片
        BuryPointUtil.buryPoint(8004, UserInfoManager.getInstance().getUserId());
        getPosterQrCodeUrl(bean);
    }

    @Override
    public void onZeroBuyClick() {
        // The stock result comes back through onCheckShopCount.
        presenter.onCheckShopCount();
    }

    @Override
    public void onProductClick() {
        openProductDetailPage();
    }


    @Override
    public void onZeroBuyToCarHomePage() {
        Go2CarUspUtil.openUsp(this);
    }

    @Override
    public void onTopBarRightClick(View view) {
        // 活动规则
        String url = H5PathConstant.getH5RuleFreeUrl();
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", getString(R.string.activity_rule));
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
    }

    // 创建0元购产品成功，返回用户id
    @Override
    public void onCreateZeroBuyProductSuccess(Object resultBean) {
        if (resultBean == null) {
            return;
        }
        JsonObject jsonObject = JsonUtil.fromJson(resultBean, JsonObject.class);
        if (!jsonObject.has("activityUserId")) {
            return;
        }
        Log.d("activityUserId======>", "" + jsonObject.get("activityUserId").getAsInt());
        presenter.setActivityUserId(jsonObject.get("activityUserId").getAsInt());
    }


    @Override
    public void onGetFriendBoostListComplete() {
        // Closes the loading dialog once the friend-list request completes.
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onGoMallClick() {
        //跳转到主页面
        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103,
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    /**
     * 滑动渐变的效果
     */
    public void initOnScrollListener(ZeroBuyHeaderView headerView) {
        // Clearing first keeps reloads from stacking listeners that still measure older headers.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 获取主题所定义的颜色
            public int backgroundColor = DayNightManager.getModeColor(ZeroBuyActivity.this.getBaseContext(), R.color.backgroundMain);

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 偏移量（距离屏幕左上角）,getLocationOnScreen数组x索引存放值为x轴的偏移，y索引存放值为y轴的偏移
                int[] location = new int[2];
                headerView.getTitleImage().getLocationOnScreen(location);
                // Uses the image top's distance from the screen top, whatever its sign.
                int offset = Math.abs(location[1]);

                // headerView的图片高度
                int totalHeight = headerView.getTitleImage().getHeight();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // 判断第一个可视的item是否是headerView
                if (layoutManager instanceof LinearLayoutManager) {
                    // Once the header has scrolled out of view, offset is set to the full height
                    // and the bar becomes opaque.
                    int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstVisiblePosition != 0) {
                        offset = totalHeight;
                    }
                }
                // 偏移不超过最大偏移量
                if (offset > totalHeight) {
                    offset = totalHeight;
                }
                // 偏移小于最大偏移量
                if (offset < totalHeight) {
                    // The fraction scrolled maps to an alpha of 0..255. For example, offset 100
                    // with height 400 gives 100*255/400 = 63, which is 0x3F. That value is shifted
                    // into the top byte and ORed with the theme color's RGB part.
                    int alpha = offset * 255 / totalHeight;
                    topBarView.setBackgroundColor((alpha << 24) | (backgroundColor & 0x00FFFFFF));
                } else {
                    // ORing in 0xFF000000 forces full alpha whatever the theme colour's alpha is.
                    topBarView.setBackgroundColor(0xFF000000 | backgroundColor);
                }
            }
        });

    }

    /**
     * Shows a loading dialog, lays out the poster, then asks the presenter for a QR image URL. It
     * loads that image, waits 100 ms, draws it into the poster, captures the view and shares it to
     * moments. Each failure path closes the dialog and HTTP failures show the message.
     */
    public final void getPosterQrCodeUrl(ZeroBuyItemBean itemBean) {
        DialogUtil.showLoadingDialog(this, R.string.loading_msg_make_poster);

        final ProductPayZreoGetPosterView posterView = new ProductPayZreoGetPosterView(this, itemBean);
        posterView.layoutView(this);

        Map<String, Object> params = new HashMap<>();
        StringBuffer scene = new StringBuffer();
        int activityUserId = presenter.getActivityUserId();
        // Same keys as the friend-share path. For example, product 12, activity 5, user 0 and sku
        // 7 give p=12&a=5&u=0&s=7.
        params.put("scene", scene.append("p=").append(presenter.getProductId()).append("&a=").append(presenter.getActivityProductId())
                .append("&u=").append(activityUserId).append("&s=").append(presenter.getSkuId()).toString());
        // Besides the scene, the request sends type 7, the product id as contentId, and ZERO_PATH
        // as the page.
        params.put("type", 7);
        params.put("contentId", presenter.getProductId());
        params.put("page", ZERO_PATH);
        presenter.getPosterUrl(params, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean result, String msg) {
                String qrCodeUrl = result.getUrl();
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), qrCodeUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 海报中设置了二维码图片，需延迟一段时间待UI刷新完成后再生成bitmap
                        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();
                                if (posterView.getQrImg() != null) {
                                    posterView.getQrImg().setImageBitmap(resource);
                                    Bitmap bitmap = PhotoUtil.viewSaveToImage(posterView);
                                    ShareSDKManager.getInstance().getWxAPI().sharePYQ(bitmap);
                                    DialogUtil.dismissLoadingDialog(currActivity);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Closes the dialog when the QR image fails to load, so the user is not
                        // left waiting.
                        DialogUtil.dismissLoadingDialog(currActivity);
                    }
                });
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
