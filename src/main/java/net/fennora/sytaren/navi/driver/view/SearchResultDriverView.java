/*
 * Shows driving-mode search results on a map screen: a title with the search keyword, a list of
 * SearchAddress results that can slide out of view, a POI detail panel, and location and zoom
 * controls. onAddToMap fills the view from DriverData by picking the action label and navigation
 * mode from the order id, sizing the list panel and binding the adapter. The adapter and
 * ViewHolder read the shared fields actionTextResId, navigationMode and selectedIndex when rows
 * are bound, so those fields must be set before a notifyDataSetChanged call. Clicks from the child
 * views are forwarded to an optional OnActionListener. initViews inflates the layout and wires the
 * listeners, both at construction and again on orientation change.
 */
package net.fennora.sytaren.navi.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.driver.view.child.SearchResultDriverViewItem;
import net.fennora.sytaren.navi.driver.view.common.MapPoiDisplayView;
import net.fennora.sytaren.navi.driver.view.common.MapSingleLocationView;
import net.fennora.sytaren.navi.driver.view.common.MapZoomControllerView;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.AnimatorUtil;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * 驾驶态搜索结果界面
 */
public class SearchResultDriverView extends FrameLayout implements OnThemeChangedListener {
    private ImageView backButton;
    private View titleParent;
    private TextView titleText;
    private FrameLayout toggleLayout;
    private RelativeLayout animatorParent;
    private RelativeLayout resultParent;
    private ImageView toggleIcon;
    private RecyclerView resultView;
    private MapSingleLocationView locationView;
    private MapZoomControllerView zoomControllerView;
    private MapPoiDisplayView poiDisplayView;
    private View line;
    /**
     * Root of the inflated layout, kept so that initViews can remove the old copy before inflating
     * a new one; otherwise each rebuild would stack another full layout inside this FrameLayout.
     */
    @Nullable
    private View portLayout;
    private ResultAdapter resultAdapter;
    /**
     * Height of the result panel as declared in the layout, read in initViews before any resize,
     * so onAddToMap can restore it after a shorter list has shrunk the panel.
     */
    private int resultParentHeight;

    /**
     * True while the result list is on screen; it changes only in the animation end callbacks, so
     * during a slide it still holds the old state.
     */
    private boolean resultDisplay = true;
    /**
     * Position of the highlighted result. Every row bind reads it to set the checked state,
     * scrollToSelected scrolls to it, and it is passed to the show and hide callbacks.
     */
    private int selectedIndex;
    /**
     * Ten checked-state marker drawables indexed by result position 0 to 9; getRedPoiResId throws
     * ArrayIndexOutOfBoundsException for any other index.
     */
    private int[] redPoiResIds;
    private int[] bluePoiResIds;

    /**
     * True only when onAddToMap saw order id -1; it is passed to every row so the row can tell
     * navigation from a set-location action.
     */
    private boolean navigationMode;
    /**
     * Label of the action button for both the POI panel and each row. It starts at 0 and keeps its
     * previous value when onAddToMap gets an order id that no case matches.
     */
    private int actionTextResId;
    private Context context;

    @Nullable
    private OnActionListener actionListener;

    public SearchResultDriverView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns the normal-state marker drawable for a result index; the same 0 to 9 range applies
     * as for the checked markers.
     */
    public int getBluePoiResId(int index) {
        return bluePoiResIds[index];
    }

    public int getRedPoiResId(int index) {
        return redPoiResIds[index];
    }

    public boolean isResultDisplay() {
        return resultDisplay;
    }

    /**
     * Replaces the list and rebinds every row, for example after a favorite changed. It does
     * nothing until onAddToMap has created the adapter, and set() also refreshes the device
     * location used for the distances.
     */
    public void notifyFavorite(List<SearchAddress> list, int selectedIndex) {
        if (resultAdapter != null) {
            resultAdapter.set(list);
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds a new search result: sets the action mode, title, panel height and list, scrolls to
     * the selected row, and passes searchAddress to the POI panel when it is not null.
     */
    public void onAddToMap(@NonNull DriverData driverData, @Nullable SearchAddress searchAddress) {
        //根据导航类型改变状态/
        switch (driverData.getOrderId()) {
            // The order id picks the label. For example, 0 gives the set-home label and 1 gives
            // the set-company label. Only -1 turns on navigation mode, and the other listed ids
            // turn it off.
            case 8:
                actionTextResId = R.string.set_room_end_location;
                this.navigationMode = false;
                break;
            case 0:
                actionTextResId = R.string.set_home;
                this.navigationMode = false;
                break;
            case 1:
                actionTextResId = R.string.set_company;
                this.navigationMode = false;
                break;
            case -1:
                actionTextResId = R.string.navigation;
                this.navigationMode = true;
                break;
            case 7:
                actionTextResId = R.string.enter_favorite;
                this.navigationMode = false;
                break;
            default:
                break;
        }
        // Runs even when no case matched, so the panel then gets the label left over from the
        // previous call.
        poiDisplayView.setActionText(actionTextResId);
        //名称设置/
        SearchResultDriverData data = driverData.getSearchResultDriverData();
        String keyWord = data.getKeyWord();
        String show;
        // Keywords longer than seven characters are cut. For example, a ten-character keyword
        // keeps its first seven characters followed by "...". A null keyword reaches String.format
        // unchanged, and %s renders it as "null".
        if (keyWord != null && keyWord.length() > 7) {
            show = keyWord.substring(0, 7) + "...";
        } else {
            show = keyWord;
        }
        titleText.setText(String.format("'%s'的搜索结果", show));

        List<SearchAddress> items = data.getPoiItems();
        if (items != null) {
            int size = items.size();
            // Only lists shorter than three are resized. A later search with more results gets
            // back the height from the layout.
            if (size < 3) {
                ViewGroup.LayoutParams params = resultParent.getLayoutParams();
                int titleHeight = (int) getContext().getResources().getDimension(R.dimen.x240);
                int divider = (int) getContext().getResources().getDimension(R.dimen.x24);
                // One row per result plus a gap between rows. For example, two results give 2 ×
                // x240 + 1 × x24, and one result gives just x240 with no gap.
                params.height = size * titleHeight + (size - 1) * divider;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Restores the height the layout declared, undoing a shrink from an earlier short
                // search.
                resultParent.getLayoutParams().height = resultParentHeight;
            }
        }

        // The adapter is created once and reused for every later search.
        if (resultAdapter == null) {
            resultAdapter = new ResultAdapter();
        }
        resultAdapter.set(items);
        // Setting the adapter again makes RecyclerView drop its old rows and bind the new list.
        resultView.setAdapter(resultAdapter);
        // selectedIndex is not reset here, so the scroll targets the index that was last selected,
        // possibly from an earlier search.
        scrollToSelected();
        if (searchAddress != null) {
            poiDisplayView.onUpdateSearchAddress(searchAddress);
        }

    }

    /**
     * Returns true when the back press was used to close the POI panel, and false when the panel
     * is hidden so the caller can handle back itself.
     */
    public boolean onBackPressed() {
        if (poiDisplayView.isDisplay()) {
            poiDisplayView.dismiss();
            if (actionListener != null) {
                actionListener.onPoiParentBackPressed();
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps the list in step with a marker tapped on the map. It needs onAddToMap to have run
     * first, because it uses resultAdapter directly.
     */
    public void onMarkerClick(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        resultAdapter.notifyDataSetChanged();
        scrollToSelected();
    }

    /**
     * Rebuilds the whole layout. The new RecyclerView gets no adapter here, so the list stays
     * empty until onAddToMap binds it again.
     */
    public void onOrientationChanged(int newConfig) {
        initViews();
    }

    /**
     * The rows are recolored through notifyDataSetChanged, because ViewHolder.set applies the
     * current map theme on every bind.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
        titleParent.setBackgroundColor(theme.color(R.color.C_Main_BG));
        titleText.setTextColor(theme.color(R.color.C_Text_Main));
        locationView.onThemeChanged(theme);
        zoomControllerView.onThemeChanged(theme);
        line.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));
        resultParent.setBackgroundColor(theme.color(R.color.C_Sysmode_Bg));
        toggleLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_search_result_port_toggle));
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    public void onUpdateLocationInfo(LocationInfo locationInfo) {
        if (poiDisplayView != null) {
            poiDisplayView.onUpdateLocationInfo(locationInfo);
        }
    }

    public void onUpdatePoiItem(PoiItem poiItem) {
        if (poiDisplayView != null) {
            poiDisplayView.onUpdatePoiItem(poiItem);
        }
    }

    /**
     * Callbacks this view sends to its host. Each forward in this class checks for a null listener
     * first.
     */
    public interface OnActionListener {
        /**
         * 定位按钮点击事件回调
         */
        void onLocationClick();

        /**
         * 地图放大事件回调
         */
        void onZoomInClick();

        /**
         * 地图缩小事件回调
         */
        void onZoomOutClick();

        /**
         * 列表里单个poi点击事件
         * @param searchAddress poi参数
         * @param index 点击item的index
         */
        void onPageSelected(int index, SearchAddress searchAddress);

        /**
         * poi操作按钮点击事件
         * @param searchAddress poi参数
         * @param isNavi 是否是导航
         * @param flag 1为poi详情界面，0为结果列表
         */
        void onPoiActionClick(SearchAddress searchAddress, boolean isNavi, int flag);

        /**
         *  poi收藏按钮点击事件
         * @param searchAddress 收藏的poi参数
         * @param flag 收藏状态
         * @param index item位置
         */
        void onItemFavoriteClick(SearchAddress searchAddress, boolean flag, int index);
        /**
         *  结果列表显示后回调
         * @param selectedIndex 当前选择的poiItem位置
         */
        void onResultDisplay(int selectedIndex);
        /**
         *  结果列表隐藏后回调
         * @param selectedIndex 当前选择的poiItem位置
         */
        void onResultDismiss(int selectedIndex);

        /**
         * 收藏点击事件
         */
        void onFavoriteClick(String keyword, SearchAddress searchAddress, int searchType, boolean storeType);

        /**
         * poi设为公司
         * @param searchAddress 参数
         */
        void onSetCompany(SearchAddress searchAddress, boolean flag);

        /**
         * poi设为家
         * @param searchAddress 参数
         */
        void onSetHome(SearchAddress searchAddress, boolean flag);

        /**
         * poi设为房间终点
         * @param searchAddress 参数
         */
        void onSetRoomLocationClick(SearchAddress searchAddress, boolean flag);
        /**
         * poi界面back事件回调
         */
        void onPoiParentBackPressed();

        void onCenter(boolean isCustom);

        void onLeftDown(boolean isCustom);

        void onLeftUp(boolean isCustom);

        void onRightDown(boolean isCustom);

        void onRightUp(boolean isCustom);
        /**
         * 前往按钮点击事件回调
         * @param searchAddress poi参数
         */
        void onClickGoHere(SearchAddress searchAddress, boolean isNavi, int flag);
        /**
         *  播报文本
         * @param text 文本内容
         */
        void onBroadcastText(String text);
        /**
         * 界面返回
         */
        void onBackClick();

    }

    /**
     * Passing null is allowed; events are then dropped.
     */
    public void setActionListener(OnActionListener l) {
        actionListener = l;
    }

    private void initViews() {
        if(portLayout != null){
            removeView(portLayout);
            portLayout = null;
        }
        // The layout is inflated with no parent and then added, so FrameLayout gives it default
        // layout params. The findViewById calls below then search the new copy.
        addView(portLayout = inflate(context, R.layout.driver_search_result_view_port,null));
        titleParent = findViewById(R.id.rl_title_parent);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        toggleLayout = (FrameLayout) findViewById(R.id.fl_toggle);
        toggleIcon = (ImageView) findViewById(R.id.iv_toggle);
        animatorParent = (RelativeLayout) findViewById(R.id.rl_animator_parent);
        resultParent = (RelativeLayout) findViewById(R.id.rl_result_parent);
        // Read before onAddToMap can change it, so this is the layout value; each rebuild reads it
        // again.
        resultParentHeight = resultParent.getLayoutParams().height;
        resultView = (RecyclerView) findViewById(R.id.result_view);
        locationView = (MapSingleLocationView) findViewById(R.id.location_view);
        zoomControllerView = (MapZoomControllerView) findViewById(R.id.zoom_controller_view);
        poiDisplayView = (MapPoiDisplayView) findViewById(R.id.poi_display_view);
        line = findViewById(R.id.line);

        // The down icon matches resultDisplay's initial value of true.
        toggleIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ic_search_result_port_toggle_down));

        backButton.setOnClickListener(backClickListener);
        toggleLayout.setOnClickListener(toggleClickListener);
        poiDisplayView.setActionListener(poiDisplayListener);
        locationView.setActionListener(locationListener);
        zoomControllerView.setActionListener(zoomListener);
        resultView.setLayoutManager(new LinearLayoutManager(context));
        // The divider drawable is taken from the theme once, so a later theme change does not
        // update it.
        Drawable dividerDrawable = ThemeManager.get().getMapTheme().drawable(
                getContext(), R.drawable.theme_line_map_search_result_item);
        resultView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final Drawable divider = dividerDrawable;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a gap below each row equal to the divider's intrinsic height.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, RecyclerView.State state) {
                // Draws the divider in each row's gap across the list's inner width. For example,
                // a row with bottom 240, no margin and a 2 px divider gets bounds with top 240 and
                // bottom 242.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        });
    }

    /**
     * Posting delays the scroll until after the pending layout from the adapter change, so the
     * position exists when the layout manager scrolls to it.
     */
    private void scrollToSelected() {
        post(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) resultView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(selectedIndex);
            }
        });
    }

    /**
     * Adapter over the current search results; it computes each row's distance from the device
     * location captured in set().
     */
    public class ResultAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<SearchAddress> items;
        /**
         * Device position captured in set(). It keeps the earlier value when no location is
         * available at that moment.
         */
        private LatLng currentPoint;

        private ResultAdapter() {
        }

        @Override
        public int getItemCount() {
            // items is null until set() is called, and a null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The distance text is empty when either point is missing. Otherwise the straight-line
            // distance is cut to an int and formatted by MapUtil.
            SearchAddress data = items.get(position);
            holder.set(data, currentPoint == null || data.getPoint() == null ? "" : MapUtil.getFormatDistance(context, (int) MapUtil.calculateTowPointDistance(currentPoint, data.getPoint())), position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SearchResultDriverViewItem view = new SearchResultDriverViewItem(context);
            return new ViewHolder(view);
        }

        /**
         * Does not notify RecyclerView by itself; callers follow it with setAdapter or
         * notifyDataSetChanged.
         */
        public void set(List<SearchAddress> items) {
            this.items = items;
            LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
            if (locationInfo != null) {
                currentPoint = locationInfo.point;
            }
        }
    }


    /**
     * Holder whose bind pushes the outer view's shared state into the item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
        }

        /**
         * Applies the label, mode, data, distance and index, then the checked state for
         * selectedIndex, the click listener and the current theme, so a rebind fully refreshes a
         * recycled row.
         */
        public void set(@NonNull SearchAddress searchAddress, String distance, int index) {
            ((SearchResultDriverViewItem) itemView).set(actionTextResId, navigationMode, searchAddress, distance, index);
            ((SearchResultDriverViewItem) itemView).setChecked(selectedIndex == index);
            ((SearchResultDriverViewItem) itemView).setActionListener(itemActionListener);
            ((SearchResultDriverViewItem) itemView).onThemeChanged(ThemeManager.get().getMapTheme());
        }

    }

    /**
     * The marker arrays and initial state are set before initViews so that they exist once the
     * views are wired.
     */
    private void init(Context context) {
        this.context = context;
        redPoiResIds = new int[]{R.drawable.general_map_marker_search_result_checked_01,
                R.drawable.general_map_marker_search_result_checked_02, R.drawable.general_map_marker_search_result_checked_03,
                R.drawable.general_map_marker_search_result_checked_04, R.drawable.general_map_marker_search_result_checked_05,
                R.drawable.general_map_marker_search_result_checked_06, R.drawable.general_map_marker_search_result_checked_07,
                R.drawable.general_map_marker_search_result_checked_08, R.drawable.general_map_marker_search_result_checked_09,
                R.drawable.general_map_marker_search_result_checked_10};
        bluePoiResIds = new int[]{R.drawable.general_map_marker_search_result_normal_01,
                R.drawable.general_map_marker_search_result_normal_02, R.drawable.general_map_marker_search_result_normal_03,
                R.drawable.general_map_marker_search_result_normal_04, R.drawable.general_map_marker_search_result_normal_05,
                R.drawable.general_map_marker_search_result_normal_06, R.drawable.general_map_marker_search_result_normal_07,
                R.drawable.general_map_marker_search_result_normal_08, R.drawable.general_map_marker_search_result_normal_09,
                R.drawable.general_map_marker_search_result_normal_10};
        resultDisplay = true;
        selectedIndex = 0;
        initViews();
    }

    /************************** Listener ************************/

    private MapPoiDisplayView.OnActionListener poiDisplayListener = new MapPoiDisplayView.OnActionListener() {
        // When the POI detail panel appears, the list slides out of view.
        @Override
        public void onDisplay() {
            animateHide();
        }

        @Override
        public void onDismiss() {

        }

        // Flag 1 tells the host the action came from the detail panel.
        @Override
        public void onPoiNavigationClick(@NonNull SearchAddress searchAddress, boolean isNavi) {
            if (actionListener != null) {
                actionListener.onPoiActionClick(searchAddress, isNavi, 1);
            }
        }
    };

    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onBackClick();
            }
        }
    };

    private OnSingleClickListener toggleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            toggleResult();
        }
    };

    private MapSingleLocationView.OnActionListener locationListener = new MapSingleLocationView.OnActionListener() {
        @Override
        public void onLocationClick() {
            if (actionListener != null) {
                actionListener.onLocationClick();
            }
        }
    };

    private MapZoomControllerView.OnActionListener zoomListener = new MapZoomControllerView.OnActionListener() {
        @Override
        public void onZoomInClick() {
            if (actionListener != null) {
                actionListener.onZoomInClick();
            }
        }

        @Override
        public void onZoomOutClick() {
            if (actionListener != null) {
                actionListener.onZoomOutClick();
            }
        }
    };

    /**
     * Does nothing if the list is already hidden. Otherwise it animates animatorParent using the
     * result panel's current height, then marks the list hidden, sets the up icon and reports the
     * selected index.
     */
    private void animateHide() {
        if (resultDisplay) {
            AnimatorUtil.getTranslationAnimator(0, 0, 0, resultParent.getHeight(), 0, animatorParent, new Runnable() {
                @Override
                public void run() {
                    resultDisplay = false;
                    toggleIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ic_search_result_port_toggle_up));
                    if (actionListener != null) {
                        actionListener.onResultDismiss(selectedIndex);
                    }
                }
            }).start();
        }
    }

    /**
     * Hides the list when it is shown. When it is hidden, it runs the reverse animation with a 50
     * argument, then marks the list shown, sets the down icon, reports the selected index and
     * closes the POI panel.
     */
    private void toggleResult() {
        if (resultDisplay) {
            animateHide();
        } else if (!resultDisplay) {
            AnimatorUtil.getTranslationAnimator(0, 0, resultParent.getHeight(), 0, 50, animatorParent, new Runnable() {
                @Override
                public void run() {
                    resultDisplay = true;
                    toggleIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ic_search_result_port_toggle_down));
                    if (actionListener != null) {
                        actionListener.onResultDisplay(selectedIndex);
                    }
                    if (poiDisplayView != null) {
                        poiDisplayView.dismiss();
                    }
                }
            }).start();
        }
    }

    /**
     * Receives clicks from each row; flag 0 tells the host the action came from the list.
     */
    @Nullable
    private SearchResultDriverViewItem.OnActionListener itemActionListener = new SearchResultDriverViewItem.OnActionListener() {

        @Override
        public void onNavigationClick(SearchAddress searchAddress, int index, boolean isNavi) {
            if (actionListener != null) {
                actionListener.onPoiActionClick(searchAddress, isNavi, 0);
            }
        }

        @Override
        public void onDestinationClick(SearchAddress searchAddress, int index) {
            if (actionListener != null) {
                actionListener.onPageSelected(index, searchAddress);
            }
            selectedIndex = index;
            resultAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFavoriteClick(SearchAddress searchAddress, boolean isStore, int index) {
            if (actionListener != null) {
                actionListener.onItemFavoriteClick(searchAddress,isStore, index);
            }
        }
    };

}
