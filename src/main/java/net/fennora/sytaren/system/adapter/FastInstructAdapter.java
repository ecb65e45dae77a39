/*
 * Shows a list of plain strings in a RecyclerView, one text row per entry, inflated from the item
 * layout and filled in when each row is bound.
 */
package net.fennora.sytaren.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.ThemeManager;

public class FastInstructAdapter extends RecyclerView.Adapter<FastInstructAdapter.FastInstructViewHolder> {

    private final Context mContext;
    /**
     * Kept as the caller's own list, so whoever changes it must also call the adapter's notify
     * methods for the rows to update.
     */
    private final List<String> itemList;

    public FastInstructAdapter(Context mContext, List<String> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public FastInstructViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fast_instruct, parent, false);
        return new FastInstructViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FastInstructViewHolder holder, int position) {
        holder.setData(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class FastInstructViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvItem;

        public FastInstructViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so each rebind only sets text and colour.
            tvItem = itemView.findViewById(R.id.tv_item);
        }

        private void setData(String item) {
            tvItem.setText(item);
            // The text colour is read from the current theme on every bind, so rows rebound after
            // a theme switch pick up the new colour without being recreated.
            tvItem.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t13));
        }
    }
}
