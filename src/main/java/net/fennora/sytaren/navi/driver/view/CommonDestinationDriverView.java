/*
 * Shows a destination-search screen with a tappable input bar, a list of recent searches and a
 * horizontal menu bar with home, company, favorites and nearby shortcuts. Every user action is
 * forwarded to a single OnActionListener set through setActionListener, and each forwarding spot
 * checks it for null, so actions before a listener is set are dropped. Callers push data in
 * through onGetCommonDestination, which stores the home and company entries, and onGetHistory,
 * which fills the list or shows an empty state. The home and company menu items read the stored
 * destinations at click time, so destinations that arrive later take effect without rebuilding the
 * menu. Type code 0 means home and 1 means company in the edit and route-plan callbacks.
 */
package net.fennora.sytaren.navi.driver.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.view.LoadingView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.view.HorizontalNaviMenuBar;
import net.fennora.sytaren.navi.view.entity.MenuBarItem;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class CommonDestinationDriverView extends FrameLayout {
    /**
     * Kept so HistoryAdapter can inflate list rows with this view's context.
     */
    private Context context;
    private OnActionListener actionListener;
    private RelativeLayout historyParent;
    private LoadingView loadingView;
    private ImageView backButton;
    private TextView inputText;
    private ImageView voiceButton;
    private RecyclerView historyView;
    /**
     * Null until onGetHistory receives a non-empty list; each such call replaces it with a new
     * adapter.
     */
    @Nullable
    private RecyclerView.Adapter<HistoryViewHolder> historyAdapter;

    private HorizontalNaviMenuBar menuBar;
    /**
     * Filled only by onGetCommonDestination and null until then; the home and company menu items
     * read these when clicked.
     */
    private Destination homeDestination;
    private Destination companyDestination;

    @NonNull
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onBackClick();
            }
        }
    };

    @NonNull
    private OnSingleClickListener voiceClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onVoiceClick();
            }
        }
    };

    public CommonDestinationDriverView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonDestinationDriverView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonDestinationDriverView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Lists shorter than two are ignored and the earlier values stay; for example, a one-element
     * list does not update home. Index 0 becomes home, index 1 becomes company, and any later
     * entries are unused.
     */
    public void onGetCommonDestination(@Nullable List<Destination> destinations) {
        if (destinations == null || destinations.size() < 2) {
            return;
        }
        homeDestination = destinations.get(0);
        companyDestination = destinations.get(1);
    }

    /**
     * A null or empty list hides the list and puts the loading view in its LOADING_NULL state,
     * which shows the hint set in initView; otherwise a new adapter wraps the given list and
     * replaces the initial LOADING state.
     */
    public void onGetHistory(@Nullable List<SearchAddress> searchAddressList) {
        if (searchAddressList == null || searchAddressList.isEmpty()) {
            historyView.setVisibility(GONE);
            loadingView.show(LoadingView.Type.LOADING_NULL);
            loadingView.setVisibility(VISIBLE);
        } else {
            historyAdapter = new HistoryAdapter(searchAddressList);
            historyView.setAdapter(historyAdapter);
            loadingView.setVisibility(GONE);
            historyView.setVisibility(VISIBLE);
        }
    }

    /**
     * The orientation goes to the menu bar first. Portrait hides the bar and anchors the history
     * area above the action view, and passing 0 as the anchor clears any RIGHT_OF rule. Landscape
     * only shows the bar, and any other value is only forwarded.
     */
    public void onOrientationChanged(int orientation) {
        menuBar.onOrientationChanged(orientation);
        RelativeLayout.LayoutParams historyParentLayoutParams = (RelativeLayout.LayoutParams) historyParent.getLayoutParams();
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                menuBar.setVisibility(GONE);
                historyParentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.wrc_action_view);
                historyParentLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                menuBar.setVisibility(VISIBLE);
                break;
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Called by every constructor. It inflates the layout into this view, looks up the children by
     * id, wires the listeners, leaves the loading view in LOADING until onGetHistory runs, and
     * builds the four menu items.
     */
    private void initView(@NonNull Context context) {
        this.context = context;
        inflate(context, R.layout.driver_common_destination_view_port, this);
        backButton = findViewById(R.id.iv_back);
        inputText = findViewById(R.id.tv_input);
        voiceButton = findViewById(R.id.iv_voice);
        historyParent = findViewById(R.id.rl_history_parent);
        historyView = findViewById(R.id.history_view);
        loadingView = findViewById(R.id.loading_view);
        menuBar = findViewById(R.id.hnmb_search);

        backButton.setOnClickListener(backClickListener);
        // The voice button starts hidden but still gets its listener, so it responds if made
        // visible.
        voiceButton.setVisibility(GONE);
        voiceButton.setOnClickListener(voiceClickListener);

        inputText.setClickable(true);
        // Reports the tap on ACTION_UP and returns false, so the touch is not consumed and normal
        // click handling still runs.
        inputText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // device id 34 marks input coming from the remote control
                        boolean isRemote = event.getDeviceId() == 34;
                        if (actionListener != null)
                            actionListener.onTopInputClick(isRemote);
                }
                return false;
            }
        });
        getResources().getDimension(R.dimen.x48);
        // History rows are stacked vertically.
        historyView.setLayoutManager(new LinearLayoutManager(context));
        // The hint shown when onGetHistory gets an empty list.
        loadingView.setLoadingNullHintMessage(R.string.history_null);
        loadingView.show(LoadingView.Type.LOADING);

        // The order of the adds below sets the bar order: home, company, favorites, nearby.
        List<MenuBarItem> menuBarItems = new ArrayList<>();
        //add home address
        MenuBarItem homeItem = new MenuBarItem();
        homeItem.setDrawable(R.drawable.driver_icon_common_destination_home);
        homeItem.setName("回家");
        // A click plans a route with type 0 when a home destination with a location is stored;
        // otherwise it opens the editor with type 0 and a destination that may be null. A long
        // press always opens the editor and passes isRemote as false.
        homeItem.setListener(new MenuBarItem.MenuBarClickListener() {
                    @Override
                    public void onMenuClick(int id, boolean isRemote) {
                        if (actionListener != null) {
                            if (homeDestination != null && homeDestination.getLocation() != null) {
                                actionListener.onDestinationRoutePlan(0, homeDestination.getLocation(), homeDestination.getDest_address(), isRemote);
                            } else {
                                actionListener.onDestinationEdit(0, homeDestination, isRemote);
                            }
                        }
                    }

                    @Override
                    public void onMenuLongClick(int id, boolean isRemote) {
                        if (actionListener != null) {
                            actionListener.onDestinationEdit(0, homeDestination, false);
                        }
                    }
                });

        MenuBarItem companyItem = new MenuBarItem();
        companyItem.setDrawable(R.drawable.driver_icon_common_destination_company);
        companyItem.setName("去公司");
        // Same logic as the home item, using type 1 and the company destination.
        companyItem.setListener(new MenuBarItem.MenuBarClickListener() {
                    @Override
                    public void onMenuClick(int id, boolean isRemote) {
                        if (actionListener != null) {
                            if (companyDestination != null && companyDestination.getLocation() != null) {
                                actionListener.onDestinationRoutePlan(1, companyDestination.getLocation(), companyDestination.getDest_address(), isRemote);
                            } else {
                                actionListener.onDestinationEdit(1, companyDestination, isRemote);
                            }

                        }
                    }

                    @Override
                    public void onMenuLongClick(int id, boolean isRemote) {
                        if (actionListener != null) {
                            actionListener.onDestinationEdit(1, companyDestination, false);
                        }
                    }
                });

        MenuBarItem favoriteItem = new MenuBarItem();
        favoriteItem.setDrawable(R.drawable.driver_icon_common_destination_favorite);
        favoriteItem.setName("收藏夹");
        // Click and long press both open favorites.
        favoriteItem.setListener(new MenuBarItem.MenuBarClickListener() {
                    @Override
                    public void onMenuClick(int id, boolean isRemote) {
                        if (actionListener != null) {
                            actionListener.onFavoriteClick(isRemote);
                        }
                    }

                    @Override
                    public void onMenuLongClick(int id, boolean isRemote) {
                        if (actionListener != null) {
                            actionListener.onFavoriteClick(isRemote);
                        }
                    }
                });

        MenuBarItem nearbyItem = new MenuBarItem();
        nearbyItem.setDrawable(R.drawable.driver_icon_common_destination_nearby);
        nearbyItem.setName("周边");
        // Click and long press both open the nearby search.
        nearbyItem.setListener(new MenuBarItem.MenuBarClickListener() {
                    @Override
                    public void onMenuClick(int id, boolean isRemote) {
                        if (actionListener != null) {
                            actionListener.onNearbyClick(isRemote);
                        }
                    }

                    @Override
                    public void onMenuLongClick(int id, boolean isRemote) {
                        if (actionListener != null) {
                            actionListener.onNearbyClick(isRemote);
                        }
                    }
                });

        menuBarItems.add(homeItem);
        menuBarItems.add(companyItem);
        menuBarItems.add(favoriteItem);
        menuBarItems.add(nearbyItem);
        menuBar.setMenuBarItems(menuBarItems);
        // The bar starts visible and stays so until onOrientationChanged receives portrait.
        menuBar.setVisibility(VISIBLE);
    }


    /**
     * The isRemote flags come from the device-id check on the input bar or from the menu bar.
     */
    public interface OnActionListener {
        void onBackClick();

        void onVoiceClick();

        void onTopInputClick(boolean isRemote);

        void onNearbyClick(boolean isRemote);

        void onFavoriteClick(boolean isRemote);

        /**
         * type is 0 for home and 1 for company; destination is null when none was stored.
         */
        void onDestinationEdit(int type, Destination destination, boolean isRemote);

        /**
         * location and address are taken from the stored home or company destination.
         */
        void onDestinationRoutePlan(int type, NaviLatLng location, String address, boolean isRemote);

        void onHistoryDeleteClick(SearchAddress searchAddress);

        void onKeywordItemClick(SearchAddress searchAddress);

        void onPoiItemClick(SearchAddress searchAddress);

        void onItemNavigationClick(SearchAddress searchAddress);
    }

    /**
     * An inner class, so its click handlers read the outer view's actionListener at click time
     * rather than when the row is bound.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout leftAction;
        private ImageView typeIcon;
        private TextView addressText;
        private TextView districtText;
        private TextView navigationText;
        private ImageView nearbyIcon;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(@NonNull View itemView) {
            leftAction = itemView.findViewById(R.id.ll_left_action);
            typeIcon = itemView.findViewById(R.id.iv_type);
            addressText = itemView.findViewById(R.id.tv_address);
            districtText = itemView.findViewById(R.id.tv_district);
            navigationText = itemView.findViewById(R.id.tv_navigation);
            nearbyIcon = itemView.findViewById(R.id.iv_nearby_search);
        }

        /**
         * Both extra controls are hidden first so a recycled row does not keep the previous item's
         * visibility. Types 0 and 1 show the tip icon and the nearby button, and type 2 shows the
         * POI icon and the navigation text. For any other type both extras stay hidden and the
         * type icon keeps the row's earlier drawable.
         */
        public void setHistory(@NonNull final SearchAddress searchAddress) {
            Theme theme = ThemeManager.get().getMapTheme();
            navigationText.setVisibility(GONE);
            nearbyIcon.setVisibility(GONE);
            switch (searchAddress.getType()) {
                case 0:
                case 1:
                    typeIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.general_icon_search_item_type_tip));
                    navigationText.setVisibility(GONE);
                    nearbyIcon.setVisibility(VISIBLE);
                    break;
                case 2:
                    typeIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.general_icon_search_item_type_poi));
                    navigationText.setCompoundDrawablesWithIntrinsicBounds(null, theme.drawable(getContext(), R.drawable.general_icon_search_item_go), null, null);
                    navigationText.setVisibility(VISIBLE);
                    nearbyIcon.setVisibility(GONE);
                    break;
            }
            addressText.setText(searchAddress.getName());
            // A long press asks for confirmation, and the delete callback runs only when the user
            // confirms. It returns true even when the factory yields no dialog, so the long press
            // is consumed and no click follows.
            leftAction.setOnLongClickListener(view -> {
                StandardDialog standardDialog = VirtualDialogFactory.create(StandardDialog.class);
                if (standardDialog != null) {
                    standardDialog.setTitle(R.string.text_chat_delete_this);
                    standardDialog.setContent(R.string.history_delete_desc);
                    standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            if (actionListener != null) {
                                actionListener.onHistoryDeleteClick(searchAddress);
                            }
                        }
                    });
                    standardDialog.show();
                }

                return true;
            });
            // A null or empty district hides that line, so the row shows only the name.
            String district = searchAddress.getDistrict();
            if (TextUtils.isEmpty(district)) {
                districtText.setText(R.string.nullstring);
                districtText.setVisibility(GONE);
            } else {
                districtText.setText(district);
                districtText.setVisibility(VISIBLE);
            }
            // Clicking the left area routes by type: 0 or 1 go to onKeywordItemClick, 2 goes to
            // onPoiItemClick, and other types do nothing.
            leftAction.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (actionListener != null) {
                        switch (searchAddress.getType()) {
                            case 0:
                            case 1:
                                actionListener.onKeywordItemClick(searchAddress);
                                break;
                            case 2:
                                actionListener.onPoiItemClick(searchAddress);
                                break;
                        }
                    }
                }
            });

            // Only type 2 rows show this control, so this handler is reachable only for POI
            // entries.
            navigationText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (actionListener != null) {
                        actionListener.onItemNavigationClick(searchAddress);
                    }
                }
            });

            // The nearby button reuses the keyword callback.
            nearbyIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (actionListener != null) {
                        actionListener.onKeywordItemClick(searchAddress);
                    }
                }
            });
        }

    }

    /**
     * Holds the list given to onGetHistory as it was passed; getItemCount and binding read that
     * same list.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

        private List<SearchAddress> items;

        public HistoryAdapter(List<SearchAddress> addresses) {
            items = addresses;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder historyViewHolder, int i) {
            historyViewHolder.setHistory(items.get(i));
        }

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Passes the parent for layout params but does not attach, since RecyclerView adds the
            // row itself.
            return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.driver_common_destination_item_view, viewGroup, false));
        }


    }
}
