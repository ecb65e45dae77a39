/*
 * Runs a destination search screen with three tabs (history, nearby, favorites) shown through a
 * view animator, a text box, and a result list backed by a MirrorSearchAdapter. Typing feeds a
 * debounced RxJava pipeline that asks AMap Inputtips for suggestions and renders them through
 * showSearchResults, while the search button, IME action and voice callback run a full keyword
 * search through searchByKeyword. onCreate finds the views, binds listeners and picks the starting
 * tab, and onResume reloads lists or re-sets the current text before making sure the text watcher
 * is subscribed. Most selections end in opening a MirrorSearchDetailDriver or MirrorRouteDriver,
 * or, when searchType is 9, in returning the chosen address as a layer result and finishing.
 * searchType, lastKeyword and the tag on the input box are shared between the watcher and the
 * rendering of results.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.view.OnTouchClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.PoiItemSearchResult;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.SearchResult;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.adapter.MirrorSearchAdapter;
import net.fennora.sytaren.navi.layer.adapter.MirrorSearchBinder;
import net.fennora.sytaren.navi.layer.adapter.MirrorSearchHolder;
import net.fennora.sytaren.navi.layer.model.EditTextObservable;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.layer.model.MirrorDestinationModel;
import net.fennora.sytaren.navi.layer.view.HideInputViewAnimator;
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
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.DisposedObserver;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.MirrorInputEmptyView;
import net.fennora.sytaren.view.NumberKeyboardView;

import org.jetbrains.annotations.NotNull;

/**
 * Mirror目的地新版页面
 */
public class MirrorSearchNewDriver extends MirrorBaseDriver {

    /**
     * Argument key read in onCreate: 1 selects the nearby tab, 2 the favorites tab, and any other
     * value, including a missing key (getInt returns 0), leaves the history tab.
     */
    public static final String KEY_PAGE = "page";

    /**
     * Voice-command patterns tested in mvwSuccess with matches(), so the whole recognized text
     * must fit a pattern, not merely contain it; the first pattern that matches in mvwSuccess
     * wins.
     */
    private static final Pattern favoritePattern = Pattern.compile("((我的)|(打开))?收藏");
    private static final Pattern listPattern = Pattern.compile("((收起)|(关闭))?列表");
    private static final Pattern backPattern = Pattern.compile("返回");
    private static final Pattern nearbyPattern = Pattern.compile("(打开)?周边(搜索)?");
    private static final Pattern historyPattern = Pattern.compile("(打开)?(搜索)?历史(搜索)?");
    private static final Pattern historyRecordPattern = Pattern.compile("历史记录");
    private static final Pattern foodPattern = Pattern.compile("(搜索)?((餐饮)|(美食)|(餐馆)|(饭店)|(美食餐厅)|(周边美食))");
    private static final Pattern toiletPattern = Pattern.compile("(搜索|周边)?公厕");
    private static final Pattern parkingPattern = Pattern.compile("(搜索|周边)?停车场");
    private static final Pattern gasStationPattern = Pattern.compile("((搜索)?加油站)|(车子没油了)|(我要加油)");
    private static final Pattern chargingStationPattern = Pattern.compile("(搜索|周边)?充电站");
    /**
     * Both the lowercase and uppercase spellings are listed because the pattern is case-sensitive;
     * a mixed spelling such as "Atm" does not match.
     */
    private static final Pattern atmPattern = Pattern.compile("(搜索)?((atm)|(ATM))");
    private static final Pattern supermarketPattern = Pattern.compile("(搜索)?(超市)");
    private static final Pattern repairPattern = Pattern.compile("(搜索)?(维修)");
    private static final Pattern hospitalPattern = Pattern.compile("(搜索)?(医院)");
    private static final Pattern hotelPattern = Pattern.compile("(搜索)?(酒店)");
    @NonNull
    private static final DecimalFormat distanceFormat = new DecimalFormat("0.0");
    private View searchContainer;
    private RadioButton historyTab;
    private MirrorInputEmptyView emptyView;
    private RadioButton favoriteTab;
    private RadioButton nearbyTab;
    private HideInputViewAnimator inputAnimator;
    private MirrorNearbyView nearbyView;
    private MirrorSearchHistoryView historyView;
    private MirrorFaviView favoriteView;
    private TextView searchButton;
    private RadioGroup tabGroup;
    private RelativeLayout bgLayout;
    private ImageView backButton;
    private ImageView searchIcon;
    private EditText inputEdit;
    private View inputBackground;
    /**
     * Read from the "search_type" argument with -1 as default; 9 makes selections hand the address
     * back as a result and use request code 35, 8 gives request code 111 in openDetailDriver, and
     * onResume treats 0 and 1 specially when deciding whether to open the keyboard.
     */
    private int searchType;
    /**
     * Context captured in onCreate; used by the history network check, the nearby query and the
     * favorite updates instead of calling getContext there.
     */
    private Context savedContext;
    @Nullable
    private Disposable searchDisposable;
    /**
     * 最后一次发首条搜索的搜索条件
     */
    private String lastKeyword;
    @NonNull
    private final MirrorSearchAdapter searchAdapter = new MirrorSearchAdapter();
    /**
     * Built in onCreate with this driver; used by navigateToAddress to start navigation when
     * searchType is not 9.
     */
    private MirrorDestinationModel destinationModel;
    @NonNull
    private final OnSingleClickListener searchClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (R.id.iv_back == v.getId()) {
                LayerManager.get().pressMirrorBack();
            } else if (R.id.tv_search == v.getId()) {
                BacKMirrorTools.Companion.stopSafeDriveOverlay();
                startSearch(inputEdit);
            }
        }
    };
    @NonNull
    public OnSingleClickListener inputClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (R.id.bg_input == v.getId() || R.id.et_input == v.getId()) {
                if (ScreenBrightnessUtils.isScreenOffOrLocked() && !PXCService.getInstance(getContext()).getPXCForCar().supportCarInput()) {
                    MToast.show(getContext(), R.string.not_support_operation_unlock_screen);
                }
            }
        }
    };

    @NonNull
    private OnTouchClickListener inputTouchListener = new OnTouchClickListener() {
        @Override
        public void onSingleClick(View v, boolean longClick) {
            // Posted with a 10 ms delay so the keyboard request runs after the current touch event
            // has been handled rather than inside it.
            v.postDelayed(() -> {
                showKeyboardWithPermission(inputEdit);
            }, 10);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BacKMirrorTools.Companion.hidePopSelect(inputEdit);
            }
            return super.onTouch(view, event);
        }
    };

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        // Kept so listeners created later can use the same context.
        savedContext = this.getContext();
        destinationModel = new MirrorDestinationModel(this);
        tabGroup = view.findViewById(R.id.group_radio);
        historyTab = tabGroup.findViewById(R.id.rb_history);
        nearbyTab = tabGroup.findViewById(R.id.rb_nearby);
        favoriteTab = tabGroup.findViewById(R.id.rb_favorite);
        searchIcon = view.findViewById(R.id.iv_search);
        searchButton = view.findViewById(R.id.tv_search);
        inputAnimator = view.findViewById(R.id.view_animator_follow);
        nearbyView = view.findViewById(R.id.nearby);
        historyView = view.findViewById(R.id.history_list);
        favoriteView = view.findViewById(R.id.favorite);
        searchContainer = view.findViewById(R.id.cl_search_container);
        bgLayout = view.findViewById(R.id.rl_des_bg);
        backButton = view.findViewById(R.id.iv_back);
        emptyView = view.findViewById(R.id.tv_empty_error);
        inputEdit = view.findViewById(R.id.et_input);
        inputBackground = view.findViewById(R.id.bg_input);
        inputEdit.setHint(R.string.search_end_point);
        //历史记录view
        historyView.initDeleteContent(view.findViewById(R.id.rl_delete_container));

        //绑定点击事件
        bindListeners();
        Bundle arguments = getArguments();
        // getArguments is dereferenced without a check, so the driver must be started with a
        // Bundle.
        int page = arguments.getInt(KEY_PAGE);
        int defaultId = R.id.rb_history;
        //直接切换到周边页面的情况
        if (page == 1) {
            defaultId = R.id.rb_nearby;
            //直接切换到收藏页面的情况
        } else if (page == 2) {
            defaultId = R.id.rb_favorite;
        }
        // bindListeners has already registered the change listener, so this check switches the
        // animator to the matching child whenever the id differs from the one already checked.
        tabGroup.check(defaultId);
        // Defaults to -1, which matches none of the values 0, 1, 8 or 9 that this class tests.
        searchType = arguments.getInt("search_type", -1);
        //输入框圆角
        OutlineProvider.clipRoundRect(inputBackground, R.dimen.r_3);

        RecyclerView searchView = view.findViewById(R.id.mirror_search_result_view);
        searchView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchView.setAdapter(searchAdapter);
        // In portrait the gaps between the three tabs are computed from the container width; if
        // the container has not been measured yet, the work waits for the first global layout pass
        // and the listener removes itself so it runs once.
        if (OrientationManager.get().isPort(getContext())) {
            Rect containerSize = getContainerSize();
            if (containerSize.isEmpty()) {
                tabGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        applyDividerDrawable(getContainerSize());
                    }
                });
            } else {
                applyDividerDrawable(containerSize);
            }
        }
        //屏蔽搜索框键盘
        if (!(getContext() instanceof BaseActivity)) {
            NumberKeyboardView.hideEditTextKeyboard(inputEdit);
        }
        // Focus is requested before setupInputEditor so the delayed showSoftInput call there has a
        // focused view to attach to.
        inputEdit.requestFocus();
        setupInputEditor();
    }

    private void setupInputEditor() {
        // The IME search action and automatic keyboard are set up only on LHU builds or when
        // hosted in a BaseActivity; other hosts rely on showRealMethod instead.
        if (Config.isLHU() || getContext() instanceof BaseActivity) {
            // The no-extract and no-fullscreen flags keep the IME from replacing the screen with
            // its own full-screen editor, so the result list stays visible.
            inputEdit.setImeOptions(
                    EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                            | EditorInfo.IME_FLAG_NO_FULLSCREEN
            );
            inputEdit.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    startSearch(inputEdit);
                    //收起键盘
                    if (!TextUtils.isEmpty(inputEdit.getText())) {
                        // The keyboard is hidden only when there is text; with an empty box
                        // startSearch shows a toast and the keyboard stays up for typing.
                        hideSoftInput(inputEdit);
                    }
                    // Returning true consumes the search action so the IME does not apply its
                    // default handling.
                    return true;
                }
                return false;
            });
            //自动拉起输入法
            showSoftInputDelayed(inputEdit);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the list, hiding the keyboard and leaving history edit mode on pause means the
        // screen returns without stale rows or a selection state.
        searchAdapter.removeAll();
        hideSoftInput(inputEdit);
        historyView.resetSelectState();
    }

    /**
     * Builds the live-suggestion pipeline once per subscription: debounce text changes, update the
     * tab/result visibility, then query Inputtips on the io thread and show results on the main
     * thread.
     */
    public void addEditTextWatcher() {
        // The adapter is cleared on every call, even when the pipeline already exists and nothing
        // new is subscribed.
        searchAdapter.removeAll();
        if (searchDisposable == null) {
            // The city code is read once when subscribing and captured by every later query; a
            // change of city is not seen until the pipeline is rebuilt.
            String cityCode = SpUtil.getCityCode(getContext());
            searchDisposable = EditTextObservable.onTextChange(inputEdit)
                    // 输入300ms后再开始执行
                    .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    // 过滤掉列表展示的时候
                    .filter(this::updateSearchState)
                    .observeOn(Schedulers.io())
                    .map(Object::toString)
                    .switchMap(new Function<String, ObservableSource<SearchResult>>() {
                        @Override
                        public ObservableSource<SearchResult> apply(String inputKeyword) throws Throwable {
                            return Observable.<SearchResult>create(emitter -> {
                                // Case-insensitive: a previous keyword "Park" and a new keyword
                                // "park" count as the same word.
                                boolean isSameWord = !TextUtils.isEmpty(lastKeyword) && lastKeyword.equalsIgnoreCase(inputKeyword);
                                // True when the results container is showing and already holds
                                // rows, which together with isSameWord lets the query be skipped.
                                boolean isAlreadySearched = searchContainer.getVisibility() == View.VISIBLE && searchAdapter.getItemCount() > 0;
                                // True for null, empty or space-only keywords, and also when the
                                // text box itself has been emptied since the debounced value was
                                // taken.
                                boolean isWordEmpty = !(inputKeyword != null && inputKeyword.length() > 0 &&
                                        !inputKeyword.replaceAll(" ", "").isEmpty() &&
                                        inputEdit.getText() != null && inputEdit.getText().length() != 0);
                                L.d(TAG(),
                                        "inputKeyWord: " + inputKeyword +
                                                ",isSameWord = " + isSameWord +
                                                ",isAlreadySearched = " + isAlreadySearched + ", isWordEmpty = " + isWordEmpty);
                                // The tag records which keyword this query was for, so
                                // showSearchResults can tell whether the box was emptied after the
                                // query started.
                                inputEdit.setTag(inputKeyword);
                                // Completing without emitting leaves the rows already shown for
                                // this word untouched.
                                if (isSameWord && isAlreadySearched) {
                                    emitter.onComplete();
                                    lastKeyword = inputKeyword;
                                    return;
                                }
                                // An empty result is emitted instead of querying; if the box was
                                // emptied but the tag holds a non-empty keyword, showSearchResults
                                // returns early and leaves the list as it is.
                                if (isWordEmpty) {
                                    SearchResult result = new SearchResult();
                                    result.setAddresses(new ArrayList<>());
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                    lastKeyword = inputKeyword;
                                    return;
                                }
                                // The query is scoped to the captured city code and, when a
                                // current location is known, biased toward that location.
                                InputtipsQuery inputTipsQuery = new InputtipsQuery(inputKeyword, cityCode);
                                LocationInfo currentLocation = LocationProviderProxy.get().getCurrentLocation();
                                if (currentLocation != null) {
                                    inputTipsQuery.setLocation(new LatLonPoint(currentLocation.latitude, currentLocation.longitude));
                                }
                                Inputtips inputTips = new Inputtips(getContext(), inputTipsQuery);
                                // Only a 1000 code with a non-empty tip list adds addresses, and
                                // only tips accepted by SearchResultUtil.isPoi are kept; other
                                // codes produce a result that carries the code and no added
                                // addresses.
                                inputTips.setInputtipsListener((tipList, rCode) -> {
                                    SearchResult searchResult = new SearchResult();
                                    searchResult.setCode(rCode);
                                    if (rCode == 1000 && tipList != null && !tipList.isEmpty()) {
                                        SearchResultUtil.printTips(tipList);
                                        ArrayList<SearchAddress> addresses = new ArrayList<>();
                                        for (Tip tip : tipList) {
                                            if (SearchResultUtil.isPoi(tip)) {
                                                SearchAddress item = SearchResultUtil.convert(tip);
                                                addresses.add(item);
                                            }
                                        }
                                        searchResult.addAll(addresses);
                                    }
                                    emitter.onNext(searchResult);
                                    emitter.onComplete();
                                });
                                // These 5-second connect and read timeouts are set on the
                                // ServiceSettings singleton, so they also apply to any other AMap
                                // service request made afterwards.
                                ServiceSettings.getInstance().setConnectionTimeOut(5 * 1000);
                                ServiceSettings.getInstance().setSoTimeOut(5 * 1000);
                                //发起搜索
                                inputTips.requestInputtipsAsyn();
                                lastKeyword = inputKeyword;
                            }).subscribeOn(Schedulers.io())
                                    .onErrorReturn(throwable -> {
                                        SearchResult errorResult = new SearchResult();
                                        errorResult.setAddresses(new ArrayList<>());
                                        return errorResult;
                                    })
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    })
                    .onErrorReturn(throwable -> null)
                    .subscribe(this::showSearchResults, throwable -> searchDisposable = null);
        }
    }

    /**
     * Computes equal gaps for the three tabs: with a container 1000 px wide and a tab width of 200
     * px, spacing is (1000 - 600) / 4 = 100 px; a transparent drawable of that size is used as the
     * group's divider.
     */
    private void applyDividerDrawable(Rect containerSize) {
        // Can still be empty when called from the layout listener, in which case no divider is
        // set.
        if (containerSize.isEmpty()) {
            L.ps(TAG(), "setDividerDrawable() containerSize empty");
            return;
        }
        //三个标签之间及两侧的等分间距
        int spacing = (int) ((containerSize.width()
                - DimenUtil.getDimension(getContext(), R.dimen.layer_phone_radio_button_width) * 3.0F) / 4.0F);
        GradientDrawable divider = new GradientDrawable();
        divider.setShape(GradientDrawable.RECTANGLE);
        divider.setColor(0);
        divider.setSize(spacing, spacing);
        tabGroup.setDividerDrawable(divider);
    }

    /**
     * Space-only text counts as empty: "  " shows the tabs, the nearby/history animator and
     * reloads history and favorites, while " a " hides them and shows the results container. The
     * search button is enabled only for non-empty text, and the return value decides whether the
     * pipeline queries.
     */
    private boolean updateSearchState(CharSequence charSequence) throws Throwable {
        boolean isEmpty = charSequence.toString().replaceAll(" ", "").isEmpty();
        if (!isEmpty) {
            tabGroup.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);
            historyView.resetSelectState();
            inputAnimator.setVisibility(View.GONE);
        } else {
            searchAdapter.removeAllFast();
            searchContainer.setVisibility(View.GONE);
            historyView.reloadHistory();
            favoriteView.loadFavi();
            tabGroup.setVisibility(View.VISIBLE);
            inputAnimator.setVisibility(View.VISIBLE);
        }
        searchButton.setEnabled(!isEmpty);
        return !isEmpty;
    }

    private void showSearchResults(@Nullable SearchResult result) {
        // The tag holds the keyword of the latest query; if it is non-empty but the box is now
        // empty, the result belongs to text the user deleted and is discarded.
        Object word = inputEdit.getTag();
        if (word instanceof String) {
            final String nowShowWord = inputEdit.getText() != null ? inputEdit.getText().toString() : "";
            //输入是否被删空
            if (!TextUtils.isEmpty((CharSequence) word) && TextUtils.isEmpty(nowShowWord)) {
                L.e(TAG(), "nowShowWord = " + nowShowWord + ", tag = " + word);
                return;
            }
        }
        // Rows are cleared and the container shown before the checks below, so a missing network
        // or a null result still leaves an empty list on screen.
        searchAdapter.removeAll();
        searchContainer.setVisibility(View.VISIBLE);
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The list is sent once while still empty and again below after the pairs are added, so
        // the cover gets an empty list whenever this method returns early.
        BacKMirrorTools.Companion.sendListToCover(pairs);
        // Without a network the empty view shows the no-network message regardless of what the
        // result contains.
        if (getContext() != null && !NetUtils.isOpenNetWork(getContext())) {
            emptyView.setContent(R.string.empty_no_network, 1, ThemeManager.get().getMapTheme());
            return;
        }
        // A null result arrives from the outer onErrorReturn; without a map view there is no
        // coordinate to measure distances from.
        if (result == null || getMapView() == null) {
            return;
        }
        // One coordinate is taken for all rows, so every row's distance is measured from the same
        // point.
        LatLng currentCoord = getMapView().getCurrentCoord();
        List<SearchAddress> data = result.getAddresses();
        if (data.isEmpty()) {
            emptyView.setContent(R.string.no_search_result, 2, ThemeManager.get().getMapTheme());
            BacKMirrorTools.Companion.sendNoResultToCover();
            return;
        }
        // Called only when there are addresses, so the toast reflects a non-empty result.
        MirrorBaseModel.mirrorToastSearchResult(getContext(), result.getCode(), result.getKeyWord());
        emptyView.setVisible(View.GONE, ThemeManager.get().getMapTheme());
        //添加地址
        for (SearchAddress address : data) {
            // Each address becomes a SearchAddressBinder; showRealMethod's onItemClick relies on
            // every binder in the adapter being of this type.
            searchAdapter.addView(new SearchAddressBinder(result.getKeyWord(), currentCoord, address));
            pairs.add(new Pair(address.getName(), address.getDistrict()));
        }
        BacKMirrorTools.Companion.sendListToCover(pairs);
    }

    private void startSearch(EditText inputEdit) {
        // Trimmed text is used, so "  cafe " searches for "cafe"; an empty or blank box only shows
        // a toast.
        String keyword = inputEdit.getText().toString().trim();
        L.d(TAG(), "clickSearch() ->>> keyword: " + keyword);
        if (TextUtils.isEmpty(keyword) || keyword.replaceAll(" ", "").isEmpty()) {
            MToast.show(getContext(), R.string.please_input_search_content);
        } else {
            searchAdapter.removeAll();
            searchContainer.setVisibility(View.VISIBLE);
            MirrorLoadingUtils.show(getContext());
            // Type 0 marks the entry as a plain keyword, the same type onAddressSelected routes
            // back to a keyword search when it is picked later.
            SearchAddress address = new SearchAddress();
            address.setName(keyword);
            address.setType(0);
            searchByKeyword(address);
            // The keyword goes into history as soon as the search starts, before any result is
            // known; searchByKeyword adds it again on success.
            UserHistoryDao.get().addHistory(getContext(), address);
        }
    }

    private void showSoftInputDelayed(View v) {
        if (v == null) {
            return;
        }
        // Posted to the view's queue so the keyboard request runs after the focus change made just
        // before in onCreate has been processed.
        v.post(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(v, 0);
        });
    }

    public void showRealMethod(@NonNull EditText editText) {
        // Registers callbacks with BacKMirrorTools for the external input path: finishing the edit
        // runs startSearch, and item clicks select rows by position in the adapter.
        BacKMirrorTools.Companion.registSoftInput(editText, new BacKMirrorTools.EditFinishCallBack() {
            @Override
            public void onEditDown() {
                L.d(MirrorSearchNewDriver.this.TAG(), "onEditDown() ->");
                MirrorSearchNewDriver.this.startSearch(editText);
            }

            @NotNull
            @Override
            public Void onItemClick(int i) {
                L.d(MirrorSearchNewDriver.this.TAG(), "onItemClick()");
                List<MirrorSearchBinder> viewBinders = searchAdapter.getViewBinders();
                if (viewBinders == null) {
                    return null;
                }
                // Positions outside the current list are ignored, for example i = 3 with three
                // binders.
                if (viewBinders.size() <= 0 || viewBinders.size() <= i) {
                    return null;
                }
                // The cast holds because showSearchResults adds only SearchAddressBinder rows to
                // this adapter.
                SearchAddressBinder item = (SearchAddressBinder) viewBinders.get(i);
                if (item == null) {
                    return null;
                }
                if (item.getAddress() != null) {
                    onAddressSelected(item.getAddress());
                }
                return null;
            }

            @NotNull
            @Override
            public Void onLoadMore() {
                return null;
            }

            @Override
            public void onTextChanged(@Nullable String s) {
                // Non-empty text leaves the screen alone; a null or empty string hides the results
                // container.
                if (s != null && s.length() > 0) {
                    return;
                }
                searchContainer.setVisibility(View.GONE);
            }

            @Override
            public boolean getShadeState() {
                return false;
            }

            @Override
            public void setShadeState(boolean b) {
                // Shade changes are ignored when the car side supports input or on LHU builds;
                // otherwise, outside a BaseActivity, turning the shade on clears the binder list
                // directly and refreshes the adapter.
                if (PXCService.getInstance(getContext()).getPXCForCar().supportCarInput()) {
                    return;
                }
                if (Config.isLHU()) {
                    return;
                }
                if (!(getContext() instanceof BaseActivity)) {
                    if (b) {
                        searchAdapter.getViewBinders().clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 执行搜索逻辑
     *
     * @param keyword 搜索关键词
     */
    private void searchByKeyword(@NonNull SearchAddress keyword) {
        MirrorBaseModel.getPoiByKeyWord(getContext(), keyword)
                .map(searchResultNonNull -> searchResultNonNull)
                .onErrorReturn(throwable -> null)
                .subscribe(new DisposedObserver<PoiResultData>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MToast.show(MirrorSearchNewDriver.this.getContext(), R.string.search_result_null);
                        MirrorLoadingUtils.dismiss();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull PoiResultData searchResult) {
                        MirrorLoadingUtils.dismiss();
                        if (searchResult == null) {
                            return;
                        }
                        int rCode = searchResult.getCode();
                        if (searchResult.getCode() == 1000) {
                            List<SearchAddress> result = searchResult.getAddresses();
                            if (result == null || result.isEmpty()) {
                                MToast.show(MirrorSearchNewDriver.this.getContext(), R.string.search_result_null);
                            } else {
                                // The keyword is added to history here as well, and again inside
                                // openDetailDriver.
                                UserHistoryDao.get().addHistory(getContext(), keyword);
                                openDetailDriver(keyword, result);
                            }
                        } else {
                            MirrorBaseModel.mirrorToastSearchResult(MirrorSearchNewDriver.this.getContext(), rCode, "");
                        }
                    }
                });
    }

    //绑定点击事件
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Clicks are routed through OnSingleClickListener like the other buttons, and back goes
        // straight to the layer manager without clearing the text first.
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LayerManager.get().pressMirrorBack();
            }
        });
        inputBackground.setOnClickListener(inputClickListener);
        inputEdit.setOnTouchListener(inputTouchListener);
        searchButton.setOnClickListener(searchClickListener);
        // History, nearby and favorites map to animator children 0, 1 and 2; leaving history ends
        // its delete-selection mode, and the keyboard is hidden on any tab change.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (inputAnimator != null) {
                if (checkedId == R.id.rb_history) {
                    inputAnimator.setDisplayedChild(0);
                } else if (checkedId == R.id.rb_nearby) {
                    inputAnimator.setDisplayedChild(1);
                    //重置历史记录编辑模式
                    historyView.resetSelectState();
                } else if (checkedId == R.id.rb_favorite) {
                    inputAnimator.setDisplayedChild(2);
                    //重置历史记录编辑模式
                    historyView.resetSelectState();
                }
                hideSoftInput(inputEdit);
            }
        });
        inputAnimator.setOnHideInputListener(() -> hideSoftInput(inputEdit));
        historyView.setActionListener(new MirrorSearchHistoryView.OnActionListener() {
            @Override
            public void onItemNavigationClick(@NonNull SearchAddress value) {
                if(!NetUtils.isOpenNetWork(savedContext)) {
                    MToast.show(getContext(),R.string.stander_network_avoid);
                    return;
                }
                String poiId = value.getPoi_id();
                if (poiId == null || poiId.length() == 0) {
                    navigateToAddress(value, true);
                } else {
                    MirrorBaseModel.searchPoiItemById(getContext(), value).subscribe(poiItemSearchResultNonNull -> {
                        PoiItemSearchResult searchResult = poiItemSearchResultNonNull.get();
                        if (searchResult == null) {
                            return;
                        }
                        int r = searchResult.getCode();
                        if (1000 == r) {
                            PoiItem poitem = searchResult.getPoiItem();
                            if (poitem == null) {
                                MToast.show(getContext(), R.string.search_result_null);
                                return;
                            }
                            SearchAddress address = SearchResultUtil.convert(poitem);
                            navigateToAddress(address, true);
                        } else {
                            MirrorBaseModel.mirrorToastSearchResult(getContext(), r, "");
                        }
                    });
                }
            }

            @Override
            public void onKeywordItemClick(@NonNull SearchAddress item) {
                MirrorBaseModel.getPoiByKeyWord(getContext(), item)
                        .map(searchResultNonNull -> searchResultNonNull)
                        .onErrorReturn(throwable -> null)
                        .subscribe(new DisposedObserver<PoiResultData>() {
                            @Override
                            public void onNext(@io.reactivex.rxjava3.annotations.NonNull PoiResultData searchResult) {
                                if (searchResult == null) {
                                    return;
                                }
                                int rCode = searchResult.getCode();
                                if (searchResult.getCode() == 1000) {
                                    List<SearchAddress> result = searchResult.getAddresses();
                                    if (result == null || result.isEmpty()) {
                                        MToast.show(MirrorSearchNewDriver.this.getContext(), R.string.search_result_null);
                                    } else {
                                        openSearchDetail(item.getName(), result, true);
                                    }
                                } else {
                                    MirrorBaseModel.mirrorToastSearchResult(MirrorSearchNewDriver.this.getContext(), rCode, "");
                                }
                            }
                        });
            }

            @Override
            public void onLongClickDelete(SearchAddress address) {
                // The factory may return null, in which case nothing is shown and nothing is
                // deleted.
                MirrorStandardDialog dialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                if (dialog != null) {
                    dialog.setContent(getString(R.string.history_delete_desc));
                    dialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            // Deletion happens only after confirmation, and the list is reloaded
                            // so the removed entry disappears.
                            BaseSearchModel.deleteHistory(getContext(), address);
                            historyView.reloadHistory();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onPoiItemClick(@NonNull SearchAddress value) {
                openSearchDetail(value.getName(), Collections.singletonList(value), false);
            }
        });

        // Queries around the current position with the item's radius; when nothing is found the
        // toast shows the radius in whole kilometres using integer division, so 1500 m is shown as
        // "1".
        nearbyView.setActionListener((position, item) -> {
            MirrorBaseModel.queryByNearby(savedContext, item.getName(), item.getRadiusInMeters(), 1, 10)
                    .onErrorReturn(throwable -> null).subscribe(poiResultDataNonNull -> {
                        PoiResultData searchResult = poiResultDataNonNull.get();
                        if (searchResult == null) {
                            return;
                        }
                        int rCode = searchResult.getCode();
                        if (rCode == 1000) {
                            List<SearchAddress> addresses = searchResult.getAddresses();
                            if (addresses == null || addresses.isEmpty()) {
                                MToast.show(getContext(),
                                        String.format(savedContext.getString(R.string.no_search_nearby),
                                                Integer.toString(item.getRadiusInMeters() / 1000), item.getName()));
                            } else {
                                SearchResultDriverData resultData = new SearchResultDriverData();
                                resultData.setKeyWord(item.getName());
                                resultData.setPoiItems(addresses);
                                Bundle data = new Bundle();
                                data.putParcelable("SEARCH_DATA", resultData);
                                data.putBoolean("KEY_SHOW_NEARBY_SEARCH", true);
                                int reqCode = 0;
                                // When searchType is 9 the detail page is opened with request code
                                // 35 and the way-point flag; otherwise search_type is overridden
                                // to 2 and the request code is 0.
                                if (searchType == 9) {
                                    reqCode = 35;
                                    data.putBoolean("KEY_NEARBY_SET_WAY_POINT", true);
                                    data.putInt("search_type", 9);
                                } else {
                                    data.putInt("search_type", 2);
                                }
                                if (getDriverManager() != null) {
                                    MirrorSearchDetailDriver detailDriver = new MirrorSearchDetailDriver();
                                    getDriverManager().startForResult(detailDriver, data, reqCode);
                                }
                            }
                        } else {
                            MirrorBaseModel.mirrorToastSearchResult(getContext(), rCode, item.getName());
                        }
                    }, throwable -> MToast.show(getContext(), R.string.search_result_null));
        });

        favoriteView.setActionListener(new MirrorFaviView.OnActionListener() {
            @Override
            public void onTopFavoriteClick(SearchAddress favorite) {
                if (favorite != null) {
                    // Toggles pinning: 1 becomes 0 and any other value becomes 1; a pinned entry
                    // gets the current time as its pin time and an unpinned one gets 0, then the
                    // list is reloaded after the update completes.
                    favorite.setIsStick(favorite.getIsStick() == 1 ? 0 : 1);
                    if (favorite.getIsStick() == 1) {
                        favorite.setStickTime(System.currentTimeMillis());
                    } else {
                        favorite.setStickTime(0L);
                    }
                    BaseSearchModel.updateFavorite(savedContext, favorite).subscribe(integer -> {
                        favoriteView.loadFavi();
                    });
                }
            }

            @Override
            public void onDeleteFavoriteClick(SearchAddress favorite) {
                if (favorite != null) {
                    // The toast and reload run only after the removal emits.
                    BaseSearchModel.removeFavorite(savedContext, favorite).subscribe(integer -> {
                        MToast.show(getContext(), R.string.has_cancel_saved);
                        favoriteView.loadFavi();
                    });
                }
            }

            @Override
            public void onFavoriteItemClick(SearchAddress favorite) {
                L.d(TAG(), "onFavoriteItemClick  favorite == " + favorite);
                if (favorite != null) {
                    routeToAddress(favorite);
                }
            }
        });

        // Setting the same text again produces a text change, and because the empty view means the
        // adapter has no rows, the pipeline treats it as not already searched and queries again;
        // the cursor move is posted so it runs after setText.
        emptyView.setClickListener(() -> {
            final String text = inputEdit.getText().toString();
            inputEdit.setText(text);
            CBThreadPoolExecutor.runOnMainThread(() -> inputEdit.setSelection(text.length()));
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(TAG(), "onResume  visible = " + tabGroup.getVisibility());
        // When the tabs are showing, history and favorites are reloaded; otherwise the current
        // text is set again so the pipeline repeats the search for it.
        if (tabGroup.getVisibility() == View.VISIBLE) {
            historyView.reloadHistory();
            favoriteView.loadFavi();
        } else {
            //如果有数据或者条件改变了则进行一次词汇搜索
            if (!TextUtils.isEmpty(inputEdit.getText())) {
                String text = inputEdit.getText().toString();
                inputEdit.setText(text);
                inputEdit.setSelection(text.length());
            }
        }
        inputEdit.requestFocus();
        inputEdit.setActivated(true);
        // Any searchType other than 0 or 1 opens the keyboard; for 0 and 1 it opens only on an
        // empty box, and a box with text keeps the system keyboard suppressed outside a
        // BaseActivity.
        if (searchType != 0 && 1 != searchType) {
            showKeyboardWithPermission(inputEdit);
        } else if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            showKeyboardWithPermission(inputEdit);
        } else {
            if (!(getContext() instanceof BaseActivity)) {
                NumberKeyboardView.hideEditTextKeyboard(inputEdit);
            }
        }
        // Called last; on the first resume this subscribes the pipeline, and later resumes reuse
        // the existing subscription unless it ended with an error.
        addEditTextWatcher();
    }

    private void showKeyboardWithPermission(@NonNull EditText editText) {
        // The toast is only a warning; the code continues to the keyboard setup below either way.
        if (ScreenBrightnessUtils.isScreenOffOrLocked() && !PXCService.getInstance(getContext()).getPXCForCar().supportCarInput()) {
            MToast.show(R.string.not_support_operation_unlock_screen);
        }
        // With a top activity and fine location not granted, the input is registered only after
        // the permission is granted; without a top activity the permission check is skipped.
        if (ActivityStackManager.getInstance().getTopActivity() != null
                && !PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
            PermissionCheck.startCheckPermission(6, isGranted -> {
                if (isGranted) {
                    showRealMethod(editText);
                }
            });
        } else {
            showRealMethod(editText);
        }
    }

    /**
     * Used by SearchAddressBinder to format row distances.
     */
    public static DecimalFormat getDistanceFormat() {
        return distanceFormat;
    }

    @Override
    public boolean onBackPressed() {
        //输入框有内容时先清空
        if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            inputEdit.setText("");
            return true;
        }
        hideSoftInput(inputEdit);
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSoftInput(inputEdit);
    }

    @Override
    public int getLayoutId() {
        return OrientationManager.get().isLand(getContext()) ? R.layout.driver_mirror_destination_land3 : R.layout.driver_mirror_destination_port3;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        historyView.onMapModeChanged(theme);
        nearbyView.onMapModeChanged(theme);
        favoriteView.onMapModeChanged(theme);
        backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        inputBackground.setBackground(theme.drawable(getContext(), R.drawable.theme_search_input_bg));
        searchIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_searchbar_ic_search));
        searchButton.setTextColor(theme.colorStateList(R.color.theme_title_input_search_color));
        searchButton.setBackground(theme.drawable(getContext(), R.drawable.theme_button_rect));
        inputEdit.setHintTextColor(theme.color(R.color.c_t8));
        inputEdit.setTextColor(theme.color(R.color.c_t1));
        GeneralUtil.setEditTextCursorDrawable(inputEdit, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
        searchAdapter.notifyDataSetChanged();

        // Landscape uses the card background and places tab icons on the left; portrait picks a
        // background by whether the context is an Activity and places icons on top.
        boolean isLand = OrientationManager.get().isLand(getContext());
        if (isLand) {
            bgLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card6));
        } else {
            if (getContext() instanceof Activity) {
                bgLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default_phone));
            } else {
                bgLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default));
            }
        }
        historyTab.setTextColor(theme.colorStateList(R.color.theme_color_phone_text));
        nearbyTab.setTextColor(theme.colorStateList(R.color.theme_color_phone_text));
        favoriteTab.setTextColor(theme.colorStateList(R.color.theme_color_phone_text));
        Drawable historyDrawable = theme.drawable(getContext(), R.drawable.theme_ivi_map_tab_ic_history);
        Drawable nearbyDrawable = theme.drawable(getContext(), R.drawable.theme_ivi_map_tab_ic_nearby);
        Drawable favoriteDrawable = theme.drawable(getContext(), R.drawable.theme_ivi_map_tab_ic_favorite);
        if (isLand) {
            historyTab.setCompoundDrawablesWithIntrinsicBounds(historyDrawable, null, null, null);
            nearbyTab.setCompoundDrawablesWithIntrinsicBounds(nearbyDrawable, null, null, null);
            favoriteTab.setCompoundDrawablesWithIntrinsicBounds(favoriteDrawable, null, null, null);
        } else {
            historyTab.setCompoundDrawablesWithIntrinsicBounds(null, historyDrawable, null, null);
            nearbyTab.setCompoundDrawablesWithIntrinsicBounds(null, nearbyDrawable, null, null);
            favoriteTab.setCompoundDrawablesWithIntrinsicBounds(null, favoriteDrawable, null, null);
        }
    }

    @Override
    @NonNull
    public String getStatFriendlyName() {
        // The statistics name is the same string as TAG.
        return TAG();
    }

    @Override
    public List<String> getMvwWords() {
        // Phrases offered to the voice recognizer; mvwSuccess also accepts other variants its
        // patterns allow, such as the nearby and history phrases with optional prefixes.
        return Arrays.asList("搜索历史", "历史记录", "打开周边", "周边搜索", "我的收藏", "打开收藏", "收起列表", "关闭列表", "公厕", "搜索公厕", "停车场", "搜索停车场", "周边停车场", "加油站", "搜索加油站", "车子没油了", "我要加油", "充电站", "餐饮", "ATM", "超市", "维修", "医院", "酒店");
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"navigation_search", "navigation_nearby", "navigation_favor"};
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.d(TAG(), "text = " + text);
        if (favoritePattern.matcher(text).matches()) {
            favoriteTab.post(() -> favoriteTab.performClick());
            return true;
        }
        // Both the list-closing phrases and the back phrase act as a press of the back button.
        if (listPattern.matcher(text).matches() || backPattern.matcher(text).matches()) {
            backButton.post(() -> backButton.performClick());
            return true;
        }
        if (nearbyPattern.matcher(text).matches()) {
            nearbyTab.post(() -> nearbyTab.performClick());
            return true;
        }
        if (historyPattern.matcher(text).matches() || historyRecordPattern.matcher(text).matches()) {
            historyTab.post(() -> historyTab.performClick());
            return true;
        }
        // The nearby entries are chosen by position: 0 toilet, 1 parking, 2 gas station, 3
        // charging station, 4 food, 5 ATM, 6 supermarket, 7 repair, 8 hospital and 9 hotel, in the
        // order the checks are made here.
        if (toiletPattern.matcher(text).matches()) {
            nearbyView.speechClick(0);
            return true;
        }
        if (parkingPattern.matcher(text).matches()) {
            nearbyView.speechClick(1);
            return true;
        }
        if (gasStationPattern.matcher(text).matches()) {
            nearbyView.speechClick(2);
            return true;
        }
        if (chargingStationPattern.matcher(text).matches()) {
            nearbyView.speechClick(3);
            return true;
        }
        if (foodPattern.matcher(text).matches()) {
            nearbyView.speechClick(4);
            return true;
        }
        if (atmPattern.matcher(text).matches()) {
            nearbyView.speechClick(5);
            return true;
        }
        if (supermarketPattern.matcher(text).matches()) {
            nearbyView.speechClick(6);
            return true;
        }
        if (repairPattern.matcher(text).matches()) {
            nearbyView.speechClick(7);
            return true;
        }
        if (hospitalPattern.matcher(text).matches()) {
            nearbyView.speechClick(8);
            return true;
        }
        if (hotelPattern.matcher(text).matches()) {
            nearbyView.speechClick(9);
            return true;
        }
        return super.mvwSuccess(text, interceptor);
    }

    @Override
    public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // Any RESULT_OK from a child layer is passed up with its call_back_type set, and this
        // driver finishes so the caller receives the result directly.
        if (resultCode == Activity.RESULT_OK) {
            data.putString("call_back_type", "MirrorDestinationDriver");
            setResult(resultCode, data);
            finish();
            return true;
        }
        super.onLayerResult(requestCode, resultCode, data);
        return false;
    }

    /**
     * Types 0 and 1 run a keyword search, type 2 opens the detail page with only this address, and
     * other types do nothing beyond stopping the overlay; the overlay is stopped whenever the
     * address is non-null, even without a context.
     */
    private void onAddressSelected(SearchAddress address) {

        if (address != null) {
            if (getContext() != null) {
                switch (address.getType()) {
                    case 0:
                    case 1:
                        searchByKeyword(address);
                        break;
                    case 2:
                        openDetailDriver(address, Collections.singletonList(address));
                        break;
                }
            }
            BacKMirrorTools.Companion.stopSafeDriveOverlay();
        }
    }

    //打开搜索结果详情页，已在详情页或路线页时不再打开
    private void openSearchDetail(String keyword, List<SearchAddress> addresses, boolean canLoadMore) {
        SearchResultDriverData resultData = new SearchResultDriverData();
        resultData.setKeyWord(keyword);
        resultData.setPoiItems(addresses);
        Bundle data = new Bundle();
        data.putParcelable("SEARCH_DATA", resultData);
        data.putInt("search_type", searchType);
        data.putBoolean("KEY_SHOW_NEARBY_SEARCH", true);
        data.putBoolean("canLoadMore", canLoadMore);
        // Request code 35 is used only for searchType 9; everything else uses 0.
        int reqCode = searchType == 9 ? 35 : 0;
        // Nothing opens when the top driver is already a detail or route page, so repeated clicks
        // do not stack pages.
        if (getDriverManager() != null
                && !(getDriverManager().getTop() instanceof MirrorSearchDetailDriver)
                && !(getDriverManager().getTop() instanceof MirrorRouteDriver)) {
            MirrorSearchDetailDriver detailDriver = new MirrorSearchDetailDriver();
            getDriverManager().startForResult(detailDriver, data, reqCode);
        }
    }

    //打开详情页
    private void openDetailDriver(SearchAddress address, List<SearchAddress> value) {
        SearchResultDriverData resultData = new SearchResultDriverData();
        resultData.setKeyWord(address.getName());
        resultData.setPoiItems(value);
        Bundle data = new Bundle();
        data.putParcelable("SEARCH_DATA", resultData);
        data.putInt("search_type", searchType);
        data.putBoolean("KEY_SHOW_NEARBY_SEARCH", true);
        // Unlike openSearchDetail, this maps searchType 8 to request code 111 and does not check
        // the top driver before opening.
        int reqCode = 0;
        if (searchType == 9) {
            reqCode = 35;
        } else if (searchType == 8) {
            reqCode = 111;
        }
        UserHistoryDao.get().addHistory(getContext(), address);
        if (getDriverManager() != null) {
            MirrorSearchDetailDriver detailDriver = new MirrorSearchDetailDriver();
            getDriverManager().startForResult(detailDriver, data, reqCode);
        }
    }

    private void navigateToAddress(@NonNull SearchAddress address, boolean favorite) {
        // For searchType 9 the address is handed back under KEY_WAY_POINT and the driver finishes;
        // otherwise navigation starts through the destination model with the given favorite flag,
        // which both callers here set to true.
        if (searchType == 9) {
            Bundle data = new Bundle();
            data.putParcelable("KEY_WAY_POINT", address);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            destinationModel.navigation(getContext(), address, favorite);
        }
    }

    private void hideSoftInput(EditText inputEdit) {
        if (inputEdit == null) {
            return;
        }
        // Uses the map view's window token, so the inputEdit argument is only checked for null;
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        L.d(TAG(), "imm.isActive()  ==  " + imm.isActive());
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getMapView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void routeToAddress(@NonNull SearchAddress address) {
        // searchType 9 returns the address as a way point, as in navigateToAddress.
        if (searchType == 9) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_WAY_POINT", address);
            setResult(Activity.RESULT_OK, bundle);
            finish();
            return;
        }

        NaviLatLng naviPoint = address.getExitNaviPoint();
        LocationInfo startLocation = LocationProviderProxy.get().getCurrentLocation();
        if (startLocation == null) {
            MToast.show(R.string.current_location_has_failure);
            return;
        }
        float distance = MapUtil.calculateTowPointDistance(startLocation.naviPoint, naviPoint);
        // Destinations within 200 m of the current position only produce a toast: 150 m stops
        // here, while 201 m goes on to route planning.
        if (distance <= 200) {
            MToast.show(R.string.destination_is_nearby);
            return;
        }
        // The route page receives the current position as start, the address's exit point as end,
        // the full address, and a flag marking the data as a favorite; the runnable is run
        // straight away.
        Runnable destinationRunnable = () -> {
            //进入路线规划页面
            Bundle data = new Bundle();
            data.putParcelable("ROUTE_START", startLocation.naviPoint);
            data.putParcelable("ROUTE_END", naviPoint);
            data.putParcelable("ROUTE_DESTINATION_INFO", address);
            data.putBoolean("KEY_IS_FAVORITE_DATA", true);
            if (getDriverManager() != null) {
                MirrorRouteDriver routeDriver = new MirrorRouteDriver();
                getDriverManager().add(routeDriver, data);
            }
        };
        destinationRunnable.run();
    }

    @Override
    @NonNull
    public String TAG() {
        return "MirrorSearchNewDriver";
    }

    /**
     * A non-static inner class so each row can call onAddressSelected and getContext on this
     * driver; the keyword argument of the constructor is not stored.
     */
    public class SearchAddressBinder extends MirrorSearchBinder<SearchAddress> {
        public LatLng currentCoord;
        public SearchAddress address;

        public SearchAddressBinder(String keyword, LatLng currentCoord, SearchAddress address) {
            super(address);
            this.currentCoord = currentCoord;
            this.address = address;
        }

        public SearchAddress getAddress() {
            return address;
        }

        @Override
        public int getLayoutId() {
            return R.layout.mirror_destination_search_item_view;
        }

        @Override
        public void onBindView(@NonNull MirrorSearchHolder holder, @NonNull SearchAddress item) {
            // Colours and background come from the current map theme each time a row is bound, so
            // a theme change shows after the adapter is refreshed.
            TextView addressView = (TextView) holder.getView(R.id.tv_address);
            TextView districtView = (TextView) holder.getView(R.id.tv_district);
            RelativeLayout itemBackground = (RelativeLayout) holder.getView(R.id.rl_search_bg);
            TextView distanceView = (TextView) holder.getView(R.id.tv_distance);
            Theme mapTheme = ThemeManager.get().getMapTheme();
            addressView.setTextColor(mapTheme.color(R.color.c_t1));
            districtView.setTextColor(mapTheme.color(R.color.c_t2));
            distanceView.setTextColor(mapTheme.color(R.color.c_t2));
            itemBackground.setBackground(mapTheme.drawable(MirrorSearchNewDriver.this.getContext(),
                    R.drawable.theme_selector_mirror_music_item));
            addressView.setText(item.getName());
            String district = item.getDistrict();
            // Visibility is set in both branches because rows are reused and may carry the state
            // of a previous item.
            if (TextUtils.isEmpty(district)) {
                districtView.setVisibility(View.GONE);
            } else {
                districtView.setText(district);
                districtView.setVisibility(View.VISIBLE);
            }
            //显示与当前位置的距离
            LatLng latLng = item.getLatLng();
            // The distance is shown in kilometres with one decimal: 2560 m becomes 2.56, formatted
            // as "2.6km"; without a current coordinate or item position the distance is hidden.
            if (currentCoord != null && latLng != null) {
                float distance = MapUtil.calculateTowPointDistance(currentCoord, latLng);
                distanceView.setText(String.format("%skm", getDistanceFormat().format(distance / 1000.0F)));
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.GONE);
            }
            // Tapping a row goes through onAddressSelected, the same path as a voice item click,
            // so the address type decides between a keyword search and the detail page.
            holder.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onAddressSelected(item);
                }
            });
        }
    }

}
