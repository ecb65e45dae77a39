/*
 * Base list adapter that keeps its items in a List, inflates one shared layout for every row, and
 * leaves filling a row to the subclass through convert. It sends no notification on add or clear;
 * HeaderRecyclerAdapter sends those when it wraps one.
 */
package net.fennora.sytaren.common.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private List<T> data;

    private int itemLayout;

    public RecyclerAdapter() {
        this.data = new ArrayList<>();
    }

    public void add(T t) {
        data.add(t);
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

    public abstract void convert(RecyclerViewHolder holder, T bean, int position);

    @Override
    public int getItemCount() {
        if (null != data) {
            return data.size();
        }
        return 0;
    }

    /**
     * Returns -1 when the list is empty or holds no equal item; items are compared with equals.
     */
    public int getPosition(@NonNull T item) {
        if (data != null && data.size() > 0) {
            return data.indexOf(item);
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is ignored, so setItemLayout must supply a layout id before rows are
        // created.
        return RecyclerViewHolder.crateHolder(parent, itemLayout);
    }

    /**
     * Keeps the given list itself, so later changes to that list show up here without any
     * notification.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }
}
