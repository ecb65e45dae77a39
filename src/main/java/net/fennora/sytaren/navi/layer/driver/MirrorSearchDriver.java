/*
 * Runs a map-layer search screen. Typed text is debounced and sent as an AMap Inputtips query, and
 * the POI tips come back as a result list. Pressing search, or picking a tip, runs a POI keyword
 * search and opens MirrorSearchDetailDriver with the hits; that driver's result is handed back to
 * the caller. The searchType argument picks the input hint and the request code. searchDisposable
 * holds the text watcher, which is built in onResume and torn down in onPause. lastKeyWord
 * suppresses a repeated tip query while its results are still listed.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.view.OnTouchClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.driver.model.SearchResult;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.adapter.MirrorSearchAdapter;
import net.fennora.sytaren.navi.layer.adapter.MirrorSearchBinder;
import net.fennora.sytaren.navi.layer.adapter.MirrorSearchHolder;
import net.fennora.sytaren.navi.layer.model.EditTextObservable;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.sdk_communication.PXCService;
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
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.NumberKeyboardView;

public class MirrorSearchDriver extends MirrorBaseDriver {

    public static final int SEARCH_TYPE_DEFAULT = 0;
    /**
     * Formats a kilometre value with one decimal digit: 1234 m becomes 1.234, shown as "1.2km".
     */
    @NonNull
    private static final DecimalFormat DISTANCE_FORMAT = new DecimalFormat("0.0");
    /**
     * Stays null while no text watcher is live. addEditTextWatcher builds a watcher only when this
     * is null, and onPause disposes it and resets it to null, so each onResume starts a fresh
     * pipeline.
     */
    @Nullable
    private Disposable searchDisposable;
    private View searchBgView;
    private View searchContainer;
    private View inputBgView;
    private TextView inputTipsView;
    private ImageView backView;
    private ImageView searchIconView;
    private EditText inputEditText;
    private TextView searchTextView;
    private MirrorCommonEmptyView emptyView;
    private RecyclerView resultRecyclerView;
    @NonNull
    private final MirrorSearchAdapter resultAdapter = new MirrorSearchAdapter();
    /**
     * Read from the arguments in onCreate, with -1 when absent. It picks the hint, maps to the
     * request code in openSearchDetail and is forwarded to the detail driver.
     */
    private int searchType;
    /**
     * The keyword most recently handed to queryInputTips, compared case-insensitively to skip
     * re-querying the same word while its results are still shown.
     */
    private String lastKeyWord;

    @Override
    public int getLayoutId() {
        return R.layout.mirror_search_result_land;
    }

    /**
     * Only on LHU builds or inside a BaseActivity does the EditText get an IME search action with
     * no extract or fullscreen UI. The keyboard is hidden after a search only when there is text,
     * so the empty-input toast leaves the keyboard up. Returning true consumes the action.
     */
    private void initInputEditor(){
        if (Config.isLHU() || getContext() instanceof BaseActivity) {
            inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI |
                    EditorInfo.IME_FLAG_NO_FULLSCREEN);
            inputEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickSearch2(inputEditText);
                    if (!TextUtils.isEmpty(inputEditText.getText())) {
                        hideSoftInput(inputEditText);
                    }
                    return true;
                }
                return false;
            });
            // The keyboard pops up at creation only when fine location permission is already
            // granted.
            if (PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showSoftInput2(inputEditText);
            }
        }
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"navigation_search"};
    }

    @Override
    @NonNull
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    @NonNull
    public String TAG() {
        return "MirrorSearchDriver";
    }


    /**
     * Views are looked up first, because initInputEditor and bindListeners both read the fields
     * assigned here. Running them earlier would dereference null views.
     */
    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        searchBgView = view.findViewById(R.id.ll_search_bg);
        searchContainer = view.findViewById(R.id.cl_search_container);
        inputBgView = view.findViewById(R.id.bg_input);

        backView = view.findViewById(R.id.iv_back);
        searchIconView = view.findViewById(R.id.iv_search);
        inputEditText = view.findViewById(R.id.et_input);
        searchTextView = view.findViewById(R.id.tv_search);
        emptyView = view.findViewById(R.id.tv_empty_error);
        inputTipsView = view.findViewById(R.id.tv_input_tips);
        // Landscape only: the search card gets 12/16/12/10 dp margins (left/top/right/bottom),
        // converted to pixels for the current density.
        if (OrientationManager.get().isLand(getContext())) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchBgView.getLayoutParams();
            layoutParams.leftMargin = DimenUtil.dp2PixelSize(getContext(), 12f);
            layoutParams.topMargin = DimenUtil.dp2PixelSize(getContext(), 16f);
            layoutParams.rightMargin = DimenUtil.dp2PixelSize(getContext(), 12f);
            layoutParams.bottomMargin = DimenUtil.dp2PixelSize(getContext(), 10f);
        }
        OutlineProvider.clipRoundRect(inputBgView, R.dimen.r_3);
        resultRecyclerView = view.findViewById(R.id.mirror_search_result_view);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultRecyclerView.setAdapter(resultAdapter);
        //滑动时关闭软键盘
        BacKMirrorTools.Companion.addOnCloseInputWhenScrolled(resultRecyclerView);
        // Outside a BaseActivity host, NumberKeyboardView suppresses the EditText's own keyboard
        // before focus is requested.
        if (!(getContext() instanceof BaseActivity))
        NumberKeyboardView.hideEditTextKeyboard(inputEditText);
        inputEditText.requestFocus();
        initInputEditor();
        // A missing argument yields -1, which falls to the final else and gets the end-point hint.
        // The same happens for any value other than 0, 1, 8 and 9.
        searchType = getArguments().getInt("search_type", -1);
        if (searchType == 0) {
            inputEditText.setHint(R.string.please_input_home);
        } else if (1 == searchType) {
            inputEditText.setHint(R.string.please_input_company);
        } else if (9 == searchType) {
            inputEditText.setHint(R.string.please_input_way_point_address);
        } else if(8 == searchType){
            inputEditText.setHint(R.string.please_input_room_destination);
        } else {
            inputEditText.setHint(R.string.please_input_end_point);
        }
        bindListeners();
    }


    /**
     * Soft-input registration with BacKMirrorTools is dropped before the keyboard is hidden and
     * the base teardown runs.
     */
    @Override
    public void onDestroy() {
        BacKMirrorTools.Companion.unRegitSoftInput();
        hideSoftInput(inputEditText);
        super.onDestroy();
    }

    /**
     * Result codes 110 and 109 are passed up and the mirror back is pressed, whatever the request
     * code was. Request codes 35 and 111, the ones openSearchDetail issues for search types 9 and
     * 8, finish this driver with the returned data, but only on RESULT_OK. Anything else,
     * including request code 0 from other search types, returns false as unhandled.
     */
    @Override
    public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onLayerResult(requestCode, resultCode, data);
        if (110 == resultCode || 109 == resultCode) {
            setResult(resultCode);
            LayerManager.get().pressMirrorBack();
            return true;
        } else if (35 == requestCode && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
            return true;
        } else if (111 == requestCode && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        hideSoftInput(inputEditText);
        return super.onBackPressed();
    }

    /**
     * Disposing the watcher cancels any pending debounce or in-flight tip query so no result lands
     * after pause. The null reset lets onResume rebuild it, and the list is cleared so a stale
     * list is not shown on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != searchDisposable) {
            if (!searchDisposable.isDisposed()) {
                searchDisposable.dispose();
            }
            searchDisposable = null;
        }
        BacKMirrorTools.Companion.stopSafeDriveOverlay();
        resultAdapter.removeAll();
        hideSoftInput(inputEditText);
    }

    /**
     * Focus is taken at once, but the keyboard opens 250 ms later on the main thread. For search
     * types 0 and 1 it opens only when the field is empty; with text already present, the built-in
     * keyboard is instead suppressed outside a BaseActivity. The activated flag marks the field
     * for onResumeAttach.
     */
    @Override
    public void onResume() {
        super.onResume();
        inputEditText.requestFocus();
        inputEditText.setActivated(true);
        // Moves the cursor to the end of the current text. It opens input only when not truly
        // mirroring and when this driver is still the top driver of the top AMapLayer, so a driver
        // pushed during the 250 ms delay does not get the keyboard.
        Runnable open = () -> {
            CharSequence charSequence = inputEditText.getText();
            if (charSequence != null) {
                int position = charSequence.length();
                inputEditText.setSelection(position,position);
            }
            if (!MediaProjectService.getInstance().isTrueMirror()) {
                Layer layer = LayerManager.get().getTop();
                if (layer instanceof AMapLayer && ((AMapLayer) layer).getTopDriver() instanceof MirrorSearchDriver) {
                    showSearchInput(inputEditText);
                }
            }
        };
        if (this.searchType == 0||1 == searchType) {
            if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                CBThreadPoolExecutor.runOnMainThread(open, 250);
            } else{
                if (!(getContext() instanceof BaseActivity))
                NumberKeyboardView.hideEditTextKeyboard(inputEditText);
            }
        } else {
            CBThreadPoolExecutor.runOnMainThread(open, 250);
        }
        // Called after super.onResume on every resume. Since onPause nulled searchDisposable, this
        // recreates the tip pipeline.
        addEditTextWatcher();
    }

    @Override
    public void onResumeAttach() {
        super.onResumeAttach();
        L.d(TAG(), "onResumeAttach() ->>> hasFocus: " + inputEditText.hasFocus() + " activated: " + inputEditText.isActivated());
        // The activated flag, set in onResume, is what decides whether focus and input are
        // restored on reattach.
        if (inputEditText.isActivated()) {
            inputEditText.requestFocus();
            showSearchInput(inputEditText);
        }
    }

    /**
     * The card background is chosen three ways: a landscape card, a phone layer background when
     * hosted in an Activity, or the default layer background otherwise. notifyDataSetChanged is
     * needed because SearchAddressBinder reads the map theme at bind time, so existing rows only
     * recolour when rebound.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (OrientationManager.get().isLand(getContext())) {
            searchBgView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card6));
        }  else {
            if (getContext() instanceof Activity) {
                searchBgView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default_phone));
            } else {
                searchBgView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default));
            }
        }
        inputBgView.setBackground(theme.drawable(getContext(), R.drawable.theme_search_input_bg));
        backView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        searchIconView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_searchbar_ic_search));
        inputEditText.setHintTextColor(theme.color(R.color.c_t8));
        inputEditText.setTextColor(theme.color(R.color.c_t1));
        GeneralUtil.setEditTextCursorDrawable(inputEditText, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
        searchTextView.setTextColor(theme.colorStateList(R.color.theme_title_input_search_color));
        searchTextView.setBackground(theme.drawable(getContext(), R.drawable.theme_button_rect));
        emptyView.onThemeChanged(theme);
        resultAdapter.notifyDataSetChanged();
        inputTipsView.setTextColor(theme.color(R.color.c_t12));
    }

    @Override
    public boolean needAutoCheckLocationPermission() {
        return true;
    }

    private void bindListeners() {
        // Retry on the empty view sets the text to "" and back to the same text, producing
        // text-change events. The "" is dropped by validateInput and debounce keeps only the last
        // value, so one query for the same word runs. It is not skipped as a repeat, because an
        // empty list makes isAlreadySearched false. The cursor is moved to the end afterwards on
        // the main thread.
        emptyView.setClickListener(() -> {
            CharSequence text = inputEditText.getText();
            inputEditText.setText("");
            inputEditText.setText(text);
            CBThreadPoolExecutor.runOnMainThread(() -> inputEditText.setSelection(text.length()));
        });
        inputEditText.setOnTouchListener(touchListener);
        backView.setOnClickListener(singleClickListener);
        searchTextView.setOnClickListener(singleClickListener);
    }

    /**
     * Posting defers the request until the view's queue runs, so it is made after the current
     * layout pass rather than during onCreate.
     */
    private void showSoftInput2(View view){
        if (view == null) {
            return;
        }
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view,0);
        });
    }
    @NonNull
    private final OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (R.id.iv_back == v.getId()) {
                LayerManager.get().pressMirrorBack();
            } else if (R.id.tv_search == v.getId()) {
                BacKMirrorTools.Companion.stopSafeDriveOverlay();
                clickSearch2(inputEditText);
            }
        }
    };

    @NonNull
    private OnTouchClickListener touchListener = new OnTouchClickListener() {
        @Override
        public void onSingleClick(View v, boolean isDoubleClick) {
            v.postDelayed(() -> showSearchInput(inputEditText), 10);
            if (TextUtils.isEmpty(inputEditText.getText().toString()) && !Config.isLHU()) {
                if (!(getContext() instanceof BaseActivity))
                inputTipsView.setVisibility(PXCService.getInstance(getContext()).getPXCForCar().supportCarInput() ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any pop-select shown for the field is hidden on touch down, before the base listener
            // does its click detection.
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                BacKMirrorTools.Companion.hidePopSelect(inputEditText);
            }
            return super.onTouch(v, event);
        }
    };

    /**
     * The keyboard is hidden through the map view's window token rather than the EditText's, and
     * only when the input method manager reports itself active.
     */
    private void hideSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        L.d(TAG(), "imm.isActive()  ==  " + imm.isActive());
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getMapView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The typing tip is hidden when the car supports input, on LHU builds, or inside a
     * BaseActivity. A locked or off screen without car input only raises a toast; registration
     * still goes ahead. The callbacks registered with BacKMirrorTools route an input-finished
     * event to clickSearch2 and a chosen list position to handleAddressSelected.
     */
    private void showSearchInput(@NonNull EditText editText) {
        if (PXCService.getInstance(getContext()).getPXCForCar().supportCarInput() || Config.isLHU()) {
            inputTipsView.setVisibility(View.GONE);
        }else{
            if (getContext() instanceof BaseActivity) inputTipsView.setVisibility(View.GONE);
        }
        if (ScreenBrightnessUtils.isScreenOffOrLocked() && !PXCService.getInstance(getContext()).getPXCForCar().supportCarInput()) {
            MToast.show(R.string.not_support_operation_unlock_screen);
        }
        BacKMirrorTools.Companion.registSoftInput(editText, new BacKMirrorTools.EditFinishCallBack() {
            @Override
            public void onEditDown() {
                L.d(TAG(), "onEditDown() ->");
                clickSearch2(editText);
            }

            @Override
            public boolean getShadeState() {
                return false;
            }


            @Override
            public Void onItemClick(int position) {
                L.d(TAG(), "onItemClick()");
                List<MirrorSearchBinder> data = resultAdapter.getViewBinders();
                if (data == null) {
                    return null;
                }
                // The position must fall inside the list: with three rows, position 3 is ignored.
                if (data.size() > 0 && data.size() > position) {
                    // showResults only ever adds SearchAddressBinder rows, which is what lets this
                    // cast stand.
                    SearchAddressBinder binder = (SearchAddressBinder) data.get(position);
                    if (binder != null && binder.getAddress() != null) {
                        handleAddressSelected(binder.getAddress());
                    }
                }
                return null;
            }

            @Override
            public Void onLoadMore() {
                return null;
            }

            @Override
            public void onTextChanged(@Nullable String value) {
                // Cleared text hides the whole result container, and also shows the typing tip
                // unless the car supports input.
                if (value == null||value.length() <= 0) {
                    searchContainer.setVisibility(View.GONE);
                    if (!PXCService.getInstance(getContext()).getPXCForCar().supportCarInput())
                        inputTipsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void setShadeState(boolean isShow) {
                // The tip follows the shade state only outside LHU and BaseActivity when the car
                // lacks input. Showing the shade also empties the result rows. In every other
                // setup the tip stays hidden.
                if (!PXCService.getInstance(getContext()).getPXCForCar().supportCarInput() && !Config.isLHU() && !(getContext() instanceof BaseActivity)) {
                    inputTipsView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    if (isShow) {
                        resultAdapter.getViewBinders().clear();
                        resultAdapter.notifyDataSetChanged();
                    }
                } else {
                    inputTipsView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * An inner class so row clicks can call the driver's handleAddressSelected and getContext.
     * location is the position used for distances and may be null.
     */
    public class SearchAddressBinder extends MirrorSearchBinder<SearchAddress> {
        public SearchAddress address;
        public LatLng location;

        public SearchAddressBinder(String searchContent, LatLng location, SearchAddress address) {
            super(address);
            this.location = location;
            this.address = address;
        }

        public SearchAddress getAddress() {
            return address;
        }

        @Override
        public int getLayoutId() {
            return R.layout.mirror_destination_search_item_view;
        }

        /**
         * Colours are read from the map theme on every bind, which is why onThemeChanged rebinds
         * all rows.
         */
        @Override
        public void onBindView(@NonNull MirrorSearchHolder holder, @NonNull SearchAddress address) {
            TextView addressView = (TextView) holder.getView(R.id.tv_address);
            TextView districtView = (TextView) holder.getView(R.id.tv_district);
            RelativeLayout rl_search_bg = (RelativeLayout) holder.getView(R.id.rl_search_bg);
            TextView distanceView = (TextView) holder.getView(R.id.tv_distance);
            Theme theme = ThemeManager.get().getMapTheme();
            addressView.setTextColor(theme.color(R.color.c_t1));
            districtView.setTextColor(theme.color(R.color.c_t2));
            distanceView.setTextColor(theme.color(R.color.c_t2));
            rl_search_bg.setBackground(theme.drawable(MirrorSearchDriver.this.getContext(),R.drawable.theme_selector_mirror_music_item));
            //设置中心名
            addressView.setText(address.getName());
            //设置区/城市
            String district = address.getDistrict();
            // An empty district hides its line, so the view is always set explicitly: recycled
            // rows would otherwise keep an earlier visibility.
            if (TextUtils.isEmpty(district)) {
                districtView.setVisibility(View.GONE);
            } else {
                districtView.setText(district);
                districtView.setVisibility(View.VISIBLE);
            }
            //设置距离
            LatLng latlng = address.getLatLng();
            // The distance is shown only when both points exist. It is treated as metres and
            // divided by 1000, so 2560 becomes 2.56, shown as "2.6km". Otherwise the view is
            // hidden.
            if (null != location && null != latlng) {
                //当前位置到该POI点的距离
                float distance = MapUtil.calculateTowPointDistance(this.location, latlng);
                distanceView.setText(String.format("%skm", DISTANCE_FORMAT.format(distance / 1000)));
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.GONE);
            }
            // A row tap takes the same path as a list pick from the soft-input callback.
            holder.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    handleAddressSelected(address);
                }
            });
        }
    }

    /**
     * After trimming, input that is empty or only spaces gets a toast and nothing else, so "   "
     * never reaches the search. Otherwise the loading indicator is shown and dismissed later in
     * searchPoi's callbacks. The list is cleared and the keyword is wrapped as a type-0 address
     * for the POI search. It is written to history at once, before any result arrives.
     */
    private void clickSearch2(EditText editText) {
        String keyword = editText.getText().toString().trim();
        L.d(TAG(), "clickSearch() ->>> keyword: " + keyword);
        if (TextUtils.isEmpty(keyword) || keyword.replaceAll(" ", "").isEmpty()) {
            MToast.show(getContext(), R.string.please_input_search_content);
            return;
        }
        MirrorLoadingUtils.show(getContext());
        resultAdapter.removeAll();
        searchContainer.setVisibility(View.VISIBLE);
        SearchAddress address = new SearchAddress();
        address.setName(keyword);
        address.setType(0);
        searchPoi(address);
        UserHistoryDao.get().addHistory(getContext(), address);
    }

    /**
     * Types 0 and 1 run a fresh POI keyword search. Type 2 opens the detail screen directly with
     * that one address. Other types do nothing except stop the safe-drive overlay, which also
     * happens when there is no context.
     */
    private void handleAddressSelected(SearchAddress address) {
        if (address == null) {
            return;
        }
        if (getContext() != null) {
            switch (address.getType()) {
                case 0:
                case 1:
                    searchPoi(address);
                    break;
                case 2:
                    openSearchDetail(address.getName(), Collections.singletonList(address));
                    break;
            }
        }
        BacKMirrorTools.Companion.stopSafeDriveOverlay();
    }

    /**
     * The city code is read once, when the pipeline is built. Debouncing on the main thread
     * collapses quick typing: keys pressed within 300 ms of each other give a single query for the
     * final text. switchMap drops the previous inner query when a new keyword arrives, so a slow
     * older response cannot overwrite newer results. The inner observable subscribes on the main
     * thread, so queryInputTips may touch views. Its errors become an empty stream, which keeps
     * the outer subscription alive.
     */
    public void addEditTextWatcher() {
        if (searchDisposable == null) {
            String cityCode = SpUtil.getCityCode(getContext());
            searchDisposable = EditTextObservable.onTextChange(inputEditText)
                    .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .filter(this::validateInput) // 验证内容 不能为空
                    .observeOn(Schedulers.io())
                    .map(CharSequence::toString)
                    .switchMap(inputKeyword -> Observable.create((ObservableEmitter<SearchResult> emitter) ->
                            queryInputTips(inputKeyword, cityCode, emitter))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext(throwable -> Observable.empty()))
                    .subscribe(this::showResults, throwable -> L.d(TAG(), "tips stream error: " + throwable));
        }
    }

    /**
     * Runs on the main thread, as the debounce delivers there. It keeps the search button enabled
     * only for text with a non-space character, and shows the typing tip for blank text. A blank
     * value like "  " is filtered out here, so it never queries.
     */
    private boolean validateInput(CharSequence charSequence) throws Throwable {
        boolean valid = !charSequence.toString().replaceAll(" ", "").isEmpty();
        searchTextView.setEnabled(valid);
        if (!valid && !Config.isLHU()) {
            if (!(getContext() instanceof BaseActivity))
            inputTipsView.setVisibility(PXCService.getInstance(getContext()).getPXCForCar().supportCarInput() ? View.GONE : View.VISIBLE);
        }
        return valid;
    }

    /**
     * Three outcomes. If the word matches lastKeyWord (ignoring case) and the container already
     * shows rows, the emitter completes without a value and the list stays. If the word or the
     * field is empty by now, for example cleared after passing the filter, an empty result is
     * emitted so showResults shows "no result". Otherwise an asynchronous Inputtips query is sent,
     * biased to the current location when known. lastKeyWord is updated in every branch.
     */
    private void queryInputTips(String inputKeyWord, String cityCode, ObservableEmitter<SearchResult> emitter) throws Throwable {
        boolean isSameWord = !TextUtils.isEmpty(lastKeyWord) && lastKeyWord.equalsIgnoreCase(inputKeyWord);
        boolean isAlreadySearched = searchContainer.getVisibility() == View.VISIBLE && resultAdapter.getItemCount() > 0;
        boolean isWordEmpty = !(inputKeyWord != null && inputKeyWord.length() > 0 && !inputKeyWord.replaceAll(" ", "").isEmpty() &&
                inputEditText.getText() != null && inputEditText.getText().length() != 0);
        L.d(TAG(), "inputKeyWord: " + inputKeyWord + ","
                + "isSameWord = " + isSameWord + ","
                + "isAlreadySearched = " + isAlreadySearched + ", "
                + "isWordEmpty = " + isWordEmpty);
        if (isSameWord && isAlreadySearched) {
            emitter.onComplete();
        } else {
            if (isWordEmpty) {
                if (!net.fennora.sytaren.utils.Config.isLHU() && !(getContext() instanceof BaseActivity))
                inputTipsView.setVisibility(PXCService.getInstance(getContext()).getPXCForCar().supportCarInput() ? View.GONE : View.VISIBLE);
                SearchResult result = new SearchResult();
                result.setAddresses(new ArrayList<>());
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                InputtipsQuery inputQuery = new InputtipsQuery(inputKeyWord, cityCode);
                LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
                if (locationInfo != null) {
                    inputQuery.setLocation(new LatLonPoint(locationInfo.latitude, locationInfo.longitude));
                }
                Inputtips inputTips = new Inputtips(getContext(), inputQuery);
                inputTips.setInputtipsListener((tipList, rCode) -> {
                    SearchResult result = new SearchResult();
                    result.setCode(rCode);
                    // Only a success code with a non-empty list fills addresses, keeping just the
                    // tips SearchResultUtil treats as POIs. Failures still emit a result carrying
                    // the code but no addresses.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && tipList != null && !tipList.isEmpty()) {
                        SearchResultUtil.printTips(tipList);
                        ArrayList<SearchAddress> addressList = new ArrayList<>();
                        for (Tip tip : tipList) {
                            if (SearchResultUtil.isPoi(tip)) {
                                addressList.add(SearchResultUtil.convert(tip));
                            }
                        }
                        result.addAll(addressList);
                        inputTipsView.setVisibility(View.GONE);
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                });
                // 5 * 1000 gives a 5000 ms connect and read timeout. They are set on the shared
                // ServiceSettings instance before the request, so they apply to other AMap service
                // calls too.
                ServiceSettings.getInstance().setConnectionTimeOut(5 * 1000);
                ServiceSettings.getInstance().setSoTimeOut(5 * 1000);
                inputTips.requestInputtipsAsyn();
            }
        }
        lastKeyWord = inputKeyWord;
    }

    /**
     * An empty list goes to the cover before any early return, so the cover is cleared even when
     * nothing follows. No network shows the no-network message. A null result or a missing map
     * view leaves the list blank. No addresses shows the no-result message and notifies the cover.
     * Otherwise a row is added for each address, with the map's current coordinate for distances,
     * and the name and district pairs go to the cover.
     */
    private void showResults(@Nullable SearchResult result) {
        resultRecyclerView.scrollToPosition(0);
        resultAdapter.removeAll();
        searchContainer.setVisibility(View.VISIBLE);
        ArrayList<Pair<String, String>> addressPairs = new ArrayList<>();
        BacKMirrorTools.Companion.sendListToCover(addressPairs);
        if (getContext() != null && !NetUtils.isOpenNetWork(getContext())) {
            emptyView.setContent(R.string.empty_no_network, 1, ThemeManager.get().getMapTheme());
            return;
        }
        if (result == null || getMapView() == null) {
            return;
        }
        LatLng currentLatLng = getMapView().getCurrentCoord();
        List<SearchAddress> addresses = result.getAddresses();
        if (addresses.isEmpty()) {
            //没有结果
            emptyView.setContent(R.string.no_search_result, 2, ThemeManager.get().getMapTheme());
            //返回 未找到目的地
            BacKMirrorTools.Companion.sendNoResultToCover();
            return;
        }
        MirrorBaseModel.mirrorToastSearchResult(getContext(), result.getCode(), result.getKeyWord());
        emptyView.setVisible(View.GONE, ThemeManager.get().getMapTheme());
        for (SearchAddress address : addresses) {
            resultAdapter.addView(new SearchAddressBinder(result.getKeyWord(), currentLatLng, address));
            addressPairs.add(new Pair<>(address.getName(), address.getDistrict()));
        }
        BacKMirrorTools.Companion.sendListToCover(addressPairs);
    }

    /**
     * On success with addresses, the query address goes to history and the detail screen opens.
     * Success with no addresses shows the null-result toast, and other codes get a toast via
     * mirrorToastSearchResult. Both callbacks dismiss the loading indicator that clickSearch2
     * showed.
     */
    private void searchPoi(@NonNull SearchAddress address) {
        MirrorBaseModel.getPoiByKeyWord(getContext(), address)
                .map(result -> result)
                .onErrorReturn(throwable -> null)
                .subscribe(new DisposedObserver<PoiResultData>() {
                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        super.onError(e);
                        MirrorLoadingUtils.dismiss();
                        MToast.show(getContext(), R.string.search_result_null);
                    }

                    @Override
                    public void onNext(PoiResultData result) {
                        MirrorLoadingUtils.dismiss();
                        if (result == null) {
                            return;
                        }
                        int rCode = result.getCode();
                        if (result.getCode() == AMapException.CODE_AMAP_SUCCESS) {
                            List<SearchAddress> addresses = result.getAddresses();
                            if (addresses == null || addresses.isEmpty()) {
                                MToast.show(getContext(), R.string.search_result_null);
                            } else {
                                UserHistoryDao.get().addHistory(getContext(), address);
                                openSearchDetail(address.getName(), addresses);
                            }
                        } else {
                            MirrorBaseModel.mirrorToastSearchResult(getContext(), rCode, "");
                        }
                    }
                });
    }

    /**
     * Search type 9 maps to request code 35, 8 to 111, and any other type to 0. onLayerResult only
     * finishes on RESULT_OK for the first two. Nothing starts when there is no driver manager.
     */
    private void openSearchDetail(String keyName, List<SearchAddress> addresses) {
        SearchResultDriverData searchData = new SearchResultDriverData();
        searchData.setKeyWord(keyName);
        searchData.setPoiItems(addresses);
        Bundle bundle = new Bundle();
        bundle.putParcelable("SEARCH_DATA", searchData);
        bundle.putInt("search_type", searchType);
        bundle.putBoolean("KEY_SHOW_NEARBY_SEARCH", true);
        int requestCode;
        if (9 == searchType) {
            requestCode = 35;
        } else if (8 == searchType) {
            requestCode = 111;
        }else{
            requestCode = 0;
        }
        if(getDriverManager() != null)
            getDriverManager().startForResult(new MirrorSearchDetailDriver(), bundle, requestCode);
    }
}
