/*
 * Shows the result of a finished selection topic: a header, an optional bound product card, and a
 * two-column grid of alternative goods. startActivity passes a topicId string, which initData
 * gives to the presenter before loading. onHttpDataGet casts the result to EndChoiceBeen and
 * passes it to updateDetail for the header and card and to updateBindGoods for the grid.
 * MultipleStatusView shows loading, error and no-network states, and its reload item calls the
 * presenter again with the same topic.
 */
package com.rentafen.dalviren.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.adapter.NocommercialGoodsAdapter;
import com.rentafen.dalviren.bean.AlternativeGoodsBean;
import com.rentafen.dalviren.bean.BindGoodBean;
import com.rentafen.dalviren.bean.EndChoiceBeen;
import com.rentafen.dalviren.presenter.SelectionDetailPresenter;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.screen.ScreenUtils;

public class SelectionDetailActivity extends BaseDetailActivity<SelectionDetailPresenter> implements BaseDetailView,
        MultipleStatusView.OnStatusViewItemClickListener {

    /**
     * Values are in dp and are converted to pixels for the grid decoration: 15 for the outer
     * margins and 10 for the spacing.
     */
    public static final int MAERGING = 15;
    public static final int SPACE = 10;

    public MultipleStatusView multipleStatusView;
    public TopBarView topBarView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_selection_detail;
    }

    public static void startActivity(Activity activity, String topicId) {
        Intent intent = new Intent(activity, SelectionDetailActivity.class);
        intent.putExtra("topicId", topicId);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        multipleStatusView = findViewById(R.id.mulStatusView);
        topBarView = findViewById(R.id.topBarView);
        setSupportActionBar(topBarView);
    }

    @Override
    public void initData() {
        String topicId = getIntent().getStringExtra("topicId");
        presenter.setTopicId(topicId);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String message) {
        // Any HTTP error shows the generic error state; the code and message are ignored.
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String message) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object o) {
        multipleStatusView.showContent();
        EndChoiceBeen data = (EndChoiceBeen) o;
        this.updateDetail(data);
        this.updateBindGoods(data);
    }

    /**
     * Views are looked up on each call, so the method can run again after a reload.
     */
    public final void updateDetail(final EndChoiceBeen detailData) {
        TextView topicName = findViewById(R.id.topicName);
        TextView subTitle = findViewById(R.id.subTitle);
        TextView bindGoodName = findViewById(R.id.bindGoodName);
        TextView bindSubTitle = findViewById(R.id.bindSubTitle);
        TextView titleTips = findViewById(R.id.titleTips);
        // The bind subtitle and the title tips are always hidden, whatever the data.
        bindSubTitle.setVisibility(View.GONE);
        titleTips.setVisibility(View.GONE);
        View bindGoodsView = findViewById(R.id.bindGoodsView);
        View bindGoodTitle = findViewById(R.id.bindGoodTitle);
        TextView tvBindGoodScore = findViewById(R.id.tvBindGoodScore);
        topicName.setText(detailData.getTopicName());
        // An empty or null subtitle hides the view instead of leaving a blank line.
        if (TextUtils.isEmpty(detailData.getSubTitle())) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(detailData.getSubTitle());
        }
        QMUILinearLayout shadowLayout = findViewById(R.id.shadowLayout);
        // Opaque dark green shadow, with a 4dp corner radius and a 5dp shadow elevation at alpha
        // 0.3.
        shadowLayout.setShadowColor(0xFF195B4C);
        shadowLayout.setRadiusAndShadow(DpPxUtil.dp2px(4), DpPxUtil.dp2px(5), 0.3f);
        final BindGoodBean bindGood = detailData.getBindGood();

        // A bound product shows the card and its section title; its image loads with the default
        // photo as placeholder.
        if (bindGood != null) {
            bindGoodsView.setVisibility(View.VISIBLE);
            bindGoodTitle.setVisibility(View.VISIBLE);

            GlideImageView bindImage = findViewById(R.id.bindImage);
            bindImage.load(bindGood.getBindImage(), R.drawable.ic_default_photo, 4);
            topicName.setText(detailData.getTopicName());
            subTitle.setText(detailData.getSubTitle());
            bindGoodName.setText(bindGood.getBindGoodName());
            // Concatenating with an empty string sends text to setText; an int on its own would be
            // treated as a string resource id.
            tvBindGoodScore.setText("" + bindGood.getScore());
            shadowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs event 9033 with the topic id, then opens the product detail page with
                    // the id passed as a string under "id".
                    BuryPointUtil.buryPoint(9033, detailData.getTopicId());
                    int id = bindGood.getBindGoodId();
                    ARouterManager.getInstance().startARActivityWithString("/community/ProductDetailActivity", "id", id+"");
                }
            });

        } else {
            // Without a bound product, both the card and its section title are hidden.
            bindGoodsView.setVisibility(View.GONE);
            bindGoodTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Each call sets a new two-column GridLayoutManager on the goods list.
     */
    public final void updateBindGoods(final EndChoiceBeen detailData) {
        RecyclerView alternativeGoodsRv = findViewById(R.id.alternativeGoodsRv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        alternativeGoodsRv.setLayoutManager(gridLayoutManager);
        // A spacing decoration is added only when the list has none, or when slot 0 reads null, so
        // reloads don't stack extra padding.
        if(alternativeGoodsRv.getItemDecorationCount()>0){
            if(alternativeGoodsRv.getItemDecorationAt(0)==null){
                alternativeGoodsRv.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(this,SPACE), 0,
                        ScreenUtils.dp2px(this,MAERGING), 0,ScreenUtils.dp2px(this,MAERGING),0));
            }
        }else{
            alternativeGoodsRv.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(this,SPACE), 0,
                    ScreenUtils.dp2px(this,MAERGING), 0,ScreenUtils.dp2px(this,MAERGING),0));
        }

        // When the alternative goods list is null, no new adapter is set and whatever the list
        // showed before stays.
        if(detailData.getAlternativeGoods()!= null){
            BaseQuickAdapter<AlternativeGoodsBean, BaseViewHolder> adapter = new NocommercialGoodsAdapter();
            adapter.bindToRecyclerView(alternativeGoodsRv);
            adapter.setNewData(detailData.getAlternativeGoods());
            alternativeGoodsRv.setAdapter(adapter);
        }
    }


    @Override
    public void onStatusViewItemClick(int id) {
        // Reload reuses the topicId already given to the presenter in initData.
        presenter.onLoadData();
    }

    /**
     * Empty success, completion and refresh callbacks do nothing on this screen.
     */
    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean isRefresh) {

    }


}
