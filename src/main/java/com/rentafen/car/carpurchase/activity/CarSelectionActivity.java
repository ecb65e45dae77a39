/*
 * Runs the car configuration screen: a ViewPager of option tabs under a MagicIndicator title
 * strip, with a bottom price bar that leads on to the pre-order screen. initView wires the pager
 * adapter and the indicator, initData reads the launch extras and asks the presenter for tab
 * titles, and the titles come back through updateTabTitle. The presenter holds the selected wish
 * id, and tab clicks, back navigation and the order button all check it before acting. Price
 * results from the presenter fill the bottom bar and the estimated-delivery LiveData. Public
 * methods such as modifySelect, updateBottomPriceDetail and the first-in flag accessors let other
 * code change selections, refresh prices and track tab visits.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CarSelectionPagerAdapter;
import com.rentafen.car.carpurchase.fragment.CarSelInWardTabFragment;
import com.rentafen.car.carpurchase.fragment.CarSelOutWardTabFragment;
import com.rentafen.car.carpurchase.fragment.CarSelPersonalizeTabFragment;
import com.rentafen.car.carpurchase.fragment.InParagraphFragment;
import com.rentafen.car.carpurchase.iview.CarSelModifyCallback;
import com.rentafen.car.carpurchase.iview.CarSelectionView;
import com.rentafen.car.carpurchase.presenter.CarSelectionPresenter;
import com.rentafen.car.carpurchase.view.CarSelectionPagerTitleView;
import com.rentafen.car.carpurchase.view.SelBottomPriceView;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * @功能：车型配置Activity
 */
@Route(path = "/car/CarSelectionActivity")
public class CarSelectionActivity extends BaseDetailActivity<CarSelectionPresenter> implements CarSelectionView, SelBottomPriceView.BottomLayoutListener {

    /**
     * Supplies both the pages and their titles; the navigator adapter reads its count and titles
     * from here, so the strip and the pager stay in step.
     */
    public CarSelectionPagerAdapter configurationPagerAdapter;

    /**
     * Pager positions that onPageSelected switches on and that setPageTo uses as bounds.
     */
    public static final int ZERO_TAB = 0;
    public static final int ONE_TAB = 1;
    public static final int TWO_TAB = 2;
    public static final int THREE_TAB = 3;

    /**
     * Wish id passed in at launch, -1 when the extra is absent; it is handed on to
     * CarPreOderActivity and exposed through getOldWishId.
     */
    public int oldWishId;
    /**
     * Launch source from the "action_from" extra, 0 by default; onNewIntent compares it with
     * THREE_TAB.
     */
    public int actionFrom;
    public MagicIndicator indicator;
    public ViewPager viewPager;
    public View bgView;
    public SelBottomPriceView bottomPriceView;
    /**
     * Mutable backing for estimatedDateLiveData, filled from onGetSelPriceDetailSuccess; postValue
     * lets the update come from any thread.
     */
    public MutableLiveData<String> _estimatedDateLiveData = new MutableLiveData<>();
    public LiveData<String> estimatedDateLiveData = _estimatedDateLiveData;

    public CommonNavigatorAdapter commonNavigatorAdapter;
    public int currentTab = ZERO_TAB;

    /**
     * All three flags start true and change only through their setters below.
     */
    public boolean isTabOneFirstIn = true;
    public boolean isTabTwoFirstIn = true;
    public boolean isTabThreeFirstIn = true;

    /**
     * Empty until setShareUrl is called; used as the mini-program path and as the poster "page"
     * parameter.
     */
    public String shareUrl = "";
    public int selCarTypeId;

    /**
     * Packs the two extras read by initData and hands the intent to UserInfoManager instead of
     * starting it directly; CarUspActivity calls this with -1 and 0.
     */
    public static void start(Activity context, int oldWishId, int action) {
        Intent intent = new Intent(context, CarSelectionActivity.class);
        intent.putExtra("oldWishId", oldWishId);
        intent.putExtra("action_from", action);
        UserInfoManager.getInstance().startActivity(context, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_sel;
    }

    @Override
    public void initView() {
        indicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        bgView = findViewById(R.id.half_bg_view);
        bottomPriceView = findViewById(R.id.bottomBar);

        // An offscreen limit equal to the page count keeps every page attached, so switching tabs
        // does not destroy and rebuild any fragment.
        configurationPagerAdapter = new CarSelectionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(configurationPagerAdapter);
        viewPager.setOffscreenPageLimit(configurationPagerAdapter.getCount());
        // Must follow setAdapter, because the navigator adapter reads its count from
        // configurationPagerAdapter.
        initIndicator();
        viewPager.setCurrentItem(ZERO_TAB);
    }

    public void setTitle(String text) {
        ((TopBarView) findViewById(R.id.title_bar)).setTitleText(text);
    }

    @Override
    public void initData() {
        // A nested Intent stored under the route path key supplies the extras when present;
        // otherwise the launching intent itself does. start() puts the extras directly, so its
        // calls take the fallback.
        Intent intent = (Intent) getIntent().getParcelableExtra("/car/CarSelectionActivity");
        if (intent == null) {
            intent = getIntent();
        }
        oldWishId = intent.getIntExtra("oldWishId", -1);
        actionFrom = intent.getIntExtra("action_from", 0);

        bottomPriceView.setNextBtnText("立即定购", true);
        // Asks the presenter for tab titles; the result arrives in updateTabTitle.
        presenter.getOptionalTab(1L);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only actionFrom is refreshed here; oldWishId keeps its first value. A THREE_TAB source
        // sends the pager back to the first tab.
        actionFrom = intent.getIntExtra("action_from", 0);
        if (actionFrom == THREE_TAB) {
            setPageTo(ZERO_TAB);
        }
    }

    public final void initIndicator() {
        // Both colours are resolved once for the current day/night mode and captured by every
        // title view built below.
        final int textNormalColor = DayNightManager.getModeColor(getBaseContext(), R.color.contentSub);
        final int textSeletColor = DayNightManager.getModeColor(getBaseContext(), R.color.primary);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(false);

        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return configurationPagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each title takes its text from the pager adapter; a click is refused with the
                // toast_sel_version message while the presenter's wish id is -1, otherwise the
                // pager scrolls to that tab.
                CarSelectionPagerTitleView commonPagerTitleView = new CarSelectionPagerTitleView(context);
                commonPagerTitleView.setText(configurationPagerAdapter.getPageTitle(position));
                commonPagerTitleView.setGravity(Gravity.CENTER);
                commonPagerTitleView.setNormalColor(textNormalColor);
                commonPagerTitleView.setSelectedColor(textSeletColor);
                commonPagerTitleView.setBackgroundResource(R.drawable.bg_round_rect_e6f8fd);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter.getWishId() == -1) {
                            showToast(R.string.toast_sel_version);
                            return;
                        }
                        viewPager.setCurrentItem(position, true);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn, so the selected tab shows only
                // through the title colours.
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        indicator.setNavigator(commonNavigator);
        // Keeps the title strip in sync with pager scrolling and selection.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    public void setPageTo(int index) {
        // Out-of-range indices are ignored, so setPageTo(4) or setPageTo(-1) does nothing.
        if (index < 0 || index > THREE_TAB) {
            return;
        }
        viewPager.setCurrentItem(index, true);
    }

    public void setHalfBgVisible(boolean visible) {
        bgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                currentTab = index;
                // Each index is cast to a fixed fragment class, so the adapter's page order must
                // match this switch or the cast fails. Tabs 1 to 3 also refresh the bottom price;
                // tab 0 only passes on the wish id.
                Fragment fragment = configurationPagerAdapter.getItem(index);
                switch (index) {
                    case ZERO_TAB:
                        ((InParagraphFragment) fragment).onPageChange(presenter.getWishId());
                        break;
                    case ONE_TAB:
                        ((CarSelOutWardTabFragment) fragment).onPageChange(presenter.getWishId());
                        presenter.getSelPriceDetail();
                        break;
                    case TWO_TAB:
                        ((CarSelInWardTabFragment) fragment).onPageChange(presenter.getWishId());
                        presenter.getSelPriceDetail();
                        break;
                    case THREE_TAB:
                        // Logs event 14201 through BuryPointUtil before the personalize tab is
                        // updated.
                        BuryPointUtil.buryPoint(14201);
                        ((CarSelPersonalizeTabFragment) fragment).onPageChange(presenter.getWishId());
                        presenter.getSelPriceDetail();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bottomPriceView.setBottomLayoutListener(this);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set for any id above -1, including 0, so the caller can tell whether a
        // selection exists.
        if (presenter.getWishId() > -1) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onPopWinOpen() {
        // The popup callbacks from the bottom bar show and hide the half-screen background behind
        // the popup.
        setHalfBgVisible(true);
    }

    @Override
    public void onPopWinDismiss() {
        setHalfBgVisible(false);
    }

    @Override
    public void onBottomBtnClick() {
        // Requires an id above 0, stricter than onBackPressed, so an id of 0 does nothing here.
        // The activity finishes after launching pre-order, so going back from there skips this
        // screen.
        if (presenter.getWishId() > 0) {
            CarPreOderActivity.start(this, presenter.getWishId(), oldWishId, true, true);
            finish();
        }
    }

    @Override
    public void setWishId(int id) {
        // The presenter is the only holder of the wish id; getWishId below reads it back from
        // there.
        presenter.setWishId(id);
    }

    public int getWishId() {
        return presenter.getWishId();
    }

    /**
     * The generic HTTP and loading callbacks are left empty; this screen reacts through the
     * specific callbacks below.
     */
    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onGetSelPriceDetailSuccess(CarSelBottomBean data) {
        // The whole bean goes to the bottom bar, while the delivery date alone is posted for
        // observers of estimatedDateLiveData.
        bottomPriceView.setBottomBean(data);
        _estimatedDateLiveData.postValue(data.getEstimatedDeliveryDate());
    }

    @Override
    public void updateTabTitle(List<String> list) {
        // Titles go to the pager adapter first, then the navigator is told to rebuild, and its
        // title views read the new titles from that adapter.
        configurationPagerAdapter.setTitleList(list);
        commonNavigatorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTopBarRightClick(View view) {
        // Logs event 14006, then opens the share dialog.
        BuryPointUtil.buryPoint(14006);
        openShareDialog();
    }

    public void updateBottomPriceDetail() {
        // Public hook so other code can refresh the bottom price without going through a tab
        // change.
        presenter.getSelPriceDetail();
    }

    public void modifySelect(String typeId, String optionId, int operationType, final CarSelModifyCallback callback) {
        // Success calls onModifySuccess, and both failure kinds show the server or network message
        // as a toast; onModifyComplete runs from onComplete, whose timing is set by
        // HttpResultObserver.
        presenter.modifySelect(typeId, optionId, operationType, new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                callback.onModifySuccess();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                callback.onModifyComplete();
            }
        });
    }

    public boolean isTabOneFirstIn() {
        return isTabOneFirstIn;
    }

    public void setTabOneFirstIn(boolean tabOneFirstIn) {
        isTabOneFirstIn = tabOneFirstIn;
    }

    public boolean isTabTwoFirstIn() {
        return isTabTwoFirstIn;
    }

    public void setTabTwoFirstIn(boolean tabTwoFirstIn) {
        isTabTwoFirstIn = tabTwoFirstIn;
    }

    public boolean isTabThreeFirstIn() {
        return isTabThreeFirstIn;
    }

    public void setTabThreeFirstIn(boolean tabThreeFirstIn) {
        isTabThreeFirstIn = tabThreeFirstIn;
    }

    /**
     * Must be set before sharing, or the mini-program path is only "?from=xp"; with "pages/car"
     * the path becomes "pages/car?from=xp".
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getOldWishId() {
        return oldWishId;
    }

    /**
     * Only stored and returned within this class.
     */
    public int getSelCarTypeId() {
        return selCarTypeId;
    }

    public void setSelCarTypeId(int selCarTypeId) {
        this.selCarTypeId = selCarTypeId;
    }

    /**
     * 打开分享弹窗
     */
    public void openShareDialog() {
        //分享
        ShareDialog shareDialog = ShareDialog.newInstance(192, (data, result) -> {
            // WeChat sends a mini-program card after checking that WeChat is installed; Moments
            // and poster both go through getPosterQrCodeUrl; any other result does nothing.
            if (result == ShareDialog.HANDLE_WECHAT) {
                if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                    showToast(R.string.wechatIsNotInstall);
                    return;
                }

                // The card uses a fixed page URL, title and image; the cast requires the gc_fx_2
                // drawable to be a BitmapDrawable.
                ShareDataBean shareDataBean = new ShareDataBean();
                //分享到微信小程序
                shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
                shareDataBean.setWebpageUrl("https://www.carmaker.example/");
                shareDataBean.setTitle("我的 007 智慧高能纯电SUV，643km续航，颜控首选");
                shareDataBean.setPath(shareUrl + "?from=xp");
                shareDataBean.setBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.gc_fx_2)).getBitmap());
                ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
            } else if (result == ShareDialog.HANDLE_WECHAT_PYQ || result == ShareDialog.HANDLE_POSTER) {
                // 分享海报
                getPosterQrCodeUrl(result);
            }
        });

        // Shown under the tag "ShareDialog" through DialogUtil.
        DialogUtil.showDialog(CarSelectionActivity.this, shareDialog, "ShareDialog");
    }

    /**
     * 获取分享海报url
     */
    public final void getPosterQrCodeUrl(int handleType) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", new StringBuilder().append("from=xp"));
        params.put("page", shareUrl);

        // For Moments the loading dialog is dismissed and the WeChat check repeated before a
        // remote image is downloaded, decoded and shared. Otherwise the downloaded file is decoded
        // and handed to generatePosterToSave.
        if (handleType == ShareDialog.HANDLE_WECHAT_PYQ) {
            DialogUtil.dismissLoadingDialog(currActivity);

            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            //朋友圈分享图片
            ImageLoaderDelegate.getInstance().getDownloadFile(this, "https://assets.carmaker.example/image/carpurchase/gc_fxhb.jpg", new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    Bitmap b = BitmapFactory.decodeFile(resource.getAbsolutePath());
                    ShareSDKManager.getInstance().getWxAPI().sharePYQ(b);
                }
            });
        } else {
            //生成海报图片，保存到相册
            ImageLoaderDelegate.getInstance().getDownloadFile(this, "", new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    Bitmap b = BitmapFactory.decodeFile(resource.getAbsolutePath());
                    generatePosterToSave(b);
                }
            });
        }
    }

    public final void generatePosterToSave(Bitmap resource) {
        // The name is a fixed prefix plus the current milliseconds, for example 123 gives
        // "hy_123.jpg", so saves in different milliseconds do not collide.
        String displayName = "hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg";
        android.net.Uri fileDirectory = ImageExt.saveDefaultToAlbum(resource, displayName);
        // A null Uri from saveDefaultToAlbum counts as failure and is reported as missing
        // permission; on success the poster dialog and a long toast are shown.
        if (fileDirectory != null) {
            DialogUtil.showGeneratePosterDialog(CarSelectionActivity.this, false, resource);
            showToastLong(R.string.activity_toast_save_poster_success);
        } else {
            showToast(R.string.activity_toast_no_permission);
        }
    }

}
