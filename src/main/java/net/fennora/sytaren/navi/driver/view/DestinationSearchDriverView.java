/*
 * Provides the driver map's destination search panel. Typed text is debounced and sent to the AMap
 * input-tips service, and the returned suggestions are shown as rows in a RecyclerView. Text
 * changes flow through the Rx chain built in addEditTextWatcher, which queries on an io thread and
 * hands each SearchResult back to the main thread for showSearchResult. showSearchResult refills
 * the adapter with one SearchAddressBinder per address. Back, enter, Enter-key and row clicks are
 * forwarded to the OnActionListener set by the host. onAddToMap sets the hint and navigation mode
 * before showing the keyboard, and onRemove disposes the subscription so that a later
 * addEditTextWatcher call can start a new one.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.inter.CoverInputView;
import net.fennora.sytaren.common.recycler.RecyclerViewHolder;
import net.fennora.sytaren.common.recycler.ViewBinder;
import net.fennora.sytaren.common.recycler.ViewRecyclerAdapter;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.SearchResult;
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
 * Registers itself with ThemeManager during construction, so onThemeChanged recolours the fixed
 * chrome whenever the map theme changes.
 */
public class DestinationSearchDriverView extends RelativeLayout implements OnThemeChangedListener {

    public final static int ZERO_VALUE = 0 ;
    @NonNull
    private ViewRecyclerAdapter adapter = new ViewRecyclerAdapter();
    @NonNull
    private OnSingleClickListener enterClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            String keyword = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                CToast.show(R.string.please_input_search_content);
                return;
            }
            // With no listener set, the keyboard stays open and nothing is submitted.
            if (actionListener != null) {
                // 关键字搜索
                KeyboardStatus.hideKeyboard(getContext());
                SearchAddress address = new SearchAddress();
                address.setName(keyword);
                // Type 0 is one of the values the row binder also routes to onKeywordItemClick, so
                // a typed keyword is handled the same way as a tip row.
                address.setType(0);
                actionListener.onKeywordItemClick(address);
            }
        }
    };
    /**
     * Fine location must be granted before the search box may take focus; both showKeyboard and
     * the box's touch listener check it.
     */
    private final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    private View topContainer;
    private ImageView backButton;
    private EditText searchEdit;
    private ImageView deleteButton;
    private ProgressBar searchProgress;
    private TextView enterButton;
    private RecyclerView resultView;
    /**
     * True only when the last onAddToMap call saw order id -1; row binding reads it to decide
     * whether type 2 rows show the navigation button.
     */
    private boolean navigationAvailable;

    /**
     * Start point of the current drag on the result list. It is recorded on the first MOVE rather
     * than on DOWN and reset to 0 on UP, so 0 means not yet recorded.
     */
    private float downX;
    private float downY;

    public DestinationSearchDriverView(Context context) {
        super(context);
        initView(context);
    }

    public DestinationSearchDriverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DestinationSearchDriverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Focuses the box, then opens the soft keyboard 100 ms later so that focus has settled first.
     * Does nothing when location permission is missing.
     */
    private void showKeyboard() {
        if (PermissionCheck.checkPermissionGrant(locationPermissions)) {
            searchEdit.requestFocus();
            postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchEdit, 0);
                }
            }, 100);
        }
    }

    private OnActionListener actionListener;

    @Nullable
    private Disposable disposable;

    /**
     * Builds the pipeline only once; further calls do nothing while a subscription is held. The
     * city code is read here, so it stays fixed for the life of this subscription.
     */
    public void addEditTextWatcher() {
        if (disposable == null) {
            String cityCode = SpUtil.getCityCode(getContext());
            disposable = EditTextObservable.onTextChange(searchEdit)
                    .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .filter(charSequence -> {
                        int length = charSequence.length();
                        int trimLength = charSequence.toString().trim().length();
                        deleteButton.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                        if (trimLength > 0) {
                            enterButton.setVisibility(View.VISIBLE);
                        } else {
                            enterButton.setVisibility(View.GONE);
                            showSearchResult(null);
                        }
                        return trimLength > 0;
                    })
                    .observeOn(Schedulers.io())
                    .map(charSequence -> charSequence.toString())
                    .switchMap((Function<String, ObservableSource<SearchResult>>) s -> Observable.<SearchResult>create(
                            emitter -> {
                                InputtipsQuery inputtipsQuery = new InputtipsQuery(s, cityCode);
                                LocationInfo currentLocation = LocationProviderProxy.get().getCurrentLocation();
                                // Without a current location the query goes out with no location
                                // set, leaving only the keyword and city code.
                                if (currentLocation != null) {
                                    inputtipsQuery.setLocation((new LatLonPoint(currentLocation.latitude, currentLocation.longitude)));
                                }
                                Inputtips inputTips = new Inputtips(getContext(), inputtipsQuery);
                                // Each response code emits exactly one SearchResult and then
                                // completes. Code 1000 is the only case where tips are converted
                                // into addresses; a null or empty tip list still yields a result,
                                // just with no addresses.
                                inputTips.setInputtipsListener((tipList, rCode) -> {
                                    SearchResult result = new SearchResult();
                                    result.setKeyWord(s);
                                    result.setCode(rCode);
                                    if (rCode == 1000) {
                                        if (null != tipList && !tipList.isEmpty()) {
                                            SearchResultUtil.printTips(tipList);
                                            result.addAll(SearchResultUtil.convertTipList(tipList));
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        } else {
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        }
                                    } else {
                                        emitter.onNext(result);
                                        emitter.onComplete();
                                    }
                                });
                                // The 5000 ms connect and read timeouts are set on the shared
                                // ServiceSettings instance before the async request is issued.
                                ServiceSettings.getInstance().setConnectionTimeOut(5000);
                                ServiceSettings.getInstance().setSoTimeOut(5000);
                                inputTips.requestInputtipsAsyn();
                                // Posted because this block runs on an io thread; the spinner
                                // takes the delete button's place until the result arrives.
                                post(() -> {
                                    searchProgress.setVisibility(View.VISIBLE);
                                    deleteButton.setVisibility(View.GONE);
                                });
                            }
                    )
                            .subscribeOn(Schedulers.io())
                            .onErrorResumeNext(e -> Observable.empty())
                            .observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(result -> {
                        searchProgress.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.VISIBLE);
                        showSearchResult(result);
                    });
        }
    }

    /**
     * Maps the order id to a hint. Ids 0, 1 and 7 get specific hints, and -1 or any other id gets
     * the general destination hint. Only -1 turns on navigation; for example, id 7 gives the
     * favourites hint with navigation off.
     */
    public void onAddToMap(@NonNull DriverData data) {
        int orderId = data.getOrderId();
        navigationAvailable = orderId == -1;
        switch (orderId) {
            case -1:
            default:
                searchEdit.setHint(R.string.please_input_destination);
                break;
            case 0:
                searchEdit.setHint(R.string.top_please_input_home);
                break;
            case 1:
                searchEdit.setHint(R.string.top_please_input_company);
                break;
            case 7:
                searchEdit.setHint(R.string.top_please_input_fav);
                break;
        }
        showKeyboard();
    }


    /**
     * Hides the keyboard and stops the pipeline. Setting the field back to null lets a later
     * addEditTextWatcher call subscribe again.
     */
    public void onRemove() {
        KeyboardStatus.hideKeyboard(getContext());
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }

    /**
     * Updates only the fixed views here; result rows read the map theme each time they are bound.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
        setBackgroundColor(theme.color(R.color.C_Main_BG));
        topContainer.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_map_inputbox));
        searchEdit.setTextColor(theme.color(R.color.C_InputBox_Txt));
        searchEdit.setHintTextColor(theme.color(R.color.C_InputBox_Tips));

        enterButton.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_map_search_enter));
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Must run before any other method, because every view field is looked up here. setListeners
     * runs before the adapter is attached, and it also starts the text watcher.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.driver_destination_search_view, this);
        topContainer = findViewById(R.id.ll_top_container);
        backButton = findViewById(R.id.iv_back);
        searchEdit = findViewById(R.id.et_search);
        deleteButton = findViewById(R.id.iv_delete);
        searchProgress = findViewById(R.id.pb_searching);
        enterButton = findViewById(R.id.tv_enter);
        resultView = findViewById(R.id.search_result_view);
        setListeners();
        resultView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultView.setAdapter(adapter);
        ThemeManager.get().addMapThemeChangeListener(this);
    }

    /**
     * Null clears the list with no toast. A non-null result is always passed to
     * BaseSearchModel.toastSearchResult with its code and keyword, then gets one row per address,
     * in order.
     */
    private void showSearchResult(@Nullable SearchResult result) {
        adapter.removeAll();
        if (result != null) {
            BaseSearchModel.toastSearchResult(getContext(), result.getCode(), result.getKeyWord());
            for (SearchAddress address : result.getAddresses()) {
                adapter.addView(new SearchAddressBinder(result.getKeyWord(), address));
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onBackClick();
                }
            }
        });
        deleteButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Also clears the top cover view's input when that view is a CoverInputView; the
                // cast expects this view's context to be a BaseActivity.
                searchEdit.setText(R.string.nullstring);
                BaseCoverLayout coverRoot = ((BaseActivity) getContext()).getCoverRoot();
                if (coverRoot != null && coverRoot.getTopView() instanceof CoverInputView) {
                    ((CoverInputView) coverRoot.getTopView()).clearInputContent();
                }
            }
        });
        enterButton.setOnClickListener(enterClickListener);
        // hide the keyboard once the result list is dragged far enough
        resultView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    // DOWN leaves the fields alone, so the first MOVE after a reset records the
                    // start point.
                    if (downX == 0 || downY == 0) {
                        downX = event.getX();
                        downY = event.getY();
                    } else {
                        float currentX = event.getX();
                        float currentY = event.getY();
                        float cX = currentX - downX;
                        float cY = currentY - downY;
                        // Compares squared distance, so the threshold of 100 means more than 10
                        // px. For example, 6 px right and 9 px down gives 36 + 81 = 117, which
                        // hides the keyboard unless projection is connected.
                        float distance = cX * cX + cY * cY;
                        if (distance > 100.0f && !MediaProjectService.getInstance().isProjectionConnected()) {
                            KeyboardStatus.hideKeyboard(getContext());
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    downX = 0;
                    downY = 0;
                    break;
            }
            // Returning false leaves the event to the RecyclerView, so scrolling still works.
            return false;
        });

        searchEdit.setOnKeyListener((v, keyCode, event) -> {
            // Acts only on key release, so one press submits once; returning true consumes the
            // event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                enterClickListener.onSingleClick(searchEdit);
                return true;
            }
            return false;
        });
        // Without location permission, a press on the box is consumed so the box cannot take
        // focus. PermissionCheck.startCheckPermission(6) is called only when an activity is on
        // top.
        searchEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!PermissionCheck.checkPermissionGrant(locationPermissions)) {
                    if (ActivityStackManager.getInstance().getTopActivity() != null) {
                        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            PermissionCheck.startCheckPermission(6);
                        }
                    }
                    return true;
                }
            }
            return false;
        });
        addEditTextWatcher();
    }

    /**
     * Callbacks implemented by the host; every call site checks the listener for null first.
     */
    public interface OnActionListener {

        void onBackClick();

        void onKeywordItemClick(SearchAddress searchAddress);

        void onItemNavigationClick(SearchAddress searchAddress);

        void onPoiItemClick(SearchAddress searchAddress);
    }

    /**
     * Binds one SearchAddress row and stores the keyword of the result that produced it, which is
     * used for highlighting.
     */
    public class SearchAddressBinder extends ViewBinder<SearchAddress> {

        public SearchAddressBinder(String keyword, SearchAddress searchAddress) {
            super(searchAddress);
            this.keyword = keyword;
        }

        @Override
        public int getLayoutId() {
            return R.layout.driver_common_destination_item_view;
        }

        public String keyword;

        @Override
        public void onBindView(@NonNull RecyclerViewHolder viewHolder, @NonNull SearchAddress entity) {
            View leftAction = viewHolder.getView(R.id.ll_left_action);
            ImageView typeImage = (ImageView) viewHolder.getView(R.id.iv_type);
            TextView addressView = (TextView) viewHolder.getView(R.id.tv_address);
            TextView districtView = (TextView) viewHolder.getView(R.id.tv_district);
            TextView navigationView = (TextView) viewHolder.getView(R.id.tv_navigation);
            ImageView nearbySearchView = (ImageView) viewHolder.getView(R.id.iv_nearby_search);
            Theme defaultMapTheme = ThemeManager.get().getMapTheme();
            navigationView.setVisibility(View.GONE);
            nearbySearchView.setVisibility(View.GONE);
            switch (entity.getType()) {
                case 2:
                    typeImage.setImageDrawable(defaultMapTheme.drawable(getContext(), R.drawable.general_icon_search_item_type_poi));
                    if (navigationAvailable) {
                        navigationView.setVisibility(View.VISIBLE);
                        navigationView.setCompoundDrawablesWithIntrinsicBounds(null, defaultMapTheme.drawable(getContext(), R.drawable.general_icon_search_item_go), null, null);
                        nearbySearchView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                case 0:
                    typeImage.setImageDrawable(defaultMapTheme.drawable(getContext(), R.drawable.general_icon_search_item_type_tip));
                    if (navigationAvailable) {
                        navigationView.setVisibility(View.GONE);
                        nearbySearchView.setVisibility(View.GONE);
                    }
                    break;
            }
            // address, with the keyword highlighted
            if (TextUtils.isEmpty(keyword)) {
                addressView.setText(entity.getName());
            } else {
                // Wraps every exact match of the keyword in a font tag of the theme colour, and a
                // null or empty name shows as empty text. For example, the name "Park Road" with
                // keyword "Park" colours only "Park".
                String name = entity.getName();
                addressView.setText(Html.fromHtml(name != null && name.length() != 0
                        ? name.replace(keyword, "<font color='"
                        + DestinationSearchDriverView.this.getResources().getColor(R.color.theme_color) + "'>"
                        + keyword + "</font>")
                        : ""));
            }

            String district = entity.getDistrict();
            // Collapses the district line when it is empty, so rows without a district take less
            // height.
            districtView.setVisibility(TextUtils.isEmpty(district) ? View.GONE : View.VISIBLE);
            districtView.setText(district);
            // Routes by type: 0 and 1 go to onKeywordItemClick, 2 goes to onPoiItemClick, and any
            // other type does nothing.
            leftAction.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener != null) {
                        switch (entity.getType()) {
                            case 0:
                            case 1:
                                actionListener.onKeywordItemClick(entity);
                                break;
                            case 2:
                                actionListener.onPoiItemClick(entity);
                                break;
                        }
                    }
                }
            });
            // Can only be pressed when visible, which binding allows just for type 2 rows while
            // navigation is available.
            navigationView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemNavigationClick(entity);
                    }
                }
            });
            // Sends the row as a keyword search, the same way a tip row is handled.
            nearbySearchView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener != null) {
                        actionListener.onKeywordItemClick(entity);
                    }
                }
            });
        }
    }

}
