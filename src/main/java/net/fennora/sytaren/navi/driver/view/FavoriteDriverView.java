/*
 * Shows a driver-facing list of saved favorite addresses. Construction inflates the layout and
 * wires the back and row click handlers. The host pushes data through notify or onAddToMap, which
 * feed a FavoriteAdapter. The host receives user actions through a single OnActionListener, which
 * is also handed to the rename and update dialogs. The adapter keeps a wrapping selection index
 * for step-through navigation and opens an update dialog from each row's more button. updateBack
 * lets the host close whichever dialog is open before it handles back itself.
 */
package net.fennora.sytaren.navi.driver.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.dialog.FavoriteRenameDialog;
import net.fennora.sytaren.navi.dialog.FavoriteUpdateDialog;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * Implements theme callbacks only to repaint its own background; rows take their text colors from
 * the phone theme each time they are bound.
 */
public class FavoriteDriverView extends FrameLayout implements OnThemeChangedListener {
    @NonNull
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) actionListener.onBackClick();
        }
    };
    @NonNull
    private OnItemSingleClickListener itemClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position comes from the ListView and is resolved through the adapter, so only
            // rows holding a SearchAddress reach the host.
            Object o = adapter.getItem(position);
            if (o instanceof SearchAddress) {
                if (actionListener != null) {
                    L.e(TAG, "item = " + o.toString());
                    // Every row tap from this view passes false as the first argument.
                    actionListener.onFavoriteItemClick(false, ((SearchAddress) o));
                }
            }
        }
    };

    /**
     * Must run after inflate, because the lookups search the inflated children; setListeners
     * relies on these fields being set.
     */
    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        listView = (ListView) findViewById(R.id.list_view);
        emptyHintLayout = (RelativeLayout) findViewById(R.id.rl_favorite_null_hint);
    }

    private void setListeners() {
        backButton.setOnClickListener(backClickListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    private Context context;
    private View backButton;
    private ListView listView;
    private RelativeLayout emptyHintLayout;
    @Nullable
    private FavoriteAdapter adapter;
    private OnActionListener actionListener;
    @Nullable
    private FavoriteUpdateDialog updateDialog;
    @Nullable
    private FavoriteRenameDialog renameDialog;

    public FavoriteDriverView(@NonNull Context context) {
        this(context, null);
    }

    public FavoriteDriverView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoriteDriverView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attaches the layout to this FrameLayout as its root; binding and then listener wiring
        // must follow in this order.
        inflate(context, R.layout.driver_favorite_view, this);
        bindViews();
        setListeners();
    }

    /**
     * The first call creates and attaches the adapter; later calls swap the list in place and
     * refresh, which keeps the current scroll position. A null or empty list hides the list and
     * shows the empty hint, while a non-empty list leaves visibility as it was.
     */
    public void notify(@Nullable List<SearchAddress> favorites) {
        if (adapter == null) {
            adapter = new FavoriteAdapter(favorites);
            listView.setAdapter(adapter);
        } else {
            adapter.setFavorites(favorites);
            adapter.notifyDataSetChanged();
        }

        if (favorites == null || favorites.size() == 0) {
            listView.setVisibility(GONE);
            emptyHintLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike notify, this always builds a fresh adapter, which resets the selection index to -1,
     * and it sets both visibilities explicitly in each branch.
     */
    public void onAddToMap(@NonNull List<SearchAddress> favorites) {
        if (favorites.isEmpty()) {
            listView.setVisibility(GONE);
            emptyHintLayout.setVisibility(VISIBLE);
        } else {
            adapter = new FavoriteAdapter(favorites);
            listView.setAdapter(adapter);
            emptyHintLayout.setVisibility(GONE);
            listView.setVisibility(VISIBLE);

            int size = favorites.size();
        }
    }

    /**
     * Relays connection state only to an update dialog that is currently showing.
     */
    public void onEasyConnected(boolean state) {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.onEasyConnected(state);
        }
    }

    public void onRemove() {

    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        setBackgroundColor(theme.color(R.color.C_Main_BG));
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Each call creates a new rename dialog through the factory and replaces any earlier
     * reference; if the factory returns null, nothing is shown. The address and which are passed
     * on unchanged.
     */
    public void showFavoriteRenameDialog(@NonNull SearchAddress searchAddress, int which) {
        renameDialog = VirtualDialogFactory.create(FavoriteRenameDialog.class);
        if (renameDialog != null) {
            renameDialog.setActivity(context);
            renameDialog.setActionListener(actionListener);
            renameDialog.setAddress(searchAddress, which);
            renameDialog.show();
        }
    }

    /**
     * Closes at most one dialog per call, checking the rename dialog before the update dialog.
     * Returns true when back was consumed and false when the caller should handle it.
     */
    public boolean updateBack() {
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
            return true;
        } else if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Non-static so it can reach the outer context, listView and showUpdateDialog;
     * selectedPosition of -1 means nothing is selected.
     */
    public class FavoriteAdapter extends BaseAdapter {
        private int selectedPosition = -1;
        private List<SearchAddress> favorites;

        public FavoriteAdapter(List<SearchAddress> favorites) {
            this.favorites = favorites;
        }

        public void setFavorites(List<SearchAddress> favorites) {
            this.favorites = favorites;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView draws no rows.
            return favorites == null ? 0 : favorites.size();
        }

        @Override
        public Object getItem(int position) {
            return favorites.get(position);
        }

        public String getBroadcastText() {
            return favorites.get(selectedPosition).getName();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        public SearchAddress getWrcSelectedItem() {
            // Returns null while nothing is selected or when the index has fallen past the end,
            // for example after a shorter list was set.
            if (selectedPosition >= 0 && selectedPosition <= favorites.size() - 1) {
                return favorites.get(selectedPosition);
            }
            return null;
        }

        /**
         * Steps the selection back with wraparound: with 5 items, 3 becomes 2, while 0 or the
         * initial -1 jumps to 4. Afterwards it scrolls to the new index and rebinds the rows.
         */
        public void wrcSelectedItemReduce() {
            if (selectedPosition <= 0) {
                selectedPosition = getCount() - 1;
            } else {
                selectedPosition -= 1;
            }
            listView.smoothScrollToPosition(selectedPosition);
            notifyDataSetChanged();
        }

        /**
         * Steps the selection forward with wraparound: with 5 items, 4 becomes 0 and the initial
         * -1 becomes 0.
         */
        public void wrcSelectedItemPlus() {
            if (selectedPosition >= getCount() - 1) {
                selectedPosition = 0;
            } else {
                selectedPosition += 1;
            }
            listView.smoothScrollToPosition(selectedPosition);
            notifyDataSetChanged();
        }

        @Nullable
        @Override
        public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates with attachToRoot false so the ListView attaches the row itself; the holder
            // is stored in the tag so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.driver_favorite_list_view_item, parent, false);
                viewHolder = new ViewHolder();
                ImageView typeView = (ImageView) convertView.findViewById(R.id.iv_type);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.districtView = (TextView) convertView.findViewById(R.id.tv_district);
                viewHolder.moreView = (ImageView) convertView.findViewById(R.id.iv_more);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            SearchAddress item = favorites.get(position);
            // The title prefers the name the user assigned and falls back to the original name.
            if (TextUtils.isEmpty(item.getNew_name())) {
                viewHolder.titleView.setText(item.getName());
            } else {
                viewHolder.titleView.setText(item.getNew_name());
            }

            String district = item.getDistrict();
            if (TextUtils.isEmpty(district)) {
                viewHolder.districtView.setVisibility(GONE);
            } else {
                // When the assigned name differs from the original, ignoring case, the original is
                // appended, e.g. district "Downtown" and name "Central Station" show
                // "Downtown-Central Station".
                if (item.getNew_name() != null && !item.getNew_name().equalsIgnoreCase(item.getName())) {
                    viewHolder.districtView.setText(district + "-" + item.getName());
                } else {
                    viewHolder.districtView.setText(district);
                }
                // Set explicitly because a recycled row may have been hidden for an item without a
                // district.
                viewHolder.districtView.setVisibility(VISIBLE);
            }

            final Theme theme = ThemeManager.get().getPhoneTheme();
            // Pinned items (isStick == 1) get the focus color; the color is set on every bind
            // because row views are reused.
            if (item.getIsStick() == 1) {
                viewHolder.titleView.setTextColor(theme.color(R.color.C_Text_Focus));
            } else {
                viewHolder.titleView.setTextColor(theme.color(R.color.C_Text_Main));
            }
            // A new listener on each bind captures this row's position, so a recycled view opens
            // the dialog for the item it now shows.
            viewHolder.moreView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    showUpdateDialog(position);
                }
            });
            return convertView;
        }
    }


    public static class ViewHolder {
        public TextView titleView;
        public TextView districtView;
        public ImageView moreView;

        /**
         * Private constructor, so only the enclosing view's code creates holders.
         */
        private ViewHolder() {}
    }

    /**
     * Builds a fresh update dialog through the factory and skips showing it if the factory returns
     * null or no adapter exists yet; which is both the adapter index and the value passed to the
     * dialog.
     */
    private void showUpdateDialog(int which) {
        updateDialog = VirtualDialogFactory.create(FavoriteUpdateDialog.class);
        if (null != updateDialog && null != adapter) {
            updateDialog.setActionListener(actionListener);
            updateDialog.setAddress((SearchAddress) adapter.getItem(which), which);
            updateDialog.show();
        }
    }

    /**
     * Host callbacks. This view itself calls onBackClick and onFavoriteItemClick, and it hands the
     * whole listener to the rename and update dialogs.
     */
    public interface OnActionListener {
        void onCenter(boolean hasWrc);

        void onLeftDown(boolean hasWrc);

        void onLeftUp(boolean hasWrc);

        void onRightDown(boolean hasWrc);

        void onRightUp(boolean hasWrc);

        void onBackClick();

        void onFavoriteShowRenameView(SearchAddress address, int which);

        void onFavoriteRenameClick(SearchAddress address, int which);

        void onLoadingMore();

        void onFavoriteStickClick(SearchAddress item, boolean b, int which);

        void onFavoriteDeleteClick(SearchAddress item);

        void onFavoriteItemClick(boolean isZh, SearchAddress searchAddress);

        void onBroadcastText(String wrcText);

        void onAddClick();
    }
}
