package net.fennora.sytaren.common.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Adapter over a list of {@link ViewBinder}s: each row takes its binder's layout and binds itself. */
public class ViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final List<ViewBinder> binders = new ArrayList<>();

    public void addView(ViewBinder binder) {
        binders.add(binder);
        notifyItemInserted(binders.size() - 1);
    }

    public void removeAll() {
        binders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return binders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return binders.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecyclerViewHolder.crateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        ViewBinder binder = binders.get(position);
        binder.onBindView(holder, binder.getBinder());
    }
}
