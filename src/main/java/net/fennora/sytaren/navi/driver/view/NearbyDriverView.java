/*
 * Shows a vertical list of nearby categories, each an icon and a name from NearbyBean, in a
 * RecyclerView with a themed divider under each row. Back-icon and row taps go to an
 * OnActionListener. The only constructor takes the initial connection flag, inflates the layout,
 * binds the views and then calls setupRecycler. While wrcConnected is true, each bound row's
 * checked state shows whether its position equals selectedIndex. onWrcConnected updates the flag
 * and rebinds every row. The list data is set once by the first onAddToMap call.
 */
package net.fennora.sytaren.navi.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.NearbyBean;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class NearbyDriverView extends FrameLayout implements OnThemeChangedListener {
    private NearbyRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;
    private ImageView backIcon;
    private TextView titleText;
    private View titleLine;
    private OnActionListener actionListener;
    /**
     * Read by ItemViewHolder.bind each time a row is bound.
     */
    private boolean wrcConnected;
    /**
     * -1 means no row is checked; setupRecycler sets it.
     */
    private int selectedIndex;

    /**
     * The divider drawable is fetched once from the phone theme here. A later theme change does
     * not replace it.
     */
    private void setupRecycler() {
        selectedIndex = -1;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        final Drawable divider = ThemeManager.get().getPhoneTheme().drawable(getContext(), R.drawable.theme_line_map_nearby_item);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves space under each row equal to the divider height, so the divider drawn
                // in onDraw does not overlap the next row.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, RecyclerView.State state) {
                int left = 0;
                int right = parent.getWidth();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + ((ViewGroup.MarginLayoutParams)lp).bottomMargin;
                    int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        });
    }

    /**
     * There is no constructor that takes an AttributeSet, so this view is built in code rather
     * than from XML.
     */
    public NearbyDriverView(@NonNull Context context, boolean wrcConnected) {
        super(context);
        this.wrcConnected = wrcConnected;
        this.context = context;
        inflate(context, R.layout.driver_nearby_view_port, this);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleLine = findViewById(R.id.v_title_line);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (actionListener != null) {
                    actionListener.onBackClick();
                }
            }
        });
        setupRecycler();
    }

    /**
     * Holds the list as given. getItemCount calls size on it, so the list must not be null.
     */
    public class NearbyRecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<NearbyBean> beans;

        public NearbyRecyclerAdapter(List<NearbyBean> beans) {
            this.beans = beans;
        }

        public NearbyBean getItem(int index) {
            return beans.get(index);
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            final NearbyBean data = beans.get(position);
            holder.bind(data, position);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with false gives correct layout params while leaving attachment
            // to the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.driver_nearby_child_item_view, parent, false);
            final ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView descriptionView;

        /**
         * Text color and background come from the phone theme once, when the holder is created.
         * onThemeChanged does not revisit existing rows.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            Theme theme = ThemeManager.get().getPhoneTheme();
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            descriptionView.setTextColor(theme.color(R.color.C_Text_Main));
            itemView.setBackground(theme.drawable(NearbyDriverView.this.getContext(), R.drawable.theme_bg_list_item));
        }

        public void bind(@NonNull final NearbyBean data, final int position) {
            iconView.setImageResource(data.getIconResId());
            descriptionView.setText(data.getName());
            // Casts the row root to Checkable, so the item layout's root must implement it. With
            // selectedIndex at -1, no position matches.
            if (wrcConnected) {
                ((Checkable) itemView).setChecked(position == selectedIndex);
            }
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (actionListener != null) {
                        // Passes false for isInput, marking this as a touch tap.
                        actionListener.onItemClick(position, data, false);
                    }
                }
            });
        }
    }

    /**
     * Recolors only the frame, title, title line and back icon.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        setBackgroundColor(theme.color(R.color.C_Main_BG));
        titleText.setTextColor(theme.color(R.color.C_Text_Main));
        titleLine.setBackgroundColor(theme.color(R.color.C_List_Line));
        backIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    /**
     * notifyDataSetChanged rebinds all rows so their checked state follows the new flag.
     */
    public void onWrcConnected(boolean isConnected) {
        wrcConnected = isConnected;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Only the first call has an effect. Later calls, while an adapter exists, keep the list given
     * first.
     */
    public void onAddToMap(int currentPage, List<NearbyBean> datas) {
        if (adapter == null) {
            adapter = new NearbyRecyclerAdapter(datas);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Always returns 0.
     */
    public int getCurrentPage() {
        return 0;
    }

    public void setWrcGuideVisibility(boolean b) {

    }

    /**
     * The isInput flag tells the listener whether the action came from a source other than a
     * touch; row taps here always send false.
     */
    public interface OnActionListener {
        void onBackClick();

        void onItemClick(int index, NearbyBean item, boolean isInput);

        void onLeftDown(boolean hasWrc);

        void onCenter(boolean hasWrc);

        void onItemChecked(int index, boolean isInput);
    }

}
