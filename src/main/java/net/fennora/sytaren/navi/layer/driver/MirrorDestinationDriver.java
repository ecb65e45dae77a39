/*
 * Runs a mirrored destination-picking layer with three tabs (history, nearby and favorites) and a
 * search box that opens a search layer. A RadioGroup selects the tab and a ViewAnimator shows the
 * matching child. onCreate binds the views, picks the first tab from the KEY_PAGE argument and
 * reads searchType, which later code checks. When searchType is 9, a picked address is handed back
 * to the caller as a way-point result instead of starting navigation or routing. Voice commands
 * arrive in mvwSuccess, where regexes map them to tab clicks or nearby category indexes. Child
 * layers started for a result report back through onLayerResult, which passes an OK result upward
 * and closes this layer.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.PoiItemSearchResult;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorMapDriverManager;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.layer.model.MirrorDestinationModel;
import net.fennora.sytaren.navi.layer.view.MirrorFaviView;
import net.fennora.sytaren.navi.layer.view.MirrorNearbyView;
import net.fennora.sytaren.navi.layer.view.MirrorSearchHistoryView;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.DisposedObserver;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

public class MirrorDestinationDriver extends MirrorBaseDriver {

    public static final int TYPE_NULL = -1;
    /**
     * 0:历史 1:周边 2:收藏
     */
    public static final String KEY_PAGE = "page";
    /**
     * 0:列表
     */
    public static final int TYPE_HISTORY = 0;
    /**
     * 1:周边
     */
    public static final int TYPE_ROUND = 1;
    /**
     * 2:收藏
     */
    public static final int TYPE_COLLECT = 2;
    /**
     * mvwSuccess tests each pattern with matches(), so a pattern must cover the whole recognized
     * text. The optional groups let several phrasings trigger the same action.
     */
    private static final Pattern collectPattern = Pattern.compile("((我的)|(打开))?收藏");
    private static final Pattern listPattern = Pattern.compile("((收起)|(关闭))?列表");
    private static final Pattern backPattern = Pattern.compile("返回");
    private static final Pattern nearbyPattern = Pattern.compile("(打开)?周边(搜索)?");
    private static final Pattern historyPattern = Pattern.compile("(打开)?(搜索)?历史(搜索)?");
    private static final Pattern historyRecordPattern = Pattern.compile("历史记录");
    /**
     * This pattern is declared here, but mvwSuccess tests it after the charging pattern and maps
     * it to nearby index 4.
     */
    private static final Pattern foodPattern = Pattern.compile("(搜索)?((餐饮)|(美食)|(餐馆)|(饭店)|(美食餐厅)|(周边美食))");
    private static final Pattern toiletPattern = Pattern.compile("(搜索|周边)?公厕");
    private static final Pattern parkingPattern = Pattern.compile("(搜索|周边)?停车场");
    /**
     * The whole-phrase alternatives accept two sentence-style requests besides the plain keyword
     * with its optional prefix.
     */
    private static final Pattern gasStationPattern = Pattern.compile("((搜索)?加油站)|(车子没油了)|(我要加油)");
    private static final Pattern chargingPattern = Pattern.compile("(搜索|周边)?充电站");
    /**
     * Only an all-lowercase or all-uppercase spelling matches, because the pattern has no
     * case-insensitive flag.
     */
    private static final Pattern atmPattern = Pattern.compile("(搜索)?((atm)|(ATM))");
    private static final Pattern supermarketPattern = Pattern.compile("(搜索)?(超市)");
    private static final Pattern repairPattern = Pattern.compile("(搜索)?(维修)");
    private static final Pattern hospitalPattern = Pattern.compile("(搜索)?(医院)");
    private static final Pattern hotelPattern = Pattern.compile("(搜索)?(酒店)");
    /**
     * Created in onCreate with this driver; navigateTo uses it to start navigation for a picked
     * address.
     */
    private MirrorDestinationModel destinationModel;
    private RadioGroup radioGroup;
    private ViewAnimator viewAnimator;
    private RadioButton historyRadio;
    private RadioButton nearbyRadio;
    private RadioButton favoriteRadio;
    private MirrorSearchHistoryView historyView;
    private MirrorNearbyView nearbyView;
    private MirrorFaviView favoriteView;
    /**
     * Cached from getContext() in onCreate and read by the listeners set up in bindListeners.
     */
    private Context context;
    private View inputBackground;
    private RelativeLayout backgroundLayout;
    private ImageView backButton, searchIcon;
    private EditText inputEdit;
    /**
     * Read from the "search_type" argument, defaulting to -1. The value 9 changes what a pick does
     * throughout the class: the address is returned as a KEY_WAY_POINT result and child layers are
     * started with request code 35.
     */
    private int searchType;
    @NonNull
    public OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Views other than the two input ids are ignored even if this listener is attached to
            // them.
            if (R.id.bg_input != v.getId() && R.id.et_input != v.getId())
                return;
            // When the screen is off or locked and the car side reports no input support, only a
            // toast is shown and no search layer opens.
            if (ScreenBrightnessUtils.isScreenOffOrLocked()
                    && !PXCService.getInstance(getContext()).getPXCForCar().supportCarInput()) {
                MToast.show(getContext(), R.string.not_support_operation_unlock_screen);
                return;
            }
            Bundle args = new Bundle();
            // Forwards this layer's mode so the search layer behaves the same way.
            args.putInt("search_type", searchType);
            if (getDriverManager() != null) {
                // In mode 9 the search layer is started for a result with request code 35, so its
                // pick comes back through onLayerResult. Otherwise it is simply stacked on top.
                if (searchType == 9) {
                    getDriverManager().startForResult(new MirrorSearchDriver(), args, 35);
                } else {
                    getDriverManager().add(new MirrorSearchDriver(), args);
                }
            }
        }
    };

    @NonNull
    @Override
    public String TAG() {
        return "MirrorDestinationDriver";
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"navigation_search", "navigation_nearby", "navigation_favor"};
    }

    @Override
    public int getLayoutId() {
        // The orientation also controls other steps: landscape puts tab icons on the left in
        // onThemeChanged, and only portrait computes the tab spacing in applyDividerSize.
        return OrientationManager.get().isLand(getContext()) ? R.layout.driver_mirror_destination_land2 : R.layout.driver_mirror_destination_port2;
    }

    @Override
    public List<String> getMvwWords() {
        // Fixed phrases handed to the voice engine. Each one here matches one of the patterns
        // tested in mvwSuccess, for example "周边停车场" is caught by the parking pattern.
        return Arrays.asList("搜索历史", "历史记录", "打开周边", "周边搜索", "我的收藏", "打开收藏", "收起列表", "关闭列表", "公厕", "搜索公厕", "停车场",
                "搜索停车场", "周边停车场", "加油站", "搜索加油站", "车子没油了", "我要加油", "充电站", "餐饮", "ATM", "超市", "维修", "医院", "酒店");
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        // Patterns are tried in a fixed order and the first match wins. Tab commands click the
        // matching radio button, and category commands pass indexes 0 to 9 to
        // nearbyView.speechClick. For example, "周边停车场" fails the nearby pattern, which has no room
        // for the trailing word, and reaches the parking branch, giving index 1. Unmatched text
        // goes to the superclass.
        L.d(TAG(), "text = " + text);
        if (collectPattern.matcher(text).matches()) {
            // The click is posted to the view's queue, so it runs on the UI thread after this
            // callback returns.
            favoriteRadio.post(() -> favoriteRadio.performClick());
            return true;
        } else if (listPattern.matcher(text).matches() || backPattern.matcher(text).matches()) {
            // Both the list-closing phrases and the back phrase act through the back button, which
            // calls LayerManager's pressMirrorBack.
            backButton.post(() -> backButton.performClick());
            return true;
        } else if (nearbyPattern.matcher(text).matches()) {
            nearbyRadio.post(() -> nearbyRadio.performClick());
            return true;
        } else if (historyPattern.matcher(text).matches() || historyRecordPattern.matcher(text).matches()) {
            historyRadio.post(() -> historyRadio.performClick());
            return true;
        } else if (toiletPattern.matcher(text).matches()) {
            // The category indexes passed to speechClick follow this chain: toilet 0, parking 1,
            // gas 2, charging 3, food 4, ATM 5, supermarket 6, repair 7, hospital 8, hotel 9. They
            // must stay in line with the order nearbyView.speechClick expects.
            nearbyView.speechClick(0);
            return true;
        } else if (parkingPattern.matcher(text).matches()) {
            nearbyView.speechClick(1);
            return true;
        } else if (gasStationPattern.matcher(text).matches()) {
            nearbyView.speechClick(2);
            return true;
        } else if (chargingPattern.matcher(text).matches()) {
            nearbyView.speechClick(3);
            return true;
        } else if (foodPattern.matcher(text).matches()) {
            nearbyView.speechClick(4);
            return true;
        } else if (atmPattern.matcher(text).matches()) {
            nearbyView.speechClick(5);
            return true;
        } else if (supermarketPattern.matcher(text).matches()) {
            nearbyView.speechClick(6);
            return true;
        } else if (repairPattern.matcher(text).matches()) {
            nearbyView.speechClick(7);
            return true;
        } else if (hospitalPattern.matcher(text).matches()) {
            nearbyView.speechClick(8);
            return true;
        } else if (hotelPattern.matcher(text).matches()) {
            nearbyView.speechClick(9);
            return true;
        }
        return super.mvwSuccess(text, interceptor);
    }

    @Override
    public void onCreate(@NonNull View layout) {
        super.onCreate(layout);
        context = getContext();
        // The model is given this driver so it can act on the layer; navigateTo depends on it
        // being set here.
        destinationModel = new MirrorDestinationModel(this);
        radioGroup = layout.findViewById(R.id.group_radio);
        historyRadio = radioGroup.findViewById(R.id.rb_history);
        nearbyRadio = radioGroup.findViewById(R.id.rb_nearby);
        favoriteRadio = radioGroup.findViewById(R.id.rb_favorite);
        searchIcon = layout.findViewById(R.id.iv_search);
        viewAnimator = layout.findViewById(R.id.view_animator_follow);
        nearbyView = layout.findViewById(R.id.nearby);
        historyView = layout.findViewById(R.id.history_list);
        favoriteView = layout.findViewById(R.id.favorite);
        backgroundLayout = layout.findViewById(R.id.rl_des_bg);
        backButton = layout.findViewById(R.id.iv_back);
        inputEdit = layout.findViewById(R.id.et_input);
        inputBackground = layout.findViewById(R.id.bg_input);

        inputEdit.setHint(R.string.search_end_point);
        // The history view gets the delete container from the layer layout, so that container
        // lives outside the history list view itself.
        historyView.initDeleteContent(layout.findViewById(R.id.rl_delete_container));
        // Listeners are bound before radioGroup.check, so the checked-change listener runs for the
        // first tab and moves the ViewAnimator to it.
        bindListeners();
        Bundle arguments = getArguments();
        int checkId;
        switch (arguments.getInt(KEY_PAGE)) {
            case TYPE_ROUND: {
                checkId = R.id.rb_nearby;
                break;
            }
            case TYPE_COLLECT: {
                checkId = R.id.rb_favorite;
                break;
            }
            case TYPE_HISTORY:
            default: {
                checkId = R.id.rb_history;
            }
        }
        radioGroup.check(checkId);
        // Read after the tab is chosen but before any user action, so every listener sees the
        // final mode.
        searchType = arguments.getInt("search_type", -1);
        OutlineProvider.clipRoundRect(inputBackground, R.dimen.r_3);
        // Tab spacing is computed only in portrait, and it needs the container's measured size.
        if (OrientationManager.get().isPort(getContext())) {
            Rect containerSize = getContainerSize();
            // Before the first layout the container size is empty, so the work waits for one
            // global layout pass. The listener removes itself first so it runs only once.
            if (containerSize.isEmpty()) {
                radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        radioGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        applyDividerSize(getContainerSize());
                    }
                });
            } else {
                applyDividerSize(containerSize);
            }
        }
    }

    @Override
    public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // An OK result from any child started for a result is tagged with this layer's name,
        // passed to this layer's own caller, and this layer closes. Other results go to the
        // superclass and report as not handled.
        if (resultCode == Activity.RESULT_OK) {
            data.putString("call_back_type", "MirrorDestinationDriver");
            setResult(resultCode, data);
            finish();
            return true;
        }
        super.onLayerResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any selection or delete state in the history list before the layer goes to the
        // background.
        historyView.resetSelectState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are reloaded on every resume, so history or favorite changes made in child
        // layers show up on return.
        historyView.reloadHistory();
        favoriteView.loadFavi();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        //noinspection ConstantConditions
        historyView.onMapModeChanged(theme);
        nearbyView.onMapModeChanged(theme);
        favoriteView.onMapModeChanged(theme);
        backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        inputBackground.setBackground(theme.drawable(getContext(), R.drawable.theme_search_input_bg));
        searchIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_searchbar_ic_search));
        inputEdit.setHintTextColor(theme.color(R.color.c_t8));
        inputEdit.setTextColor(theme.color(R.color.c_t1));
        // The card background depends on orientation. In portrait it also depends on whether the
        // context is an Activity, which picks the phone variant.
        boolean isLand = OrientationManager.get().isLand(getContext());
        if (isLand) {
            backgroundLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card6));
        } else {
            if (getContext() instanceof Activity) {
                backgroundLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default_phone));
            } else {
                backgroundLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default));
            }
        }
        historyRadio.setTextColor(theme.colorStateList(R.color.theme_color_phone_text));
        nearbyRadio.setTextColor(theme.colorStateList(R.color.theme_color_phone_text));
        favoriteRadio.setTextColor(theme.colorStateList(R.color.theme_color_phone_text));
        Drawable idleDrawableByMode = theme.drawable(getContext(), R.drawable.theme_ivi_map_tab_ic_history);
        Drawable nearbyDrawableByMode = theme.drawable(getContext(), R.drawable.theme_ivi_map_tab_ic_nearby);
        Drawable favoriteDrawableByMode = theme.drawable(getContext(), R.drawable.theme_ivi_map_tab_ic_favorite);
        // Tab icons sit left of the text in landscape and above it in portrait, matching the two
        // layouts chosen in getLayoutId.
        if (isLand) {
            historyRadio.setCompoundDrawablesWithIntrinsicBounds(idleDrawableByMode, null, null, null);
            nearbyRadio.setCompoundDrawablesWithIntrinsicBounds(nearbyDrawableByMode, null, null, null);
            favoriteRadio.setCompoundDrawablesWithIntrinsicBounds(favoriteDrawableByMode, null, null, null);
        } else {
            historyRadio.setCompoundDrawablesWithIntrinsicBounds(null, idleDrawableByMode, null, null);
            nearbyRadio.setCompoundDrawablesWithIntrinsicBounds(null, nearbyDrawableByMode, null, null);
            favoriteRadio.setCompoundDrawablesWithIntrinsicBounds(null, favoriteDrawableByMode, null, null);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Back goes through LayerManager rather than finish(), so the layer manager
                // decides what closes.
                LayerManager.get().pressMirrorBack();
            }
        });
        inputBackground.setOnClickListener(clickListener);
        inputEdit.setOnClickListener(clickListener);
        // Tab ids map to animator children 0, 1 and 2, so that child order in the layout must not
        // change. Leaving the history tab clears its selection state.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (viewAnimator == null) {
                return;
            }
            if (checkedId == R.id.rb_history) {
                viewAnimator.setDisplayedChild(0);
            } else if (checkedId == R.id.rb_nearby) {
                viewAnimator.setDisplayedChild(1);
                historyView.resetSelectState();
            } else if (checkedId == R.id.rb_favorite) {
                viewAnimator.setDisplayedChild(2);
                historyView.resetSelectState();
            }
        });
        historyView.setActionListener(new MirrorSearchHistoryView.OnActionListener() {
            @Override
            public void onItemNavigationClick(@NonNull SearchAddress searchAddress) {
                // History navigation needs a network; without one only a toast is shown.
                if (!NetUtils.isOpenNetWork(context)) {
                    MToast.show(getContext(), R.string.stander_network_avoid);
                } else {
                    // The value read is the POI id. An empty or null id sends the stored address
                    // straight to navigateTo; otherwise the item is first looked up again by id.
                    String name = searchAddress.getPoi_id();
                    if (name == null || name.length() == 0) {
                        navigateTo(MirrorDestinationDriver.this, searchAddress, true);
                        return;
                    }
                    MirrorBaseModel.searchPoiItemById(getContext(), searchAddress).subscribe(response -> {
                        // A null wrapped result ends the call with no toast.
                        PoiItemSearchResult result = response.get();
                        if (result == null) {
                            return;
                        }
                        int poiCode = result.getCode();
                        // Only code 1000 goes on to navigation, after converting the fetched
                        // PoiItem to a SearchAddress; any other code is passed to
                        // mirrorToastSearchResult with an empty keyword.
                        if (poiCode == 1000) {
                            PoiItem poiItem = result.getPoiItem();
                            if (poiItem == null) {
                                MToast.show(getContext(), R.string.search_result_null);
                                return;
                            }
                            navigateTo(MirrorDestinationDriver.this,
                                    SearchResultUtil.convert(poiItem), true);
                        } else {
                            MirrorBaseModel.mirrorToastSearchResult(getContext(), poiCode, "");
                        }
                    });

                }
            }

            @Override
            public void onKeywordItemClick(@NonNull SearchAddress searchAddress) {
                // A keyword history entry is searched again by its keyword, and the matches open
                // in the search detail layer.
                MirrorBaseModel.getPoiByKeyWord(getContext(), searchAddress)
                        .map(data -> data)
                        .onErrorReturn(e -> null).subscribe(new DisposedObserver<PoiResultData>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull PoiResultData data) {
                        if (data == null) {
                            return;
                        }
                        int poiCode = data.getCode();
                        // With code 1000 but an empty or null address list, only a "no result"
                        // toast is shown.
                        if (data.getCode() == 1000) {
                            List<SearchAddress> list = data.getAddresses();
                            if (list == null || list.isEmpty()) {
                                MToast.show(getContext(), R.string.search_result_null);
                                return;
                            }
                            // isHistory is true here, so the detail layer gets canLoadMore set to
                            // true.
                            openSearchResults(MirrorDestinationDriver.this, searchAddress.getName(), list, true);
                        } else {
                            MirrorBaseModel.mirrorToastSearchResult(getContext(), poiCode, "");
                        }
                    }
                });
            }

            @Override
            public void onPoiItemClick(@NonNull SearchAddress item) {
                // A single saved POI opens as a one-item result list with canLoadMore false.
                openSearchResults(MirrorDestinationDriver.this, item.getName(), Collections.singletonList(item), false);
            }

            @Override
            public void onLongClickDelete(SearchAddress item) {
                // If the factory returns no dialog, the delete request is dropped.
                MirrorStandardDialog standardDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                if (standardDialog == null) {
                    return;
                }
                standardDialog.setContent(getString(R.string.history_delete_desc));
                standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        // The list is reloaded right after the delete so the removed entry
                        // disappears.
                        BaseSearchModel.deleteHistory(getContext(), item);
                        historyView.reloadHistory();
                    }
                });
                standardDialog.show();
            }
        });
        // Each nearby tap or speechClick runs a nearby query with the category name, its radius in
        // meters and the fixed trailing arguments 1 and 10.
        nearbyView.setActionListener((index, poiInfo) -> MirrorBaseModel.queryByNearby(context, poiInfo.getName(),
                poiInfo.getRadiusInMeters(), 1, 10)
                .onErrorReturn(e -> null)
                .subscribe(response -> {
                    PoiResultData dataData = response.get();
                    if (dataData == null) {
                        return;
                    }
                    int poiCode = dataData.getCode();
                    if (poiCode == 1000) {
                        List<SearchAddress> list = dataData.getAddresses();
                        if (list == null || list.isEmpty()) {
                            // The radius is shown in whole kilometers by integer division: 3000 m
                            // gives "3" and 1500 m gives "1".
                            MToast.show(getContext(), String.format(context.getString(R.string.no_search_nearby),
                                    Integer.toString(poiInfo.getRadiusInMeters() / 1000), poiInfo.getName()));
                            return;
                        }
                        SearchResultDriverData searchResultDriverData = new SearchResultDriverData();
                        searchResultDriverData.setKeyWord(poiInfo.getName());
                        searchResultDriverData.setPoiItems(list);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("SEARCH_DATA", searchResultDriverData);
                        bundle.putBoolean("KEY_SHOW_NEARBY_SEARCH", true);
                        int requestCode = 0;
                        // Mode 9 uses request code 35 and flags the detail layer to set a way
                        // point. Any other mode sends search_type 2 with request code 0.
                        if (searchType == 9) {
                            requestCode = 35;
                            bundle.putBoolean("KEY_NEARBY_SET_WAY_POINT", true);
                            bundle.putInt("search_type", 9);
                        } else {
                            bundle.putInt("search_type", 2);
                        }
                        MirrorMapDriverManager driverManager = getDriverManager();
                        if (driverManager == null) {
                            return;
                        }
                        MirrorBaseDriver driverTop = driverManager.getTop();
                        L.d(TAG(), "top == " + driverTop);
                        // If a detail layer is already on top, no second one is stacked, so
                        // repeated taps or voice commands do not open duplicates.
                        if (driverTop instanceof MirrorSearchDetailDriver) {
                            L.w(TAG(), "current top is MirrorSearchDetailDriver, skip add new one");
                            return;
                        }
                        getDriverManager().startForResult(new MirrorSearchDetailDriver(), bundle, requestCode);
                    } else {
                        MirrorBaseModel.mirrorToastSearchResult(getContext(), poiCode, poiInfo.getName());
                    }
                }, e -> L.w(TAG(), "queryByNearby error: " + e)));

        favoriteView.setActionListener(new MirrorFaviView.OnActionListener() {
            @Override
            public void onDeleteFavoriteClick(SearchAddress poi) {
                // A null favorite is ignored. After removal a toast is shown and the list is
                // reloaded.
                if (poi != null) {
                    BaseSearchModel.removeFavorite(context, poi)
                            .subscribe(integer -> {
                                MToast.show(getContext(), R.string.has_cancel_saved);
                                favoriteView.loadFavi();
                            });
                }
            }

            @Override
            public void onFavoriteItemClick(SearchAddress poi) {
                L.d(TAG(), "onFavoriteItemClick  favorite == " + poi);
                if (poi != null) {
                    // Favorites take the routing path through routeToDestination, not navigateTo,
                    // so in normal mode they open the route preview layer.
                    routeToAddress(MirrorDestinationDriver.this, poi);
                }

            }

            @Override
            public void onTopFavoriteClick(SearchAddress poi) {
                if (poi != null) {
                    // Toggles the pin flag: 1 becomes 0 and any other value becomes 1. Pinning
                    // stamps the current time, and unpinning resets the time to 0 before the
                    // update is saved and the list reloaded.
                    poi.setIsStick(poi.getIsStick() == 1 ? 0 : 1);
                    if (poi.getIsStick() == 1) {
                        poi.setStickTime(System.currentTimeMillis());
                    } else {
                        poi.setStickTime(0);
                    }
                    BaseSearchModel.updateFavorite(context, poi)
                            .subscribe(integer -> favoriteView.loadFavi());
                }
            }
        });
    }

    private void applyDividerSize(Rect containerSize) {
        // An empty size still occurs if the container is unmeasured after the layout pass; spacing
        // is then skipped and logged.
        if (containerSize.isEmpty()) {
            L.ps(TAG(), "setDividerDrawable() containerSize empty");
            return;
        }
        float bw = DimenUtil.getDimension(getContext(), R.dimen.layer_phone_radio_button_width);
        // gap left around the three radio buttons, split into four equal parts
        float rw = (containerSize.width() - bw * 3) / 4;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.TRANSPARENT);
        // The transparent square divider acts as spacing. For example, a 1080 px container with
        // 240 px buttons gives (1080 - 720) / 4 = 90, so each divider is 90 by 90 px, with the
        // fraction cut off by the int cast.
        drawable.setSize((int) rw, (int) rw);
        radioGroup.setDividerDrawable(drawable);
    }

    private void routeToDestination(@NonNull SearchAddress address) {
        // In mode 9 the favorite is returned to the caller as a way point and no route is planned.
        if (searchType == 9) {
            Bundle results = new Bundle();
            results.putParcelable("KEY_WAY_POINT", address);
            setResult(Activity.RESULT_OK, results);
            finish();
            return;
        }
        // Routing uses the address's exit navigation point as the end, not its display position.
        NaviLatLng end = address.getExitNaviPoint();
        LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
        // Without a current location no route can start, so only a toast is shown.
        if (null == location) {
            MToast.show(R.string.current_location_has_failure);
            return;
        }

        float tw = MapUtil.calculateTowPointDistance(location.naviPoint, end);
        // A distance of 200 or less in MapUtil's units is treated as already close, and no route
        // layer opens.
        if (tw <= 200) {
            MToast.show(R.string.destination_is_nearby);
            return;
        }
        ((Runnable) () -> {
            Bundle args = new Bundle();
            args.putParcelable("ROUTE_START", location.naviPoint);
            args.putParcelable("ROUTE_END", end);
            args.putParcelable("ROUTE_DESTINATION_INFO", address);
            // Marks the route request as coming from favorite data; routeToAddress, the only
            // caller, is used only from the favorites tab.
            args.putBoolean("KEY_IS_FAVORITE_DATA", true);
            if (getDriverManager() != null) {
                getDriverManager().add(new MirrorRouteDriver(), args);
            }
        }).run();
    }

    /**
     * Builds the search detail request from this layer's mode. canLoadMore takes the isHistory
     * flag, and mode 9 uses request code 35 so the chosen item comes back through onLayerResult.
     */
    public static void openSearchResults(MirrorDestinationDriver driver, String key, List<SearchAddress> addresses, boolean isHistory) {
        SearchResultDriverData data = new SearchResultDriverData();
        data.setKeyWord(key);
        data.setPoiItems(addresses);
        Bundle fragmentData = new Bundle();
        fragmentData.putParcelable("SEARCH_DATA", data);
        fragmentData.putInt("search_type", driver.searchType);
        fragmentData.putBoolean("KEY_SHOW_NEARBY_SEARCH", true);
        fragmentData.putBoolean("canLoadMore", isHistory);
        int requestCode = 0;
        if (driver.searchType == 9) {
            requestCode = 35;
        }
        if (driver.getDriverManager() != null) {
            driver.getDriverManager().startForResult(new MirrorSearchDetailDriver(), fragmentData, requestCode);
        }
    }

    /**
     * In mode 9 the address is returned as a KEY_WAY_POINT result and the layer closes. Otherwise
     * the destination model starts navigation and receives the isHistory flag.
     */
    public static void navigateTo(MirrorDestinationDriver driver, SearchAddress address, boolean isHistory) {
        if (driver.searchType == 9) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_WAY_POINT", address);
            driver.setResult(Activity.RESULT_OK, bundle);
            driver.finish();
            return;
        }
        driver.destinationModel.navigation(driver.getContext(), address, isHistory);
    }

    /**
     * A static entry point that forwards to the private routeToDestination, so listeners can call
     * it with the owning driver.
     */
    public static void routeToAddress(@NonNull MirrorDestinationDriver driver, SearchAddress address) {
        driver.routeToDestination(address);
    }
}
