/*
 * Shows an article topic as a title, a subtitle and a horizontally scrolling article list, with a
 * see-more link. setData stores the topic id, fills the texts and loads the list. The click
 * handlers use ARouterManager to open the topic's page from see-more, or an article's detail page
 * from an item. The topic id set by setData is the only state the see-more handler reads.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.common.bean.SpecialArticleBean;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.SpecialArticleListAdapter;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.ScreenUtils;

import java.util.List;

public class UserExperienceView extends LinearLayout {

    public RecyclerView recyclerView;
    public SpecialArticleListAdapter adapter;
    public TextView tvSeeMore, tvTitle, tvSubTitle;
    /**
     * Stays 0 until setData gets a non-null bean, so an early see-more tap sends 0.
     */
    public int articleTopicId = 0;

    public UserExperienceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener(context);
    }

    public final void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.view_user_experience, this,
                true);
        tvSeeMore = findViewById(R.id.tvKnowSeeMore);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        recyclerView = findViewById(R.id.contentListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx,
                LinearLayoutManager.HORIZONTAL, false));
        // Adds the spacing decoration only if none exists yet or index 0 is empty, so spacing is
        // never doubled.
        if (recyclerView.getItemDecorationCount() > 0) {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new CommonItemDecoration(
                        ScreenUtils.dp2px(ctx, 2), 0,
                        ScreenUtils.dp2px(ctx, 15), 0,
                        ScreenUtils.dp2px(ctx, 15), 0));
            }
        } else {
            recyclerView.addItemDecoration(new CommonItemDecoration(
                    ScreenUtils.dp2px(ctx, 2), 0,
                    ScreenUtils.dp2px(ctx, 15), 0,
                    ScreenUtils.dp2px(ctx, 15), 0));
        }
        adapter = new SpecialArticleListAdapter();
        // Binding sets this adapter on the list and lets the item-child click listener below
        // resolve views within its rows.
        adapter.bindToRecyclerView(recyclerView);

    }

    public final void initListener(Context ctx) {
        tvSeeMore.setOnClickListener(v -> {
            // 防止快速点击
            if (!AntiClickUtils.isInvalidClick(v)) {
                Intent intent = new Intent();
                // The topic id goes as an int here, while the item click sends its id as a String.
                intent.putExtra("id", articleTopicId);
                intent.putExtra("contentType", 4);
                ARouterManager.getInstance().startARActivityPble("/community/SpecialHotActivity", intent);
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            int id = view.getId();
            if (id == R.id.special_item) {
                // this.adapter is needed because the lambda's first parameter is also named
                // adapter.
                SpecialArticleBean.ArticleListBean item = this.adapter.getItem(i);
                if (item != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", String.valueOf(item.getTargetTableId()));
                    intent.putExtra("contentType", 2);
                    // Every item click sends -1 for contentItemIndex.
                    intent.putExtra("contentItemIndex", -1);
                    ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent);
                }
            }
        });
    }

    public void setData(SpecialArticleBean bean) {
        // A null bean leaves the previous title, subtitle, list and topic id as they were.
        if (bean == null) return;
        articleTopicId = bean.getId();
        tvTitle.setText(bean.getArticleName());
        tvSubTitle.setText(bean.getArticleTitle());
        List<SpecialArticleBean.ArticleListBean> list = bean.getArticleList();
        // A null or empty list keeps the old items rather than clearing them.
        if (list != null && list.size() > 0) adapter.setNewData(list);
    }
}
