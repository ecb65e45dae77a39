/*
 * ViewHolder that finds child views by id on first use and caches them in a SparseArray. It also
 * offers shortcuts for setting text, colour, images, visibility and click listeners. Holders are
 * made only through fromView, for an existing view, or crateHolder, which inflates a layout for
 * the parent without attaching it.
 */
package net.fennora.sytaren.common.recycler;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.common.view.OnSingleClickListener;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    private RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static RecyclerViewHolder fromView(@NonNull View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    public static RecyclerViewHolder crateHolder(@NonNull ViewGroup parent, int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent but attach false lets the parent's layout params apply, while
        // RecyclerView does the attaching itself.
        return new RecyclerViewHolder(layoutInflater.inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public final <T extends View> T getView(int id) {
        View view = views.get(id);
        // A missing id stores null, which reads back as a miss, so the lookup runs again on the
        // next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /**
     * The id must name an ImageView.
     */
    public void setImageResource(int id, int resource) {
        ((ImageView) getView(id)).setImageResource(resource);
    }

    /**
     * The listener is passed where a View.OnClickListener is expected, so OnSingleClickListener
     * must be one.
     */
    public void setOnClickListener(int id, OnSingleClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setOnClickListener(OnSingleClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }

    /**
     * The id must name a TextView; the same holds for setTextColor.
     */
    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }
}
