/*
 * Binds a list of car feature pages inside a fragment, with one layout per page type. The
 * constructor maps each UspBean's item type to a layout through a MultiTypeDelegate. convert,
 * which BaseQuickAdapter calls whenever a row is bound, switches on the same type to fill that
 * layout. Image urls are read from the bean's getUspPhoto() tree, and some pages first request a
 * fixed default image. Several pages turn large-image urls into UspAlbumBean lists and open
 * CarUspAlbumActivity or another detail activity through the fragment's host activity. Every bind
 * sets up loaders and listeners again, so rows share nothing except mCx and the TAG_ID key.
 */
package com.rentafen.car.carpurchase.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.commonui.bgabanner.BGABanner;
import com.lanrifen.commonui.bgabanner.BGAViewPager;
import com.lanrifen.commonui.navigator.CircleSoildNavigator;
import com.lanrifen.commonui.tablayout.ViewFindUtils;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.activity.CarUspAlbumActivity;
import com.rentafen.car.carpurchase.activity.IntelligentInteractionUspActivity;
import com.rentafen.car.carpurchase.activity.LifeGuardUspActivity;
import com.rentafen.car.carpurchase.bean.BannerList5Th;
import com.rentafen.car.carpurchase.bean.UspAlbumBean;
import com.rentafen.car.carpurchase.bean.UspBean;
import com.rentafen.car.carpurchase.model.LRPageTransformer;
import com.rentafen.car.carpurchase.view.BannerHolderView5Th;
import com.rentafen.toolkit.AntiClickUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 汽车全生命周期隐性价值USP
 */
public class CarBuyUspAdapter extends BaseQuickAdapter<UspBean, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Host fragment. Click handlers call getActivity() on it to start detail activities, and
     * Fragment.getActivity() returns null while the fragment is not attached to an activity.
     */
    public Fragment mCx;

    public static final String UPDATE_PAGE_1ST = "UPDATE_PAGE_1ST";

    // view tag key holding the album index of a clicked image
    public static final int TAG_ID = -100;

    /**
     * Values returned by UspBean.getItemType(). Each constant from 1 to 10 is registered to its
     * own layout in the constructor and handled by one case in convert.
     */
    public static final int PAGE_TYPE_1ST = 1;          // 封面
    public static final int PAGE_TYPE_2ND = 2;          // 颜值焕新
    public static final int PAGE_TYPE_3RD = 3;          // 智能交互
    public static final int PAGE_TYPE_4TH = 4;          // 智驾引领
    public static final int PAGE_TYPE_5TH = 5;          // 厚虑顾身
    public static final int PAGE_TYPE_6TH = 6;          // 超A级安全
    public static final int PAGE_TYPE_7TH = 7;          // 电驾启享未来
    public static final int PAGE_TYPE_8TH = 8;          // 安心有源
    public static final int PAGE_TYPE_9TH = 9;          // 高效科技
    public static final int PAGE_TYPE_10TH = 10;         // 充足设计

    public static final int PAGE_TYPE_11TH = 11;

    /**
     * Passes null to BaseQuickAdapter, so the adapter starts without a data list of its own. The
     * fragment is kept only so later clicks can reach its activity.
     */
    public CarBuyUspAdapter(Fragment mCx) {
        super(null);
        this.mCx = mCx;
        // The delegate asks each bean for its type. The value a bean reports must equal one of the
        // registered constants for a layout to be found for it.
        setMultiTypeDelegate(new MultiTypeDelegate<UspBean>() {
            @Override
            public int getItemType(UspBean uspBean) {
                return uspBean.getItemType();
            }
        });
        // Each type passed here must match the case label used in convert. For example, a bean
        // reporting 4 inflates usp_view_4th and is then filled by the PAGE_TYPE_4TH case.
        getMultiTypeDelegate()
                .registerItemType(PAGE_TYPE_1ST, R.layout.usp_view_1st)
                .registerItemType(PAGE_TYPE_2ND, R.layout.usp_view_2nd)
                .registerItemType(PAGE_TYPE_3RD, R.layout.usp_view_3rd)
                .registerItemType(PAGE_TYPE_4TH, R.layout.usp_view_4th)
                .registerItemType(PAGE_TYPE_5TH, R.layout.usp_view_5th)
                .registerItemType(PAGE_TYPE_6TH, R.layout.usp_view_6th)
                .registerItemType(PAGE_TYPE_7TH, R.layout.usp_view_7th)
                .registerItemType(PAGE_TYPE_8TH, R.layout.usp_view_8th)
                .registerItemType(PAGE_TYPE_9TH, R.layout.usp_view_9th)
                .registerItemType(PAGE_TYPE_10TH, R.layout.usp_view_10th);
    }

    /**
     * Runs for every bind, including when a recycled holder is rebound, so each case sets its
     * images and listeners again instead of relying on earlier state. mContext is the context kept
     * by the base adapter.
     */
    @Override
    public void convert(BaseViewHolder helper, UspBean item) {
        switch (item.getItemType()) {
            case PAGE_TYPE_1ST:
                {
                    // Cover page. A fixed background is requested into this view first, and the
                    // bean's url, when present, is then loaded into the same view.
                    ImageView image = helper.getView(R.id.image_item_1st);
                    Glide.with(helper.itemView.getContext())
                            .load("https://assets.example/image/carpurchase/gc_bg_sy_usp.png")
                            .into(image);

                    //顶部背景
                    if (item.getUspPhoto() != null) {
                        // Each level of the photo tree may be null, so the checks go from the
                        // outermost object inward. A missing or empty url leaves only the default
                        // request in place.
                        if (item.getUspPhoto().getKey_0() != null) {
                            if (!TextUtils.isEmpty(item.getUspPhoto().getKey_0().getKey_99())) {
                                ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_0().getKey_99(), image);
                            }
                        }
                    }

                    LottieAnimationView arrowDown = helper.getView(R.id.arrowDown);
                    // The arrow animation is started again on every bind of this row.
                    arrowDown.playAnimation();

                    // These child ids are reported through the base adapter's item-child click
                    // callback instead of being handled here. Whoever owns the adapter decides
                    // what the two buttons do.
                    helper.addOnClickListener(R.id.tvVedioPlay, R.id.tvCheckConfig);
                    break;
                }

            case PAGE_TYPE_2ND:
                {
                    // Large-image page. The picture is fetched as a downloaded file and shown
                    // through SubsamplingScaleImageView, which decodes big images in tiles rather
                    // than as one bitmap.
                    SubsamplingScaleImageView ivPhoto2 = helper.getView(R.id.image_item_2nd);
                    ImageLoaderDelegate.getInstance().getDownloadFile(mContext, "https://assets.example/image/carpurchase/gc_bg_yzxh_usp.png", new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource
                                , @Nullable Transition<? super File> transition) {

                            // The callback runs later, after the download, and helper.getView can
                            // return null when the layout has no view with that id. The null check
                            // therefore sits inside the callback.
                            if (ivPhoto2 != null) {
                                ivPhoto2.setImage(ImageSource.uri(resource.getAbsolutePath()));
                            }
                        }
                    });

                    // When the bean carries its own url, a second download is started, and its
                    // callback also sets ivPhoto2. The bean's picture thus goes into the same view
                    // as the default one.
                    if (item.getUspPhoto() != null) {
                        // 颜值焕新
                        if (item.getUspPhoto().getKey_1() != null) {
                            if (!TextUtils.isEmpty(item.getUspPhoto().getKey_1().getKey_110())) {
                                ImageLoaderDelegate.getInstance().getDownloadFile(mContext, item.getUspPhoto().getKey_1().getKey_110(), new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource
                                            , @Nullable Transition<? super File> transition) {

                                        if (ivPhoto2 != null) {
                                            ivPhoto2.setImage(ImageSource.uri(resource.getAbsolutePath()));
                                        }
                                    }
                                });
                            }
                        }
                    }

                    break;
                }

            case PAGE_TYPE_3RD:
                {
                    // Same pattern as the previous page: a default file download, then an optional
                    // bean-supplied download into the same view, followed by a link to a detail
                    // screen.
                    SubsamplingScaleImageView ivPhoto3 = helper.getView(R.id.image_item_3rd);
                    ImageLoaderDelegate.getInstance().getDownloadFile(mContext, "https://assets.example/image/carpurchase/gc_bg_znjh_usp.png", new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource
                                , @Nullable Transition<? super File> transition) {

                            if (ivPhoto3 != null) {
                                ivPhoto3.setImage(ImageSource.uri(resource.getAbsolutePath()));
                            }
                        }
                    });

                    if (item.getUspPhoto() != null) {
                        // 智能交互
                        if (item.getUspPhoto().getKey_2() != null) {
                            if (!TextUtils.isEmpty(item.getUspPhoto().getKey_2().getKey_210())) {
                                ImageLoaderDelegate.getInstance().getDownloadFile(mContext, item.getUspPhoto().getKey_2().getKey_210(), new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource
                                            , @Nullable Transition<? super File> transition) {

                                        if (ivPhoto3 != null) {
                                            ivPhoto3.setImage(ImageSource.uri(resource.getAbsolutePath()));
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // 了解更多
                    helper.getView(R.id.tvExploreMore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks that AntiClickUtils.isInvalidClick rejects are dropped before
                            // any activity is started.
                            if (AntiClickUtils.isInvalidClick(v)) {
                                return;
                            }
                            // The bean is read when the click happens, not when the row was bound.
                            // Without getKey_2 nothing opens; otherwise getKey_2_more is passed on
                            // as it is.
                            if (item.getUspPhoto() != null) {
                                if (item.getUspPhoto().getKey_2() != null) {
                                    IntelligentInteractionUspActivity.start(
                                            mCx.getActivity(),
                                            item.getUspPhoto().getKey_2().getKey_2_more());
                                }
                            }
                        }
                    });
                    break;
                }

            case PAGE_TYPE_4TH:
                {
                    // Gallery page. It shows one header image and a two-page pager of four
                    // thumbnails each, and tapping a thumbnail opens the full album at that
                    // picture.
                    ImageView image = helper.getView(R.id.image4th);
                    if (item.getUspPhoto() != null) {

                        // 智驾引领
                        if (item.getUspPhoto().getKey_3() != null) {
                            if (!TextUtils.isEmpty(item.getUspPhoto().getKey_3().getKey_310())) {
                                ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_3().getKey_310(), image);
                            }
                        }
                    }


                    /**
                     * 图片集
                     */
                    String[] titles = mContext.getResources().getStringArray(R.array.title_5th);
                    // Titles and subtitles come from string arrays and are paired with images by
                    // index. When the bean supplies images, the album loop and the subList calls
                    // read indexes 0 to 7, so both arrays need at least eight entries.
                    String[] subtitles = mContext.getResources().getStringArray(R.array.sub_title_5th);

                    List<String> listTitle = Arrays.asList(titles);
                    List<String> listSubTitle = Arrays.asList(subtitles);

                    // result collects the eight thumbnail urls and result_max the eight large
                    // urls. Each list is either empty or holds exactly eight entries. Entries can
                    // be null, because the getters' values are added as they are.
                    List<String> result = new ArrayList();
                    List<String> result_max = new ArrayList();

                    if (item.getUspPhoto() != null) {
                        if (item.getUspPhoto().getKey_3() != null) {
                            result.add(item.getUspPhoto().getKey_3().getKey_311());
                            result.add(item.getUspPhoto().getKey_3().getKey_312());
                            result.add(item.getUspPhoto().getKey_3().getKey_313());
                            result.add(item.getUspPhoto().getKey_3().getKey_314());
                            result.add(item.getUspPhoto().getKey_3().getKey_315());
                            result.add(item.getUspPhoto().getKey_3().getKey_316());
                            result.add(item.getUspPhoto().getKey_3().getKey_317());
                            result.add(item.getUspPhoto().getKey_3().getKey_318());

                            if (item.getUspPhoto().getKey_3().getKey_3_max() != null) {
                                result_max.add(item.getUspPhoto().getKey_3().getKey_3_max().getKey_321());
                                result_max.add(item.getUspPhoto().getKey_3().getKey_3_max().getKey_322());
                                result_max.add(item.getUspPhoto().getKey_3().getKey_3_max().getKey_323());
                                result_max.add(item.getUspPhoto().getKey_3().getKey_3_max().getKey_324());
                                result_max.add(item.getUspPhoto().getKey_3().getKey_3_max().getKey_325());
                                result_max.add(item.getUspPhoto().getKey_3().getKey_3_max().getKey_326());
                                result_max.add(item.getUspPhoto().getKey_3().getKey_3_max().getKey_327());
                                result_max.add(item.getUspPhoto().getKey_3().getKey_3_max().getKey_328());
                            }

                        }
                    }


                    // The album is built from the large urls only, so when getKey_3_max is absent
                    // the album stays empty while the thumbnails still appear. Example: i = 5
                    // pairs getKey_326 with titles[5] and subtitles[5].
                    ArrayList<UspAlbumBean> uspAlbum = new ArrayList<>();
                    for (int i = 0; i < result_max.size(); i++) {
                        UspAlbumBean bean = new UspAlbumBean();
                        bean.setImgUrl(result_max.get(i));
                        bean.setTitle(titles[i]);
                        bean.setSubTitle(subtitles[i]);
                        uspAlbum.add(bean);
                    }

                    // Splits the thumbnails into two pages, indexes 0 to 3 and 4 to 7. This works
                    // because result.size() is 8 whenever the list is not empty.
                    List<BannerList5Th> bannerLists = new ArrayList();
                    if (!result.isEmpty()) {
                        BannerList5Th list = new BannerList5Th();
                        list.setListImg(result.subList(0, 4));
                        list.setListTitle(listTitle.subList(0, 4));
                        list.setListSubTitle(listSubTitle.subList(0, 4));
                        bannerLists.add(list);

                        BannerList5Th list_2 = new BannerList5Th();
                        list_2.setListImg(result.subList(4, result.size()));
                        list_2.setListTitle(listTitle.subList(4, result.size()));
                        list_2.setListSubTitle(listSubTitle.subList(4, result.size()));
                        bannerLists.add(list_2);
                    }


                    List<View> bannerViews = new ArrayList<>();
                    // This is true only when the split above ran, which always adds exactly two
                    // pages. A bean without getKey_3 leaves the pager and indicator untouched.
                    if (bannerLists.size() >= 2) {
                        BannerHolderView5Th bannerFirst = new BannerHolderView5Th(mContext, bannerLists.get(0),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Maps the tapped thumbnail's view id to its slot on the
                                        // page, from 0 to 3. Any other id falls back to slot 0.
                                        int current = 0;
                                        if (v.getId() == R.id.ivPhoto1) {
                                            current = 0;
                                        } else if (v.getId() == R.id.ivPhoto2) {
                                            current = 1;
                                        } else if (v.getId() == R.id.ivPhoto3) {
                                            current = 2;
                                        } else if (v.getId() == R.id.ivPhoto4) {
                                            current = 3;
                                        }
                                        // The first page covers album indexes 0 to 3, so no offset
                                        // is added to the slot.
                                        CarUspAlbumActivity.start(mCx.getActivity(), current + 0, uspAlbum);
                                    }
                                });
                        BannerHolderView5Th bannerSecond = new BannerHolderView5Th(mContext, bannerLists.get(1),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int current = 0;
                                        if (v.getId() == R.id.ivPhoto1) {
                                            current = 0;
                                        } else if (v.getId() == R.id.ivPhoto2) {
                                            current = 1;
                                        } else if (v.getId() == R.id.ivPhoto3) {
                                            current = 2;
                                        } else if (v.getId() == R.id.ivPhoto4) {
                                            current = 3;
                                        }
                                        // The second page holds thumbnails 4 to 7, so the slot is
                                        // shifted by four. For example, tapping ivPhoto3 here
                                        // gives slot 2 and opens the album at index 6, which is
                                        // getKey_327.
                                        CarUspAlbumActivity.start(mCx.getActivity(), current + 4, uspAlbum);
                                    }
                                });

                        bannerViews.add(bannerFirst);
                        bannerViews.add(bannerSecond);


                        // The pager is looked up inside this row's own view, so each bind gives it
                        // a fresh adapter built from the two banner views.
                        BGAViewPager vp_8th = ViewFindUtils.find(helper.itemView, R.id.banner5Th);

                        vp_8th.setAdapter(new PagerAdapter8TH(bannerViews));
                        // Page changes animate over 1000 ms. The true argument to
                        // setPageTransformer asks ViewPager to draw pages in reverse order while
                        // LRPageTransformer runs.
                        vp_8th.setPageChangeDuration(1000);
                        vp_8th.setPageTransformer(true, new LRPageTransformer());
                        // Resetting to page 0 means a rebound row always starts on the first four
                        // thumbnails.
                        vp_8th.setCurrentItem(0);

                        MagicIndicator magicIndicator = helper.getView(R.id.magic_indicator);

                        // The indicator draws one circle per banner page, which is two here.
                        // Follow-touch is off, and tapping a circle moves the pager to that page.
                        CircleSoildNavigator navigator = new CircleSoildNavigator(mContext);
                        navigator.setFollowTouch(false);
                        navigator.setCircleCount(bannerLists.size());
                        navigator.setCircleColor(mContext.getResources().getColor(R.color.contentSub));
                        navigator.setSelectCircleColor(mContext.getResources().getColor(R.color.primary));
                        navigator.setCircleClickListener(new CircleSoildNavigator.OnCircleClickListener() {
                            @Override
                            public void onClick(int index) {
                                vp_8th.setCurrentItem(index);
                            }
                        });

                        magicIndicator.setNavigator(navigator);
                        // Binding forwards the pager's scroll and selection events to the
                        // indicator, so the circles stay in step with swipes as well as with
                        // circle taps.
                        ViewPagerHelper.bind(magicIndicator, vp_8th);
                    }

                    break;
                }

            case PAGE_TYPE_5TH:
                {
                    // Protection page. It shows one image, loaded only for a non-empty url, and a
                    // link to LifeGuardUspActivity guarded the same way as the interaction page's
                    // link.
                    ImageView image = helper.getView(R.id.image6th);
                    // 厚虑顾身
                    if (item.getUspPhoto() != null) {
                        if (item.getUspPhoto().getKey_4() != null) {
                            if (!TextUtils.isEmpty(item.getUspPhoto().getKey_4().getKey_410())) {
                                ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_4().getKey_410(), image);
                            }
                        }
                    }

                    // 了解更多
                    helper.getView(R.id.tvRealizeeMore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiClickUtils.isInvalidClick(v)) {
                                return;
                            }
                            // Read at click time. Without getKey_4 the tap does nothing, and
                            // getKey_4_more is passed on as it is.
                            if (item.getUspPhoto() != null) {
                                if (item.getUspPhoto().getKey_4() != null) {
                                    LifeGuardUspActivity.start(
                                            mCx.getActivity(),
                                            item.getUspPhoto().getKey_4().getKey_4_more());
                                }
                            }
                        }
                    });

                    break;
                }

            case PAGE_TYPE_6TH:
                {
                    // Safety page. A single image is shown, and only when the bean supplies a
                    // non-empty url.
                    ImageView image = helper.getView(R.id.image7th);
                    // 超A级安全
                    if (item.getUspPhoto() != null) {
                        if (item.getUspPhoto().getKey_5() != null) {
                            if (!TextUtils.isEmpty(item.getUspPhoto().getKey_5().getKey_510())) {
                                ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_5().getKey_510(), image);
                            }
                        }
                    }
                    break;
                }

            case PAGE_TYPE_7TH:
                {
                    // This page and the next one both read getKey_6: this one uses getKey_611 and
                    // the next uses getKey_610. Each url goes straight to showImage without an
                    // emptiness check.
                    ImageView image = helper.getView(R.id.image8thEleArry);
                    // 电驾启享未来
                    if (item.getUspPhoto() != null) {
                        if (item.getUspPhoto().getKey_6() != null) {
                            ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_6().getKey_611(), image);
                        }
                    }
                    break;
                }

            case PAGE_TYPE_8TH:
                {
                    ImageView image = helper.getView(R.id.image8thSkyEye);
                    // 安心有源
                    if (item.getUspPhoto() != null) {
                        if (item.getUspPhoto().getKey_6() != null) {
                            ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_6().getKey_610(), image);
                        }
                    }
                    break;
                }
            case PAGE_TYPE_9TH:
                {
                    // Carousel page. Thumbnail urls feed a BGABanner, and the large urls feed the
                    // album that opens on tap.
                    List<String> result = new ArrayList();
                    List<String> result_max = new ArrayList();
                    if (item.getUspPhoto() != null) {
                        // 高效科技
                        if (item.getUspPhoto().getKey_7() != null) {
                            // Both lists are copied from the bean. Because the banner position is
                            // used as the album index, getKey_7_list and getKey_7_list_max are
                            // expected to be in matching order.
                            result.addAll(item.getUspPhoto().getKey_7().getKey_7_list());
                            result_max.addAll(item.getUspPhoto().getKey_7().getKey_7_list_max());
                        }
                    }
                    BGABanner page9TH = helper.getView(R.id.th9Banner);
                    // Auto-play is enabled only when there are two or more images; a single image
                    // stays still.
                    page9TH.setAutoPlayAble(result.size() > 1);
                    page9TH.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                            // The banner calls this for each page, passing that page's url as the
                            // model.
                            ImageLoaderDelegate.getInstance().showImage(model, itemView);
                        }
                    });
                    page9TH.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                            // The album is rebuilt from result_max on every tap, without titles.
                            // For example, tapping the third banner page gives position 2 and
                            // opens the album at the third large url.
                            ArrayList<UspAlbumBean> uspAlbum = new ArrayList<>();
                            for (String url : result_max) {
                                UspAlbumBean bean = new UspAlbumBean();
                                bean.setImgUrl(url);
                                uspAlbum.add(bean);
                            }
                            CarUspAlbumActivity.start(mCx.getActivity(), position, uspAlbum);
                        }
                    });
                    // Data is set after the adapter and delegate, so both are in place when the
                    // pages are filled. The null second argument supplies no captions.
                    page9TH.setData(result, null);
                    break;
                }
            case PAGE_TYPE_10TH:
                {

                    // Five-image page. Each small image opens the album at its own position among
                    // up to five large urls.
                    ImageView iv1 = helper.getView(R.id.image101);
                    ImageView iv2 = helper.getView(R.id.image102);
                    ImageView iv3 = helper.getView(R.id.image103);
                    ImageView iv4 = helper.getView(R.id.image104);
                    ImageView iv5 = helper.getView(R.id.image105);
                    // The album holds getKey_820 to getKey_824 in that order, so indexes 0 to 4
                    // line up with the tags set on iv1 to iv5 below.
                    ArrayList<UspAlbumBean> uspAlbum = new ArrayList<>();
                    if (item.getUspPhoto() != null) {
                        if (item.getUspPhoto().getKey_8() != null) {
                            if (item.getUspPhoto().getKey_8().getKey_8_max() != null) {
                                {
                                    UspAlbumBean bean = new UspAlbumBean();
                                    bean.setImgUrl(item.getUspPhoto().getKey_8().getKey_8_max().getKey_820());
                                    uspAlbum.add(bean);
                                }
                                {
                                    UspAlbumBean bean = new UspAlbumBean();
                                    bean.setImgUrl(item.getUspPhoto().getKey_8().getKey_8_max().getKey_821());
                                    uspAlbum.add(bean);
                                }
                                {
                                    UspAlbumBean bean = new UspAlbumBean();
                                    bean.setImgUrl(item.getUspPhoto().getKey_8().getKey_8_max().getKey_822());
                                    uspAlbum.add(bean);
                                }
                                {
                                    UspAlbumBean bean = new UspAlbumBean();
                                    bean.setImgUrl(item.getUspPhoto().getKey_8().getKey_8_max().getKey_823());
                                    uspAlbum.add(bean);
                                }
                                {
                                    UspAlbumBean bean = new UspAlbumBean();
                                    bean.setImgUrl(item.getUspPhoto().getKey_8().getKey_8_max().getKey_824());
                                    uspAlbum.add(bean);
                                }
                            }
                        }
                    }

                    // One listener serves all five views and reads the album index from the view's
                    // TAG_ID tag. For example, tag 2 opens getKey_822. A view with no tag, or an
                    // empty album, makes the tap do nothing.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object tag = v.getTag(TAG_ID);
                            if (tag == null || uspAlbum.isEmpty()) {
                                return;
                            }
                            CarUspAlbumActivity.start(mCx.getActivity(), (Integer) tag, uspAlbum);
                        }
                    };

                    // 充足设计
                    if (item.getUspPhoto() != null) {
                        if (item.getUspPhoto().getKey_8() != null) {
                            // The five small urls go to showImage as read, without checking for
                            // empty values.
                            ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_8().getKey_810(), iv1);
                            ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_8().getKey_811(), iv2);
                            ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_8().getKey_812(), iv3);
                            ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_8().getKey_813(), iv4);
                            ImageLoaderDelegate.getInstance().showImage(item.getUspPhoto().getKey_8().getKey_814(), iv5);

                            // Tags are set under the same condition that filled uspAlbum, the
                            // presence of getKey_8_max. Tag values therefore always fall within
                            // the album's five entries.
                            if (item.getUspPhoto() != null) {
                                if (item.getUspPhoto().getKey_8() != null) {
                                    if (item.getUspPhoto().getKey_8().getKey_8_max() != null) {
                                        iv1.setTag(TAG_ID, 0);
                                        iv2.setTag(TAG_ID, 1);
                                        iv3.setTag(TAG_ID, 2);
                                        iv4.setTag(TAG_ID, 3);
                                        iv5.setTag(TAG_ID, 4);
                                    }
                                }
                            }

                            // Listeners are attached whenever getKey_8 exists, even without the
                            // large group. In that case the listener's checks stop any activity
                            // from opening.
                            iv1.setOnClickListener(listener);
                            iv2.setOnClickListener(listener);
                            iv3.setOnClickListener(listener);
                            iv4.setOnClickListener(listener);
                            iv5.setOnClickListener(listener);
                        }

                    }

                    break;
                }
            // A type with no case here keeps its inflated layout unchanged.
            default:
                break;
        }
    }


}
