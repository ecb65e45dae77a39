/*
 * Wraps a RecyclerAdapter and places one header view before its items, so position 0 is the header
 * and position n maps to inner item n - 1. It also sends the change notifications for additions
 * and clears.
 */
package net.fennora.sytaren.common.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private View headerView;

    private RecyclerAdapter<T> adapter;

    public HeaderRecyclerAdapter(RecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * With 3 items after the add, getItemCount is 4 and position 3 is announced, which is the new
     * last row behind the header.
     */
    public void add(T t) {
        adapter.add(t);
        notifyItemInserted(getItemCount() - 1);
    }

    public void clear() {
        adapter.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        boolean isHeader = position == 0;
        if (isHeader) {
            // View type reserved for the header; onCreateViewHolder checks for the same value.
            return 100000;
        }
        return adapter.getItemViewType(position - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        boolean isHeader = position == 0;
        if (isHeader) {
            // The header view is used as given and needs no data.
            return;
        }
        adapter.onBindViewHolder(holder, position - 1);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 100000) {
            // Builds the holder around the view from setHeaderView, which must be set before the
            // list is laid out.
            return RecyclerViewHolder.fromView(headerView);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
}
