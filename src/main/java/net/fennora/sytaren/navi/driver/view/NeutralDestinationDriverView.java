/*
 * Builds a destination search screen: a text box whose typing is debounced and turned into
 * place-suggestion queries, a list of those results, a list of saved history entries, and a bar of
 * shortcuts. The view handles no user action itself; each click, long click or enter press goes to
 * the OnActionListener set through setActionListener, and nothing happens while that listener is
 * null. The constructor inflates the layout, looks up the child views, attaches listeners and
 * starts the text watcher, in that order. The owner supplies history through onLoadHistory,
 * applies themes through onThemeChanged, and must call onRemove to stop the watcher, after which
 * addEditTextWatcher can start it again.
 */
package net.fennora.sytaren.navi.driver.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.inter.CoverInputView;
import net.fennora.sytaren.common.recycler.RecyclerViewHolder;
import net.fennora.sytaren.common.recycler.ViewBinder;
import net.fennora.sytaren.common.recycler.ViewRecyclerAdapter;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.LoadingView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.SearchResult;
import net.fennora.sytaren.navi.driver.view.child.NeutralDestinationBar;
import net.fennora.sytaren.navi.layer.model.EditTextObservable;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Frame layout that holds the whole search screen and, as a theme listener, recolors itself, its
 * bar and its loading view when given a new theme.
 */
public class NeutralDestinationDriverView extends FrameLayout implements OnThemeChangedListener {

    /**
     * Value that marks touchStartX and touchStartY as "no move recorded yet"; a real touch at
     * coordinate 0 on either axis counts as unset too.
     */
    public static final int defaultValue = 0;

    private View topContainer;
    private ImageView backIcon;
    private EditText searchEdit;
    private View rightContainer;
    private ImageView deleteIcon;
    private ProgressBar searchProgress;
    private TextView enterView;
    private NeutralDestinationBar destinationBar;
    private ViewAnimator viewAnimator;
    private RecyclerView historyView, searchResultView;
    private LoadingView loadingView;

    /**
     * Adapters are created once and reused; their contents are always replaced with removeAll
     * followed by addView, never patched.
     */
    @NonNull
    private ViewRecyclerAdapter historyAdapter = new ViewRecyclerAdapter();
    @NonNull
    private ViewRecyclerAdapter searchResultAdapter = new ViewRecyclerAdapter();

    /**
     * May be null; every forwarding call checks it first, so events are dropped until a listener
     * is set.
     */
    private OnActionListener actionListener;

    /**
     * Start point of a drag across the result list, set on the first ACTION_MOVE and reset to
     * defaultValue on ACTION_UP.
     */
    private float touchStartX, touchStartY;

    /**
     * Subscription of the typing pipeline; null means no watcher is running, which is what lets
     * addEditTextWatcher subscribe.
     */
    @Nullable
    private Disposable textWatcherDisposable;

    /**
     * Shared by the enter view and the keyboard enter key so both paths behave the same: the text
     * is trimmed, so "  cafe " becomes "cafe", and blank input only shows a toast.
     */
    @NonNull
    private OnSingleClickListener enterClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            String cityName = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(cityName)) {
                CToast.show(R.string.please_input_search_content);
            } else {
                // Without a listener nothing happens, not even hiding the keyboard.
                if (actionListener != null) {
                    KeyboardStatus.hideKeyboard(getContext());
                    SearchAddress address = new SearchAddress();
                    address.setName(cityName);
                    // Type 0 is one of the two types that the row binders send to
                    // onKeywordItemClick, so a typed keyword travels the same way as a tapped
                    // suggestion.
                    address.setType(0);
                    actionListener.onKeywordItemClick(address);
                }
            }
        }
    };

    public NeutralDestinationDriverView(@NonNull Context context) {
        this(context, null);
    }

    public NeutralDestinationDriverView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating must come first because bindViews looks children up by id, and bindListeners needs
     * those views; bindListeners also starts the text watcher.
     */
    public NeutralDestinationDriverView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.driver_neutral_destination_view, this);
        bindViews();
        bindListeners();
        setupRecyclerViews();
    }

    /**
     * Each id must exist in the inflated layout, otherwise findViewById returns null and the first
     * call on that field throws.
     */
    private void bindViews() {
        topContainer = findViewById(R.id.ll_top_container);
        backIcon = findViewById(R.id.iv_back);
        searchEdit = findViewById(R.id.et_search);
        rightContainer = findViewById(R.id.fl_right);
        deleteIcon = findViewById(R.id.iv_delete);
        searchProgress = findViewById(R.id.pb_searching);
        enterView = findViewById(R.id.tv_enter);
        destinationBar = findViewById(R.id.bar);
        viewAnimator = findViewById(R.id.view_animator);
        historyView = findViewById(R.id.history_view);
        searchResultView = findViewById(R.id.search_result_view);
        loadingView = findViewById(R.id.loading_view);
    }

    /**
     * Lint is silenced because the touch listeners below handle events without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onBackClick();
                }
            }
        });

        // Clearing goes through the text watcher: after the debounce the empty text hides the
        // delete icon and enter view and switches the animator to child 0.
        deleteIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                searchEdit.setText(R.string.nullstring);
                // The cast requires this view to live inside a BaseActivity; any other context
                // throws ClassCastException on the first delete tap.
                BaseCoverLayout coverRoot = ((BaseActivity) getContext()).getCoverRoot();
                if (coverRoot != null && coverRoot.getTopView() instanceof  CoverInputView) {
                    ((CoverInputView) coverRoot.getTopView()).clearInputContent();
                }
            }
        });

        enterView.setOnClickListener(enterClickListener);

        // Every shortcut from the bar is forwarded with false, marking it as coming from this
        // search view rather than from the map.
        destinationBar.setActionListener(new NeutralDestinationBar.OnActionListener() {
            @Override
            public void onCompanyClick() {
                if (actionListener != null) {
                    actionListener.onCompanyClick(false);
                }
            }

            @Override
            public void onCompanyLongClick() {
                if (actionListener != null) {
                    actionListener.onCompanyLongClick(false);
                }
            }

            @Override
            public void onFavoriteClick() {
                if (actionListener != null) {
                    actionListener.onFavoriteClick(false);
                }
            }

            @Override
            public void onHomeClick() {
                if (actionListener != null) {
                    actionListener.onHomeClick(false);
                }
            }

            @Override
            public void onHomeLongClick() {
                if (actionListener != null) {
                    actionListener.onHomeLongClick(false);
                }
            }

            @Override
            public void onNearbyClick() {
                if (actionListener != null) {
                    actionListener.onNearbyClick(false);
                }
            }
        });

        // The touch handler only watches drags and returns false, so the list still scrolls
        // normally.
        searchResultView.setOnTouchListener(this::onSearchTouch);
        searchEdit.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP makes one press of enter fire once instead of on both key
            // down and key up; returning true keeps the editor from handling the key itself.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                enterClickListener.onSingleClick(searchEdit);
                return true;
            }
            return false;
        });

        // One-element array holding the location permission for the first check in the touch
        // listener.
        final String[] mPermissionList = new String[1];
        mPermissionList[0] = Manifest.permission.ACCESS_FINE_LOCATION;

        addEditTextWatcher();
        // Without location permission, ACTION_DOWN is consumed so the box does not take the touch,
        // and a permission request starts if an activity is on top; with permission it returns
        // false and editing works as usual.
        searchEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && !PermissionCheck.checkPermissionGrant(mPermissionList)) {
                if ((ActivityStackManager.getInstance().getTopActivity() != null) &&
                        (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION))) {
                    PermissionCheck.startCheckPermission(6);
                }
                return true;
            }
            return false;
        });
    }

    /**
     * The loading view starts in LOADING until onLoadHistory arrives; the hint set here is what
     * LOADING_NULL shows when there is no history.
     */
    private void setupRecyclerViews() {
        loadingView.setLoadingNullHintMessage(R.string.history_null);
        loadingView.show(LoadingView.Type.LOADING);

        historyView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyView.setAdapter(historyAdapter);

        searchResultView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultView.setAdapter(searchResultAdapter);
    }

    /**
     * Types text into suggestion queries: debounce, update views and drop blank text on the main
     * thread, query on io, show results back on the main thread. Returns at once if already
     * subscribed. The city code is read once here, so a later change takes effect only after
     * onRemove and a new call.
     */
    public void addEditTextWatcher() {
        if (textWatcherDisposable != null) return;
        String cityCode = SpUtil.getCityCode(getContext());
        // Only text that stays unchanged for 300 ms passes: typing "a", "ab", "abc" inside that
        // window yields a single query for "abc".
        textWatcherDisposable = EditTextObservable.onTextChange(searchEdit)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(text -> {
                    String trimmedText = text.toString().trim();
                    int len = text.length(), trimmedTextLen = trimmedText.length();
                    if (len > 0) {
                        rightContainer.setVisibility(VISIBLE);
                        deleteIcon.setVisibility(VISIBLE);
                    } else {
                        rightContainer.setVisibility(GONE);
                        deleteIcon.setVisibility(GONE);
                    }
                    if (trimmedTextLen > 0) {
                        enterView.setVisibility(VISIBLE);
                        viewAnimator.setDisplayedChild(1);
                    } else {
                        enterView.setVisibility(GONE);
                        viewAnimator.setDisplayedChild(0);
                    }
                    return trimmedTextLen > 0;
                })
                .observeOn(Schedulers.io())
                .map(CharSequence::toString)
                .switchMap(keyword -> Observable.<SearchResult>create(emitter -> {
                    InputtipsQuery query = new InputtipsQuery(keyword, cityCode);
                    // The current location, when known, is attached to bias suggestions; without
                    // it the query uses keyword and city code only.
                    LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
                    if (locationInfo != null) {
                        query.setLocation(new LatLonPoint(locationInfo.latitude, locationInfo.longitude));
                    }
                    Inputtips inputtips = new Inputtips(getContext(), query);
                    // Both branches emit a result carrying the keyword and code; only code 1000
                    // with a non-empty list adds addresses, otherwise the result stays empty and
                    // its code is passed on for the toast.
                    inputtips.setInputtipsListener((tipList, code) -> {
                        SearchResult searchResult = new SearchResult();
                        searchResult.setKeyWord(keyword);
                        searchResult.setCode(code);
                        if (code == 1000 && tipList != null && !tipList.isEmpty()) {
                            SearchResultUtil.printTips(tipList);
                            searchResult.addAll(SearchResultUtil.convertTipList(tipList));
                            emitter.onNext(searchResult);
                            emitter.onComplete();
                        } else {
                            emitter.onNext(searchResult);
                            emitter.onComplete();
                        }
                    });
                    // Timeouts of 5000 ms are set on the shared ServiceSettings instance before
                    // each request, so they also hold for any other query using it.
                    ServiceSettings.getInstance().setConnectionTimeOut(5000);
                    ServiceSettings.getInstance().setSoTimeOut(5000);
                    inputtips.requestInputtipsAsyn();
                    // This block runs on an io thread, so view changes are posted to the UI
                    // thread; the spinner takes the delete icon's place until showSearchResult
                    // swaps them back.
                    this.post(() -> {
                        rightContainer.setVisibility(VISIBLE);
                        searchProgress.setVisibility(VISIBLE);
                        deleteIcon.setVisibility(GONE);
                    });
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // A failed query clears the rows and ends only itself, so typing goes on.
                        .doOnError(e -> showSearchResult(null)).onErrorResumeNext(e -> Observable.empty()))
                .subscribe(this::showSearchResult);
    }

    /**
     * Runs on the main thread and always restores the delete icon, hides the spinner and empties
     * the list before anything else, so stale rows never mix with new ones. A null result from the
     * error path stops there with no toast. Declares Throwable so it fits as the subscriber's
     * consumer.
     */
    private void showSearchResult(SearchResult searchResult) throws Throwable {
        rightContainer.setVisibility(VISIBLE);
        searchProgress.setVisibility(GONE);
        deleteIcon.setVisibility(VISIBLE);
        searchResultAdapter.removeAll();
        if (null == searchResult) return;
        // The toast depends on the code and keyword, which also covers the case of no matches.
        BaseSearchModel.toastSearchResult(getContext(), searchResult.getCode(), searchResult.getKeyWord());
        List<SearchAddress> addresses = searchResult.getAddresses();
        // Each row keeps the keyword so the binder can highlight it in the name.
        for (SearchAddress address : addresses) {
            searchResultAdapter.addView(new SearchAddressBinder(searchResult.getKeyWord(), address));
        }
    }

    /**
     * Hides the keyboard once a drag across the list goes past 10 pixels, comparing squared
     * distance with 100 to avoid a square root: dx 6, dy 8 gives 36 + 64 = 100, not enough; dx 8,
     * dy 8 gives 128, which hides it. The first ACTION_MOVE only records the start point, and
     * false is returned so scrolling continues.
     */
    private boolean onSearchTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (touchStartX == defaultValue || touchStartY == defaultValue) {
                    touchStartX = event.getX();
                    touchStartY = event.getY();
                } else {
                    float endX = event.getX();
                    float endY = event.getY();
                    float dx = endX - touchStartX;
                    float dy = endY - touchStartY;
                    float distance = dx * dx + dy * dy;
                    if (distance > 100) {
                        KeyboardStatus.hideKeyboard(getContext());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchStartX = defaultValue;
                touchStartY = defaultValue;
                break;
        }
        return false;
    }

    // 将名称中的关键字用焦点颜色高亮
    private CharSequence getKeywordString(String name, String keyword) {
        String html = name != null && name.length() != 0
                ? name.replace(keyword, "<font color='" + ThemeManager.get().getPhoneTheme().color(R.color.C_Text_Focus) + "'>" + keyword + "</font>")
                : "";
        return Html.fromHtml(html);
    }

    /**
     * Replaces all history rows; null or an empty list hides the list and shows the LOADING_NULL
     * state with the hint set in setupRecyclerViews.
     */
    public void onLoadHistory(@Nullable List<SearchAddress> addressList) {
        historyAdapter.removeAll();
        if (addressList != null && !addressList.isEmpty()) {
            historyView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            for (SearchAddress address : addressList) {
                historyAdapter.addView(new HistoryBinder(address));
            }
        } else {
            historyView.setVisibility(GONE);
            loadingView.show(LoadingView.Type.LOADING_NULL);
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void onPxcConnectChanged() {

    }

    /**
     * Disposing and then nulling the subscription is what lets addEditTextWatcher subscribe again
     * later; the keyboard is hidden as the screen leaves.
     */
    public void onRemove() {
        KeyboardStatus.hideKeyboard(getContext());
        if (textWatcherDisposable != null) {
            if (!textWatcherDisposable.isDisposed()) {
                textWatcherDisposable.dispose();
            }
            textWatcherDisposable = null;
        }
    }

    /**
     * Colors come from the given theme, while the row binders read the map theme from ThemeManager
     * when each row is bound.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        setBackgroundColor(theme.color(R.color.C_Main_BG));
        backIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
        topContainer.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_map_inputbox));
        searchEdit.setTextColor(theme.color(R.color.C_InputBox_Txt));
        searchEdit.setHintTextColor(theme.color(R.color.C_InputBox_Tips));
        enterView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_map_search_enter));
        destinationBar.onThemeChanged(theme);
        loadingView.onThemeChanged(theme);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks for everything the screen can trigger; the isFromMap flag is always false when
     * this view calls them.
     */
    public interface OnActionListener {
        void onBackClick();

        void onPoiItemClick(SearchAddress address);

        void onKeywordItemClick(SearchAddress keyword);

        void onCompanyClick(boolean isFromMap);

        void onHomeClick(boolean isFromMap);

        void onFavoriteClick(boolean isFromMap);

        void onCompanyLongClick(boolean isFromMap);

        void onHomeLongClick(boolean isFromMap);

        void onNearbyClick(boolean isFromMap);

        void onItemNavigationClick(SearchAddress searchAddress);

        void onHistoryDeleteClick(SearchAddress address);

        void onVoiceClick();
    }

    /**
     * Row for one suggestion result, holding the keyword so the name can be highlighted.
     */
    public class SearchAddressBinder extends ViewBinder<SearchAddress> {

        public String keyword;

        public SearchAddressBinder(String keyword, SearchAddress address) {
            super(address);
            this.keyword = keyword;
        }

        @Override
        public int getLayoutId() {
            return R.layout.driver_common_destination_item_view;
        }

        @Override
        public void onBindView(@NonNull RecyclerViewHolder viewHolder, @NonNull SearchAddress address) {
            ImageView iconView = (ImageView) viewHolder.getView(R.id.iv_type);
            TextView addressView = (TextView) viewHolder.getView(R.id.tv_address);
            TextView districtView = (TextView) viewHolder.getView(R.id.tv_district);
            TextView navigationView = (TextView) viewHolder.getView(R.id.tv_navigation);
            ImageView nearbySearchView = (ImageView) viewHolder.getView(R.id.iv_nearby_search);

            Theme theme = ThemeManager.get().getMapTheme();
            viewHolder.itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_card_list_item));
            addressView.setTextColor(theme.color(R.color.C_Text_Main));
            districtView.setTextColor(theme.color(R.color.C_Text_Scend));
            navigationView.setTextColor(theme.color(R.color.C_Text_Scend));
            navigationView.setVisibility(GONE);
            nearbySearchView.setVisibility(GONE);

            switch (address.getType()) {
                case 0:
                case 1:
                    iconView.setImageDrawable(theme.drawable(getContext(), R.drawable.general_icon_search_item_type_tip));
                    navigationView.setVisibility(GONE);
                    nearbySearchView.setVisibility(GONE);
                    break;
                case 2:
                    iconView.setImageDrawable(theme.drawable(getContext(), R.drawable.general_icon_search_item_type_poi));
                    navigationView.setCompoundDrawablesWithIntrinsicBounds(null, theme.drawable(getContext(), R.drawable.general_icon_search_item_go), null, null);
                    navigationView.setVisibility(VISIBLE);
                    nearbySearchView.setVisibility(GONE);
                    break;
            }

            // An empty or null keyword shows the plain name, without the HTML step.
            if (TextUtils.isEmpty(keyword)) {
                addressView.setText(address.getName());
            } else {
                addressView.setText(getKeywordString(address.getName(), keyword));    // 匹配关键字高亮显示
            }
            String district = address.getDistrict();
            // District text is hidden when empty so the row takes less space.
            districtView.setVisibility(TextUtils.isEmpty(district) ? GONE : VISIBLE);
            districtView.setText(district);

            // A row tap is routed by type: 0 and 1 go to onKeywordItemClick, 2 goes to
            // onPoiItemClick, and any other type does nothing.
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener == null) return;
                    switch (address.getType()) {
                        case 0:
                        case 1:
                            actionListener.onKeywordItemClick(address);
                            break;
                        case 2:
                            actionListener.onPoiItemClick(address);
                            break;
                    }
                }
            });
            // The navigation button is visible only for type 2 rows, so only those rows can reach
            // onItemNavigationClick.
            navigationView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemNavigationClick(address);
                    }
                }
            });
            nearbySearchView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener != null) {
                        actionListener.onKeywordItemClick(address);
                    }
                }
            });
        }
    }

    /**
     * History row with the same layout as a suggestion row, but without highlighting, with the
     * nearby button shown for types 0 and 1, and with a long click that asks before deleting.
     */
    public class HistoryBinder extends ViewBinder<SearchAddress> {

        public HistoryBinder(SearchAddress address) {
            super(address);
        }

        @Override
        public int getLayoutId() {
            return R.layout.driver_common_destination_item_view;
        }

        @Override
        public void onBindView(@NonNull RecyclerViewHolder viewHolder, @NonNull SearchAddress address) {
            ImageView iconView = (ImageView) viewHolder.getView(R.id.iv_type);
            TextView addressView = (TextView) viewHolder.getView(R.id.tv_address);
            TextView districtView = (TextView) viewHolder.getView(R.id.tv_district);
            TextView navigationView = (TextView) viewHolder.getView(R.id.tv_navigation);
            ImageView nearbySearchView = (ImageView) viewHolder.getView(R.id.iv_nearby_search);

            Theme theme = ThemeManager.get().getMapTheme();
            viewHolder.itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_card_list_item));
            addressView.setTextColor(theme.color(R.color.C_Text_Main));
            districtView.setTextColor(theme.color(R.color.C_Text_Scend));
            navigationView.setTextColor(theme.color(R.color.C_Text_Scend));
            navigationView.setVisibility(GONE);
            nearbySearchView.setVisibility(GONE);

            switch (address.getType()) {
                case 0:
                case 1:
                    iconView.setImageDrawable(theme.drawable(getContext(), R.drawable.general_icon_search_item_type_tip));
                    navigationView.setVisibility(GONE);
                    nearbySearchView.setVisibility(VISIBLE);
                    break;
                case 2:
                    iconView.setImageDrawable(theme.drawable(getContext(), R.drawable.general_icon_search_item_type_poi));
                    navigationView.setCompoundDrawablesWithIntrinsicBounds(null, theme.drawable(getContext(), R.drawable.general_icon_search_item_go), null, null);
                    navigationView.setVisibility(VISIBLE);
                    nearbySearchView.setVisibility(GONE);
                    break;
            }

            addressView.setText(address.getName());
            // Hides the keyboard and opens a confirmation dialog; if the factory returns null no
            // dialog appears, but the long click is still consumed, so no click follows.
            viewHolder.itemView.setOnLongClickListener(view -> {
                KeyboardStatus.hideKeyboard(getContext());
                StandardDialog dialog = VirtualDialogFactory.create(StandardDialog.class);
                if (dialog != null) {
                    dialog.setTitle(R.string.text_chat_delete_this);
                    dialog.setContent(R.string.history_delete_desc);
                    dialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            if (actionListener != null) {
                                actionListener.onHistoryDeleteClick(address);
                            }
                        }
                    });
                    dialog.show();
                }
                return true;
            });

            String district = address.getDistrict();
            districtView.setVisibility(TextUtils.isEmpty(district) ? GONE : VISIBLE);
            districtView.setText(district);
            // Routed by type exactly as in SearchAddressBinder, so a history entry opens like the
            // suggestion it was saved from.
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener == null) return;
                    switch (address.getType()) {
                        case 0:
                        case 1:
                            actionListener.onKeywordItemClick(address);
                            break;
                        case 2:
                            actionListener.onPoiItemClick(address);
                            break;
                    }
                }
            });
            navigationView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemNavigationClick(address);
                    }
                }
            });
            // For types 0 and 1 this button repeats the entry as a keyword search; for type 2 it
            // stays hidden.
            nearbySearchView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener != null) {
                        actionListener.onKeywordItemClick(address);
                    }
                }
            });
        }
    }
}
