package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.TopicIntoConfigList;

import java.util.List;

/**
 * A block of topic cards (the car home page's "了解更多信息", the information page's "专题资讯"): a
 * title over a horizontal row of the topics, each shown by its picture and name. A tap on a card
 * reaches the listener given with the data, with the card's position in the list.
 */
public class InformationLayoutView extends LinearLayout {
    private static final int CARD_ID = View.generateViewId();
    private static final int IMAGE_ID = View.generateViewId();
    private static final int NAME_ID = View.generateViewId();

    private final TextView titleView;
    private final RecyclerView recyclerView;
    private final TopicAdapter topicAdapter = new TopicAdapter();
    /** Set by the information page, whose cards also show how many articles a topic holds. */
    private boolean fromInformationTopic;

    public InformationLayoutView(Context context) {
        this(context, null);
    }

    public InformationLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(16);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(padding, padding, padding, dp(8));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setPadding(padding, 0, padding, padding);
        recyclerView.setClipToPadding(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(topicAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Title size in sp. */
    public void setTitleTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setFromInformationTopic(boolean fromInformationTopic) {
        this.fromInformationTopic = fromInformationTopic;
        topicAdapter.notifyDataSetChanged();
    }

    /** Shows the topics under the title; listener hears taps on the cards. */
    public void setNewData(BaseQuickAdapter.OnItemChildClickListener listener, List<TopicIntoConfigList> topics, String title) {
        titleView.setText(title);
        topicAdapter.setOnItemChildClickListener(listener);
        topicAdapter.setNewData(topics);
    }

    /** Same as {@link #setNewData}, the name the information page uses. */
    public void setTopicData(BaseQuickAdapter.OnItemChildClickListener listener, List<TopicIntoConfigList> topics, String title) {
        setNewData(listener, topics, title);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The cards, built in code: a picture with the topic's name (and article count) under it. */
    private class TopicAdapter extends BaseQuickAdapter<TopicIntoConfigList, BaseViewHolder> {
        TopicAdapter() {
            super(0);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout card = new LinearLayout(context);
            card.setId(CARD_ID);
            card.setOrientation(VERTICAL);
            RecyclerView.LayoutParams cardParams = new RecyclerView.LayoutParams(dp(140), ViewGroup.LayoutParams.WRAP_CONTENT);
            cardParams.rightMargin = dp(10);
            card.setLayoutParams(cardParams);
            ImageView image = new ImageView(context);
            image.setId(IMAGE_ID);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, dp(90)));
            TextView name = new TextView(context);
            name.setId(NAME_ID);
            name.setMaxLines(2);
            name.setPadding(0, dp(6), 0, 0);
            card.addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return createBaseViewHolder(card);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicIntoConfigList item) {
            String name = item.topicName;
            if (fromInformationTopic && item.number > 0) {
                name = name + " · " + item.number + "篇";
            }
            helper.setText(NAME_ID, name);
            ImageView image = helper.getView(IMAGE_ID);
            Glide.with(image).load(item.topicImage).into(image);
            helper.addOnClickListener(CARD_ID);
        }
    }
}
