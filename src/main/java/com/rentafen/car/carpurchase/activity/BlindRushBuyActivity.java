/*
 * Shows a purchase page for blind-order equity packages. A placeholder header image and an
 * embedded web page are loaded first, then the presenter is asked for the order-type list,
 * optionally scoped to an order id. The response fills in the tip text, header images and share
 * data, and adds one tappable image to each of the layoutImage1–7 containers per record. Tapping
 * an image opens an options web page, runs a stock check through the presenter, or opens
 * OrderImmediatelyActivity directly, depending on its order type. Scrolling fades the top bar from
 * transparent to opaque, and the top-bar right button opens a share dialog once share data has
 * arrived.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.business.common.model.CarOrderTypeBean;
import com.lanrifen.business.common.model.GfiveConfig;
import com.lanrifen.business.common.model.ShareObj;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ISharePostView;
import com.lanrifen.commonui.dialog.NewShareDialog;
import com.lanrifen.commonui.dialog.ShareCallback;
import com.lanrifen.commonui.webview.WebViewWrapperNoClick;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.sharesdk.bean.ShareWXBean;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.iview.BlindOrderEquityView;
import com.rentafen.car.carpurchase.presenter.BlindOrderEquityPresenter;
import com.rentafen.car.carpurchase.view.G05PosterView;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

@Route(path = "/car/BlindRushBuyActivity")
public class BlindRushBuyActivity extends BaseDetailActivity<BlindOrderEquityPresenter> implements BlindOrderEquityView {

    public RelativeLayout layoutImage;
    /**
     * layoutImage1 to layoutImage7 are filled in order by onHttpDataGet, so record i of the
     * response goes into the i-th of these seven containers.
     */
    public LinearLayout layoutImage2;
    public LinearLayout layoutImage1;
    public LinearLayout layoutImage3;
    public LinearLayout layoutImage4;
    public LinearLayout layoutImage5;
    public LinearLayout layoutImage6;
    public LinearLayout layoutImage7;

    public TextView tv_check_interior;
    public WebViewWrapperNoClick webViewWrapper;
    public SubsamplingScaleImageView scaleImageView;
    public RelativeLayout rl_head_bg;
    /**
     * Holds "" when the screen is opened without an order id. initData sends that case to the
     * presenter as null, but the order and option screens still receive the empty string.
     */
    public String orderId = "";
    public ImageView headImage;
    public TopBarView topBarView;
    public GlideImageView giv_text;
    public View tv_description_of_rights;
    /**
     * Stays null until the first onHttpDataGet, and openShareDialog does nothing while it is null.
     */
    public ShareObj shareObj;

    public NestedScrollView nestedScrollview;
    public List<CarOrderTypeBean> carOrderTypeBeanList;

    /**
     * With no ORDER_ID extra, initData ends up asking the presenter for the unscoped list by
     * passing null.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BlindRushBuyActivity.class));
    }

    /**
     * The "ORDER_ID" key must match the one initData reads back.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, BlindRushBuyActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_blind_rush_buy;
    }

    @Override
    public void initView() {

        layoutImage = (RelativeLayout) findViewById(R.id.layoutImage);
        layoutImage2 = findViewById(R.id.layoutImage2);
        layoutImage1 = findViewById(R.id.layoutImage1);
        layoutImage3 = findViewById(R.id.layoutImage3);
        layoutImage4 = findViewById(R.id.layoutImage4);
        layoutImage5 = findViewById(R.id.layoutImage5);
        layoutImage6 = findViewById(R.id.layoutImage6);
        layoutImage7 = findViewById(R.id.layoutImage7);
        rl_head_bg = findViewById(R.id.rl_head_bg);
        giv_text = findViewById(R.id.giv_text);
        tv_description_of_rights = findViewById(R.id.tv_description_of_rights);

        tv_check_interior = findViewById(R.id.tv_check_interior);
        scaleImageView = findViewById(R.id.siv_one);

        webViewWrapper = findViewById(R.id.web_view);
        String path = getFilesDir().getAbsolutePath();

        WebSettings webSetting = webViewWrapper.getWebView().getSettings();
        webSetting.setDatabaseEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached web content even if it is stale, and goes to the
        // network only when nothing is cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        nestedScrollview = (NestedScrollView) findClickView(R.id.nestedScrollview);
        headImage = (ImageView) findClickView(R.id.headImage);
        topBarView = findViewById(R.id.topBarView);
        // The title is forced white because the bar starts transparent over the header image.
        topBarView.getTopBarTitleView().setTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(topBarView);
        tv_description_of_rights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps flagged by isInvalidClick are dropped so the web page is not
                // opened twice.
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
                goDescriptionRights();
            }
        });

        // Placeholder header background. Both this load and the one in onHttpDataGet set
        // rl_head_bg's background asynchronously, so whichever finishes last is the one shown.
        ImageLoaderDelegate.getInstance().getDrawable(currActivity, "https://mobile-assets.obs.cn-south-1.myhuaweicloud.com/image/carpurchase/mdqy_no_car_toutu.png", new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                rl_head_bg.setBackground(resource);
            }
        });
    }

    @Override
    public void initData() {
        // A transparent background lets the page content behind the WebView show through.
        webViewWrapper.getWebView().setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // getBackground is checked before setAlpha because it can return null.
        if (webViewWrapper.getWebView().getBackground() != null) {
            webViewWrapper.getWebView().getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        }
        webViewWrapper.loadUrl(H5PathConstant.getVrUrl());
        // A route launch may wrap the real arguments in a Parcelable Intent stored under the route
        // path. When that is absent, the activity's own intent is read instead.
        Intent routeIntent = getIntent().getParcelableExtra("/car/BlindRushBuyActivity");
        final Intent args = routeIntent != null ? routeIntent : getIntent();
        orderId = args.getStringExtra("ORDER_ID");
        // Both null and empty count as having no order. orderId is normalised to "" for later use,
        // but the presenter gets null.
        if (TextUtils.isEmpty(orderId)) {
            orderId = "";
            presenter.onSmallOrderTypeList(null);
        } else {
            presenter.onSmallOrderTypeList(orderId);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Needs nestedScrollview, rl_head_bg and topBarView already looked up in initView, or this
        // line and the listener would throw.
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            // The mask has a zero top byte, so bgColor carries no alpha and can be OR-ed with the
            // alpha computed below.
            public int bgColor = getResources().getColor(R.color.blind_bg) & 0x112c5e;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                rl_head_bg.getLocationOnScreen(location);
                // location[1] is the header's top edge on screen. It goes negative as the header
                // scrolls up, so its absolute value measures how far the page has scrolled.
                int abs = Math.abs(location[1]);
                // The fade finishes after two thirds of the header height. It is clamped so the
                // bar never goes past fully opaque.
                final int headBgHeight = 2 * rl_head_bg.getHeight() / 3;
                if (abs > headBgHeight) {
                    abs = headBgHeight;
                }
                if (abs < headBgHeight) {
                    // Alpha grows linearly with scroll. For a 300px header, headBgHeight is 200,
                    // so abs 100 gives 100*255/200 = 127 (about half opaque), and abs 200 or more
                    // takes the 0xFF branch.
                    topBarView.setBackgroundColor((abs * 255 / headBgHeight) << 24 | bgColor);
                } else {
                    topBarView.setBackgroundColor(0xFF << 24 | bgColor);
                }
                if (abs < 50) {
                    topBarView.setLeftIcon(R.drawable.ic_topbar_back_white);
                } else {
                    topBarView.setLeftIcon(R.drawable.ic_topbar_back_white);
                }
            }
        });
        // The bar starts fully transparent until the first scroll event recomputes its alpha.
        topBarView.setBackgroundColor(Color.TRANSPARENT);
        // Listens for String events from the presenter. Only "ShareSuccess" triggers the toast,
        // and any other string is ignored.
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(final String event) throws Exception {
                if ("ShareSuccess".equals(event)) {
                    shareSuccess();
                }
            }
        });
    }

    public final void shareSuccess() {
        CustomToast.showToast(currActivity, "分享成功");
    }

    @Override
    public void onTopBarRightClick(View view) {
        openShareDialog();
    }

    public final void openShareDialog() {
        // Share data comes from onHttpDataGet, so tapping before the response arrives shows no
        // dialog.
        if (shareObj != null) {
            NewShareDialog.INSTANCE.newInstance(224, new ShareCallback() {
                @Override
                public ShareWXBean getSimpleShareData() {
                    ShareWXBean shareData = new ShareWXBean();
                    shareData.setTitle(shareObj.getShareText());
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_ceo_text);
                    // The scene is appended as the query string. For example, a share url
                    // "pages/a" with scene "id=5" becomes "pages/a?id=5".
                    shareData.setPath(shareObj.getShareUrl() + "?" + shareObj.getScene());
                    shareData.setBitmap(thumb);
                    return shareData;
                }

                @Override
                public ISharePostView generatePosterView() {
                    // The poster is built from the same shareObj and laid out here, before it is
                    // handed to the dialog.
                    G05PosterView posterView = new G05PosterView(currActivity, shareObj);
                    posterView.layoutView(currActivity);
                    return posterView;
                }

                @Override
                public String getShareDataBitmapUrl() {
                    return shareObj.getShareImgUrl();
                }

                @Override
                public String getParamScene() {
                    return shareObj.getScene();
                }

                @Override
                public String getParamPage() {
                    return shareObj.getShareUrl();
                }

                @Override
                public String getWeiBoTitle() {
                    return shareObj.getMicroblogText();
                }

                @Override
                public void onWeiBoSuccess() {
                    shareSuccess();
                }
            }, this).show(this);
        }
    }

    @Override
    public void onHttpDataGet(Object response) {
        // Ordered so that index i matches the i-th record in the loop below.
        final LinearLayout[] layouts = {layoutImage1, layoutImage2, layoutImage3, layoutImage4, layoutImage5, layoutImage6, layoutImage7};
        // The presenter must deliver a GfiveConfig here, otherwise the cast throws.
        GfiveConfig data = (GfiveConfig) response;
        ((TextView) findViewById(R.id.tv_order_tips)).setText(data.getOrderText());
        carOrderTypeBeanList = data.getRecords();
        shareObj = data.getShareObj();
        // Only the value 1 shows the interior link, and every other value hides it.
        if (data.getShowInnerColor() == 1) {
            tv_check_interior.setVisibility(View.VISIBLE);
        } else {
            tv_check_interior.setVisibility(View.GONE);
        }
        tv_check_interior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
                goCheckInterior();
            }
        });
        // maidian_bg_share is handed to load alongside the header text image URL.
        giv_text.load(data.getHeadTextImg(), R.drawable.maidian_bg_share);

        // Replaces the placeholder header set in initView with the server-provided image.
        ImageLoaderDelegate.getInstance().getDrawable(currActivity, data.getHeadImg(), new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull @org.jetbrains.annotations.NotNull Drawable resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Drawable> transition) {
                rl_head_bg.setBackground(resource);
            }
        });
        // A null or empty record list leaves every container empty.
        if (carOrderTypeBeanList != null && !carOrderTypeBeanList.isEmpty()) {
            for (int i = 0; i < carOrderTypeBeanList.size(); i++) {
                CarOrderTypeBean car = carOrderTypeBeanList.get(i);
                String carImageUrl = car.getCarOrderRightsImg();

                // Inflated without a parent so the view is attached only by the addView call at
                // the end of this iteration.
                SubsamplingScaleImageView ivPhoto = (SubsamplingScaleImageView) LayoutInflater.from(this)
                        .inflate(R.layout.include_photo_original_nopadding, null);

                // The image is downloaded to a file first, then shown from its absolute path. Up
                // to 10x scale is allowed, although zoom is switched off below.
                ImageLoaderDelegate.getInstance().getDownloadFile(BlindRushBuyActivity.this, carImageUrl, new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
                        ivPhoto.setMaxScale(10f);
                    }

                });
                // Order types 9, 10, 11 and 16 open the options web page. Type 15 checks stock
                // first. Every other type goes straight to the order screen with the record's
                // money and this page's orderId.
                ivPhoto.setOnClickListener(v -> {
                    if (car.getCarOrderType() == 9
                            || car.getCarOrderType() == 10
                            || car.getCarOrderType() == 11
                            || car.getCarOrderType() == 16) {
                        goOptional(car);
                    } else if (car.getCarOrderType() == 15) {
                        goCheckQuantity(car.getCarOrderType(), car.getMoney());
                    } else {
                        OrderImmediatelyActivity.start(this, car.getCarOrderType(), car.getMoney(), orderId);
                    }
                });
                // Zoom is disabled so a tap on the image reaches the click listener.
                ivPhoto.setZoomEnabled(false);
                // Record i is added to layouts[i].
                layouts[i].addView(ivPhoto);
            }
        }
    }

    /**
     * The presenter reports back through goCheckQuantitySuccess, goCheckQuantityFail or
     * goCheckQuantityError.
     */
    public final void goCheckQuantity(int smallOrderType, double money) {
        //开始查询库存
        presenter.goCheckQuantity(smallOrderType, money);
    }

    /**
     * Opens the rights description page in the shared web view route, titled from the
     * description_of_rights string.
     */
    public final void goDescriptionRights() {
        String url = H5PathConstant.getDescriptionRights();
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", getString(R.string.description_of_rights));
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
    }

    public final void goCheckInterior() {
        String url = H5PathConstant.getCheckInterior();
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", "查看内饰");
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
    }

    public final void goOptional(CarOrderTypeBean car) {
        // The options URL is built from an empty first argument, the record's type and money, this
        // page's orderId and the current user's access token. The title bar title is hidden for
        // this page.
        String url = H5PathConstant.getOptional("", car.getCarOrderType(), orderId, car.getMoney(), UserInfoManager.getInstance().getAccessToken());
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("hideTitleBarTitle", true);
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
    }

    @Override
    public void goCheckQuantitySuccess(int smallOrderType, double money) {
        // Stock is available, so the order screen opens with the type and amount that were
        // checked.
        OrderImmediatelyActivity.start(this, smallOrderType, money, orderId);
    }

    @Override
    public void goCheckQuantityFail(String msg) {
        // The failure message is shown in an alert with a single acknowledge button whose handler
        // does nothing further.
        DialogUtil.showAlertDialog(this,
                msg, "",
                "我知道了", new BaseDialogFragment.OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle extra, int which) {
                    }
                });
    }

    @Override
    public void goCheckQuantityError(String msg) {
        // Errors from the stock check are only toasted, and the page stays as it is.
        showToast(msg);
    }

    /**
     * None of the loading, completion or error callbacks below update the UI, so a failed load
     * leaves the placeholder header and empty containers in place.
     */
    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {

    }

    @Override
    public void onHttpNetworkError(String errorMsg) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

}
