/*
 * Renders a product detail page and drives buying, cart and sharing from it. The presenter loads
 * the product, and onHttpDataGet fills the banner, title, shipping fee and HTML description. It
 * then runs the per-activity handlers (zero-buy, free order, discount, category, price break,
 * spike type 5, group buying type 7) and finishes with refreshPrice. Purchase clicks go through
 * onSubmit, a login check, presenter.onCheckUserType and onCheckUserTypeSuccess, then the SKU
 * dialog from onShoppingCartShow; its confirmation reaches onDialogHandle, which acts on the
 * isClickFrom value set when the dialog opened. The shared state is product, the presenter's sku,
 * skuId and choose count, currentSpecList, currentShopCount and the pending onSubmit fields.
 * initView must run before initData and initListener, because they use the bound views.
 */
package com.dalviren.community.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.common.extension.ContextExtensionKt;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.common.xmarqueeview.XMarqueeView;
import com.lanrifen.commonservice.login.helper.Key2LoginHelper;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.commonui.textview.CustomerViewUtils;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.lanrifen.socialshare.SocialHelper;
import com.lanrifen.socialshare.callback.SocialShareCallback;
import com.lanrifen.socialshare.entities.ShareEntity;
import com.lanrifen.socialshare.entities.WBShareEntity;
import com.lanrifen.socialshare.utils.SocialUtil;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.HapticsUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.app.OSUtils;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.theme.DayNightManager;
import com.google.android.material.appbar.AppBarLayout;
import com.dalviren.community.R;
import com.dalviren.community.adapter.PostItemAdapter;
import com.dalviren.community.adapter.ProductGroupBuyingMarqueeViewAdapter;
import com.dalviren.community.bean.DiscountBean;
import com.dalviren.community.bean.MallCarBean;
import com.dalviren.community.bean.MallPreIntent;
import com.dalviren.community.bean.PagerBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.PostChangeBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.bean.ProductDialogBean;
import com.dalviren.community.bean.ProductGroupBuyingDataBean;
import com.dalviren.community.bean.ProductGroupBuyingGroupDataBean;
import com.dalviren.community.bean.ProductPosterBean;
import com.dalviren.community.bean.ProductSpikesDataBean;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.SpecsBean;
import com.dalviren.community.bean.ZeroPurchaseBean;
import com.dalviren.community.dialog.ProductDetailShoppingCartDialog;
import com.dalviren.community.dialog.ProductGroupBuyingPickGroupDialog;
import com.dalviren.community.iview.ProductDetailView;
import com.dalviren.community.listener.OnSKUChangeListener;
import com.dalviren.community.presenter.ProductDetailPresenter;
import com.dalviren.community.utils.ProductVirtualChildType;
import com.dalviren.community.view.ProductPosterView;
import com.dalviren.community.view.SimpleImageHolderView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import q.rorbin.badgeview.QBadgeView;

/**
 * Page registered under its router path; it serves as the presenter's view, the status view's
 * click listener, the SKU dialog's result handler and the share SDK callback.
 */
@Route(path = "/community/ProductDetailActivity")
public class ProductDetailActivity extends BaseDetailActivity<ProductDetailPresenter> implements ProductDetailView, MultipleStatusView.OnStatusViewItemClickListener, BaseDialogFragment.OnDialogHandleListener, SocialShareCallback {
    /**
     * The four click-source values stored in isClickFrom; onDialogHandle reads them to decide
     * whether a confirmed SKU creates a cart entry (SHOP_CAR), opens the pre-order page (BUY_NOW)
     * or opens the zero-buy page (ZERO_BUY), while SKU_SELECT only updates the selection.
     */
    public static final int SHOP_CAR = 0;
    public static final int BUY_NOW = 1;
    public static final int SKU_SELECT = 2;
    public static final int ZERO_BUY = 3;
    /**
     * Request code matched in onActivityResult; a RESULT_OK reply carries a MallCarBean under
     * "data", which replaces currentMallCarBean and is pushed into the open cart dialog.
     */
    public static final int REQUIRE_CODE_SELECT = 101;
    /**
     * Where the current dialog was opened from; onShoppingCartShow overwrites it only for the four
     * known view ids, so a value set just before (as the origin-price button does) survives for
     * other ids.
     */
    public int isClickFrom;
    /**
     * Scroller built in initView with a constant per-pixel speed; it is not attached to a list
     * anywhere in this class.
     */
    public LinearSmoothScroller smoothScroller;
    public AppBarLayout appBarLayout;
    public TopBarView topBarView;
    public ConvenientBanner convenientBanner;
    /**
     * tvSubmit is the buy-now button and tvAddShopCard the add-to-cart button; during a running
     * zero-buy both get texts starting with "¥", and the click handlers test that prefix to
     * reroute the click.
     */
    public TextView tvPrice, labelOnlyCash, tvTitle, tvChoose, tvInventory, tvSubmit, tvAddShopCard, tvOriginPriceBuy, tvShopPrice,tvShippingFee,tvVirtualTip;
    public RichTextWebView webView;
    public ImageView tvKefu, tvShopCar, tvShopCarEnd;
    public Typeface fromAsset;
    public TextView tvSholdOut, tvStock;
    public CountDownTextView zeroTime;
    public ViewGroup zeroBuyFlag;
    public TextView tvOriginPrice;
    /**
     * Badge drawn on the cart icon; onGetProductCartSuccess sets its number from the presenter's
     * cart total.
     */
    public QBadgeView shopCartNumber;
    /**
     * Quantity last chosen in the SKU dialog; reset to 1 on each product load and copied from
     * presenter.getChooseCount in onSKUChange, then handed back to the dialog when it reopens.
     */
    public int currentShopCount;
    /**
     * Spec options of the current choice, used for the choice tip text and to preselect options
     * when the dialog reopens.
     */
    public List<SpecsBean> currentSpecList;

    /**
     * Hidden image that is shown and flown to the cart icon after a successful add-to-cart.
     */
    public ImageView imageProduct;

    /**
     * Image for the add-to-cart animation; onDialogHandle sets it from the dialog's SKU image, and
     * when it is empty the current banner page's image is used.
     */
    public String currentImageUrl;
    public MultipleStatusView multipleStatusView;
    /**
     * Container for the single-comment preview, hidden when no comment comes back.
     */
    public ViewGroup productCommentLayout;

    /**
     * Last product from onHttpDataGet; it stays null until the first load succeeds, and the
     * handlers and refreshPrice dereference it, so they must not run earlier.
     */
    public ProductBean product;
    /**
     * Car chosen for car-related products; defaults to the first entry of the product's car list
     * when the dialog first opens and is replaced by the car picker result.
     */
    public MallCarBean currentMallCarBean;
    /**
     * SKU list from onSKUListDataChange; it is replaced only by a non-empty list, and while it is
     * null or empty onShoppingCartShow opens nothing.
     */
    public List<SKUBean> skuList;

    /**
     * 参与活动展示区域
     */
    public View tvActivityPriceBar; // 普通活动展示区域
    public View llSpikeBar; // 秒杀活动展示区域
    public TextView tvSpikesPrice,tvSpikesCountDown; // 秒杀价格，秒杀倒计时
    public ImageView ivSpikeLabel; // 秒杀标签图片
    public TextView tvLabelActivityPrice; // 活动价格标签，秒杀为"秒杀价"，拼团为"拼团价"


    /**
     * 拼团
     */
    public View middleGroupBuyLayout;
    /**
     * Looked up lazily in refreshGroupBuyingList, so it stays null on pages without a group list;
     * onStart and onStop check for that.
     */
    public XMarqueeView xMarqueeView;
    public ProductGroupBuyingMarqueeViewAdapter xMarqueeViewAdapter;
    public TextView tvGroupBuyingCount;
    public View tvMoreGroupBuying;
    /**
     * True when there are more than two open groups, so the two visible rows must scroll; onStart
     * restarts flipping only in that case.
     */
    public boolean needFlipping = false;

    /**
     * List positions from the launching intent (default 0), passed through unchanged to
     * ZeroBuyActivity.start.
     */
    public int itemPos;
    public int parentPos;

    /**
     * Kept so that onActivityResult can hand a newly picked car to the dialog that is still open.
     */
    public ProductDetailShoppingCartDialog productDetailShoppingCartDialog;
    /**
     * Group picker opened by the "more groups" link; its callback dismisses it through this field.
     */
    public ProductGroupBuyingPickGroupDialog productGroupBuyingPickGroupDialog;


    /**
     * Opens the page with only a product id; an empty id is ignored. The other extras are missing,
     * so initData falls back to its defaults (not zero-buy, mall type -1, activity product id -1,
     * no group).
     */
    public static void start(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Opens the page with activity context. mallType 1 turns on zero-buy in initData; for example
     * start(ctx, "12", 5, 1, 3, 0) loads product "12" as a zero-buy item whose list positions 3
     * and 0 are passed on to the zero-buy page.
     */
    public static void start(Context context, String id, int activityProductId, int mallType, int position, int parentPos) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("activityProductId", activityProductId);
        intent.putExtra("mall_type", mallType);
        intent.putExtra("parent_position", parentPos);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Reloads for a new launch of the same instance; the zero-buy first-click flag is reset first
     * so the next zero-buy click opens the SKU dialog again, then initData reads the extras from
     * getIntent() and reloads.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.setFirstClickZeroBuy(true);
        initData();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_productdetail;
    }

    /**
     * Binds every view field, attaches the cart badge, applies the price font and prepares the
     * origin-price strike-through; the later setup methods assume these fields are bound.
     */
    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.appBarLayout);
        topBarView = findViewById(R.id.topBarView);
        convenientBanner = findViewById(R.id.convenientBanner);
        tvPrice = findViewById(R.id.tvPrice);
        labelOnlyCash = findViewById(R.id.labelOnlyCash);
        tvTitle = findViewById(R.id.tvTitle);
        tvShippingFee=findViewById(R.id.tvShippingFee);
        tvVirtualTip = findViewById(R.id.tvVirtualTip);
        tvChoose = findViewById(R.id.tvChoose);
        tvInventory = findViewById(R.id.tvInventory);
        tvSubmit = findViewById(R.id.tv_buy_now);
        tvAddShopCard = findViewById(R.id.tv_add_shop_car);
        tvOriginPriceBuy = findViewById(R.id.tv_origin_price_buy);
        webView = findViewById(R.id.webView);
        tvShopPrice = findViewById(R.id.tvShopPrice);
        tvKefu = findViewById(R.id.tv_kefu);
        imageProduct = findViewById(R.id.ivBeginAddShopcar);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        productCommentLayout = findViewById(R.id.middle_coment_layout);
        tvShopCar = findViewById(R.id.tv_shopcar);
        tvShopCarEnd = findViewById(R.id.tv_shopcar_end);
        tvSholdOut = findViewById(R.id.tv_shold_out);

        /**
         * 参与活动区域展示
         */
        tvActivityPriceBar = findViewById(R.id.activity_price_bar);
        llSpikeBar = findViewById(R.id.llSpikeBar);
        tvSpikesPrice = findViewById(R.id.tvSpikesPrice);
        tvSpikesCountDown = findViewById(R.id.tvSpikesCountDown);
        ivSpikeLabel = findViewById(R.id.ivSpikeLabel);

        middleGroupBuyLayout = findViewById(R.id.middle_group_buy_layout);
        tvGroupBuyingCount = findViewById(R.id.tv_group_buying_count);
        tvMoreGroupBuying = findViewById(R.id.tv_more_group_buying);
        tvLabelActivityPrice = findViewById(R.id.tv_label_activity_price);

        // Badge attached to the cart icon's top-end corner with small unshadowed text; its number
        // comes from onGetProductCartSuccess.
        shopCartNumber = new QBadgeView(this);
        shopCartNumber.bindTarget(tvShopCar)
                .setBadgeBackgroundColor(Color.RED)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextSize(8f, true);
        zeroBuyFlag = findViewById(R.id.zero_flag);
        zeroTime = findViewById(R.id.time_view);
        tvOriginPrice = findViewById(R.id.tv_origin_price);
        tvStock = findViewById(R.id.tvStock);
        // Both price fields use the same font loaded from the app's assets, so score and cash
        // prices match.
        fromAsset = Typeface.createFromAsset(getResources().getAssets(), "fonts/Saira-Medium.ttf");
        tvPrice.setTypeface(fromAsset);
        tvShopPrice.setTypeface(fromAsset);
        // LinearSmoothScroller treats the value from calculateSpeedPerPixel as milliseconds per
        // pixel, so returning the pixel size of 420dp makes each pixel take that many
        // milliseconds.
        final int scrollSpeed = DpPxUtil.dp2px(420);
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeed;
            }

        };

        // setFlags replaces the paint's whole flag set, so anti-aliasing is set together with the
        // strike-through rather than lost.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOriginPrice.setVisibility(View.VISIBLE);

    }

    /**
     * Reads the launch parameters into the presenter, then starts the product, comment and
     * cart-count loads. The intent may arrive nested as a Parcelable extra keyed by the route
     * path; if it is not there, the activity's own intent is used.
     */
    @Override
    public void initData() {
        socialHelper = SocialUtil.INSTANCE.socialHelper;
        Intent intent = getIntent().getParcelableExtra("/community/ProductDetailActivity");
        if (intent == null) {
            intent = getIntent();
        }

        presenter.setProperty(intent.getStringExtra("id"));
        // mall_type is read twice with different defaults: zero-buy is on only for 1, while
        // setMallType gets -1 when the extra is missing. For example, a missing extra gives
        // zeroBuy false and mall type -1.
        presenter.setZeroBuy(intent.getIntExtra("mall_type", 0) == 1);
        presenter.setActivityProductId(intent.getIntExtra("activityProductId", -1));
        presenter.setMallType(intent.getIntExtra("mall_type", -1));
        // A positive groupId means the user arrived to join a given group. handlerGroupBuying then
        // hides the group list and the origin-price button, and -1 leaves the buy button reading
        // as starting a new group.
        int groupId = intent.getIntExtra("groupId", -1);
        if (groupId > 0) {
            presenter.setHasFixedGroupId(true);
        }
        presenter.setGroupId(groupId);

        parentPos = intent.getIntExtra("parent_position", 0);
        itemPos = intent.getIntExtra("position", 0);
        // onHttpDataGet casts the loaded result to ProductBean and builds the rest of the page;
        // onLoadSKUList is started from there, not here.
        presenter.onLoadData();
        /**
         * 获取评论，只加载一条
         */
        presenter.onLoadOneProductComment();

        // The cart count is fetched only for a logged-in user; otherwise the badge stays unset
        // until a login or cart event triggers a fetch in initListener.
        if (UserInfoManager.getInstance().isLogin()) {
            presenter.getProductCartTotalCount();
        }
        // A "BUY_SUCCESS" event closes this detail page.
        presenter.toObservable(String.class, event -> {
            if ("BUY_SUCCESS".equals(event)) {
                finish();
            }
        });
    }

    /**
     * Wires the scroll-driven top bar, the purchase, cart, service and comment buttons, and the
     * event-bus subscriptions that refresh comments, post state, follow state and the cart count.
     */
    @Override
    public void initListener() {
        super.initListener();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The themed background color keeps only its RGB bits, so the alpha computed from the
            // scroll offset can be OR-ed into the top byte.
            private final int backgroundColor = (DayNightManager.getModeColor(ProductDetailActivity.this.getBaseContext(), R.color.backgroundMain) & 0xffffff);
            private final int maxOffset = DpPxUtil.dp2px(170);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar's alpha grows linearly until the scroll reaches 170dp. For example, when
                // abs equals half of maxOffset, abs * 255 / maxOffset gives 127, so the bar is
                // half opaque; from maxOffset on it is fully opaque.
                int abs = Math.abs(verticalOffset);
                // decimal is the raw pixel offset divided by 200. It is exactly 0 only with the
                // bar fully expanded (circle icons, title and background alpha 0) and exactly 1
                // only at 200px (black icons). Any other offset, such as 50px giving 0.25, picks
                // black icons with alpha 1.
                final float decimal = Float.valueOf(abs) / 200;
                if (abs < maxOffset) {
                    topBarView.setBackgroundColor(((abs * 255 / maxOffset) << 24) | backgroundColor);
                } else {
                    topBarView.setBackgroundColor((0xff << 24) | backgroundColor);
                }


                if (decimal == 0) {
                    groupChange(0, 1);
                } else if (decimal == 1) {
                    groupChange(1, 2);
                } else {
                    groupChange(1, 0);
                }
            }
        });
        // When the add-to-cart button shows a "¥" price (zero-buy running), the click is sent with
        // tvSubmit's id, so onShoppingCartShow records BUY_NOW and the choice goes to checkout
        // instead of the cart.
        tvAddShopCard.setOnClickListener(v -> {
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }
            if (tvAddShopCard.getText().toString().startsWith("¥")) {
                onSubmit(v, tvSubmit.getId(), -1);
            } else {
                onSubmit(v, v.getId(), -1);
            }
        });
        // The spec row opens the SKU dialog directly, without the login and user-type check. It
        // passes mall type 7 when group-buying data exists, so the dialog shows group prices; the
        // SKU_SELECT source only updates the selection on confirm.
        findViewById(R.id.layout_has_reset).setOnClickListener(v -> {
            if (presenter.getProduct().getGroupBuyingData() != null) {
                onShoppingCartShow(v, v.getId(), 7);
            } else {
                onShoppingCartShow(v, v.getId(), -1);
            }
        });
        // Buying at the normal price during group buying: BUY_NOW is set here because
        // onShoppingCartShow does not recognise this view's id, and mall type -1 keeps the order
        // outside the group.
        tvOriginPriceBuy.setOnClickListener(v -> {
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }
            isClickFrom = BUY_NOW;
            onSubmit(v, v.getId(), -1);
        });
        // A "¥" prefix marks a running zero-buy. If the first-click flag is cleared, the zero-buy
        // page opens directly; otherwise the SKU dialog opens under zero_buy_id so its
        // confirmation leads there. A normal purchase uses mall type 7 only while group buying is
        // active (status 1).
        tvSubmit.setOnClickListener((View v) -> {
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }
            if (tvSubmit.getText().toString().startsWith("¥")) {
                if (!presenter.isFirstClickZeroBuy()) {
                    openZeroBuyPage();
                } else {
                    onSubmit(v, R.id.zero_buy_id, 1);
                }
            } else {
                BuryPointUtil.buryPoint(5003, presenter.getId());
                if (product.getActivityType() == 7 && product.getGroupBuyingData() != null && product.getGroupBuyingData().getStatus() == 1) {
                    onSubmit(v, v.getId(), 7);
                } else {
                    onSubmit(v, v.getId(), -1);
                }
            }
        });
        // SINGLE_TOP plus CLEAR_TOP brings back an existing cart page in this task instead of
        // stacking another one; the launch goes through UserInfoManager.
        tvShopCar.setOnClickListener(v -> {
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }
            Intent intent1 = new Intent(this, ShopCarListActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            UserInfoManager.getInstance().startActivity(this, intent1);
        });

        tvKefu.setOnClickListener(v -> {
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }
            CustomServiceUtils.getInstance().openCustomService(currActivity);
        });

        // The bar starts transparent so the banner shows through until the offset listener paints
        // it.
        topBarView.setBackgroundColor(Color.TRANSPARENT);
        // The reload and go-home buttons inside the status layouts are routed to
        // onStatusViewItemClick.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload, R.id.tvToEnrollment);
        findViewById(R.id.tv_more_comment).setOnClickListener(v -> {
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }
            OrderCommentActivity.start(this, presenter.getId());
        });


        // A deleted comment triggers a reload only when its id matches contentId, the id of the
        // first comment shown in the preview.
        presenter.toObservable(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent commonEvent) throws Exception {
                if (commonEvent.getEnentType().equals("deleteOrderCommentEventSuccess")) {
                    if (contentId.equals(commonEvent.getParam())) {
                        presenter.onLoadOneProductComment();
                    }
                }
            }
        });
        /**
         * 评论相关的
         */
        presenter.toObservable(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent commonEvent) throws Exception {
                if ("order_comment_release_Success".equals(commonEvent.getEnentType())) {
                    presenter.onLoadOneProductComment();
                }
            }
        });
        // Keeps the preview in step with changes made on other pages. The post is located by
        // indexOf (PostBean equality); type -1 removes it, 0 copies praise state and 1 copies the
        // comment count. Positions are shifted by the header count because notifyItemChanged uses
        // adapter positions, and the payload string allows a partial rebind.
        presenter.toObservable(PostChangeBean.class, new Consumer<PostChangeBean>() {
            @Override
            public void accept(PostChangeBean postChangeBean) throws Exception {
                PostBean post = postChangeBean.getPost();
                if (adapter == null) {
                    return;
                }
                int location = adapter.getData().indexOf(post);
                if (location == -1) {
                    return;
                }
                PostBean postBean = adapter.getItem(location);
                switch (postChangeBean.getType()) {
                    case -1:
                        adapter.remove(location);
                        break;
                    case 0:
                        postBean.setPraise(post.isPraise());
                        postBean.setPraiseCount(post.getPraiseCount());
                        adapter.notifyItemChanged(location + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
                        break;
                    case 1:
                        postBean.setCommentCount(post.getCommentCount());
                        adapter.notifyItemChanged(location + adapter.getHeaderLayoutCount(), "CHILDCHANGE");
                        break;
                    default:
                        break;
                }
            }
        });

        // Only follow changes of type 3 are applied. Every post by the matching user id is
        // updated, since one author may have several posts in the list, and each changed row gets
        // a partial rebind.
        presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
            @Override
            public void accept(FocusChangeBean focusChangeBean) throws Exception {
                if (focusChangeBean == null || focusChangeBean.getType() != 3) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                List<PostBean> postBeans = adapter.getData();
                for (int i = 0; i < postBeans.size(); i++) {
                    PostBean postBean = postBeans.get(i);
                    if (postBean.getUser() == null) {
                        continue;
                    }
                    if (focusChangeBean.getUserId() != null && focusChangeBean.getUserId().equals(postBean.getUser().getUserId())) {
                        postBean.setStatus(focusChangeBean.getStatus());
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount(), "focus_status_change");
                    }
                }

            }
        });


        // Login, purchase and cart-change events all refresh the badge count.
        // "zero_buy_refresh_product_detail" reloads the whole page with the first-click flag
        // reset, and a "ShareSuccess" event is reported to the presenter only while this activity
        // is in front, so a page lower in the stack does not report it.
        presenter.toObservable(String.class, event -> {
            if (event.equals("updateUserInfoEvent")) {
                presenter.getProductCartTotalCount();
            }
            if (event.equals("EVENT_PRODUCT_BUY_SUCCESS")) {
                presenter.getProductCartTotalCount();
            }
            if (event.equals("EVENT_PRODUCT_CAR_COUNT_CHANGE")) {
                presenter.getProductCartTotalCount();
            }
            if (event.equals("zero_buy_refresh_product_detail")) {
                presenter.setFirstClickZeroBuy(true);
                initData();
            }
            if (AppManager.getAppManager().currentActivity() == currActivity && ("ShareSuccess").equals(event)) {
                presenter.shareActivityProduct();
            }
        });
    }

    /**
     * Type picks the icon set: 1 gives the circle icons for a transparent bar, 0 and 2 give black
     * ones. Alpha is applied to the bar's background and title views together.
     */
    public void groupChange(float alpha, int type) {
        switch (type) {
            case 0:
                topBarView.setLeftIcon(R.drawable.ic_topbar_back_black);
                topBarView.setRightIcon(R.drawable.ic_topbar_share_black);
                break;

            case 1:
                topBarView.setLeftIcon(R.drawable.ic_topbar_back_circle);
                topBarView.setRightIcon(R.drawable.ic_topbar_share_circle);
                break;
            case 2:
                topBarView.setLeftIcon(R.drawable.ic_topbar_back_black);
                topBarView.setRightIcon(R.drawable.ic_topbar_share_black);
                break;
        }
        topBarView.getTopBarBackgoundView().setAlpha(alpha);
        topBarView.getTopBarTitleView().setAlpha(alpha);
    }

    /**
     * Each HTTP outcome switches the status layout: empty, loading, error or no network; a
     * successful load shows content in onHttpDataGet.
     */
    @Override
    public void onHttpEmptySuccess(String result) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String errorMsg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    /**
     * Builds the page from the loaded product. Status 1 shows the empty view instead; activity
     * type 2 marks a free product and type 3 a discount. A SKUBean made from the product becomes
     * the initial selection until the SKU list arrives.
     */
    @Override
    public void onHttpDataGet(Object o) {
        multipleStatusView.showContent();
        product = (ProductBean) o;
        //商品状态为 1 时显示无内容的页面
        if (product.getStatus() == 1) {
            multipleStatusView.showEmpty();
            return;
        }
        presenter.setProductFree(product.getActivityType() == 2);
        presenter.setDiscount(product.getActivityType() == 3);

        presenter.setProduct(product);
        SKUBean skuBean = new SKUBean(product);
        presenter.setSku(skuBean);

        // The default SKU id is a string; a non-numeric value is printed and leaves the
        // presenter's previous skuId in place.
        try {
            int sku_id = Integer.valueOf(product.getProductSkuId());
            presenter.setSkuId(sku_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each car is tagged with the product's car-relation mode, so onDialogHandle can decide
        // per car whether to match by VIN (modes 4 and 3) or by car order id (mode 2).
        ArrayList<MallCarBean> carList = product.getCarList();
        if (carList != null && carList.size() > 0) {
            for (MallCarBean mallCarBean : carList) {
                mallCarBean.setLocalRelateCarOrder(product.getRelateCarOrder());
            }
        }
        tvTitle.setText(product.getProductName());
        tvShippingFee.setText(product.getShippingFee());
        // Type 2 (virtual) products get a no-return tip under the title.
        if (product.getType() == 2){
            tvVirtualTip.setText("不支持退换");
        }
        // The raw fee set above is replaced by the formatted string; a fee equal to 0 (for example
        // "0.00") shows the free-shipping text, "8" is formatted as is, and a null or non-numeric
        // fee makes parsing throw so the raw text stays.
        try {
            boolean isFree = Double.compare(Double.valueOf(product.getShippingFee()), 0) == 0;
            String shippingFee = AppInfoManager.getInstance().getContext().getString(R.string.shippingFee,
                    isFree ? AppInfoManager.getInstance().getContext().getString(R.string.freeshipping) : product.getShippingFee());
            tvShippingFee.setText(shippingFee);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<SpecsBean> specsBeanList = product.getSpecsList();
        final List<String> imgUrlList = product.getImgUrlList();
        // Without banner images the method stops here, so the choice tip, description, SKU list
        // load, activity handlers and price refresh are all skipped for that product.
        if (imgUrlList == null || imgUrlList.isEmpty()) {
            return;
        }
        // The banner loops and shows page dots only when there is more than one image.
        convenientBanner.setPages(new CBViewHolderCreator() {

            @Override
            public SimpleImageHolderView createHolder(View itemView) {
                return new SimpleImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.include_photo_fit_xy;
            }
        }, imgUrlList).setCanLoop(imgUrlList.size() > 1).setPointViewVisible(imgUrlList.size() > 1)
                .setFirstItemPos(0).setPageIndicator(new int[]{R.drawable.ic_pageindicator_unselected, R.drawable.ic_pageindicator_selected})
                .startTurning();
        onChageChooseTips(product.getProductName(), specsBeanList);
        currentSpecList = specsBeanList;
        currentShopCount = 1;
        // The buy button starts disabled when the product has no specs or no stock.
        onSubmitStatusChange(skuBean);
        // On one device model, checked through OSUtils, a footer div is added under the
        // description, sized from the last image in its HTML. Height 1200 gives 300px, 800 gives
        // 266px, and exactly 600 or 1000 fall to the last branch and give half; a failed image
        // load uses 180px. Any exception while building the URL is only logged.
        if (OSUtils.isOppo() && OSUtils.getSystemModel().equalsIgnoreCase("OPPO R9s")) {
            String contentStr = product.getDescription();
            String[] urls = StringUtils.returnImageUrlsFromHtml(contentStr);
            String lastHtml = null;
            try {
                URL url = new URL(urls[urls.length - 1]);
                lastHtml = url.toString();
                ImageLoaderDelegate.getInstance().getBitmap(this, lastHtml, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        int imageHeight = resource.getHeight();
                        int bottomness;
                        if (imageHeight > 1000) {
                            bottomness = imageHeight / 4;
                        } else if (imageHeight > 600 && imageHeight < 1000) {
                            bottomness = imageHeight / 3;
                        } else {
                            bottomness = imageHeight / 2;
                        }
                        String div = "<div id=\"footer\" style=\"height:" + bottomness + "px;clear:both;text-align:center;\"></div>";
                        // The image callback may not run on the main thread, so the WebView load
                        // is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadDataWithBaseURL(null, product.getDescription() + div, "text/html", "utf-8", null);
                            }
                        });

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        webView.loadDataWithBaseURL(null, product.getDescription() + "<div id=\"footer\" style=\"height:" + 180 + "px;clear:both;text-align:center;\"></div>", "text/html", "utf-8", null);
                    }
                });

            } catch (Exception malform) {
                Logger.e(malform.toString());
                malform.printStackTrace();
            }
        } else {
            webView.loadDataWithBaseURL(null, product.getDescription(), "text/html", "utf-8", null);
        }
        // The SKU list comes back through onSKUListDataChange, which fills skuList; without it the
        // SKU dialog cannot open.
        presenter.onLoadSKUList();

        //库存为0时，不能选规格购买
        if (product.getShopCount() <= 0) {
            tvSholdOut.setVisibility(View.VISIBLE);
            tvSholdOut.setText(R.string.exchangeByIntegration_insufficient);
            tvAddShopCard.setEnabled(false);
            zeroBuyFlag.setVisibility(View.GONE);
            findViewById(R.id.fl_price_break_mark).setVisibility(View.GONE);
            View mCircleIndicatorWithNumberRoot = findViewById(R.id.loPageTurningPoint);
            RelativeLayout.LayoutParams circleIndicatorWithNumberRootLP = (RelativeLayout.LayoutParams) mCircleIndicatorWithNumberRoot.getLayoutParams();
            circleIndicatorWithNumberRootLP.bottomMargin = DpPxUtil.dp2px(45);

            mCircleIndicatorWithNumberRoot.setLayoutParams(circleIndicatorWithNumberRootLP);
        }
        /**
         * 处理商品活动
         */
        handleZeroBuy();
        handleFreeOrder();
        handleDiscount();
        handleProduceCategory();
        handlerPriceBreak();
        // Prebuilt poster kept in productPosterView; onShareAction builds a fresh one when a
        // poster channel is picked.
        productPosterView = generatePosterView();

        /**
         * 处理秒杀活动
         */
        handleSpikes();
        /**
         * 处理拼团
         */
        handlerGroupBuying();

        refreshPrice();
    }


    /**
     * 处理秒杀，需要打开定时器
     */
    @SuppressLint("SetTextI18n")
    public final void handleSpikes() {
        if (product.getActivityType() != 5) {
            return;
        }
        ProductSpikesDataBean spikeData = product.getSpikeData();
        if (spikeData == null) {
            return;
        }
        ivSpikeLabel.setImageResource(R.drawable.ic_product_detail_spike_label_small);
        spikeData.fixTime();
        llSpikeBar.setVisibility(View.VISIBLE);
        tvActivityPriceBar.setVisibility(View.GONE);
        if (spikeData.getSpikePrice() != null) {
            tvSpikesPrice.setText(StringUtils.getSymbolMoneyForShop(spikeData.getSpikePrice()));
        }
        tvLabelActivityPrice.setText("秒杀价");
        tvStock.setText("仅剩" + product.getShopCount());
        tvStock.setVisibility(View.VISIBLE);
        presenter.startSpikeCountDown();
        presenter.countdownTips.observe(this, s -> tvSpikesCountDown.setText(s));
        if (product.getShopCount() <= 0) {
            tvSholdOut.setVisibility(View.VISIBLE);
            tvSholdOut.setText("限量秒杀商品已售罄");
        }
        presenter.spikeStatus.observe(this, status -> {
            tvSubmit.setEnabled(status == 1 && product.getShopCount() > 0);
            tvSubmit.setText("暂未开始");
            if (status > 0) {
                tvSubmit.setText("立即购买");
            }
            if (status > 1) {
                tvSholdOut.setVisibility(View.VISIBLE);
                tvSholdOut.setText("秒杀活动已结束");
            }
        });
        tvAddShopCard.setVisibility(View.GONE);
        tvShopCar.setVisibility(View.GONE);
        shopCartNumber.setVisibility(View.GONE);
        ((View) shopCartNumber.getParent()).setVisibility(View.GONE);
    }

    /**
     * 处理拼团
     */
    @SuppressLint("SetTextI18n")
    public final void handlerGroupBuying() {
        if (product.getActivityType() != 7) {
            return;
        }
        ProductGroupBuyingDataBean groupBuyingData = product.getGroupBuyingData();
        if (groupBuyingData == null) {
            return;
        }
        if (groupBuyingData.getStatus() == 0) {
            return;
        }
        if (groupBuyingData.getStatus() != 1) {
            ToastUtils.showShort("活动已结束");
            return;
        }
        groupBuyingData.fixTime();
        ivSpikeLabel.setImageResource(R.drawable.ic_product_detail_gourp_buying_label_small);
        llSpikeBar.setVisibility(View.VISIBLE);
        tvActivityPriceBar.setVisibility(View.GONE);
        tvLabelActivityPrice.setText("拼团价");
        if (groupBuyingData.getDiscountPrice() != null) {
            tvSpikesPrice.setText(StringUtils.getSymbolMoneyForShop(groupBuyingData.getDiscountPrice()));
        }
        // Remaining stock here comes from the group-buying total count, not the product's stock.
        tvStock.setText("仅剩" + product.getGroupBuyingData().getTotalCount());
        tvStock.setVisibility(View.VISIBLE);
        presenter.startGroupBuyingDown();
        presenter.countdownTips.observe(this, s -> tvSpikesCountDown.setText(s));
        // At status 1 the button reads "start a group" when no group is selected (groupId -1) and
        // "buy now" when joining one; buying stays disabled unless status is 1 and stock is
        // positive.
        presenter.groupBuyingStatus.observe(this, status -> {
            tvSubmit.setEnabled(status == 1 && product.getShopCount() > 0);
            tvSubmit.setText("暂未开始");
            if (status == 1) {
                if (presenter.getGroupId() == -1) {
                    tvSubmit.setText("立即开团");
                } else {
                    tvSubmit.setText("立即购买");
                }
            } else if (status > 0) {
                tvSubmit.setText("立即购买");
            }
        });

        // The normal-price button is offered only when the user did not arrive with a fixed group.
        if (!presenter.isHasFixedGroupId()) {
            tvOriginPriceBuy.setVisibility(View.VISIBLE);
        }

        tvAddShopCard.setVisibility(View.GONE);
        tvShopCar.setVisibility(View.GONE);
        shopCartNumber.setVisibility(View.GONE);
        ((View) shopCartNumber.getParent()).setVisibility(View.GONE);
        /**
         * 处理拼团显示
         */
        List<ProductGroupBuyingGroupDataBean> groups = groupBuyingData.getGroups();
        // The open-group list is hidden when there are no groups or a group was fixed at launch.
        if (groups == null || groups.size() == 0 || presenter.isHasFixedGroupId()) {
            middleGroupBuyLayout.setVisibility(View.GONE);
        } else {
            middleGroupBuyLayout.setVisibility(View.VISIBLE);
            // The marquee shows at most two rows, so the "more" link appears only when a third
            // group exists.
            if (groups.size() > 2) {
                tvMoreGroupBuying.setVisibility(View.VISIBLE);
            } else {
                tvMoreGroupBuying.setVisibility(View.GONE);
            }
            tvGroupBuyingCount.setText(groupBuyingData.getGroupBuyingPeopleNum() + "人正在拼团，可直接参与");
            // 刷新拼团
            refreshGroupBuyingList(groups);
        }
        // The picker returns the chosen index under "position"; that group is selected and the buy
        // flow starts with mall type 7. An out-of-range index or other exception is printed and
        // ignored.
        tvMoreGroupBuying.setOnClickListener(view -> {
            List<ProductGroupBuyingGroupDataBean> groups1 = product.getGroupBuyingData().getGroups();
            productGroupBuyingPickGroupDialog = new ProductGroupBuyingPickGroupDialog(groups1, (bundle, action) -> {
                try {
                    if (productGroupBuyingPickGroupDialog != null) {
                        productGroupBuyingPickGroupDialog.dismiss();
                    }
                    if (!bundle.containsKey("position")) {
                        return;
                    }
                    int position = bundle.getInt("position");
                    int groupId = groups1.get(position).getGroupId();
                    presenter.setGroupId(groupId);
                    onSubmit(tvSubmit, tvSubmit.getId(), 7);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            productGroupBuyingPickGroupDialog.show(getSupportFragmentManager(), "groupBuyingPickGroup");
        });
    }

    /**
     * The marquee flips only while the page is started and only when its content overflows two
     * rows.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (xMarqueeView != null && needFlipping) {
            xMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (xMarqueeView != null) {
            xMarqueeView.stopFlipping();
        }
    }

    /**
     * 刷新滚动区域的拼团
     */
    public final void refreshGroupBuyingList(final List<ProductGroupBuyingGroupDataBean> groupDataList) {
        xMarqueeView = findViewById(R.id.product_detail_group_buying);
        xMarqueeView.setVisibility(View.VISIBLE);
        if (groupDataList == null) {
            return;
        }
        if (groupDataList.size() == 0) {
            return;
        }
        if (xMarqueeViewAdapter == null) {
            xMarqueeViewAdapter = new ProductGroupBuyingMarqueeViewAdapter(groupDataList, bean -> {
                int groupId = bean.getGroupId();
                presenter.setGroupId(groupId);
                onSubmit(tvSubmit, tvSubmit.getId(), 7);
            });
            xMarqueeView.setAdapter(xMarqueeViewAdapter);
        } else {
            xMarqueeViewAdapter.setOriginList(groupDataList);
        }
        // 1. 计算滚动高度有多少行
        int visible = Math.min(2, groupDataList.size());
        // 每行一个item高度为70
        int dpSize = 70 * visible;
        xMarqueeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpPxUtil.dp2px(dpSize)));
        needFlipping = groupDataList.size() > 2;
        xMarqueeView.stopFlipping();
        if (needFlipping) {
            xMarqueeView.startFlipping();
        }
    }

    /**
     * Uses the presenter's current SKU rather than the product, so it reflects the selected spec.
     * A price-break title shows the mark with the banner dots at a 65dp margin; if that SKU is
     * also out of stock, the sold-out branch hides the mark again and resets the margin to 45dp.
     */
    public final void handlerPriceBreak() {
        SKUBean sku = presenter.getSku();
        String priceBreakTitle = sku.getPriceBreakTitle();
        if (!TextUtils.isEmpty(priceBreakTitle)) {
            View mCircleIndicatorWithNumberRoot = findViewById(R.id.loPageTurningPoint);
            RelativeLayout.LayoutParams circleIndicatorWithNumberRootLP = (RelativeLayout.LayoutParams) mCircleIndicatorWithNumberRoot.getLayoutParams();
            circleIndicatorWithNumberRootLP.bottomMargin = DpPxUtil.dp2px(65);

            mCircleIndicatorWithNumberRoot.setLayoutParams(circleIndicatorWithNumberRootLP);
            findViewById(R.id.fl_price_break_mark).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_product_price_break)).setText(priceBreakTitle);
        } else {
            findViewById(R.id.fl_price_break_mark).setVisibility(View.GONE);
        }
        if (presenter.getSku().getShopCount() <= 0) {
            tvSholdOut.setVisibility(View.VISIBLE);
            tvSholdOut.setText(R.string.exchangeByIntegration_insufficient);
            tvAddShopCard.setEnabled(false);
            zeroBuyFlag.setVisibility(View.GONE);
            findViewById(R.id.fl_price_break_mark).setVisibility(View.GONE);
            View mCircleIndicatorWithNumberRoot = findViewById(R.id.loPageTurningPoint);
            RelativeLayout.LayoutParams circleIndicatorWithNumberRootLP = (RelativeLayout.LayoutParams) mCircleIndicatorWithNumberRoot.getLayoutParams();
            circleIndicatorWithNumberRootLP.bottomMargin = DpPxUtil.dp2px(45);

            mCircleIndicatorWithNumberRoot.setLayoutParams(circleIndicatorWithNumberRootLP);
        }
    }

    /**
     * 商品分类
     */
    public final void handleProduceCategory() {
        switch (product.getType()) { // 商品分类 1：正常商品，2：虚拟商品
            case 1:
                // 正常商品，配送方式显示，且加入购物车按钮展示与隐藏
                tvShippingFee.setVisibility(View.VISIBLE);
                tvAddShopCard.setVisibility((product.getPayType() == 1 || product.getPayType() == 4) ? View.VISIBLE : View.GONE);
                break;
            case 2:
                // 虚拟商品，配送方式不显示，加入购物车按钮不显示
                tvShippingFee.setVisibility(View.GONE);
                tvAddShopCard.setVisibility(View.GONE);
                break;
        }
        if (presenter.isZeroBuy() && tvAddShopCard.getText().toString().startsWith("¥")) {
            tvAddShopCard.setVisibility(View.GONE);
        }
    }

    /**
     * For a discount product with discount data, the stock line shows the remaining stock;
     * otherwise nothing changes.
     */
    public final void handleDiscount() {
        DiscountBean discountData = product.getDiscountData();
        if (!presenter.isDiscount() || discountData == null) {
            return;
        }
        tvInventory.setText("仅剩" + product.getShopCount());
    }

    /**
     * The free-order badge stays visible only for free products (activity type 2).
     */
    public final void handleFreeOrder() {
        if (!presenter.isProductFree()) {
            findViewById(R.id.tv_free_flag).setVisibility(View.GONE);
        }
    }

    /**
     * Zero-buy setup. The flag shows only if the product is not sold out, and the limit number
     * fills the stock line. The first-click flag is set when defaultType is 1 or the default SKU
     * has no stock, so the buy button opens the SKU dialog first instead of the zero-buy page.
     * Status 1 is not started, 2 is running with a countdown, and 3 to 5 are ended.
     */
    public final void handleZeroBuy() {
        if (!presenter.isZeroBuy()) {
            zeroBuyFlag.setVisibility(View.GONE);
            return;
        }
        if (tvSholdOut.getVisibility() == View.GONE) {
            zeroBuyFlag.setVisibility(View.VISIBLE);
        } else {
            zeroBuyFlag.setVisibility(View.GONE);
        }
        ZeroPurchaseBean zeroPurchaseData = product.getZeroPurchaseData();

        if (zeroPurchaseData != null && !TextUtils.isEmpty(zeroPurchaseData.getLimitNumber()))
            tvInventory.setText("仅剩" + zeroPurchaseData.getLimitNumber());
        if (zeroPurchaseData != null)
            presenter.setZeroBuyStatus(zeroPurchaseData.getStatus());
        presenter.setFirstClickZeroBuy(zeroPurchaseData.getDefaultType() == 1 || product.getDefaultSkuCount() <= 0);

        switch (presenter.getZeroBuyStatus()) {
            case 1:
                zeroTime.setNormalText(getString(R.string.mall_zero_begin, zeroPurchaseData.getBeginTime()));
                break;
            case 2:
                // Whole multiples of 10 drop the decimal part: 20.0 shows "20", 25.5 shows "25.5",
                // and 25.0 shows "25.0" because 25 % 10 is 5.
                if (product.getShopPrice() % 10 == 0) {
                    tvAddShopCard.setText(getString(R.string.mall_zero_price_buy, String.valueOf((int) product.getShopPrice())));
                } else {
                    tvAddShopCard.setText(getString(R.string.mall_zero_price_buy, String.valueOf(product.getShopPrice())));
                }
                tvSubmit.setText(getString(R.string.mall_zero_price_buy, "0"));
                // A limit number of "0" means the zero-buy stock is used up, so the button shows
                // "all redeemed" and is disabled.
                if (zeroPurchaseData.getLimitNumber().equals("0")) {
                    //库存不足的时候
                    tvSubmit.setText("换完了");
                    tvSubmit.setEnabled(false);
                }

                // Each tick redraws the remaining time with highlighted digits. When the countdown
                // ends, the status becomes 3, the prices are refreshed and both buttons go back to
                // their normal labels, with buy re-enabled.
                zeroTime.setCountDownClickable(false).setIsShowComplete(true)
                        .setShowFormatTime(true).setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                    @Override
                    public void onTick(long l, String s, CountDownTextView tv) {
                        tv.setText(CustomerViewUtils.getMixedTextBgText(s + getString(R.string.mall_zero_end),
                                tv.getTimeIndexes(), Color.WHITE,
                                getResources().getColor(R.color.error_col_tib_EC5042), 8, 2));
                    }
                }).setOnCountDownFinishListener(() -> {
                    presenter.setZeroBuyStatus(3);
                    zeroTime.setText(R.string.mall_zero_ended);
                    refreshPrice();
                    tvAddShopCard.setText(R.string.add_shop_car);
                    tvSubmit.setText(R.string.exchangeByIntegration);
                    tvSubmit.setEnabled(true);
                });
                zeroTime.startCountDown(zeroPurchaseData.getTimeName());
                break;
            // Ended zero-buy states restore the normal button labels and show the ended text
            // without a countdown.
            case 3:
            case 4:
            case 5:
                tvAddShopCard.setText(R.string.add_shop_car);
                tvSubmit.setText(R.string.exchangeByIntegration);
                zeroTime.setNormalText(getString(R.string.mall_zero_ended));
                break;
        }
    }

    /**
     * Spec option texts are joined with no separator. With no options the product name is used,
     * then the quantity; onSKUChange passes an empty name, so a spec-less SKU with count 2 shows "
     * x2".
     */
    public void onChageChooseTips(String productName, List<SpecsBean> currentSpecList) {
        StringBuilder currentTips = new StringBuilder();
        if (currentSpecList != null && !currentSpecList.isEmpty()) {
            for (SpecsBean specsBean : currentSpecList) {
                currentTips.append(specsBean.getSpecsOptionAttr());
            }
        }
        String chooseTips = currentTips.toString();
        if (TextUtils.isEmpty(chooseTips)) {
            chooseTips = productName;
        }
        tvChoose.setText(chooseTips + " x" + presenter.getChooseCount());
    }

    /**
     * Records the click source from the view id, then opens the SKU dialog seeded with the current
     * product, specs, quantity, SKU list and car. It returns silently before the product or SKU
     * list has loaded. The first car is picked only once, and the single-car flag is set only on
     * that first pick.
     */
    public void onShoppingCartShow(View view, int id, int type) {
        if (id == R.id.tv_add_shop_car) {
            isClickFrom = SHOP_CAR;
        } else if (id == R.id.tv_buy_now) {
            isClickFrom = BUY_NOW;
        } else if (id == R.id.zero_buy_id) {
            isClickFrom = ZERO_BUY;
        } else if (id == R.id.layout_has_reset) {
            isClickFrom = SKU_SELECT;
        }
        if (presenter.getProduct() == null)
            return;
        if (skuList == null || skuList.size() == 0) {
            return;
        }
        ProductDialogBean productDialogBean = new ProductDialogBean();
        productDialogBean.setData(presenter.getProduct());
        productDialogBean.setMallType(type);
        productDialogBean.setCurrentSpecs(currentSpecList);
        productDialogBean.setShopCount(currentShopCount);
        productDialogBean.setSkuList(skuList);
        productDialogBean.setIsClickFrom(isClickFrom);
        presenter.setMallType(type);

        if (product.getCarList() != null && product.getCarList().size() > 0) {
            if (currentMallCarBean == null) {
                productDialogBean.setMallCarBean(currentMallCarBean = product.getCarList().get(0));
                productDialogBean.setOnOneCar(product.getCarList().size() == 1);
            } else {
                productDialogBean.setMallCarBean(currentMallCarBean);
            }
        }
        // The dialog reports live spec changes through the listener, which stores the count and
        // routes them to onSKUChange. The activity is also passed as the dialog handler, so the
        // confirmation arrives in onDialogHandle.
        productDetailShoppingCartDialog = ProductDetailShoppingCartDialog.newInstance(productDialogBean, new OnSKUChangeListener() {
            @Override
            public void onSKUChange(SKUBean skuBean, int s, int count, View imageProduct) {
                skuBean.setShopCount(count);
                ProductDetailActivity.this.onSKUChange(skuBean);
            }
        }, ProductDetailActivity.this);
        DialogUtil.showDialog(this, productDetailShoppingCartDialog, ProductDetailShoppingCartDialog.TAG);
    }

    /**
     * Makes the chosen SKU current and refreshes the tip, price break, group bar, discount stock
     * and prices. The id is parsed first, so a non-numeric id, such as "a1", throws before
     * anything changes and the page keeps the old selection.
     */
    public void onSKUChange(SKUBean skuBean) {
        try {
            presenter.setSkuId(Integer.valueOf(skuBean.getId()));
            presenter.setChooseCount(skuBean.getShopCount());
            presenter.setSku(skuBean);
            currentSpecList = skuBean.getSpecsList();
            currentShopCount = presenter.getChooseCount();
            onChageChooseTips("", currentSpecList);
            handlerPriceBreak();
            handlerGroupBuying();
            handleDiscount();
            refreshPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the presenter's score and cash prices; a null value keeps the old text. Pay type 2 is
     * cash only, so the score is hidden; pay type 4 also shows the minimum-cash tip. Cash is
     * visible only for price type 0. The origin price shows cash alone for pay type 2, otherwise
     * "score（cash)".
     */
    @SuppressLint("SetTextI18n")
    public final void refreshPrice() {
        Double reset = presenter.getShowShopPrice();
        Integer score = presenter.getShowScore();
        tvPrice.setVisibility(View.VISIBLE);
        labelOnlyCash.setVisibility(View.GONE);
        if (score != null) {
            tvPrice.setText(String.valueOf(score));
        }
        if (reset != null) {
            tvShopPrice.setText(StringUtils.getSymbolMoneyForShop(reset));
        }
        switch (product.getPayType()) {
            case 2:
                tvPrice.setVisibility(View.GONE);
                labelOnlyCash.setVisibility(View.VISIBLE);
                break;

            case 4:
                tvPrice.setVisibility(View.VISIBLE);
                labelOnlyCash.setVisibility(View.GONE);
                double limitPrice = product.getMinAmount();
                TextView tvTipLimitCash = findViewById(R.id.tip_limit_cash);
                tvTipLimitCash.setVisibility(View.VISIBLE);
                String limitPriceStr = StringUtils.numberFormatMoneyForShop(limitPrice);
                tvTipLimitCash.setText(getString(R.string.mall_product_pay_type_limit_cash, limitPriceStr));
                break;

            default:
                break;
        }
        tvShopPrice.setVisibility(product.getPriceType() == 0 ? View.VISIBLE : View.GONE);

        if (presenter.showOriginPrice()) {
            String originPrice = StringUtils.getSymbolMoneyForShop(presenter.getOriginPrice());
            if (product.getPayType() == 2) {
                tvOriginPrice.setText(originPrice);
                tvOriginPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tvOriginPrice.setText(presenter.getOriginScore() + "（" +
                        originPrice + ")");
            }
            tvOriginPrice.setVisibility(View.VISIBLE);
        } else {
            tvOriginPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the product rules H5 page through the router, passing its URL and the agreement title
     * as extras.
     */
    public void onUserAgreementShow(View view) {
        String h5ProductRuleUrl = H5PathConstant.getH5ProductRuleUrl();
        Intent intent = new Intent();
        intent.putExtra("webview_url", h5ProductRuleUrl);
        intent.putExtra("webview_title", getString(R.string.user_agreement));
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
    }


    /**
     * For virtual products whose child type is in the buy-limit-one set, every SKU count above 1
     * is capped at 1. The SKU matching the product's default SKU id becomes the presenter's
     * selection and its price break is shown. Under group buying, the group-up view appears only
     * with more than one SKU.
     */
    @Override
    public void onSKUListDataChange(List<SKUBean> skuBeans) {
        boolean empty = skuBeans == null || skuBeans.isEmpty();
        if (product.getType() == 2 && ProductVirtualChildType.CHILD_TYPE_BUY_LIMIT_ONE.contains(product.getChildType())) {
            for (SKUBean sku : skuBeans) {
                if (sku.getShopCount() > 1) {
                    sku.setShopCount(1);
                }
            }
        }
        if (!empty) {
            skuList = skuBeans;
        }
        for (SKUBean sku : skuBeans) {
            if (TextUtils.equals(sku.getId(), product.getProductSkuId())) {
                presenter.setSku(sku);
                handlerPriceBreak();
                break;
            }
        }
        if (product.getActivityType() == 7) {
            if (skuList.size() <= 1) {
                findViewById(R.id.tvGroupUp).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tvGroupUp).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Content id of the first comment in the preview; the delete-event filter and item clicks use
     * it.
     */
    public String contentId;
    public PostItemAdapter adapter;

    /**
     * Shows one comment in the preview, or hides the section when no records come back. A new
     * adapter is created on each load, so the event handlers above work on the latest list. The
     * header count uses the total number of comments, not the size of this page.
     */
    @Override
    public void onLoadOneProductComment(PagerBean<PostBean> data) {
        if (data == null || data.getRecords() == null || data.getRecords().size() <= 0) {
            productCommentLayout.setVisibility(View.GONE);
            return;
        }
        productCommentLayout.setVisibility(View.VISIBLE);
        int count = data.getTotal();
        TextView tvCommentCount = findViewById(R.id.tv_comment_count);
        tvCommentCount.setText(getString(R.string.mall_comment_count, count));
        RecyclerView recyclerView = findViewById(R.id.product_detail_comment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        final List<PostBean> postList = data.getRecords();
        adapter = new PostItemAdapter();
        adapter.setNewData(postList);
        adapter.setNeedBottomPraiseLayout(false);
        adapter.setFromOrderComment(true);
        contentId = postList.get(0).getContentId();
        // Every item opens the detail of contentId, the first post's id, passing the tapped post's
        // own type, praise state and position.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            PostBean postBean = postList.get(position);
            PostDetailActivity.start(this, contentId, postBean.getContentType(), position, postBean.isPraise(), postBean.getPraiseCount(), false);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            PostBean post = adapter.getItem(position);
            // Follow button: status 1 follows and status 3 opens the user's profile screen; any
            // other status asks for confirmation before unfollowing. Each path requires login and
            // a user id.
            if (view.getId() == R.id.btnFocusStatus) {
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                if (!TextUtils.isEmpty(post.getUserId())) {
                    if (post.getStatus() == 1) {
                        presenter.toFollowOrCancle(post.getUser(), 1);
                    } else if (post.getStatus() == 3) {
                        Map map = new HashMap();
                        map.put("userId", post.getUser().getUserId());
                        ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
                    } else {
                        DialogUtil.showAlertDialog(this, getString(R.string.cancle_focus_msg), getString(R.string.cancel), getString(R.string.makeSure), new BaseDialogFragment.OnDialogHandleListener() {
                            @Override
                            public void onDialogHandle(Bundle bundle, int handleCode) {
                                if (handleCode == 1) {
                                    presenter.toFollowOrCancle(post.getUser(), 2);
                                }
                            }
                        });
                    }
                } else {
                    showToast(getString(R.string.illegal_userId));
                }
            } else if (view.getId() == R.id.ivAvatar || view.getId() == R.id.tvUserName) {
                String userId = "";
                if (post != null && post.getUser() != null) {
                    userId = post.getUser().getUserId();
                }
                Map map = new HashMap();
                map.put("userId", userId);
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
            } else if (view.getId() == R.id.tvPraiseLottie) {
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                // Praise is toggled locally before the request: a non-numeric count is treated as
                // 0 and the count does not drop below 0. For example, liking "5" shows "6", and
                // unliking "0" leaves "0".
                int praiseCount = 0;
                try {
                    praiseCount = Integer.valueOf(post.getPraiseCount());
                } catch (Exception e) {
                }
                post.setPraise(!post.isPraise());
                if (post.isPraise()) {
                    post.setPraiseCount(String.valueOf(praiseCount + 1));
                } else if (praiseCount >= 1) {
                    post.setPraiseCount(String.valueOf(praiseCount - 1));
                }
                HapticsUtil.setHaptics();
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
                presenter.onClickPraise(post);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Plays the fly-to-cart animation and refreshes the count. Without a SKU image, the image on
     * the current banner page is used; the change event is posted so other pages update their own
     * counts.
     */
    @Override
    public void onCreateProductCartSuccess() {
        imageProduct.setVisibility(View.VISIBLE);
        List<String> imgList = presenter.getProduct().getImgUrlList();
        if (TextUtils.isEmpty(currentImageUrl)) {
            if (imgList != null && imgList.size() > 0) {
                currentImageUrl = imgList.get(convenientBanner.getCurrentItem());
            }
        }
        ImageLoaderDelegate.getInstance().showImage(currentImageUrl, imageProduct);
        showAddShopCarAnimation(imageProduct, tvShopCarEnd);
        showToast(R.string.add_shop_car_success);
        presenter.post("EVENT_PRODUCT_CAR_COUNT_CHANGE");
        presenter.getProductCartTotalCount();
    }

    @Override
    public void onGetProductCartSuccess(int number) {
        shopCartNumber.setBadgeNumber(number);
    }

    /**
     * Buying needs at least one in stock and a non-empty spec list; only a missing spec list also
     * changes the button text to "not available".
     */
    public void onSubmitStatusChange(SKUBean skuBean) {
        boolean specListBoolean = skuBean.getSpecsList() != null && !skuBean.getSpecsList().isEmpty();
        tvSubmit.setEnabled(skuBean.getShopCount() >= 1 && specListBoolean);
        if (!specListBoolean) {
            tvSubmit.setText(AppInfoManager.getInstance().getContext().getString(R.string.exchangeByIntegration_notAvailable));
        }
    }

    /**
     * The pending click is stored here so the flow can resume after the asynchronous user-type
     * check, or after login, which returns with request code 100 in onActivityResult.
     */
    public View onSubmitView;
    public int onSubmitViewId, onSubmitMallType;

    /**
     * Logged-out users go to login with request code 100; logged-in users go on to the user-type
     * check, whose result decides whether the SKU dialog opens.
     */
    public void onSubmit(View view, int id, int mallType) {
        onSubmitView = view;
        onSubmitViewId = id;
        onSubmitMallType = mallType;
        if (!UserInfoManager.getInstance().isLogin()) {
            Key2LoginHelper.startActivity2(this, null, 100);
            return;
        }
        onCheckUserType();
    }

    public final void onCheckUserType() {
        presenter.onCheckUserType();
    }

    /**
     * Code 1 blocks the purchase with the server message; any other code opens the SKU dialog with
     * the stored view id and mall type.
     */
    @Override
    public void onCheckUserTypeSuccess(int code, String msg) {
        if (code == 1) {
            showToast(msg);
        } else {
            onShoppingCartShow(onSubmitView, onSubmitViewId, onSubmitMallType);
        }
    }

    /**
     * Messages of 24 characters or more appear in a dialog with a single dismiss button, and
     * shorter ones as a toast.
     */
    @Override
    public void onCheckUserTypeFail(String msg) {
        if (msg.length() >= 24) {
            DialogUtil.showAlertDialog(this, msg, "", "我知道了", (bundle, handleCode) -> {
            });
        } else {
            showToast(msg);
        }
    }

    /**
     * Offers the five share channels once the product has loaded; the chosen channel id is passed
     * to onShareAction.
     */
    @Override
    public void onTopBarRightClick(View view) {
        if (presenter.getProduct() == null) {
            return;
        }
        List<ShareAction> shareActions = new ArrayList<>();

        shareActions.add(new ShareAction("WE_CHAT"));
        shareActions.add(new ShareAction("PYQ"));
        shareActions.add(new ShareAction("WEI_BO"));
        shareActions.add(new ShareAction("POSTER"));
        /**
         * 分享应用内的内容
         */
        shareActions.add(new ShareAction("SHARE_FRIEND"));
        ShareFragment.newInstance(shareActions, platform -> {
            onShareAction(platform);
            return null;
        }).show(getSupportFragmentManager(), TAG);
    }

    /**
     * Share helper taken from SocialUtil in initData; it also receives activity results and is
     * cleared in onDestroy.
     */
    public SocialHelper socialHelper;

    /**
     * The share image falls back to the first banner image. WE_CHAT shares a link card and still
     * shares if the image fails to load, using a null bitmap. PYQ, WEI_BO and POSTER build a new
     * poster and fetch its QR code first, with PYQ also requiring the app to be installed.
     * SHARE_FRIEND shares inside the app through the logged wrapper.
     */
    public final void onShareAction(String channelId) {
        String shareUrl = presenter.getProduct().getShareImgeUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = presenter.getProduct().getImgUrlList().get(0);
        }
        if (channelId == "WE_CHAT") {
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            String finalShareUrl4 = shareUrl;
            ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), finalShareUrl4, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(resource));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(null));
                }
            });
        } else if (channelId == "PYQ" || channelId == "WEI_BO" || channelId == "POSTER") {
            if ("PYQ" == channelId && !ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            getPosterQrCodeUrl(channelId, generatePosterView());
        } else if (channelId == "SHARE_FRIEND") {
            String finalShareUrl = shareUrl;
            ContextExtensionKt.logged(this, () -> {
                String title = presenter.getProduct().getProductName();
                AppNavigationManager.launchShareAppContent(title, finalShareUrl, 4, presenter.getId());
                return null;
            });
        }
    }

    /**
     * Code 0 is a confirmed SKU. The count is stored and the SKU applied, then the click source
     * decides: add to cart (login checked again), build a pre-order (adding spike ids, the group
     * activity id under mall type 7, and the car when the relation mode is above 1), or open the
     * zero-buy page. Code 2 marks the car matching the given VIN or car order id and opens the car
     * list.
     */
    @Override
    public void onDialogHandle(Bundle bundle, int handleCode) {
        if (handleCode == 0) {
            SKUBean skuBean = bundle.getParcelable(ProductDetailShoppingCartDialog.SKU_SELECT);
            skuBean.setShopCount(bundle.getInt(ProductDetailShoppingCartDialog.COUNT));
            onSKUChange(skuBean);
            if (isClickFrom == SHOP_CAR) {
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                currentImageUrl = bundle.getString(ProductDetailShoppingCartDialog.SKU_IMAGE_URL, "");
                int productSkuId = presenter.getSkuId();
                int shopCount = presenter.getChooseCount();
                presenter.createProductCart(productSkuId, shopCount);
            } else if (isClickFrom == BUY_NOW) {
                ArrayList<SKUBean> skuBeans = new ArrayList<>();
                skuBeans.add(skuBean);
                MallPreIntent intent = new MallPreIntent();
                intent.setPriceType(product.getPriceType());
                intent.setProductId(presenter.getId());
                intent.setActionFrom(100);
                intent.setProductName(product.getProductName());
                intent.setType(product.getType());
                intent.setChildType(product.getChildType());
                intent.setSkuBeanList(skuBeans);
                intent.setCardList(presenter.getId());
                intent.setMallPayType(product.getPayType());
                intent.setGroupId(presenter.getGroupId());
                if (product.getSpikeData() != null) {
                    intent.setMallType(product.getActivityType());
                    intent.setActivityId(product.getSpikeData().getActivityId());
                    intent.setActivityProductId(product.getSpikeData().getActivityProductId());
                }
                if (presenter.getMallType() == 7 && product.getGroupBuyingData() != null) {
                    intent.setMallType(product.getActivityType());
                    intent.setGroupBuyingActivityId(skuBean.getGroupBuyingData().getActivityId());
                }

                if (product.getRelateCarOrder() > 1) {
                    if (currentMallCarBean != null) {
                        intent.setCarBean(currentMallCarBean);
                    }
                }
                PreOrderActivity.start(this, intent);
            } else if (isClickFrom == ZERO_BUY) {
                presenter.setFirstClickZeroBuy(false);
                openZeroBuyPage();
            }
        } else if (handleCode == 2) {
            String vin = bundle.getString(ProductDetailShoppingCartDialog.CAR_VIN, "");
            String carOrderBaseId = bundle.getString(ProductDetailShoppingCartDialog.CAR_ORDER_BASE_ID, "");
            ArrayList<MallCarBean> carList = product.getCarList();
            // All check marks are cleared first, so at most the cars matching the returned id stay
            // checked.
            for (MallCarBean mallCarBean : carList) {
                mallCarBean.setLocalCheck(false);
            }
            for (MallCarBean mallCarBean : carList) {
                if (mallCarBean.getLocalRelateCarOrder() == 4 && !TextUtils.isEmpty(vin)) {
                    if (vin.equals(mallCarBean.getVin())) {
                        mallCarBean.setLocalCheck(true);
                    }
                } else if (mallCarBean.getLocalRelateCarOrder() == 3 && !TextUtils.isEmpty(vin)) {
                    if (vin.equals(mallCarBean.getVin())) {
                        mallCarBean.setLocalCheck(true);
                    }
                } else if (mallCarBean.getLocalRelateCarOrder() == 2 && !TextUtils.isEmpty(carOrderBaseId)) {
                    if (carOrderBaseId.equals(mallCarBean.getCarOrderBaseId())) {
                        mallCarBean.setLocalCheck(true);
                    }
                }
            }
            CarRelateListActivity.start(this, carList);
        }
    }

    /**
     * The presenter's current SKU is changed in place to price 0, score 0 and quantity 1 before it
     * is passed on, and these values stay on that SKU after the zero-buy page opens.
     */
    public final void openZeroBuyPage() {
        BuryPointUtil.buryPoint(8002, UserInfoManager.getInstance().getUserId());
        ArrayList<SKUBean> skuBeans = new ArrayList<>();
        SKUBean sku = presenter.getSku();
        sku.setShopPrice(0.0);
        sku.setScorePrice(0);
        sku.setShopCount(1);
        skuBeans.add(presenter.getSku());
        ZeroBuyActivity.start(itemPos, parentPos, this, presenter.getSkuId(), presenter.getActivityProductId(), presenter.getId(), presenter.getProduct().getProductName(), skuBeans, "", product.getType(), product.getChildType());
    }

    /**
     * Share SDK results are forwarded first. A picked car replaces the current one and is shown in
     * the open dialog; a successful login (100) resumes the user-type check for the stored click.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (socialHelper != null) {
            socialHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUIRE_CODE_SELECT:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        currentMallCarBean = bundle.getParcelable("data");
                        productDetailShoppingCartDialog.onChangeCarSelect(currentMallCarBean);
                    }
                    break;
                case 100://登录
                    onCheckUserType();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 分享sdk
     * 新浪微博回调
     */
    @Override
    public void shareSuccess(int platform) {
        // Share success from the share SDK callback is reported to the presenter, the same as the
        // "ShareSuccess" event.
        presenter.shareActivityProduct();
    }

    @Override
    public void socialError(String s) {
        showToast(s);
    }

    /**
     * Clears the share helper and drops the poster view reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socialHelper != null) {
            socialHelper.clear();
        }
        if (productPosterView != null) {
            productPosterView = null;
        }
    }

    /**
     * Share text built from the product name in quotation marks plus a fixed text; an
     * image-and-text entry is made when a bitmap exists, otherwise a text-only entry.
     */
    public final ShareEntity createWBShareEntity(Bitmap bitmap) {
        StringBuilder stringBuilder = new StringBuilder();
        String target = presenter.getProduct().getProductName();
        if (TextUtils.isEmpty(target)) {
            target = "";
        }
        stringBuilder.append(getString(R.string.share_to_weibo_quotation_marks, target));
        stringBuilder.append(getString(R.string.share_to_weibo_text));
        return bitmap != null ? WBShareEntity.createImageTextInfo(bitmap, stringBuilder.toString()) : WBShareEntity.createTextInfo(stringBuilder.toString());
    }

    /**
     * Mini-program path with activity type, product id and apid as query parameters. When the
     * product has no web share URL, a default one is written onto the product bean itself and then
     * used.
     */
    public ShareDataBean getShareData(Bitmap bitmap) {
        ProductBean productBean = presenter.getProduct();
        String urlPath = "/pages/shop-detail/shop-detail?at=" + productBean.getActivityType() + "&pid=" + productBean.getProductId() + "&apid=" + productBean.getApid();
        CommonSimpleLog.i("getShareData", "miniProgramShareUrl:" + urlPath, "tom");
        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        if (TextUtils.isEmpty(productBean.getHtmlShareUrl())) {
            productBean.setHtmlShareUrl("https://www.shop.example/");
        }
        shareDataBean.setWebpageUrl(productBean.getHtmlShareUrl());
        shareDataBean.setTitle(productBean.getProductName());
        shareDataBean.setPath(urlPath);
        shareDataBean.setBitmap(bitmap);
        return shareDataBean;
    }


    /**
     * The banner turns only while the page is visible, and only after a product has loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter.getProduct() != null) {
            convenientBanner.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter.getProduct() != null) {
            convenientBanner.stopTurning();
        }
    }

    /**
     * Reload repeats the product request; the other button opens the main page's index tab,
     * reusing the existing instance, and closes this page.
     */
    @Override
    public void onStatusViewItemClick(int id) {
        if (id == R.id.tvReload) {
            presenter.onLoadData();
        } else if (id == R.id.tvToEnrollment) {
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        }
    }

    //--------------------------------------分享：生成海报---------------------------------------------
    public ProductPosterView productPosterView = null;

    /**
     * Requests a mini-program QR code for the poster. The page path loses its leading slash and
     * query, so "/pages/a/b?x=1" becomes "pages/a/b", and the scene is "pid=..&at=..&apid=..".
     * Once the QR image loads, the work is deferred by 1000ms, the poster is drawn into a bitmap
     * and sent to PYQ, WEI_BO or saved. Each failure path dismisses the loading dialog.
     */
    public final void getPosterQrCodeUrl(final String channelId, final ProductPosterView posterView) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", 3);
        paramsMap.put("contentId", presenter.getProduct().getProductId());
        String page = presenter.getProduct().getMiniProgramShareUrl();
        if (TextUtils.isEmpty(page)) {
            page = "pages/shop-detail/shop-detail";
        }
        if (page.startsWith("/")) {
            page = page.substring(1);
        }
        if (page.contains("?")) {
            int beginIndex = page.indexOf('?');
            page = page.substring(0, beginIndex);
        }
        paramsMap.put("page", page);
        //scene
        StringBuilder urlPathBuffer = new StringBuilder();
        urlPathBuffer.append("pid=").append(presenter.getProduct().getProductId());
        int at = presenter.getProduct().getActivityType();
        urlPathBuffer.append("&at=").append(at);
        urlPathBuffer.append("&apid=").append(presenter.getProduct().getApid());
        CommonSimpleLog.i("getPosterQrCodeUrl miniProgramShareUrl", page + "?" + urlPathBuffer.toString(), "tom");
        paramsMap.put("scene", urlPathBuffer.toString());

        DialogUtil.showLoadingDialog(this, R.string.loading_msg_make_poster);
        presenter.getPosterUrl(paramsMap, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(final UrlBean t, String msg) {
                final String qrUrl = t.getUrl();

                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), qrUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        presenter.onCallObservableDelay(1000, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();

                                if (posterView.getQrImg() != null) {
                                    posterView.getQrImg().setImageBitmap(resource);
                                    Bitmap postBitmap = PhotoUtil.viewSaveToImage(posterView);
                                    if (TextUtils.equals(channelId, "PYQ")) {
                                        ShareSDKManager.getInstance().getWxAPI().sharePYQ(postBitmap);
                                        DialogUtil.dismissLoadingDialog(currActivity);
                                    } else if (TextUtils.equals(channelId, "WEI_BO")) {
                                        socialHelper.shareWB(ProductDetailActivity.this, createWBShareEntity(postBitmap), ProductDetailActivity.this);
                                        DialogUtil.dismissLoadingDialog(currActivity);
                                    } else {
                                        generatePosterToSave(postBitmap);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.e("onFailureImpl qrUrl=" + qrUrl);
                        DialogUtil.dismissLoadingDialog(currActivity);
                    }
                });

            }

            @Override
            public void onHttpFail(int errCode, String msg) {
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

    /**
     * @return 生成包含二维码的海报View
     */
    public final ProductPosterView generatePosterView() {
        ProductPosterBean posterBean = new ProductPosterBean();
        String producttitle = presenter.getProduct().getProductName();
        if (TextUtils.isEmpty(producttitle)) {
            producttitle = "";
        }
        posterBean.setPosterTitle(producttitle);
        posterBean.setPosterContent(presenter.getProduct().getBrandName());

        /**
         * 分享海报设置积分及金额
         */
        if (presenter.isZeroBuy() && presenter.getZeroBuyStatus() == 2) {
            posterBean.setScorePrice(0);
            posterBean.setShopPrice(0.0);
        } else if (product.getActivityType() == 5 && product.getSpikeData() != null) {
            try {
                posterBean.setScorePrice(product.getSpikeData().getSpikeScore());
                posterBean.setShopPrice(product.getSpikeData().getPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (product.getActivityType() == 7 && product.getGroupBuyingData() != null) {
            try {
                posterBean.setScorePrice(product.getGroupBuyingData().getDiscountScore());
                posterBean.setShopPrice(product.getGroupBuyingData().getDiscountPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            posterBean.setScorePrice(presenter.getProduct().getScorePrice());
            posterBean.setShopPrice(presenter.getProduct().getShopPrice());
        }
        posterBean.setLocalPayType(presenter.getProduct().getPayType());

        /**
         * 会员折扣活动
         */
        DiscountBean discountData = product.getDiscountData();
        if (presenter.isDiscount() && discountData != null) {
            posterBean.setShopPrice(discountData.getDiscountPrice());
            posterBean.setScorePrice(discountData.getDiscountScore());
        }

        posterBean.setPosterCoverUri(presenter.getProduct().getImgUrlList().get(0));

        productPosterView = new ProductPosterView(this, posterBean);
        productPosterView.layoutView(this);
        return productPosterView;
    }


    /**
     * 需要先申请存储权限才能保存海报
     *
     * @param posterBitmap 海报图片
     */
    public final void generatePosterToSave(Bitmap posterBitmap) {
        DialogUtil.dismissLoadingDialog(currActivity);

        RxPermissions rxPermissions = new RxPermissions(currActivity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(PermissionTipRxTransformer.INSTANCE.tips("我们需要此权限访问设备媒体和文件，以便您在发布时可以读取到内容信息。", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(permission -> {
                    if (permission) {
                        if (posterBitmap != null) {
                            if (BitmapUtil.saveImageToGallery(currActivity, posterBitmap)) {
                                DialogUtil.showGeneratePosterDialog(currActivity, false, posterBitmap);
                                showToastLong(R.string.activity_toast_save_poster_success);
                            }
                        }
                    } else {
                        showToast(R.string.activity_toast_no_permission);
                    }
                });
    }


    /**
     * 添加购物车动画
     *
     * @param mPoint 添加购物车的商品图
     * @param mCart  购物车图
     */
    public final void showAddShopCarAnimation(View mPoint, View mCart) {
        final Animation mScaleAnimation = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 1);
        mScaleAnimation.setDuration(500);
        mScaleAnimation.setFillAfter(true);
        int[] starPos = new int[2];
        int[] endPos = new int[2];
        mPoint.getLocationInWindow(starPos);
        mCart.getLocationInWindow(endPos);
        Log.e("==", "starX:" + starPos[0] + "endX:" + endPos[0] + "starY:" + starPos[1] + "endY:" + endPos[1]);
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(starPos[0], endPos[0] - mCart.getWidth() / 3, starPos[1], endPos[1] - mCart.getHeight() * 2 / 3);
        mTranslateAnimation.setDuration(1000);
        mTranslateAnimation.setRepeatCount(0);
        // 缩小与移动动画同时执行
        AnimationSet mAnimationSet = new AnimationSet(false);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.setFillAfter(true);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mPoint.startAnimation(mAnimationSet);
    }
}
