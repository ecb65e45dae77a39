/*
 * Keeps an ordered list of binders behind a RecyclerView, each binder choosing a layout and
 * filling its own view. The layout id a binder returns is also its view type, so
 * onCreateViewHolder gets that id to build the holder. onBindViewHolder then passes the holder
 * back to the same binder with its mBinder field. Each method here that changes the list sends the
 * matching notify call; the list from getViewBinders is the live one, and direct edits to it send
 * none.
 */
package net.fennora.sytaren.navi.layer.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MirrorSearchAdapter extends RecyclerView.Adapter<MirrorSearchHolder> {

    private List<MirrorSearchBinder> binders = new ArrayList<>();


    /**
     * Removes from the end one item at a time, so each removal gets its own animation. If count is
     * greater than the current size nothing is removed.
     */
    private void trimToCount(int count) {
        int realCount = binders.size();
        if (realCount <= count) {
            return;
        }
        // Example: with three items and count 1, index 2 is removed and notified, then index 1,
        // and the next call finds size 1 and stops; recursion depth equals the number of items
        // removed.
        binders.remove(realCount - 1);
        this.notifyItemRemoved(realCount - 1);
        trimToCount(count);
    }

    public void addView(MirrorSearchBinder binder) {
        binders.add(binder);
        // After the add, getItemCount() - 1 is the new item's index.
        notifyItemInserted(getItemCount() - 1);
    }

    public boolean contains(MirrorSearchBinder binder) {
        return binders.contains(binder);
    }

    @Override
    public int getItemCount() {
        return binders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return binders.get(position).getLayoutId();
    }

    @Nullable
    public MirrorSearchBinder getViewBinder(int position) {
        // With an empty list size - 1 is -1, so every position returns null.
        if (position < 0 || position > binders.size() - 1) {
            return null;
        }
        return binders.get(position);
    }

    public List<MirrorSearchBinder> getViewBinders() {
        return binders;
    }

    public void notifyAllData() {
        notifyItemRangeChanged(0, getItemCount());
    }

    public void removeAll() {
        trimToCount(0);
    }

    public void removeAllFast() {
        binders.clear();
        notifyDataSetChanged();
    }

    public void removeAllSaveFirst() {
        // Trims down to one item; with an empty list nothing is removed.
        trimToCount(1);
    }

    public void removeLast() {
        int realCount = binders.size();
        if (realCount > 0) {
            binders.remove(realCount - 1);
            this.notifyItemRemoved(realCount - 1);
        }
    }

    public void removeView(MirrorSearchBinder binder) {
        // indexOf matches by equals, so only the first equal binder is removed.
        final int index = binders.indexOf(binder);
        if (index != -1) {
            binders.remove(index);
            this.notifyItemRemoved(index);
        }
    }

    @Override
    public void onBindViewHolder(MirrorSearchHolder holder, int position) {
        MirrorSearchBinder binder = binders.get(position);
        binder.onBindView(holder, binder.mBinder);
    }

    @NonNull
    @Override
    public MirrorSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MirrorSearchHolder.crateHolder(parent, viewType);
    }


    /**
     * position may range from 0 to the current size; ArrayList throws IndexOutOfBoundsException
     * outside that range.
     */
    public void addView(int position, MirrorSearchBinder binder) {
        binders.add(position, binder);
        notifyItemInserted(position);
    }
}
