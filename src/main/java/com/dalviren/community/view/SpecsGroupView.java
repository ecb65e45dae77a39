/*
 * Shows one product spec group as a title plus a flow of tag options, with exactly one option
 * drawn as selected. The constructor stores the name, options and listener, inflates the layout
 * and wires the select listener. onAdapterChange must run afterwards to build the adapter and fill
 * the tags, because the select callback calls adapter, which is only assigned there.
 * checkedPosition is the shared state: setChecked or a tap writes it, and the adapter's
 * setSelected reads it for each tag.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagAdapter;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.dalviren.community.R;
import com.dalviren.community.listener.OnTagSelectListener;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SpecsGroupView extends LinearLayout {

    public TextView      tvGroup;
    public TagFlowLayout loTags;
    public String        specsName;
    public List<String>  specsOptionAttrList;
    /**
     * This is the index into specsOptionAttrList of the selected option, and it starts at 0.
     */
    public int           checkedPosition;
    public TagAdapter  adapter;
    public OnTagSelectListener listener;

    public SpecsGroupView(Context context, String specsName,
            List<String> specsOptionAttrList, OnTagSelectListener listener) {
        super(context);
        this.specsName = specsName;
        this.specsOptionAttrList = specsOptionAttrList;
        this.listener = listener;
        initView();
    }


    public final void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_productdetailshoppingcart_specs, this);
        tvGroup = findViewById(R.id.tvGroup);
        loTags = findViewById(R.id.loTags);
        tvGroup.setText(specsName);

        loTags.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                // Only the first index in the set is used. An empty set, as after deselecting a
                // tag, falls back to 0, so the first option becomes selected. For example, a set
                // of {2} stores 2.
                Iterator<Integer> iterator = selectPosSet.iterator();
                int position = 0;
                if (iterator.hasNext()) {
                    position = iterator.next();
                }
                checkedPosition = position;
                // Redrawing makes the layout ask setSelected for every tag again, which moves the
                // highlight to checkedPosition.
                adapter.notifyDataChanged();
                if (null != listener) {
                    // The listener receives the group name and the text of the chosen option,
                    // looked up by the same index.
                    listener.onTagSelect(specsName, specsOptionAttrList.get(position));
                }
            }

        });

    }

    public void onAdapterChange() {
        // A new adapter is built on each call over the current option list.
        adapter = new TagAdapter<String>(specsOptionAttrList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView v = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_productdetailshoppingcart_specs, parent, false);
                v.setText(o);
                return v;
            }

            @Override
            public boolean setSelected(int position, String selectedPos) {
                // Only the tag at checkedPosition reports itself as selected. The string argument
                // is not used.
                return checkedPosition == position;
            }
        };

        loTags.setAdapter(adapter);
    }

    /**
     * This stores the index without redrawing. It shows once the adapter next calls setSelected,
     * for example when onAdapterChange runs after it.
     */
    public void setChecked(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

}
