/*
 * A generic holder for MirrorSearchAdapter rows of any layout. It offers typed view lookup with a
 * per-holder cache, plus small setters that binders call by view id.
 */
package net.fennora.sytaren.navi.layer.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.common.view.OnSingleClickListener;

public class MirrorSearchHolder extends RecyclerView.ViewHolder {

    /**
     * A cache of child views by id; each holder owns its own cache, so a recycled holder keeps its
     * lookups.
     */
    private SparseArray<View> views = new SparseArray<>();

    private MirrorSearchHolder(@NonNull View itemView) {
        super(itemView);
    }

    @NonNull
    public static MirrorSearchHolder crateHolder(@NonNull ViewGroup parent, int layoutId) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MirrorSearchHolder(holderView);
    }

    @NonNull
    public final <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    /**
     * Handles clicks on the whole row, unlike the id-based overload below, which targets one child
     * view.
     */
    public void setOnClickListener(OnSingleClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener){
        itemView.setOnLongClickListener(listener);
    }


    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
    }

    public void setOnClickListener(int viewId, OnSingleClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }


}
