/*
 * Turns a list of page-section beans into the rows of one RecyclerView for a car purchase page.
 * Each NormalCarFragmentBean reports its own item type, the multi-type delegate maps that type to
 * a layout, and convert routes the row to a matching binder method. The binders fill views from
 * the bean's nested data, load images through Glide or the toolkit image helpers, and register
 * child clicks so taps reach the host's item-child-click listener with the row position. The home
 * row holds a Banner driven by the inner VpAdapter, and the adapter-wide mCurItemIndex keeps the
 * selected banner page across rebinds. Partial rebinds carrying a payload string refresh only the
 * information section, and the host must set the tool and outer-view callbacks before those rows
 * are tapped or bound.
 */
package com.rentafen.car.carpurchase.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.business.common.model.CarHomeBean;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.common.bean.OfflineStoreModel;
import com.lanrifen.common.bean.OuterBean;
import com.lanrifen.common.bean.Planner;
import com.lanrifen.common.bean.ToolServiceBean;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.CarHomePageBean;
import com.rentafen.car.carpurchase.bean.NormalCarFragmentBean;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.view.CarOuterView;
import com.rentafen.car.carpurchase.view.CloudRoomView;
import com.rentafen.car.carpurchase.view.InformationLayoutView;
import com.rentafen.car.carpurchase.view.ToolServiceView;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes null to the base adapter, so the list starts without data and the host supplies the
 * section beans afterwards through the base adapter.
 */
public class NormalCarAdapter extends BaseQuickAdapter<NormalCarFragmentBean, BaseViewHolder> {
    /**
     * Holds the hosting Fragment; the binders take their Context from the bound view or from the
     * base adapter rather than from this field.
     */
    public Fragment context;
    /**
     * Plain holder values that the host sets and reads through the accessors below.
     */
    public int financialShowSwitch;
    public String financialShowSwitchMsg;
    /**
     * Handed to every CarOuterView bound in convertCarOuter; it is set either directly by
     * setClickCallback or as a wrapper built by setOuterViewListener.
     */
    public CarOuterView.Companion.ClickCallback clickCallback;
    /**
     * The tool row's tap callback dereferences this field without a check, so the host has to set
     * it before any tool item can be tapped.
     */
    public OnToolOnClickLis onToolOnClickLis;

    public OnClickCloudRoomPlayClickListener mCloudPlayClickListener;

    public NormalCarAdapter(Fragment context) {
        super(null);
        this.context = context;
        // Returns the type stored in the bean itself, so that one value decides both the inflated
        // layout and the binder that convert picks.
        setMultiTypeDelegate(new MultiTypeDelegate<NormalCarFragmentBean>() {
            @Override
            public int getItemType(NormalCarFragmentBean data) {
                return data.getItemType();
            }
        });
        // Registers each of the nine type constants to its own layout; convert dispatches on the
        // same constants, so a type added here also needs a branch there.
        getMultiTypeDelegate().registerItemType(NORMAL_FRAGMENT_TYPE_POS_HOME, R.layout.normal_view_1st).
                registerItemType(NORMAL_FRAGMENT_TYPE_POS_FINANCE, R.layout.include_new_finance).
                registerItemType(NORMAL_FRAGMENT_TYPE_POS_INSURANCE, R.layout.new_car_insurance_layout).
                registerItemType(NORMAL_FRAGMENT_TYPE_POS_SALE, R.layout.include_post_sale_service).
                registerItemType(NORMAL_FRAGMENT_TYPE_CLOUD_SHOW_ROOM, R.layout.include_cloud_show_room).
                registerItemType(NORMAL_FRAGMENT_TYPE_POS_INFORMATION, R.layout.include_information).
                registerItemType(NORMAL_FRAGMENT_TYPE_POS_TOOL, R.layout.include_tool_service).
                registerItemType(NORMAL_FRAGMENT_TYPE_POS_KNOW, R.layout.include_know_about).
                registerItemType(NORMAL_FRAGMENT_TYPE_POS_BOOK, R.layout.include_order_status_bottom);
    }

    public void setFinancialShowSwitchMsg(String financialShowSwitchMsg) {
        this.financialShowSwitchMsg = financialShowSwitchMsg;
    }

    public String getFinancialShowSwitchMsg() {
        return financialShowSwitchMsg;
    }

    public void setFinancialShowSwitch(int financialShowSwitch) {
        this.financialShowSwitch = financialShowSwitch;
    }

    public int getFinancialShowSwitch() {
        return financialShowSwitch;
    }

    /**
     * The type values run from 0 to 8 with no gaps but are not declared in numeric order; they
     * only have to be distinct, because the delegate maps each value to a single layout.
     */
    public static final int NORMAL_FRAGMENT_TYPE_POS_HOME = 0;// 首页
    public static final int NORMAL_FRAGMENT_TYPE_POS_FINANCE = 2;//金融
    public static final int NORMAL_FRAGMENT_TYPE_POS_SALE = 1;//售后
    public static final int NORMAL_FRAGMENT_TYPE_POS_INSURANCE = 3;//汽车保险
    public static final int NORMAL_FRAGMENT_TYPE_CLOUD_SHOW_ROOM = 4;//云展厅

    public static final int NORMAL_FRAGMENT_TYPE_POS_INFORMATION = 7;//资讯

    public static final int NORMAL_FRAGMENT_TYPE_POS_TOOL = 5;//工具服务

    public static final int NORMAL_FRAGMENT_TYPE_POS_KNOW = 8;//了解更多

    public static final int NORMAL_FRAGMENT_TYPE_POS_BOOK = 6;//订单状态

    @Override
    public void convert(BaseViewHolder helper, NormalCarFragmentBean item) {
        if (item.getItemType() == NORMAL_FRAGMENT_TYPE_POS_HOME) {//首页信息
            convertPageHome(helper, item);
        } else if (item.getItemType() == NORMAL_FRAGMENT_TYPE_POS_FINANCE) {//金融
            convertPageFinance(helper, item);
        } else if (item.getItemType() == NORMAL_FRAGMENT_TYPE_POS_INSURANCE) {//保险
            convertPageNewCarInsurance(helper, item);
        } else if (item.getItemType() == NORMAL_FRAGMENT_TYPE_POS_SALE) {//售后
            convertPostSale(helper, item);
        } else if (item.getItemType() == NORMAL_FRAGMENT_TYPE_POS_INFORMATION) {//资讯更多
            convertInformation(helper, item);
        } else if (item.getItemType() == NORMAL_FRAGMENT_TYPE_POS_TOOL) {//工具服务
            ToolServiceView toolServiceView = helper.getView(R.id.toolServiceView);
            CarHomeBean carHomeBean = item.getCarHomeBean();
            // Returns without touching the tool view when the bean has no home data, so a recycled
            // row keeps whatever it showed before.
            if (carHomeBean == null) {
                return;
            }
            List<ToolServiceBean> items = carHomeBean.getToolServiceList();
            // Data and the tap callback are set only for a non-empty tool list; a null or empty
            // list leaves the view unchanged.
            if (items != null && items.size() > 0) {
                toolServiceView.setData(items);
                toolServiceView.setToolInsuranceUrlLis1(new ToolServiceView.ToolInsuranceUrlLis() {
                    @Override
                    public void getToolInsuranceUrl() {
                        // Forwards the tool view's insurance tap to the host's OnToolOnClickLis.
                        NormalCarAdapter.this.onToolOnClickLis.toolOnClick();
                    }
                });
            }
        } else if (item.getItemType() == NORMAL_FRAGMENT_TYPE_POS_KNOW) {//了解更多
            convertKnowAbout(helper, item);
        } else if (item.getItemType() == NORMAL_FRAGMENT_TYPE_CLOUD_SHOW_ROOM) {//云展厅
            convertCloudShowRoom(helper, item);
        } else if (item.getItemType() == NORMAL_FRAGMENT_TYPE_POS_BOOK) {//预定订单
            convertBookNow(helper, item);
        }
    }

    /**
     * Shows the cloud show room only when the bean carries online 4S shop data; otherwise the view
     * is set to GONE, so a recycled row never keeps an earlier shop visible.
     */
    public final void convertCloudShowRoom(final BaseViewHolder helper, final NormalCarFragmentBean item) {
        CloudRoomView cloudRoomView = helper.getView(R.id.cloud_room_view);
        if (item != null && item.getOnline4sshopData() != null) {
            cloudRoomView.setData(item.getOnline4sshopData());
            cloudRoomView.setVisibility(View.VISIBLE);
        } else {
            cloudRoomView.setVisibility(View.GONE);
        }
    }

    public void setOnToolOnClickLis(OnToolOnClickLis onToolOnClickLis) {
        this.onToolOnClickLis = onToolOnClickLis;
    }

    /**
     * Registers the configure-car click even when the bean has no outer data. When outer data is
     * present, the callback is attached before updateData, so it is already in place while the
     * data is rendered.
     */
    public final void convertCarOuter(BaseViewHolder helper, NormalCarFragmentBean item) {

        OuterBean outerBean = item.getOuterBean();
        helper.addOnClickListener(R.id.tvConfigCar);
        if (outerBean != null) {
            CarOuterView carOuterView = helper.getView(R.id.carOuterView);
            carOuterView.setClickCallback(clickCallback);
            carOuterView.updateData(outerBean);
        }
    }


    /**
     * Both entrance images get 8 dp rounded corners and a default placeholder. The G05 entrance
     * depends on the activity status: with status 2 or no activity it is hidden, while status 0 or
     * 1 shows it with the page button image.
     */
    public final void convertBookNow(BaseViewHolder helper, NormalCarFragmentBean item) {
        ImageView ivUspEntrance = helper.getView(R.id.uspEntrance);
        ImageView ivG05Entrance = helper.getView(R.id.g05Entrance);

        CarHomeBean carHomeBean = item.getCarHomeBean();
        CarG05ActBean carG05Act = item.getG05Act();

        Context context = helper.itemView.getContext();
        int dp8 = ScreenUtils.dp2px(context, 8);
        // The buy image loads only when home data exists; without it the entrance keeps its
        // previous drawable.
        if (carHomeBean != null) {
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(dp8))
                    .placeholder(R.drawable.ic_default_photo);
            Glide.with(context)
                    .load(carHomeBean.getBuyImgUrl())
                    .apply(requestOptions)
                    .into(ivUspEntrance);
        }

        if (carG05Act == null || carG05Act.getActivityStatus() == 2) {
            ivG05Entrance.setVisibility(View.GONE);
        } else {
            ivG05Entrance.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(dp8))
                    .placeholder(R.drawable.ic_default_photo);
            Glide.with(context)
                    .load(carG05Act.getPageButtonImg())
                    .apply(requestOptions)
                    .into(ivG05Entrance);

        }

        // Both clicks are registered whatever the visibility, but a view set to GONE cannot
        // receive a tap.
        helper.addOnClickListener(R.id.uspEntrance);
        helper.addOnClickListener(R.id.g05Entrance);

    }

    /**
     * Loads a fixed picture, and both the text and the picture forward their taps to the host as
     * child clicks.
     */
    public final void convertKnowAbout(BaseViewHolder helper, NormalCarFragmentBean item) {
        GlideImageView knowAboutImage = helper.getView(R.id.knowAboutImage);
        knowAboutImage.load("https://mobile-assets.example/image/carpurchase/ac_pic_ljgw.png");
        helper.addOnClickListener(R.id.tvKnowMore, R.id.knowAboutImage);

    }

    /**
     * The logo shown in place of the default one once an offline store is available.
     */
    public static final String OFFLINE_STATION_LOGO_URL = "https://static-upload.example/backendUpload/20200924152934378-ac_bg_xxty@3x.png";

    /**
     * The station logo is first loaded with a fixed image and 6 top corner radius, and is replaced
     * by OFFLINE_STATION_LOGO_URL when a store exists. The jfContent background is set
     * asynchronously once the drawable is ready, so it stays as it was until then.
     */
    public final void convertPostSale(BaseViewHolder helper, NormalCarFragmentBean item) {
        LinearLayout lineOfflineStation = helper.getView(R.id.line_offline_station);
        OfflineStoreModel offlineStoreModel = item.getOfflineStoreModel();

        ImageView stationLogoView = helper.getView(R.id.iv_station_logo);
        ImageViewExtensionKt.loadTopRadius(
                stationLogoView,
                "https://mobile-assets.example/image/carpurchase/ac_bg_xxty.png",
                6);

        FrameLayout frameLayout = helper.getView(R.id.jfContent);
        ImageLoaderDelegate.getInstance().getDrawable(helper.itemView.getContext(),
                "https://mobile-assets.example/image/carpurchase/ac_pic_jf.png",
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        frameLayout.setBackground(resource);

                    }
                });

        // Without a store the whole station block is hidden. With one, name, address, phone and
        // distance are filled in and four child click ids are registered for the host.
        if (offlineStoreModel == null) {
            lineOfflineStation.setVisibility(View.GONE);

        } else {
            lineOfflineStation.setVisibility(View.VISIBLE);
            TextView tvOfflineStationName = helper.getView(R.id.tv_station_name);
            TextView tvOfflineStationAddress = helper.getView(R.id.tv_address);
            TextView tvOfflineStationPhone = helper.getView(R.id.tv_station_phone);
            TextView tvLocationDistance = helper.getView(R.id.tv_location_distance);


            ImageViewExtensionKt.loadTopRadius(stationLogoView, OFFLINE_STATION_LOGO_URL, 6);
            tvOfflineStationName.setText(offlineStoreModel.getShopName());
            tvOfflineStationAddress.setText(offlineStoreModel.getExperienceAddr());
            tvOfflineStationPhone.setText(offlineStoreModel.getTelephone());
            tvLocationDistance.setText(offlineStoreModel.getDistance());
            helper.addOnClickListener(R.id.tv_offline_station_phone,
                    R.id.iv_location,
                    R.id.tv_offline_station_go,
                    R.id.tvOnlineDrive);
        }

    }

    /**
     * Binds only when the topic list is non-empty, using a title size of 24. Besides the full
     * bind, it also runs from the information payload in onBindViewHolder.
     */
    public final void convertInformation(BaseViewHolder helper, NormalCarFragmentBean item) {
        InformationLayoutView informationLayoutView = helper.getView(R.id.informationLayoutView);
        final List<TopicIntoConfigList> topicIntoConfigLists = item.getTopicIntoConfigLists();
        if (topicIntoConfigLists != null && topicIntoConfigLists.size() > 0) {
            informationLayoutView.setTitleTextSize(24);
            informationLayoutView.setNewData((adapter, view, position) -> {
                final Intent intent = new Intent();
                // The topic id arrives as a string and is parsed when the click happens; an id
                // that is not a decimal integer makes parseInt throw a NumberFormatException
                // inside the click handler.
                intent.putExtra("id", Integer.parseInt(topicIntoConfigLists.get(position).getArticleTopicId()));
                intent.putExtra("contentType", 4);
                ARouterManager.getInstance().startARActivityPble("/community/SpecialHotActivity", intent);

            }, topicIntoConfigLists, "了解更多信息");
        }
    }

    //首页
    public final void convertPageHome(final BaseViewHolder helper, NormalCarFragmentBean item) {
        // Builds two banner pages on every bind: type 0 carries the G05 activity, and type 1
        // carries the order button title and, only when home data exists, the new-car price image
        // URL.
        List<CarHomePageBean> mPageListDatas = new ArrayList<>();
        CarHomePageBean g05Bean = new CarHomePageBean();
        g05Bean.setItemType(0);
        g05Bean.setCarG05Act(item.getG05Act());
        mPageListDatas.add(g05Bean);

        CarHomePageBean bean007 = new CarHomePageBean();
        bean007.setItemType(1);
        bean007.setBtnTitle(item.getTvOrderImmediatelyText());

        if (item.getCarHomeBean() != null) {
            bean007.setNewCarPriceImgUrl(item.getCarHomeBean().getNewCarPriceImgUrl());
        }

        mPageListDatas.add(bean007);

        final Banner mAlphaBanner = helper.getView(R.id.banner_car_buy);

        mAlphaBanner.setIndicator(new CircleIndicator(mContext));
        // Starts the banner at the page recorded by the scroll-state listener below, so rebinding
        // the home row does not jump back to the first recorded page.
        mAlphaBanner.setStartPosition(mCurItemIndex);
        mAlphaBanner.isAutoLoop(false);
        mAlphaBanner.getViewPager2().setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Each inner page forwards its clicks as child clicks of this row, using the row's layout
        // position, so the host tells the pages apart by the clicked view's id.
        mAlphaBanner.setAdapter(new VpAdapter(mPageListDatas, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(NormalCarAdapter.this, v, helper.getLayoutPosition());
                }
            }
        }));
        helper.getView(R.id.tvShareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("xyz", "getCurrentItem = " + mAlphaBanner.getCurrentItem());
                if (getOnItemChildClickListener() != null) {
                    // The tag carries the raw index that the Banner reports, so the host can tell
                    // which page the share tap came from.
                    v.setTag(mAlphaBanner.getCurrentItem());
                    getOnItemChildClickListener().onItemChildClick(NormalCarAdapter.this, v, helper.getLayoutPosition());
                }
            }
        });
        helper.addOnClickListener(R.id.tvKefu);

        mAlphaBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("xyz", "onPageSelected getCurrentItem = " + mAlphaBanner.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("xyz", "onPageScrollStateChanged getCurrentItem = " + mAlphaBanner.getCurrentItem());
                // Records the current page on every scroll-state change; convertPageHome later
                // reads this value as the start position.
                mCurItemIndex = mAlphaBanner.getCurrentItem();
            }

        });

    }

    /**
     * Shared by every bind of the home row, with an initial value of 1. It is written only by the
     * page listener and read only by setStartPosition.
     */
    public int mCurItemIndex = 1;

    /**
     * A non-static inner class, so its listeners can reach the outer adapter's child-click
     * listener. Its two view types match the item types that convertPageHome assigns.
     */
    public class VpAdapter extends BannerAdapter<CarHomePageBean, RecyclerView.ViewHolder> {
        public View.OnClickListener onClickListener;
        public static final int VIEW_TYPE_G05 = 0;
        public static final int VIEW_TYPE_007 = 1;

        public List<CarHomePageBean> bannerItems;

        public VpAdapter(List<CarHomePageBean> datas, View.OnClickListener onClickListener) {

            super(datas);
            bannerItems = datas;
            this.onClickListener = onClickListener;
        }

        @Override
        public int getItemViewType(int position) {
            // Converts the pager position into an index into bannerItems before the page's type is
            // looked up.
            int pos = getRealPosition(position);
            return bannerItems.get(pos).getItemType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Only types 0 and 1 are ever produced by convertPageHome, so one of these two layouts
            // is always chosen.
            int layout_id = 0;
            if (viewType == VIEW_TYPE_G05) {
                layout_id = R.layout.normal_g05_car_buy;
            } else if (viewType == VIEW_TYPE_007) {
                layout_id = R.layout.normal_007_car_buy;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layout_id, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, CarHomePageBean data, int position, int size) {
            // Views are found on each bind because ViewHolder caches none of them.
            int viewType = holder.getItemViewType();
            if (viewType == VIEW_TYPE_G05) {
                TextView tvG05OrderingOrShare = holder.itemView.findViewById(R.id.tvG05OrderingOrShare);
                TextView tvG05CheckDetail = holder.itemView.findViewById(R.id.tvG05CheckDetail);
                TextView tvG05CheckDetailTwo = holder.itemView.findViewById(R.id.tvG05CheckDetailTwo);
                TextView orderSucceedTips = holder.itemView.findViewById(R.id.orderSucceedTips);

                TextView reservationLogo = holder.itemView.findViewById(R.id.tv_reservation_logo);
                ImageView activityImg = holder.itemView.findViewById(R.id.activityImg);
                ImageView sloganImg = holder.itemView.findViewById(R.id.slogan_g05);
                GlideImageView orderNoTipsImg = holder.itemView.findViewById(R.id.orderNoTipsImg);
                // The reservation logo is hidden on every bind, whatever the activity state.
                reservationLogo.setVisibility(View.GONE);

                CarG05ActBean carG05Act = data.getCarG05Act();
                // The detail text always opens the car mod route, whatever the activity state.
                tvG05CheckDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouterManager.getInstance().startARActivity("/business/Z03CarModActivity");
                    }
                });
                if (carG05Act != null) {

                    // Loads the not-paid image whenever its URL is non-empty; the switch below
                    // decides whether that image is visible.
                    if (!android.text.TextUtils.isEmpty(carG05Act.getNotPayImgText())) { //未支付 图片文字
                        orderNoTipsImg.load(carG05Act.getNotPayImgText());
                    }

                    // Status 0 hides the button and the not-paid image. Status 1 shows a reserve
                    // button tagged 0, and status 2 shows a share button tagged 1; the tag travels
                    // with the view to the click listener. Any other status leaves the
                    // visibilities as they were.
                    switch (carG05Act.getActivityStatus()) {
                        case 0://停售
                            tvG05OrderingOrShare.setVisibility(View.GONE);
                            orderNoTipsImg.setVisibility(View.GONE);
                            break;
                        case 1://公告 未支付 图片文字
                            tvG05OrderingOrShare.setText("立即预定");
                            tvG05OrderingOrShare.setTag(0);
                            tvG05OrderingOrShare.setVisibility(View.VISIBLE);
                            // When status 1 already has a paid order, both tip views keep their
                            // previous visibility.
                            if (!carG05Act.isHasPaySuccessOrder()) {
                                orderNoTipsImg.setVisibility(View.VISIBLE);
                                orderSucceedTips.setVisibility(View.GONE);
                            }
                            break;
                        case 2://预定中 已支付分享
                            tvG05OrderingOrShare.setText("分享");
                            tvG05OrderingOrShare.setTag(1);
                            tvG05OrderingOrShare.setVisibility(View.VISIBLE);
                            // With a paid order the success tip replaces the not-paid image;
                            // without one, both are hidden.
                            if (carG05Act.isHasPaySuccessOrder()) {
                                //预定成功,成功提示图显示,未支付 图片隐藏
                                orderSucceedTips.setVisibility(View.VISIBLE);//成功提示图文字
                                orderNoTipsImg.setVisibility(View.GONE);
                            } else {
                                orderNoTipsImg.setVisibility(View.GONE);
                                orderSucceedTips.setVisibility(View.GONE);
                            }
                            break;
                    }
                    if (!TextUtils.isEmpty(carG05Act.getActivityText())) {
                        String mActivityText = carG05Act.getActivityText();
                        // Splits the text at the first underscore only when the status is 0. For
                        // example, "Spring_Launch" gives an index of 6, which puts "Spring" in the
                        // first view and "Launch" in the second. An index of 0 or -1 shows the
                        // whole text in one view.
                        int separatorIndex = mActivityText.indexOf("_");
                        if (carG05Act.getActivityStatus() == 0 && separatorIndex > 0) {
                            tvG05CheckDetailTwo.setVisibility(View.VISIBLE);
                            String title1 = mActivityText.substring(0, separatorIndex);
                            // Taking the rest up to the end keeps any further underscores inside
                            // the second title.
                            String title2 = mActivityText.substring(separatorIndex + 1, mActivityText.length());
                            tvG05CheckDetail.setText(title1);
                            tvG05CheckDetailTwo.setText(title2);
                        } else {
                            tvG05CheckDetailTwo.setVisibility(View.GONE);
                            tvG05CheckDetail.setText(carG05Act.getActivityText());
                        }

                    }

                    // The background and slogan images load only for non-empty URLs; otherwise the
                    // views keep their earlier images.
                    if (!TextUtils.isEmpty(carG05Act.getActivityImg())) { //活动底图
                        ImageViewExtensionKt.load(activityImg,
                                carG05Act.getActivityImg());
                    }

                    if (!TextUtils.isEmpty(carG05Act.getPageButtonTextImg())) { //活动文字图
                        ImageViewExtensionKt.load(sloganImg,
                                carG05Act.getPageButtonTextImg());
                    }
                }
                tvG05CheckDetail.setText("了解详情 >");
                // The button forwards to the listener built in convertPageHome, which reports the
                // tap as a child click of the home row.
                tvG05OrderingOrShare.setOnClickListener(onClickListener);
            } else if (viewType == VIEW_TYPE_007) {
                ImageView imageView = holder.itemView.findViewById(R.id.image_item_1st);
                // findViewById returns null when the layout lacks this id, and the load is skipped
                // in that case.
                if (imageView != null) {
                    Glide.with(holder.itemView.getContext())
                            .load("https://mobile-assets.example/image/carpurchase/gc_pic_sy.png")
                            .into(imageView);
                }
                TextView tv = holder.itemView.findViewById(R.id.tvOrderImmediately);
                tv.setText(data.getBtnTitle());
                ImageView sloganImg = holder.itemView.findViewById(R.id.slogan);
                // Shows the price image from the URL set in convertPageHome, with the default
                // picture as the placeholder.
                ImageLoaderDelegate.getInstance().showImage(data.getNewCarPriceImgUrl(),
                        sloganImg, R.drawable.ic_default_photo);
                // The three views share one listener, and the host distinguishes them by view id.
                tv.setOnClickListener(onClickListener);
                holder.itemView.findViewById(R.id.tvSeeDetail).setOnClickListener(onClickListener);
                holder.itemView.findViewById(R.id.arrowDown).setOnClickListener(onClickListener);

            } else {
                // View types outside the two known ones are only logged.
                Log.d(TAG, "onBindView: " + "未实现");
            }
        }

        /**
         * Holds no view references, which is why onBindView looks up views on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }


    /**
     * Loads a fixed finance picture and registers the see-more and picture clicks for the host.
     */
    public final void convertPageFinance(BaseViewHolder helper, NormalCarFragmentBean item) {
        GlideImageView financialImage = helper.getView(R.id.financeImage);
        TextView financeTitle = helper.getView(R.id.new_finance_title);
        TextView financeDesc = helper.getView(R.id.new_finance_desc);
        CarHomeBean carHomeBean = item.getCarHomeBean();

        financialImage.load("https://mobile-assets.example/image/carpurchase/jin_rong.png");
        if (carHomeBean != null) {
            carHomeBean.getFinancialData();
        }
        helper.addOnClickListener(R.id.tvSeeMore, R.id.financeImage);

    }


    /**
     * Loads a fixed insurance banner and forwards taps on the text and the banner to the host.
     */
    public final void convertPageNewCarInsurance(BaseViewHolder helper, NormalCarFragmentBean item) {
        GlideImageView insuranceImage = helper.getView(R.id.insuranceImage);
        insuranceImage.load("https://mobile-assets.example/image/carpurchase/baoxian_banner.png");
        helper.addOnClickListener(R.id.tvInsurance, R.id.insuranceImage);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object payload : payloads) {
                if (payload.equals("notify_noemal_car_fragment_change")) {
                    // nothing to refresh for this payload
                } else if (payload.equals("notify_normal_car_information_change")) {
                    NormalCarFragmentBean item = getItem(position);
                    convertInformation(holder, item);

                }
            }
        }

    }

    /**
     * Replaces the stored callback; only outer rows bound after this call receive the new one.
     */
    public void setClickCallback(CarOuterView.Companion.ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Wires the outer view rows to the page: a colour change is submitted, and the page's scrolling
     * is stopped before a drag of the picture and restored after it.
     */
    public void setOuterViewListener(final CarOuterView.OuterViewListener listener) {
        // Replaces any callback set earlier through setClickCallback. A null colour change is
        // dropped here and never reaches the listener.
        setClickCallback(new CarOuterView.Companion.ClickCallback() {
            @Override
            public void onColorChangeListener(DigitalChange change) {
                if (change != null) {
                    listener.submitDigitalChange(change);
                }
            }

            @Override
            public void onBeforeOuterBgTouch() {
                listener.disableLayoutScroll();
            }

            @Override
            public void onAfterOuterBgTouch() {
                listener.enableLayoutScroll();
            }
        });
    }

    /**
     * Stores the listener for taps on the cloud room's play control.
     */
    public void setCloudPlayClickListener(OnClickCloudRoomPlayClickListener mOnCloudPlayClickListener) {
        mCloudPlayClickListener = mOnCloudPlayClickListener;
    }

    public interface OnClickCloudRoomPlayClickListener {
        /**
         * Receives the planner list together with the position of the tapped planner.
         */
        void onClickPlay(List<Planner> plannerList, int pos);
    }

    public interface OnToolOnClickLis {
        /**
         * Called when the tool view reports a tap on its insurance entry.
         */
        void toolOnClick();
    }
}
