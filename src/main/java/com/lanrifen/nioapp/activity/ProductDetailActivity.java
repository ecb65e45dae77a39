/*
 * Shows one mall product and drives buying it. initData reads the product id and mall options from
 * the launching intent, and the presenter loads the product, its comments and the cart count. Its
 * callbacks fill the banner, prices, shipping fee, spec text, rich-text description and comment
 * list. Every buy or add-to-cart tap goes through requestBuy, which records the tap, ensures login
 * and asks the presenter to check buy status. onBuyCheckResult then replays the recorded tap into
 * showSkuDialog, which sets buyAction, and onDialogHandle acts on buyAction once the SKU dialog
 * confirms. Zero-purchase and discount activity types change the price labels and button captions,
 * and event-bus subscriptions keep the comments, cart badge and product data in step with other
 * screens.
 */
package com.lanrifen.nioapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.PostItemAdapter;
import com.lanrifen.nioapp.bean.DiscountBean;
import com.lanrifen.nioapp.bean.PagerBean;
import com.lanrifen.nioapp.bean.PostBean;
import com.lanrifen.nioapp.bean.PostChangeBean;
import com.lanrifen.nioapp.bean.ProductBean;
import com.lanrifen.nioapp.bean.ProductDialogBean;
import com.lanrifen.nioapp.bean.ProductPosterBean;
import com.lanrifen.nioapp.bean.SKUBean;
import com.lanrifen.nioapp.bean.SpecsBean;
import com.lanrifen.nioapp.bean.ZeroPurchaseBean;
import com.lanrifen.nioapp.dialog.ProductDetailShoppingCartDialog;
import com.lanrifen.nioapp.view.ProductPosterView;
import com.lanrifen.nioapp.view.webview.RichTextWebView;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.android.material.appbar.AppBarLayout;
import com.m7.imkfsdk.DalvirenKefuUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import base.app.common.event.EventMessage;
import base.app.common.login.LoginChecker;
import base.app.common.share.ShareReporter;
import base.app.common.track.TrackHelper;
import base.app.common.user.UserManager;
import base.app.mall.contract.ProductDetailView;
import base.app.mall.holder.BannerHolder;
import base.app.mall.listener.CancelFocusListener;
import base.app.mall.presenter.ProductDetailPresenter;
import base.app.share.ShareHelper;
import base.app.share.content.ShareContent;
import base.app.share.content.ShareContentFactory;
import base.app.share.factory.ShareHelperFactory;
import base.app.share.listener.ShareListener;
import base.app.social.model.ShareObject;
import base.app.social.wechat.ShareManager;
import base.app.ui.PriceUtils;
import base.app.ui.dialog.DialogUtils;
import base.app.ui.dialog.ShareItem;
import base.app.ui.text.TextHighlighter;
import base.im.chat.ChatNavigator;
import base.kit.core.stack.ActivityStack;
import base.kit.image.ImageLoader;
import base.util.tool.ClickUtils;
import base.util.tool.FeedbackUtils;
import base.util.tool.album.AlbumSaver;
import base.util.tool.context.AppContextHolder;
import base.util.tool.context.DeviceUtils;
import base.util.tool.density.DensityUtils;
import base.util.tool.text.PriceFormatter;
import base.util.tool.url.AppUrls;

import io.reactivex.functions.Consumer;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * @Desc 商品详情
 */

public class ProductDetailActivity extends BaseDetailActivity<ProductDetailPresenter> implements ProductDetailView,
        MultipleStatusView.StatusListener, BaseDialogFragment.DialogHandler,ShareListener {

    public TopBarView topBarView;
    public ConvenientBanner banner;
    public TextView priceView;
    public TextView titleView;
    public TextView shippingFeeView;
    public TextView chooseView;
    public TextView buyNowView;
    public RichTextWebView webView;
    public MultipleStatusView statusView;

    public AppBarLayout appBarLayout;
    /**
     * 点击来源：0加入购物车，1立即购买，2规格选择栏，3零元购
     */
    public int buyAction;
    /**
     * 记录商品选中状态
     */
    public List<SpecsBean> specsList;
    /**
     * 记录商品选中数量
     */
    public int shopCount;
    /**
     * Set only by onHttpDataGet; updateShippingVisibility, showDiscount, updateZeroBuyState and
     * onSkuListLoaded dereference it, so they must run after the product has arrived.
     */
    public ProductBean product;
    public TextView shopPriceView;
    public TextView addCartView;
    public ImageView cartImageView;//小图片
    public ImageView shopCarView;//购物车
    public ImageView shopCarEndView;//购物车 最终位置

    public ImageView kefuView;
    public QBadgeView badgeView;
    /**
     * SKU image URL returned by the SKU dialog for the add-to-cart flight animation; when it is
     * empty, onAddToCartSuccess falls back to the banner image currently on screen.
     */
    public String imageUrl;
    public TextView soldOutView;
    /**
     * 商品的Sku列表
     */
    public List<SKUBean> skuList;

    public ViewGroup commentLayout;
    public PostItemAdapter commentAdapter;
    public String contentId;
    /**
     * Taken from the shared factory in initData; it receives onActivityResult callbacks and is
     * released in onDestroy.
     */
    public ShareHelper shareHelper;

    /**
     * -1 until updateZeroBuyState copies the status from the zero-purchase data. 2 marks a running
     * activity and makes createPosterView show a price of 0. The countdown's finish listener sets
     * it to 3.
     */
    public int zeroStatus = -1;
    /**
     * Read from the launching intent and passed through unchanged to ZeroBuyActivity by
     * startZeroBuy.
     */
    public int position, parentPosition;
    public ViewGroup zeroFlagLayout;
    public CountDownTextView countDownView;
    public TextView originPriceView;

    //点击事件记录
    public View clickedView;
    /**
     * Saved by requestBuy so that the asynchronous buy check, and the login round trip with
     * request code 100, can replay the same tap into showSkuDialog.
     */
    public int clickedId;
    public int clickedExtra;

    public static void start(Context context, String productId) {
        // An empty or null id launches nothing, so the page never opens without a product to load.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("id", productId);
        context.startActivity(intent);
    }
    /**
     * A mallType of 1 makes initData treat the product as a points-mall item; the raw value is
     * also kept as the mall type.
     */
    public static void startWithArgs(Context context,String productId ,int id,int mallType,int position,int parentPosition){
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("id", productId);
        intent.putExtra("activityProductId", id);
        intent.putExtra("mall_type", mallType);
        intent.putExtra("parent_position",parentPosition);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    /**
     * Static accessors for the inherited currActivity and presenter fields, for code that holds an
     * instance of this activity.
     */
    public static BaseActivity currentActivityOf(ProductDetailActivity activity) {
        return activity.currActivity;
    }

    public static ProductDetailPresenter presenterOf(ProductDetailActivity activity) {
        return activity.presenter;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_productdetail;
    }

    @Override
    public void initData() {

        // Fetched before any share can run, because onActivityResult and onDestroy forward to it
        // only when it is non-null.
        shareHelper = ShareHelperFactory.INSTANCE.shareHelper;
        // A routed launch may carry the real arguments as an Intent parcelled under the route
        // path; otherwise the activity's own intent holds the extras.
        Intent intent = getIntent().getParcelableExtra("/main/ProductDetailActivity");
        if (intent == null) {
            intent = getIntent();
        }
        presenter.setProductId(intent.getStringExtra("id"));
        // mall_type is read twice: once reduced to a points-mall flag (true only for 1) and once
        // as the raw value.
        presenter.setPointMall(intent.getIntExtra("mall_type", 0) == 1);
        presenter.setActivityProductId(intent.getIntExtra("activityProductId", 0));
        presenter.setMallType(intent.getIntExtra("mall_type", 0));
        parentPosition=intent.getIntExtra("parent_position",0);
        position=intent.getIntExtra("position",0);
        // Product data and comments load on every call, but the cart count only for a logged-in
        // user, since the badge needs a user's cart.
        presenter.onLoadData();
        presenter.loadComments();
        if (UserManager.getInstance().isLogin()) {
            presenter.loadCartCount();
        }
        // A "BUY_SUCCESS" string on the presenter's event stream closes this page.
        presenter.toObservable(String.class, event -> {
            if ("BUY_SUCCESS".equals(event)) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.appBarLayout);
        topBarView = findViewById(R.id.topBarView);
        banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        priceView = (TextView) findViewById(R.id.tvPrice);
        titleView = (TextView) findViewById(R.id.tvTitle);
        shippingFeeView = (TextView) findViewById(R.id.tvShippingFee);
        chooseView = (TextView) findViewById(R.id.tvChoose);
        buyNowView = (TextView) findViewById(R.id.tv_buy_now);
        addCartView = (TextView) findViewById(R.id.tv_add_shop_car);
        webView = (RichTextWebView) findViewById(R.id.webView);
        shopPriceView = (TextView) findViewById(R.id.tvShopPrice);
        kefuView = (ImageView) findViewById(R.id.tv_kefu);
        cartImageView = (ImageView) findViewById(R.id.ivBeginAddShopcar);
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        commentLayout = (ViewGroup) findViewById(R.id.middle_coment_layout);
        shopCarView = (ImageView) findViewById(R.id.tv_shopcar);
        shopCarEndView = (ImageView) findViewById(R.id.tv_shopcar_end);//购物车 最终位置
        soldOutView = (TextView) findViewById(R.id.tv_shold_out);
        // The badge is attached to the cart icon and drawn red at its top-end corner with 8sp text
        // and no shadow; onCartCountLoaded later sets its number.
        badgeView = new QBadgeView(this);
        badgeView.bindTarget(shopCarView);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setShowShadow(false);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setBadgeTextSize(8, true);
        zeroFlagLayout=findViewById(R.id.zero_flag);
        countDownView= (CountDownTextView) findViewById(R.id.time_view);
        originPriceView=findViewById(R.id.tv_origin_price);
    }

    /**
     * 获取生成海报的View
     */
    public final ProductPosterView createPosterView() {
        // Requires a loaded product with at least one image, since the cover is the first entry of
        // the image list.
        ProductPosterBean bean = new ProductPosterBean();
        bean.setPosterTitle(TextUtils.isEmpty(presenter.getProduct().getProductName())?presenter.getProduct().getProductName():presenter.getProduct().getProductName());
        bean.setPosterContent(presenter.getProduct().getBrandName());
        // While a zero-purchase activity is running (status 2) the poster shows a score price of 0
        // instead of the product's score price.
        if (presenter.isZeroPurchase()&&zeroStatus==2) {
            bean.setScorePrice(0);
        }else {
            bean.setScorePrice(presenter.getProduct().getScorePrice());
        }
        bean.setPosterCoverUri(presenter.getProduct().getImgUrlList().get(0));
        ProductPosterView posterView = new ProductPosterView(this, bean);
        posterView.fitToScreen(this);
        return posterView;
    }

    @Override
    public void onSkuListLoaded(List<SKUBean> loadedSkuList) {
        // For products of type 2 with child type 1, each SKU's stock count is capped at 1 before
        // the list is stored; for example 5 becomes 1, while 0 and 1 stay as they are.
        boolean hasSkuList = loadedSkuList != null && !loadedSkuList.isEmpty();
        if (hasSkuList && product.getType() == 2 && product.getChildType() == 1) {
            for (SKUBean skuBean : loadedSkuList) {
                if (skuBean.getShopCount() > 1) {
                    skuBean.setShopCount(1);
                }
            }
        }
        // A null or empty result leaves the previous skuList in place, so an earlier list stays
        // usable by the SKU dialog.
        if (hasSkuList) {
            skuList = loadedSkuList;
        }
    }

    /**
     * 显示商品评论
     */
    @Override
    public void onCommentsLoaded(PagerBean<PostBean> pagerBean) {
        // With no page, no records or zero records, the whole comment block is hidden and no
        // adapter is created, so the event handlers in initListener stay inactive.
        if (pagerBean == null || pagerBean.getRecords() == null || pagerBean.getRecords().size() <= 0) {
            commentLayout.setVisibility(View.GONE);
            return;
        }
        commentLayout.setVisibility(View.VISIBLE);
        //头部数据
        final int count = pagerBean.getTotal();
        TextView titleView = (TextView) findViewById(R.id.tv_comment_count);
        titleView.setText(getString(R.string.mall_comment_count, count));
        //主要数据
        final RecyclerView recyclerView = findViewById(R.id.product_detail_comment);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        final List<PostBean> postBeans = pagerBean.getRecords();
        // A fresh adapter is built on every load, so each reload triggered by an event replaces
        // the whole list.
        commentAdapter = new PostItemAdapter();
        commentAdapter.setNewData(postBeans);
        commentAdapter.setShowDivider(false);
        commentAdapter.setCompactMode(true);
        // Every item click opens PostDetailActivity with the tapped post's contentId; contentId
        // keeps the first post's id.
        contentId = postBeans.get(0).getContentId();
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            PostBean postBean = postBeans.get(position);
            PostDetailActivity.start(this, postBean.getContentId(), postBean.getContentType(), position, postBean.isPraise(), postBean.getPraiseCount(), false);
        });
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PostBean postBean = commentAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ivAvatar:
                case R.id.tvUserName:
                    // Avatar and name taps open the user's page, with an empty id when the post
                    // has no user.
                    UserStatusActivity.launch(this, postBean != null && postBean.getUser() != null ? postBean.getUser().getUserId() : "");
                    break;
                case R.id.btnFocusStatus:
                    if (!UserManager.getInstance().isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    //返回的id叫userId
                    if (TextUtils.isEmpty(postBean.getUserId())) {
                        showToast(getString(R.string.illegal_userId));
                        return;
                    }
                    // Status 1 sends a follow request, status 3 opens a chat with the author, and
                    // any other status asks for confirmation before unfollowing.
                    if (postBean.getStatus() == 1) {
                        presenter.focusUser(postBean.getUser(), 1);
                    } else if (postBean.getStatus() == 3) {
                        ChatNavigator.openChat(this, postBean.getUser());
                    } else {
                        DialogUtils.showConfirmDialog(this, getString(R.string.cancle_focus_msg), getString(R.string.cancel), getString(R.string.makeSure),
                                new CancelFocusListener(this, postBean));
                    }
                    break;
                case R.id.tvPraiseCount:
                    if (!UserManager.getInstance().isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    int praiseCount;
                    // A praise count that does not parse as an integer is treated as 0.
                    try {
                        praiseCount = Integer.valueOf(postBean.getPraiseCount());
                    } catch (Exception e) {
                        praiseCount = 0;
                    }
                    // The praise state is flipped locally before the request is sent. Unpraising
                    // never goes below zero: "0" stays "0", and "5" becomes "4".
                    postBean.setPraise(!postBean.isPraise());
                    if (postBean.isPraise()) {
                        postBean.setPraiseCount(String.valueOf(praiseCount + 1));
                    } else {
                        if (praiseCount >= 1) {
                            postBean.setPraiseCount(String.valueOf(praiseCount - 1));
                        }
                    }
                    FeedbackUtils.perform();
                    // The adapter position is offset by its header count, and the payload lets the
                    // item rebind only its praise part.
                    commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount(), "PRAISECHANGE");
                    // The server is told after the optimistic local update; a failed request is
                    // not rolled back here.
                    presenter.praisePost(postBean);
                    break;
            }
        });
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void onHttpDataGet(Object data) {
        // The content layout is shown first, then swapped for the empty view when the product
        // status is 1.
        statusView.showContent();
        product = (ProductBean) data;
        if (product.getStatus() == 1) {
            statusView.showEmpty();
        } else {
            // Activity type 2 marks a zero-purchase product and type 3 a discounted one, so at
            // most one of the two flags is set.
            presenter.setZeroPurchase(product.getActivityType() == 2);
            presenter.setDiscount(product.getActivityType() == 3);
            presenter.setProduct(product);
            // With no stock, the sold-out label appears, add-to-cart is disabled and the
            // zero-purchase flag is hidden; updateZeroBuyState relies on this label's visibility.
            if (product.getShopCount() <= 0) {
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setText(R.string.exchangeByIntegration_insufficient);
                addCartView.setEnabled(false);
                zeroFlagLayout.setVisibility(View.GONE);
            }
            // A default SKU built from the product is selected until the SKU dialog returns
            // another. productSkuId must be a decimal integer string, or Integer.valueOf throws.
            SKUBean skuBean = new SKUBean(product);
            presenter.setSelectedSku(skuBean);
            presenter.setSkuId(Integer.valueOf(product.getProductSkuId()));
            //积分
            priceView.setText(String.valueOf(product.getScorePrice()));
            //名称
            titleView.setText(product.getProductName());
            //原价
            shopPriceView.setText(PriceFormatter.formatPrice(product.getShopPrice()));
            // The raw fee is shown first, then replaced with the formatted fee text when it parses
            // as a number. "0" shows the free-shipping text, "8" is passed into the fee string as
            // "8", and unparseable text stays raw.
            shippingFeeView.setText(product.getShippingFee());
            try {
                double fee = Double.valueOf(product.getShippingFee());
                shippingFeeView.setText(AppContextHolder.getInstance().getContext().getString(R.string.shippingFee,
                        fee == 0 ? AppContextHolder.getInstance().getContext().getString(R.string.freeshipping) : product.getShippingFee()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final List<SpecsBean> specsBeans = product.getSpecsList();
            final List<String> imageUrls = product.getImgUrlList();

            // All of the following steps, including the spec text, buy button, description, SKU
            // list and the zero-purchase, discount and shipping updates, run only when the product
            // has at least one image.
            if (imageUrls != null && !imageUrls.isEmpty()) {

                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public BannerHolder createHolder(View itemView) {
                        return new BannerHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.include_photo_fit_xy;
                    }
                }, imageUrls);
                banner.setFirstItemPos(0);
                int[] pointIds = new int[]{R.drawable.ic_pageindicator_normal, R.drawable.ic_pageindicator_selected};
                banner.setPageIndicator(pointIds);
                banner.startTurning();
                updateSpecsText(product.getProductName(), specsBeans);
                specsList = specsBeans;
                // Every load resets the selected quantity to 1, matching the freshly selected
                // default SKU.
                shopCount = 1;
                updateBuyButton(skuBean);
                // On this single device model the description is loaded only after the last image
                // URL found in it has been fetched, so that a blank footer of suitable height can
                // be appended.
                if (DeviceUtils.isOppo() && DeviceUtils.getModel().equalsIgnoreCase("OPPO R9s")) {
                    String[] strRegex = PriceFormatter.extractImageUrls(product.getDescription());
                    try {
                        URL url = new URL(strRegex[strRegex.length - 1]);
                        ImageLoader.getInstance().loadBitmap(this, url.toString(), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int height = resource.getHeight();
                                int marginSpace;
                                // The footer height is a fraction of the image height: 1200 gives
                                // 300px (a quarter), 900 gives 300px (a third) and 400 gives 200px
                                // (a half).
                                if (height > 1000) {
                                    marginSpace = height / 4;
                                } else if (height > 600 && height < 1000) {
                                    marginSpace = height / 3;
                                } else {
                                    marginSpace = height / 2;
                                }
                                String addString = "<div id=\"footer\" style=\"height:" + marginSpace + "px;clear:both;text-align:center;\"></div>";
                                // The HTML is loaded on the UI thread because WebView calls must
                                // run there.
                                ProductDetailActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadDataWithBaseURL(null, product.getDescription() + addString, "text/html", "utf-8", null);
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // If the image cannot be fetched, a fixed 180px footer is appended
                                // instead.
                                webView.loadDataWithBaseURL(null, product.getDescription() + "<div id=\"footer\" " +
                                        "style=\"height:180px;clear:both;text-align:center;\"></div>", "text/html", "utf-8", null);
                            }
                        });
                    } catch (Exception e) {
                        // If no usable URL comes out of the description, the error is only logged
                        // and the description is not loaded on this device.
                        Logger.e(e.toString());
                        e.printStackTrace();
                    }
                } else {
                    webView.loadDataWithBaseURL(null, product.getDescription(), "text/html", "utf-8", null);
                }
                // Order matters: updateZeroBuyState reads the sold-out label set above, and
                // showDiscount runs after it, overwriting the price labels when the product is
                // discounted.
                presenter.loadSkuList();
                updateZeroBuyState();
                hideFreeFlag();
                showDiscount();
                updateShippingVisibility();
            }
        }
    }


    @Override
    public void showMessage(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onBuyCheckResult(int action, String errMsg) {
        // Action 1 reports the error text; any other result opens the SKU dialog with the tap that
        // requestBuy recorded.
        if (action == 1) {
            showToast(errMsg);
        } else {
            showSkuDialog(clickedView, clickedId, clickedExtra);
        }
    }

    @Override
    public void onShareSuccess(int platform) {
        presenter.reportShare();
    }

    @Override
    public void showNotice(String msg) {
        // Notices of 24 characters or more go into a confirm dialog with only a dismiss button;
        // shorter ones are toasted.
        if (msg.length() >= 24) {
            DialogUtils.showConfirmDialog(this, msg, "", "我知道了", (bundle, action) -> {
            });
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onAddToCartSuccess() {
        // The small image is made visible and animated from its own position to the final cart
        // position.
        cartImageView.setVisibility(View.VISIBLE);
        List<String> imageUrlList = presenter.getProduct().getImgUrlList();
        // The SKU image from the dialog takes priority; otherwise the banner image at the current
        // page is used.
        if (TextUtils.isEmpty(imageUrl) && imageUrlList != null && imageUrlList.size() > 0) {
            imageUrl = imageUrlList.get(banner.getCurrentItem());
        }
        ImageLoader.getInstance().load(imageUrl, cartImageView);
        playFlyAnimation(cartImageView, shopCarEndView);
        showToast(R.string.add_shop_car_success);
        // The broadcast lets other screens refresh their cart counts; this page also reloads its
        // own count directly.
        presenter.post("EVENT_PRODUCT_CAR_COUNT_CHANGE");
        presenter.loadCartCount();
    }

    /**
     * 加入购物车时从商品图片飞向购物车的动画
     *
     * @param view
     */
    public final void playFlyAnimation(final View view, View endview) {
        //进行缩放动画
        Animation scaleAnimation = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 1);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        //进行路径动画
        int[] starLocation = new int[2];
        int[] endLocation = new int[2];
        view.getLocationInWindow(starLocation);
        endview.getLocationInWindow(endLocation);
        Log.e("==", "starX:" + starLocation[0] + "endX:" + endLocation[0] + "starY:" + starLocation[1] + "endY:" + endLocation[1]);

        // The move ends a third of the end view's width left of, and two-thirds of its height
        // above, the end view's window position. With the end view at (900,1800) and sized 60x60,
        // the target is (880,1760).
        TranslateAnimation translateAnimation = new TranslateAnimation(starLocation[0], endLocation[0] - endview
                .getWidth() / 3, starLocation[1], endLocation[1] - endview.getHeight() * 2 / 3);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(0);
        //将两个动画合并到一起 即缩放动画和路径动画同时进行
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * 根据sku更新立即购买按钮
     *
     * @param skuBean
     */
    public void updateBuyButton(SKUBean skuBean) {
        List<SpecsBean> specsBeanList = skuBean.getSpecsList();
        // Buying is enabled only when the SKU has stock of at least 1 and at least one spec. Only
        // the no-specs case changes the caption; enabling again later does not restore it.
        boolean hasSpecs = specsBeanList != null && !skuBean.getSpecsList().isEmpty();
        buyNowView.setEnabled(skuBean.getShopCount() >= 1 && hasSpecs);
        if (!hasSpecs) {
            buyNowView.setText(AppContextHolder.getInstance().getContext().getString(R.string.exchangeByIntegration_notAvailable));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Banner turning follows the page's visibility and is skipped before a product has loaded.
        if (presenter.getProduct() != null) {
            //结束轮播
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter.getProduct() != null) {
            //开始轮播
            banner.startTurning();
        }
    }

    /**
     * 隐藏免邮费标签
     */
    public final void hideFreeFlag() {
        // This only hides the label and never shows it, so it relies on the label being visible by
        // default in the layout.
        if (!presenter.isFreeShipping()) {
            findViewById(R.id.tv_free_flag).setVisibility(View.GONE);
        }
    }

    /**
     * 根据商品类型更新运费和加入购物车的显示
     */
    public final void updateShippingVisibility() {
        //商品类型
        switch (product.getType()) {
            case 1:
                shippingFeeView.setVisibility(View.VISIBLE);
                addCartView.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (product.getChildType() == 1) {
                    shippingFeeView.setVisibility(View.GONE);
                    addCartView.setVisibility(View.GONE);
                } else if (product.getChildType() == 2) {
                    shippingFeeView.setVisibility(View.GONE);
                    addCartView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 显示折扣
     */
    public final void showDiscount() {
        DiscountBean discountBean = product.getDiscountData();
        // Applies only to activity type 3 with discount data present. The original "score  ¥price"
        // is struck through, and the main price labels take the discount score and price.
        if (presenter.isDiscount() && discountBean != null) {
            findViewById(R.id.discountLayout).setVisibility(View.VISIBLE);
            TextView scorePriceView = findViewById(R.id.tv_discount_score);
            scorePriceView.setText(product.getScorePrice() + "  ¥" + product.getShopPrice());//原100 （100元)
            scorePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            priceView.setText(String.valueOf(discountBean.getDiscountScore()));
            shopPriceView.setText(PriceFormatter.formatPrice(discountBean.getDiscountPrice()));
        }
    }


    @Override
    public void onCartCountLoaded(int cartCount) {
        // Sets the number on the badge bound in initView.
        badgeView.setBadgeNumber(cartCount);
    }

    @Override
    public void onStatusLoading() {
        // Each status callback maps one request outcome onto a state of the status view.
        statusView.showLoading();
    }

    @Override
    public void onHttpEmptySuccess(String retMsg) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpError(int action, String errMsg) {
        statusView.showError();
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean success) {

    }

    @Override
    public void onHttpNetworkError(String errMsg) {
        statusView.showNoNetwork();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.setNeedSelectSku(true);
        initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Only the RGB part of the theme colour is kept, and an alpha derived from the scroll
            // offset is added in front of it.
            private int backgroundColor = ContextCompat.getColor(getApplicationContext(), R.color.bg_theme) & 0x00FFFFFF;
            private int collapseHeight = DensityUtils.dp2px(170f);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                verticalOffset = Math.abs(verticalOffset);
                float alpha = Float.valueOf(verticalOffset) / 200f;
                if (verticalOffset < collapseHeight) {
                    // Background alpha grows linearly up to the 170dp collapse height. At 3x
                    // density that height is 510px, so an offset of 255 gives alpha 127, and from
                    // 510px on the bar is fully opaque.
                    topBarView.setBackgroundColor((verticalOffset * 255 / collapseHeight << 24) | backgroundColor);
                } else {
                    topBarView.setBackgroundColor(0xFF << 24 | backgroundColor);
                }
                int state;
                // Offset 0 gives state 1 with alpha 0, which makes the bar background and title
                // transparent and uses circular icons. Any other offset ends with alpha 1 and
                // black icons; offset 200 is state 2, every other offset state 0.
                if (alpha == 0) {
                    state = 1;
                } else if (alpha == 1) {
                    state = 2;
                } else {
                    state = 0;
                    alpha = 1f;
                }
                updateTopBarStyle(alpha, state);
            }
        });
        addCartView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // When the add-to-cart caption starts with "¥", the tap is recorded with the buy-now
            // id, so the SKU dialog opens with buyAction 1 (buy now) instead of 0 (add to cart).
            if (addCartView.getText().toString().startsWith("¥")) {
                requestBuy(v, buyNowView.getId(), -1);
            } else {
                requestBuy(v, v.getId(), -1);
            }
        });
        // The spec row opens the SKU dialog directly, with no login check or buy check.
        findViewById(R.id.layout_has_reset).setOnClickListener(v -> showSkuDialog(v, v.getId(), -1));
        buyNowView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // A "¥" buy-now caption starts a zero-price buy. When a SKU must be chosen, the tap
            // goes through the dialog as the zero-buy id with extra 1, which leads to buyAction 3;
            // otherwise the currently selected SKU is used immediately.
            if (buyNowView.getText().toString().startsWith("¥")) {
                if (presenter.isNeedSelectSku()) {
                    requestBuy(v, R.id.zero_buy_id, 1);
                } else {
                    startZeroBuy();
                }
            } else {
                TrackHelper.track(5003, presenter.getProductId());
                requestBuy(v, v.getId(), -1);
            }
        });
        shopCarView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            Intent intent = new Intent(this, ShopCarListActivity.class);
            // These flags reuse an existing cart list activity rather than stacking a new one, and
            // the helper asks for login first when needed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            UserManager.getInstance().startActivityWithLogin(this, intent);
        });
        kefuView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            DalvirenKefuUtil.openMoorKefu(currActivity);
        });
        // The bar starts transparent, matching the fully expanded app bar at offset 0.
        topBarView.setBackgroundColor(Color.TRANSPARENT);
        statusView.setOnStatusClickListener(this, R.id.tvReload, R.id.tvToEnrollment);
        findViewById(R.id.tv_more_comment).setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            OrderCommentActivity.start(this, presenter.getProductId());
        });

        presenter.toObservable(EventMessage.class, new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                if (eventMessage.getAction().equals("deleteOrderCommentEventSuccess")) {
                    // Comments reload only when the deleted item matches a comment shown here.
                    if (commentAdapter != null) {
                        for (PostBean post : commentAdapter.getData()) {
                            if (post.getContentId() != null && post.getContentId().equals(eventMessage.getData())) {
                                presenter.loadComments();
                                break;
                            }
                        }
                    }
                }
            }
        });
        presenter.toObservable(EventMessage.class, new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage message) throws Exception {
                if ("order_comment_release_Success".equals(message.getAction())) {
                    presenter.loadComments();
                }
            }
        });
        presenter.toObservable(PostChangeBean.class, new Consumer<PostChangeBean>() {
            @Override
            public void accept(PostChangeBean bean) throws Exception {
                PostBean postBean = bean.getPost();
                // Changes for posts not in this list are ignored, as are changes before the
                // comments have loaded.
                if (commentAdapter == null) {
                    return;
                }
                int postIndex = commentAdapter.getData().indexOf(postBean);
                if (postIndex == -1) {
                    return;
                }
                PostBean changePost = commentAdapter.getItem(postIndex);
                switch (bean.getType()) {
                    case -1:
                        commentAdapter.remove(postIndex);
                        break;
                    case 0:
                        changePost.setPraise(postBean.isPraise());
                        changePost.setPraiseCount(postBean.getPraiseCount());
                        commentAdapter.notifyItemChanged(postIndex + commentAdapter.getHeaderLayoutCount(), "PRAISECHANGE");
                        break;
                    case 1:
                        changePost.setCommentCount(postBean.getCommentCount());
                        commentAdapter.notifyItemChanged(postIndex + commentAdapter.getHeaderLayoutCount(), "CHILDCHANGE");
                        break;
                }
            }
        });
        presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
            @Override
            public void accept(FocusChangeBean bean) throws Exception {
                // Only type 3 focus changes are applied. Every comment by that user gets the new
                // status, and each changed item rebinds with a focus payload.
                if (bean == null || bean.getType() != 3) {
                    return;
                }
                if (commentAdapter == null) {
                    return;
                }
                List<PostBean> postList = commentAdapter.getData();
                for (int i = 0; i < postList.size(); i++) {
                    PostBean postBean = postList.get(i);
                    if (postBean.getUser() != null && bean.getUserId() != null && bean.getUserId().equals(postBean.getUser().getUserId())) {
                        postBean.setStatus(bean.getStatus());
                        commentAdapter.notifyItemChanged(commentAdapter.getHeaderLayoutCount() + i, "focus_status_change");
                    }
                }
            }
        });
        presenter.toObservable(String.class, event -> {
            // Login changes, purchases and cart changes all reload the cart badge.
            if (event.equals("updateUserInfoEvent") || event.equals("EVENT_PRODUCT_BUY_SUCCESS")
                    || event.equals("EVENT_PRODUCT_CAR_COUNT_CHANGE")) {
                presenter.loadCartCount();
            }
            // A zero-buy refresh forces SKU selection again and reloads the whole product.
            if (event.equals("zero_buy_refresh_product_detail")) {
                presenter.setNeedSelectSku(true);
                initData();
            }

            // Only the instance at the top of the activity stack reports a share, so a share made
            // elsewhere is not counted by background pages.
            if (ActivityStack.getInstance().currentActivity() == currActivity && "ShareSuccess".equals(event)) {
                presenter.reportShare();
            }
        });
    }

    /**
     * 请求购买
     */
    public void requestBuy(View view, int id, int mallType) {
        // The tap is stored before the login check, so onActivityResult can replay it after a
        // successful login with request code 100.
        clickedView = view;
        clickedId = id;
        clickedExtra = mallType;
        if (!UserManager.getInstance().isLogin()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 100);
            return;
        }
        // The presenter's buy check answers through onBuyCheckResult, which opens the SKU dialog.
        refreshProductData();
    }

    /**
     * 刷新商品数据
     */
    public final void refreshProductData() {
        presenter.checkBuyStatus();
    }

    @Override
    public void onTopBarRightClick(View view) {
        // Sharing is ignored until the product has loaded, because every share target reads
        // product fields.
        if (presenter.getProduct() == null) {
            return;
        }
        List<ShareItem> shareList = new ArrayList<>();
        shareList.add(new ShareItem("WE_CHAT"));
        shareList.add(new ShareItem("PYQ"));
        shareList.add(new ShareItem("WEI_BO"));
        shareList.add(new ShareItem("POSTER"));
        shareList.add(new ShareItem("SHARE_FRIEND"));
        // The dialog reports the chosen item's key to shareTo.
        DialogFragment shareFragment = ShareFragment.newInstance(shareList, action -> {
            shareTo(action);
            return null;
        });
        shareFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 分享到
     *
     * @param action
     */
    public final void shareTo(String action) {
        //图片链接
        String imageUrl = presenter.getProduct().getShareImgeUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            List<String> imageUrlList = presenter.getProduct().getImgUrlList();
            imageUrl = imageUrlList.get(0);
        }
        if (action == "WE_CHAT") {
            // A web-page share needs the chat app installed. The product image is loaded as the
            // thumbnail, and a failed load still shares, with no thumbnail.
            if (!ShareManager.getInstance().getWechat().isWechatInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), imageUrl.toString(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ShareManager.getInstance().getWechat().shareWebPage(createShareObject(resource));
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ShareManager.getInstance().getWechat().shareWebPage(createShareObject(null));
                }
            });
        } else if (action == "WEI_BO" || action == "PYQ" || action == "POSTER") {
            //分享朋友圈，且没有安装微信
            if (action == "PYQ") {
                if (!ShareManager.getInstance().getWechat().isWechatInstalled()) {
                    showToast(R.string.wechatIsNotInstall);
                    return;
                }
            }
            ProductPosterView posterView = createPosterView();
            sharePoster(action, posterView);
        } else if (action == "SHARE_FRIEND") {
            String url = imageUrl;
            // Sharing to a friend runs only after the login check passes, with content type 4 and
            // the product id.
            LoginChecker.checkLogin(this, () -> {
                ShareReporter.shareToFriend(presenter.getProduct().getProductName(), url, 4, presenter.getProductId());
                return null;
            });
        }
    }

    /**
     * 分享海报
     *
     * @param action
     * @param view
     */
    public final void sharePoster(String action, ProductPosterView view) {
        Map<String, Object> params = new HashMap<>();
        // contentId and scene both carry the product id.
        params.put("type", 3);
        params.put("contentId", presenter.getProduct().getProductId());
        params.put("scene", presenter.getProduct().getProductId());
        String miniProgramShareUrl = presenter.getProduct().getMiniProgramShareUrl();
        // The leading slash is dropped, then only the path before '?' is sent as the page. A URL
        // without '?' is sent whole.
        if (miniProgramShareUrl.startsWith("/")) {
            // For example "/pages/item/detail?id=7" becomes "pages/item/detail". The share URL
            // must be non-null.
            miniProgramShareUrl = miniProgramShareUrl.substring(1, miniProgramShareUrl.length());
        }
        int queryIndex = miniProgramShareUrl.indexOf('?');
        String str = queryIndex >= 0 ? miniProgramShareUrl.substring(0, queryIndex) : miniProgramShareUrl;
        params.put("page", str);
        // The loading dialog stays up while the poster URL is requested; savePosterToAlbum
        // dismisses it.
        DialogUtils.showLoading(this, R.string.loading_msg_make_poster);
        presenter.getPosterUrl(params, new PosterUrlCallback(this, view, action));
    }

    /**
     * 生成微博分享内容
     *
     * @param bitmap
     */
    public final ShareContent buildWeiboShareData(Bitmap bitmap) {
        StringBuilder builder = new StringBuilder();
        // The text is the quoted product name followed by the fixed share text; an image is
        // attached only when a bitmap is given.
        builder.append(getString(R.string.share_to_weibo_quotation_marks, presenter.getProduct().getProductName()));
        builder.append(getString(R.string.share_to_weibo_text));
        return bitmap != null ? ShareContentFactory.create(bitmap, builder.toString()) : ShareContentFactory.create(builder.toString());
    }

    /**
     * 保存海报到相册
     *
     * @param bitmap
     */
    public final void savePosterToAlbum(Bitmap bitmap) {
        // The loading dialog is dismissed before the permission prompt, so it cannot cover the
        // prompt.
        DialogUtils.dismissLoading(currActivity);
        RxPermissions permissions = new RxPermissions(currActivity);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                // A granted permission with a null bitmap does nothing. A successful save shows
                // the file path in a dialog along with a toast, and a denial shows a no-permission
                // toast.
                if (bitmap != null) {
                    AlbumSaver.save(currActivity, bitmap, filePath -> {
                        DialogUtils.showSaveResultDialog(currActivity, false, filePath);
                        showToastLong(R.string.activity_toast_save_poster_success);
                    });
                }
            } else {
                showToast(R.string.activity_toast_no_permission);
            }
        });
    }

    public ShareObject createShareObject(Bitmap imageBitmap) {
        ProductBean data = presenter.getProduct();
        ShareObject shareObject = new ShareObject();
        shareObject.setShareType(0);
        // An empty web URL is replaced with a default and written back into the product, so later
        // shares reuse it.
        if (TextUtils.isEmpty(data.getHtmlShareUrl())) {
            data.setHtmlShareUrl("https://www.shop.example/");
        }
        shareObject.setWebUrl(data.getHtmlShareUrl());
        String productName = data.getProductName();
        shareObject.setTitle(productName);
        // The mini-program path is the unmodified share URL, unlike the trimmed page that
        // sharePoster sends.
        shareObject.setMiniProgramPath(data.getMiniProgramShareUrl());
        shareObject.setThumbBitmap(imageBitmap);
        return shareObject;
    }

    public void updateSpecsText(String productName, List<SpecsBean> specsBeanList) {
        StringBuilder builder = new StringBuilder();
        if (specsBeanList != null && !specsBeanList.isEmpty()) {
            // Option texts are joined with no separator, then " x" and the presenter's count
            // follow. "Red" and "L" with count 2 give "RedL x2"; with no specs and an empty name
            // the text is " x2".
            for (SpecsBean specsBean : specsBeanList) {
                builder.append(specsBean.getSpecsOptionAttr());
            }
        }
        String specsText = builder.toString();
        if (TextUtils.isEmpty(specsText)) {
            specsText = productName;
        }
        chooseView.setText(specsText + " x" + presenter.getShopCount());
    }

    @Override
    public void onDialogHandle(Bundle bundle, int action) {
        // Only action 0, a confirmation from the SKU dialog, is handled. Both the SKU id and the
        // count come from the result bundle, and the id must parse as an integer.
        if (action == 0) {
            SKUBean skuBean = bundle.getParcelable(ProductDetailShoppingCartDialog.skuSelectKey);
            skuBean.setShopCount(bundle.getInt(ProductDetailShoppingCartDialog.countKey));
            presenter.setSkuId(Integer.valueOf(skuBean.getId()));
            presenter.setShopCount(bundle.getInt(ProductDetailShoppingCartDialog.countKey));
            presenter.setSelectedSku(skuBean);
            specsList = skuBean.getSpecsList();
            shopCount = presenter.getShopCount();
            // An empty name is passed, so a SKU without specs shows only the count.
            updateSpecsText("", specsList);
            // buyAction 0 adds to cart after a login check, 1 opens the pre-order page with this
            // single SKU, and 3 starts the zero buy without asking again. 2 only updates the
            // selection.
            if (buyAction == 0) {
                //用于购物车显示
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                imageUrl = bundle.getString(ProductDetailShoppingCartDialog.skuImageUrlKey, "");
                int skuId = presenter.getSkuId();
                int shopCount = presenter.getShopCount();
                presenter.addToCart(skuId, shopCount);
            } else if (buyAction == 1) {
                ArrayList<SKUBean> skuList = new ArrayList<>();
                skuList.add(skuBean);
                PreOrderActivity.start(this, presenter.getProductId(), 100, presenter.getProduct().getProductName(), product.getChildType(),
                        skuList, presenter.getProductId());
            } else if (buyAction == 3) {
                presenter.setNeedSelectSku(false);
                startZeroBuy();
            }
        }
    }

    public void showSkuDialog(View view, int id, int mallType) {
        // buyAction is set before the guards below, so it keeps its new value even when no dialog
        // opens; an unknown id leaves the previous value.
        switch (id) {
            case R.id.tv_add_shop_car:
                buyAction = 0;
                break;
            case R.id.layout_has_reset:
                buyAction = 2;
                break;
            case R.id.tv_buy_now:
                buyAction = 1;
                break;
            case R.id.zero_buy_id:
                buyAction = 3;
                break;
        }

        if (presenter.getProduct() == null) {
            return;
        }
        if (skuList == null || skuList.size() == 0) {
            return;
        }

        ProductDialogBean productDialogBean = new ProductDialogBean();
        productDialogBean.setData(presenter.getProduct());
        productDialogBean.setMallType(mallType);
        // The current specs and quantity are passed in, so the dialog reopens with the last
        // selection.
        productDialogBean.setCurrentSpecs(specsList);
        productDialogBean.setShopCount(shopCount);
        productDialogBean.setSkuList(skuList);
        productDialogBean.setIsClickFrom(buyAction);
        DialogFragment dialog = ProductDetailShoppingCartDialog.newInstance(productDialogBean, null, this);
        DialogUtils.showDialogFragment(this, dialog, ProductDetailShoppingCartDialog.dialogTag);
    }

    public void onUserAgreementShow(View view) {
        // Opens the user agreement in the routed web view with a title.
        String url = AppUrls.getUserAgreementUrl();
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", getString(R.string.user_agreement));
        ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", intent);
    }

    @Override
    public void onStatusViewClick(int viewId) {
        // Reload retries the product request only. The other button opens main tab index 103,
        // clears activities above it and closes this page.
        if (viewId == R.id.tvReload) {
            presenter.onLoadData();
        } else if (viewId == R.id.tvToEnrollment) {
            Intent intent = new Intent(this, MainActivity.class);
            /*设置要打开的首页tab*/
            intent.putExtra("main_index", 103);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share SDK results are forwarded first; request 100 is the login started by requestBuy,
        // and a successful login replays the buy check.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            refreshProductData();

        }

    }

    /**
     * 更新topBar样式
     *
     * @param alpha
     */
    public void updateTopBarStyle(float alpha, int state) {
        // State 1, at the top of the page, uses circular icons; states 0 and 2 use black icons.
        // The alpha applies to the bar background and title views.
        switch (state) {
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    /**
     * The presenter's selected SKU is changed in place to price 0, score 0 and count 1, so later
     * reads of the selected SKU see these values.
     */
    public final void startZeroBuy() {
        TrackHelper.track(8002, UserManager.getInstance().getUserId());
        ArrayList<SKUBean> skuList = new ArrayList<>();
        SKUBean sku = presenter.getSelectedSku();
        sku.setShopPrice(0);
        sku.setScorePrice(0);
        sku.setShopCount(1);
        skuList.add(presenter.getSelectedSku());
        ZeroBuyActivity.startZeroBuy(position,parentPosition,this, presenter.getSkuId(), presenter.getActivityProductId(), presenter.getProductId(),
                presenter.getProduct().getProductName(), skuList, "");
    }

    public final void updateZeroBuyState() {
        if (presenter.isZeroPurchase()) {
            // The zero-purchase flag shows only while the sold-out label is hidden. The product
            // must carry zero-purchase data here.
            if (soldOutView.getVisibility()==View.GONE){
                zeroFlagLayout.setVisibility(View.VISIBLE);
            }else {
                zeroFlagLayout.setVisibility(View.GONE);
            }
            ZeroPurchaseBean data = product.getZeroPurchaseData();
            zeroStatus = data.getStatus();
            // SKU selection is required when the default type is 1 or when the default SKU has no
            // stock; the buy-now listener reads this flag.
            presenter.setNeedSelectSku(data.getDefaultType() == 1
                    || product.getDefaultSkuCount() <= 0);
            switch (zeroStatus) {
                case 1:
                    countDownView.setNormalText(getString(R.string.mall_zero_begin, data.getBeginTime()));
                    break;
                case 2:
                    // Prices divisible by 10 are shown without decimals: 30.0 shows "30", while
                    // 25.0 stays "25.0" and 29.9 stays "29.9".
                    if (product.getShopPrice() % 10 == 0) {
                        addCartView.setText(getString(R.string.mall_zero_price_buy, String.valueOf(((int) product.getShopPrice()))));
                    } else {
                        addCartView.setText(getString(R.string.mall_zero_price_buy, String.valueOf(product.getShopPrice())));
                    }
                    buyNowView.setText(getString(R.string.mall_zero_price_buy, "0"));
                    priceView.setText(PriceUtils.format(data.getActivityPrice()));
                    shopPriceView.setText(PriceFormatter.formatPrice(data.getActivityPrice()));
                    // While the activity runs, the original score and price are struck through and
                    // the main labels show the activity price.
                    originPriceView.setText(product.getScorePrice() + "（¥" + product.getShopPrice() + ")");
                    originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    originPriceView.setVisibility(View.VISIBLE);
                    CountDownTextView timeView = countDownView;
                    timeView.setCloseKeepCountDown(false);
                    timeView.setShowFormatTime(true);
                    timeView.setShowHour(true);
                    timeView.setOnTickListener((millisUntilFinished, timeStr, mTimerView) -> mTimerView.setText(TextHighlighter.highlight(timeStr + getString(R.string.mall_zero_end), mTimerView.getTimeIndexes(), -1,
                            getResources().getColor(R.color.error_col_tib_EC5042), 8, 2)));
                    // When the countdown ends, the status becomes 3 and the normal prices and
                    // button captions return.
                    timeView.setOnFinishListener(() -> {
                        zeroStatus = 3;
                        countDownView.setText(R.string.mall_zero_ended);
                        originPriceView.setVisibility(View.GONE);
                        priceView.setText(String.valueOf(product.getScorePrice()));
                        shopPriceView.setText(PriceFormatter.formatPrice(product.getShopPrice()));
                        addCartView.setText(R.string.add_shop_car);
                        buyNowView.setText(R.string.exchangeByIntegration);
                    });
                    timeView.startCountDown(data.getTimeName());
                    break;
                case 3:
                // Statuses 3 to 5 show the ended text with normal captions; any other status
                // leaves the views as they are.
                case 4:
                case 5:
                    addCartView.setText(R.string.add_shop_car);
                    buyNowView.setText(R.string.exchangeByIntegration);
                    countDownView.setNormalText(getString(R.string.mall_zero_ended));
                    break;
            }
        } else {
            zeroFlagLayout.setVisibility(View.GONE);
        }

    }


}
