// Stand-in for CardSlideView (com.crazysunj:cardslideview): one card's view with cached child lookups.
package com.crazysunj.cardslideview;

import android.util.SparseArray;
import android.view.View;

public class CardViewHolder {
    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public CardViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (V) v;
    }
}
