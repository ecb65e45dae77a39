/*
 * Lists the sub-POIs of a place as selectable name rows, capped at a limit unless expanded, with
 * at most one marked as selected. The selection is held in selectedItem and matched by POI id on
 * every bind. A tap toggles the selection, tells the listener and rebinds all rows. setShowAll and
 * setSubPoiItem only change fields, so the caller must notify the adapter for the list to update.
 */
package net.fennora.sytaren.navi.layer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.poisearch.SubPoiItem;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class MirrorPoiAdapter extends RecyclerView.Adapter<MirrorPoiAdapter.NormalHolder> {

    private final Context context;
    /**
     * The number of rows shown while the list is collapsed.
     */
    private final int limit;
    /**
     * Held by reference, so changes to the caller's list appear at the next notify.
     */
    private final List<SubPoiItem> items;
    private boolean showAll;
    @Nullable
    private OnSubPoiItemListener listener;
    @Nullable
    private SubPoiItem selectedItem;

    public MirrorPoiAdapter(Context ctx, List<SubPoiItem> items, int limit) {
        super();
        this.context = ctx;
        this.items = items;
        this.limit = limit;
    }

    @Override
    public int getItemCount() {
        final int realSize = items.size();
        // With 10 items and a limit of 6, six rows show until showAll is set; a list at or below
        // the limit always shows in full.
        if (realSize > limit && !showAll) {
            return limit;
        }
        return realSize;
    }

    public boolean getShowAll() {
        return showAll;
    }

    public void setListener(@Nullable OnSubPoiItemListener listener) {
        this.listener = listener;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setSubPoiItem(SubPoiItem item) {
        selectedItem = item;
    }

    @Override
    public void onBindViewHolder(@NonNull NormalHolder holder, int position) {
        Theme theme = ThemeManager.get().getMapTheme();
        SubPoiItem item = items.get(position);
        holder.nameView.setText(item.getSubName());
        holder.position = position;
        // Matches by POI id, not by object identity, so an equal item from another search still
        // shows as selected.
        if (selectedItem != null) {
            holder.nameView.setSelected(TextUtils.equals(selectedItem.getPoiId(), item.getPoiId()));
        }else{
            holder.nameView.setSelected(false);
        }

        // The selected state set just above drives the text color: c_t3 when selected, c_t1
        // otherwise.
        if (holder.nameView.isSelected()) {
            holder.nameView.setTextColor(theme.color(R.color.c_t3));
        } else {
            holder.nameView.setTextColor(theme.color(R.color.c_t1));
        }
        holder.nameView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_mirror_poi_item));

    }

    @NonNull
    @Override
    public NormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_poi, parent, false));
    }

    public interface OnSubPoiItemListener {
        void onSubPoiItemSelected(SubPoiItem obj, int position);
    }

    public class NormalHolder extends RecyclerView.ViewHolder {
        /**
         * The position from the last bind; this is the index the listener receives.
         */
        public int position;
        public TextView nameView;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    try {
                        // getAdapterPosition returns -1 while the row is being removed or rebound,
                        // which makes get throw; the catch below logs that instead of crashing.
                        SubPoiItem item = items.get(getAdapterPosition());
                        // Tapping the already selected item clears the selection, so on a deselect
                        // the listener receives null.
                        if (selectedItem != null && TextUtils.equals(item.getPoiId(), selectedItem.getPoiId())) {
                            selectedItem = null;
                        } else {
                            selectedItem = item;
                        }
                        if (listener != null) {
                            listener.onSubPoiItemSelected(selectedItem, position);
                        }
                        // A full rebind, so the previously selected row loses its highlight.
                        notifyDataSetChanged();
                    }catch (Exception e){
                        L.e("MirrorPoiAdapter", e);
                    }
                }
            });

        }
    }

}
