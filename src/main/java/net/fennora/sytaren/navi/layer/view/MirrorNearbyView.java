/*
 * Shows ten fixed nearby-search categories, each with an icon, a label and the same 35000 value,
 * in a RecyclerView. The view starts as a vertical list and can switch to a three-column grid. A
 * tapped row and speechClick both report to the single OnActionListener with the position and its
 * bean, so both use the same indices. Each row binding reads the current map theme from
 * ThemeManager, which is why onMapModeChanged only needs to rebind every row.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.MirrorNearbyBean;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class MirrorNearbyView extends RelativeLayout {
    /**
     * The same list object is handed to the adapter, so adapter positions and the indices used by
     * speechClick point at the same beans.
     */
    private List<MirrorNearbyBean> nearbyItems;
    private Context context;
    private RecyclerView recyclerView;
    private NearbyRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Read only when the grid manager is built in initView; changing it afterwards does not affect
     * the existing manager.
     */
    private int gridSpanCount = 3;
    /**
     * 35 * 1000 = 35000, the third constructor argument given to every category bean.
     */
    public static final int NEARBY_35_KILOMETRE = 35 * 1000;

    /**
     * Holds only one listener, and setActionListener replaces it; while it is null, taps and
     * speech clicks do nothing.
     */
    private OnActionListener actionListener;

    public interface OnActionListener {
        void onItemClick(int position, MirrorNearbyBean itemBean);
    }



    public MirrorNearbyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MirrorNearbyView(@NonNull Context context, boolean isLandscape) {
        super(context);
        initView(context);
    }

    public MirrorNearbyView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Rebinding every row makes each bind fetch the current map theme from ThemeManager again.
     */
    public void onMapModeChanged(Theme theme) {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Switches to the three-column grid manager built in initView, which every constructor calls.
     */
    public void setToGridlayout() {
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initView(Context context) {
        this.context = context;
        // The order of these adds fixes positions 0 to 9, and row taps and speechClick both depend
        // on those positions.
        nearbyItems = new ArrayList<MirrorNearbyBean>();
        nearbyItems.add(new MirrorNearbyBean(
                R.drawable.theme_ivi_map_nearby_ic_toilet, this.context.getString(R.string.toilet), NEARBY_35_KILOMETRE));
        nearbyItems.add(new MirrorNearbyBean(R.drawable.theme_ivi_map_nearby_ic_park, this.context.getString(R.string.park), NEARBY_35_KILOMETRE));
        nearbyItems.add(new MirrorNearbyBean(R.drawable.theme_ivi_map_nearby_ic_gasstation, this.context.getString(R.string.gas_station), NEARBY_35_KILOMETRE));
        nearbyItems.add(new MirrorNearbyBean(R.drawable.theme_ivi_map_nearby_ic_charger, this.context.getString(R.string.charging_pile), NEARBY_35_KILOMETRE));
        nearbyItems.add(new MirrorNearbyBean(R.drawable.theme_ivi_map_nearby_ic_restaurant, this.context.getString(R.string.food), NEARBY_35_KILOMETRE));
        nearbyItems.add(new MirrorNearbyBean(R.drawable.theme_ivi_map_nearby_ic_bank, this.context.getString(R.string.atm), NEARBY_35_KILOMETRE));
        nearbyItems.add(new MirrorNearbyBean(R.drawable.theme_ivi_map_nearby_ic_supermarket, this.context.getString(R.string.supermarket), NEARBY_35_KILOMETRE));
        nearbyItems.add(new MirrorNearbyBean(R.drawable.theme_ivi_map_nearby_ic_repair, this.context.getString(R.string.maintenance), NEARBY_35_KILOMETRE));
        nearbyItems.add(new MirrorNearbyBean(R.drawable.theme_ivi_map_nearby_ic_hospital, this.context.getString(R.string.hospital), NEARBY_35_KILOMETRE));
        nearbyItems.add(new MirrorNearbyBean(R.drawable.theme_ivi_map_nearby_ic_hotel, this.context.getString(R.string.hotel), NEARBY_35_KILOMETRE));

        // Inflating into this view returns this view, so the lookup searches the newly attached
        // tree.
        View mirrorView = View.inflate(this.context, R.layout.mirror_view_nearby, this);
        recyclerView = mirrorView.findViewById(R.id.nearby_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Both layout managers are built once up front, so switching to the grid reuses an
        // existing instance.
        gridLayoutManager = new GridLayoutManager(getContext(), gridSpanCount);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NearbyRecyclerAdapter(nearbyItems);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Looks the bean up in nearbyItems only while a listener is set; a position outside 0 to 9
     * then throws IndexOutOfBoundsException from the list.
     */
    public void speechClick(int position) {
        if (null != actionListener) {
            actionListener.onItemClick(position, nearbyItems.get(position));
        }
    }

    /**
     * Binds the shared category list into rows; the theme and click handling live in
     * ItemViewHolder.bind.
     */
    public class NearbyRecyclerAdapter extends RecyclerView.Adapter<MirrorNearbyView.ItemViewHolder> {
        public static final int LAYOUT_LINEAR = 0;
        public static final int LAYOUT_GRID = 0;
        private List<MirrorNearbyBean> items;

        public NearbyRecyclerAdapter(List<MirrorNearbyBean> items) {
            this.items = items;
        }

        public MirrorNearbyBean getItem(int position) {
            return items.get(position);
        }

        @NonNull
        @Override
        public MirrorNearbyView.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The attach flag is false because RecyclerView adds the row to the parent itself.
            return new MirrorNearbyView.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mirror_nearby_child_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MirrorNearbyView.ItemViewHolder holder, int position) {
            holder.bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setLayout(int type) {
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the icon and label views of one row, found once when the holder is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView description;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            description = itemView.findViewById(R.id.tv_description);
        }

        /**
         * Runs on every rebind, so the colours and drawables follow the current map theme. The
         * click handler is rebuilt each time and captures this bind's position and bean. It looks
         * up the listener only at click time, so a listener set after binding still receives
         * clicks.
         */
        public void bind(@NonNull final MirrorNearbyBean itemBean, final int position) {
            final Theme theme = ThemeManager.get().getMapTheme();
            icon.setImageDrawable(theme.drawable(getContext(), itemBean.getIconResId()));
            description.setTextColor(theme.color(R.color.c_t1));
            itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
            description.setText(itemBean.getName());
            // The 1000 passed here goes to OnSingleClickListener, which then calls onSingleClick.
            itemView.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View view) {
                    if (null != getActionListener(MirrorNearbyView.this)) {
                        getActionListener(MirrorNearbyView.this).onItemClick(position, itemBean);
                    }
                }
            });
        }
    }

    /**
     * Returns the listener field as it stands when called, possibly null; the row click handler
     * uses this lookup.
     */
    public static MirrorNearbyView.OnActionListener getActionListener(MirrorNearbyView mirrorNearbyView) {
        return mirrorNearbyView.actionListener;
    }
}
