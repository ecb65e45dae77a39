/*
 * Shows the user's saved addresses as a vertical list, or an empty-state view when nothing usable
 * comes back. loadFavi fetches the favorites and sorts pinned entries ahead of the rest with
 * stickComparator. It then hands the list to an adapter, which is created on the first non-empty
 * result and keeps its own copy. Each bound row takes its colors and drawables from the current
 * map theme. Taps on the row, the favorite icon or the pin area go to the OnActionListener, which
 * is looked up at click time. onMapModeChanged reapplies the theme to the empty view and rebinds
 * every row.
 */
package net.fennora.sytaren.navi.layer.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.MirrorInputEmptyView;

public class MirrorFaviView extends RelativeLayout {
    private RecyclerView listView;
    private MirrorInputEmptyView emptyView;
    private FavoriteAdapter adapter;
    private OnActionListener actionListener;
    /**
     * Kept by initView and read through getViewContext, which onBindViewHolder uses to look up
     * text dimensions.
     */
    private Context context;
    /**
     * Puts pinned entries (isStick 1) before unpinned ones (isStick 0). Pinned entries sort by
     * stickTime and unpinned entries by time, newest first in both groups. For example, two
     * unpinned entries with times 100 and 200 compare as 1, so the one at 200 comes first. If
     * either side has an isStick value other than 0 or 1, the result is 0.
     */
    @NonNull
    public static Comparator<SearchAddress> stickComparator = (t0, t1) -> {
        if (t0.getIsStick() == 0){
            if (t1.getIsStick() == 0){
                return t1.getTime() > t0.getTime() ? 1 : -1;
            }else if (t1.getIsStick() == 1) {
                return 1;
            }
        }else if(t0.getIsStick() == 1){
            if (t1.getIsStick() == 0){
                return -1;
            }else if (t1.getIsStick() == 1){
                return t1.getStickTime() > t0.getStickTime() ? 1 : -1;
            }
        }
        return 0;
    };

    public MirrorFaviView(@NonNull Context context, boolean overlay) {
        super(context);
        initView(context);
    }

    public MirrorFaviView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MirrorFaviView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void loadFavi() {
        // An error shows the empty state; a missing list is also handled below as the empty
        // state.
        BaseSearchModel.getFavorites(context).subscribe(mainResponse -> {
            List<SearchAddress> favorites = mainResponse.get();
            if (favorites!= null && !favorites.isEmpty()) {
                emptyView.setVisible(GONE, ThemeManager.get().getMapTheme());
                listView.setVisibility(VISIBLE);

                // Sorts the list taken from the response in place, before the adapter copies it.
                Collections.sort(favorites, stickComparator);
                // The adapter is created and attached only once and later loads reuse it, so until
                // the first non-empty load there are no rows for onMapModeChanged to refresh.
                if (null == adapter) {
                    adapter = new FavoriteAdapter();
                    listView.setAdapter(adapter);
                }
                adapter.setFavorites(favorites);
            } else {
                emptyView.setVisible(VISIBLE, ThemeManager.get().getMapTheme());
                listView.setVisibility(GONE);
            }
        }, error -> {
            emptyView.setVisible(VISIBLE, ThemeManager.get().getMapTheme());
            listView.setVisibility(GONE);
        });
    }

    /**
     * Forces a full rebind because onBindViewHolder reads the theme from ThemeManager rather than
     * from this argument.
     */
    public void onMapModeChanged(Theme theme) {
        emptyView.onThemeChanged(theme);
        RecyclerView.Adapter adapter = this.adapter;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.mirror_view_favi, this);

        listView = findViewById(R.id.list_view_favi);
        // The LinearLayoutManager here uses its default orientation.
        listView.setLayoutManager(new LinearLayoutManager(this.context));

        emptyView = findViewById(R.id.empty_view);
        emptyView.initContent(R.string.no_favi, 3, ThemeManager.get().getMapTheme());
        if (getContext() instanceof Activity) {
            // The cast requires the layout params of empty_view to be FrameLayout params. The 70dp
            // bottom margin is added only when the view was built with an Activity context.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.bottomMargin = (int) DimenUtil.dp2Pixel(getContext(), 70);
            emptyView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Binds rows in the order of its private list, which setFavorites fills by copying. Later
     * changes to the caller's list therefore do not reach it until setFavorites is called again.
     */
    public class FavoriteAdapter extends RecyclerView.Adapter<FaviViewHolder> {
        private List<SearchAddress> favorites;

        private FavoriteAdapter() {
        }

        @NonNull
        @Override
        public FaviViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mirror_favorite_list_view_item, parent, false);
            return new FaviViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull FaviViewHolder viewHolder, int position) {
            // Every visual property is set on each bind, not only when the holder is created, so
            // recycled rows and rows rebound after a theme change all show the current theme.
            final Theme theme = ThemeManager.get().getMapTheme();
            viewHolder.itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
            // The district line uses size t_3 in landscape and t_2 otherwise.
            if (OrientationManager.get().isLand(getContext())) {
                viewHolder.districtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getViewContext().getResources().getDimension(R.dimen.t_3));
            } else {
                viewHolder.districtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getViewContext().getResources().getDimension(R.dimen.t_2));
            }
            viewHolder.nameText.setTextColor(theme.color(R.color.c_t1));
            viewHolder.districtText.setTextColor(theme.color(R.color.c_t2));
            viewHolder.favoriteIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_collected));
            final SearchAddress address = favorites.get(position);
            // A non-empty new_name is shown as the title; otherwise the stored name is.
            if (TextUtils.isEmpty(address.getNew_name())) {
                viewHolder.nameText.setText(address.getName());
            } else {
                viewHolder.nameText.setText(address.getNew_name());
            }
            String district = address.getDistrict();
            if (TextUtils.isEmpty(district)) {
                viewHolder.districtText.setVisibility(GONE);
            } else {
                // When a new_name exists and differs from name ignoring case, the original name is
                // appended to the district so it stays visible. For example, district "Haidian",
                // name "Cafe" and new_name "Office" give "Haidian-Cafe".
                if (address.getNew_name() != null ) {
                    if (!address.getNew_name().equalsIgnoreCase(address.getName())) {
                        viewHolder.districtText.setText(district + "-" + address.getName());
                    } else {
                        viewHolder.districtText.setText(district);
                    }
                }else {
                    viewHolder.districtText.setText(district);
                }
                viewHolder.districtText.setVisibility(VISIBLE);
            }

            // The pin icon shows its selected drawable only when isStick is 1.
            if (address.getIsStick() == 1){
                viewHolder.topIcon.setImageDrawable(theme.drawable(getContext(),R.drawable.theme_ivi_map_list_ic_placement_selected));
            }else {
                viewHolder.topIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_placement));
            }

            // Listeners are replaced on every bind so each one captures the address at this
            // position. Because the action listener is read at click time, one set after binding
            // still gets the tap; with none set, the tap is ignored.
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    if (null != getActionListener()) {
                        getActionListener().onFavoriteItemClick(address);
                    }
                }
            });
            viewHolder.favoriteIcon.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    if (null != getActionListener()) {
                        getActionListener().onDeleteFavoriteClick(address);
                    }
                }
            });

            viewHolder.topView.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    if (null != getActionListener()) {
                        getActionListener().onTopFavoriteClick(address);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until setFavorites has run once.
            return null == favorites ? 0 : favorites.size();
        }

        /**
         * A null argument leaves the list empty. Either way the whole list is rebound.
         */
        public void setFavorites(List<SearchAddress> favorites) {
            if (null == this.favorites) {
                this.favorites = new ArrayList<>();
            }
            this.favorites.clear();
            if (null != favorites) {
                this.favorites.addAll(favorites);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's views once from mirror_favorite_list_view_item so that binding needs no
     * further lookups.
     */
    public static class FaviViewHolder extends RecyclerView.ViewHolder {
        public ImageView favoriteIcon;
        public TextView nameText;
        public TextView districtText;
        public View topView;
        public ImageView topIcon;

        public FaviViewHolder(@NonNull View itemView) {
            super(itemView);
            favoriteIcon = itemView.findViewById(R.id.iv_favi);
            topView = itemView.findViewById(R.id.v_top);
            topIcon = itemView.findViewById(R.id.iv_top);
            nameText = itemView.findViewById(R.id.tv_name);
            districtText = itemView.findViewById(R.id.tv_district);
        }
    }

    /**
     * Each callback receives the SearchAddress bound to the tapped row. The view changes nothing
     * itself on these taps, so to show a changed list, call loadFavi again.
     */
    public interface OnActionListener {
        /**
         * 点击了收藏, 开启导航
         *
         * @param address 收藏地址
         */
        void onFavoriteItemClick(SearchAddress address);

        /**
         * 点击删除收藏
         *
         * @param address 收藏地址
         */
        void onDeleteFavoriteClick(SearchAddress address);

        /**
         * 点击置顶
         * @param address 收藏地址
         */
        void onTopFavoriteClick(SearchAddress address);
    }

    private OnActionListener getActionListener() {
        return actionListener;
    }

    private Context getViewContext() {
        return context;
    }
}
