/*
 * Shows one named group of specification options as a single-choice tag list and reports each
 * choice to a listener. The constructor stores the title, items and listener before calling
 * initViews, because initViews inflates the layout and writes the title straight away.
 * checkedIndex is the one shared selection: the adapter reads it to mark tags, and the select
 * callback writes it. setupAdapter must run before any selection arrives, since the callback
 * refreshes the adapter that setupAdapter creates.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.lanrifen.nioapp.R;

import core.library.design.widget.tag.TagFlowAdapter;
import core.library.feature.listener.SpecSelectListener;

import java.util.List;
import java.util.Set;

public class SpecsGroupView extends LinearLayout {

    public TextView titleView;
    public com.lanrifen.commonui.layout.flowlayout.TagFlowLayout tagLayout;
    /**
     * Starts at 0, so the first tag is marked until something else is chosen.
     */
    public int checkedIndex;
    public SpecSelectListener listener;
    public String title;
    public List<String> items;
    public TagFlowAdapter adapter;

    public SpecsGroupView(Context context, String title, List<String> items, SpecSelectListener listener) {
        super(context);
        this.title = title;
        this.items = items;
        this.listener = listener;
        initViews();
    }

    /**
     * Only stores the index; the tags change when the adapter next asks isSelected.
     */
    public void setChecked(int index) {
        this.checkedIndex = index;
    }

    public void setupAdapter() {
        adapter = new TagFlowAdapter<String>(items) {
            @Override
            public View createTagView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_productdetailshoppingcart_specs, parent, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean isSelected(int position, String o) {
                // Only one position can match, so at most one tag is marked at a time.
                return checkedIndex == position;
            }
        };
        tagLayout.setAdapter(adapter);
    }


    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_productdetailshoppingcart_specs, this);
        titleView = (TextView) findViewById(R.id.tvGroup);
        tagLayout = (com.lanrifen.commonui.layout.flowlayout.TagFlowLayout) findViewById(R.id.loTags);

        titleView.setText(title);

        tagLayout.setOnSelectListener(new com.lanrifen.commonui.layout.flowlayout.TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Takes the first position in the set's iteration order; an empty set leaves 0, so
                // the first item is reported.
                int selectPos = 0;
                for (Integer pos : selectPosSet) {
                    selectPos = pos;
                    break;
                }
                checkedIndex = selectPos;
                adapter.refresh();

                // The listener gets the group title and the chosen item's text; for items ["S",
                // "M"] and position 1 it receives "M".
                if(listener != null) {
                    listener.onSpecSelected(title, items.get(selectPos));
                }
            }
        });
    }
}
