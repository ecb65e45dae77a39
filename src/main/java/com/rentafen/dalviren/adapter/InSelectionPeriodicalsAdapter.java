/*
 * Binds each topic row of a list: its title, an optional subtitle, and a two-column nested grid of
 * goods drawn by a new AlternativeGoodsAdapter on each bind. A tap on a goods image opens a
 * single-image album screen through the router. A tap on the vote area requires login, plays the
 * child Lottie animation, and reports the outer row and inner goods position to the constructor's
 * listener once that animation ends. Later partial binds that carry an Integer payload refresh
 * only the nested grid's vote state instead of rebuilding the row.
 */
package com.rentafen.dalviren.adapter;

import android.animation.Animator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.listener.OnNestedRvItemClickListener;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.AlternativeGoodsBean;
import com.rentafen.dalviren.bean.InSelectionBean;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class InSelectionPeriodicalsAdapter extends BaseQuickAdapter<InSelectionBean, BaseViewHolder> {

    /**
     * Receives vote taps; the caller decides what a vote does and can push a payload update back
     * through onBindViewHolder.
     */
    public OnNestedRvItemClickListener onNestedRvItemClickListener;

    public InSelectionPeriodicalsAdapter(OnNestedRvItemClickListener onNestedRvItemClickListener) {
        super(R.layout.item_in_selection_periodicals);
        this.onNestedRvItemClickListener = onNestedRvItemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, InSelectionBean item) {
        holder.setText(R.id.topicName, item.getTopicName());
        // An empty or null subtitle hides the view (setGone with false), and a non-empty one shows
        // it with its text, so a recycled row never keeps an old subtitle.
        if (TextUtils.isEmpty(item.getSubTitle())) {
            holder.setGone(R.id.subTitle, false);
        } else {
            holder.setGone(R.id.subTitle, true);
            holder.setText(R.id.subTitle, item.getSubTitle());
        }
        RecyclerView alternativeGoodsRv = holder.getView(R.id.alternativeGoodsRv);
        alternativeGoodsRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        alternativeGoodsRv.setFocusableInTouchMode(false);
        // The spacing decoration (10dp, 15dp and 15dp across CommonItemDecoration's arguments) is
        // added only when the grid has none, so binding a recycled row again does not stack extra
        // spacing.
        int itemDecorationCount = alternativeGoodsRv.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            RecyclerView.ItemDecoration itemDecorationAt = alternativeGoodsRv.getItemDecorationAt(0);
            if (itemDecorationAt == null) {
                alternativeGoodsRv.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(mContext, 10), 0, ScreenUtils.dp2px(mContext, 15), 0,
                        ScreenUtils.dp2px(mContext, 15), 0));
            }
        } else {
            alternativeGoodsRv.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(mContext, 10), 0, ScreenUtils.dp2px(mContext, 15), 0,
                    ScreenUtils.dp2px(mContext, 15), 0));
        }
        // With no goods list, the nested grid gets no new adapter or click handling in this bind.
        if (item.getAlternativeGoods() != null) {
            AlternativeGoodsAdapter alternativeGoodsAdapter = new AlternativeGoodsAdapter();
            alternativeGoodsAdapter.bindToRecyclerView(alternativeGoodsRv);
            List<AlternativeGoodsBean> alternativeGoodsList = item.getAlternativeGoods();
            alternativeGoodsAdapter.setNewData(alternativeGoodsList);
            alternativeGoodsAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
                // Rapid repeat taps on the same view are dropped.
                if (AntiClickUtils.isInvalidClick(view)) {
                    return;
                }
                if (view.getId() == R.id.goodImage) {
                    Intent intent = new Intent();
                    // The single image URL is wrapped in a list and the album opens at index 0, so
                    // the viewer shows just that picture.
                    if (alternativeGoodsList != null && !alternativeGoodsList.isEmpty() && alternativeGoodsList.get(pos) != null) {
                        String urlText = alternativeGoodsList.get(pos).getGoodImage();
                        ArrayList<String> imgUrls = new ArrayList<>(1);
                        imgUrls.add(urlText);
                        intent.putStringArrayListExtra("images", imgUrls);
                        intent.putExtra("position", 0);
                        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
                    }

                } else if (view.getId() == R.id.voteMsgView) {
                    boolean login = UserInfoManager.getInstance().isLogin();
                    // A user who is not logged in is sent to login, and the vote is neither
                    // animated nor reported.
                    if (!login) {
                        LoginWrapService.getInstance().goLand4Activity(null);
                        return;
                    }
                    // The vote view stays disabled until the animation ends, which blocks a second
                    // vote while it runs.
                    view.setEnabled(false);
                    View childAt = ((ViewGroup) view).getChildAt(0);
                    if (childAt instanceof LottieAnimationView) {
                        LottieAnimationView lav = (LottieAnimationView) childAt;
                        lav.cancelAnimation();
                        lav.setProgress(0f);
                        lav.playAnimation();
                        childAt.setVisibility(View.VISIBLE);
                        // Clearing old listeners first stops a reused animation view from
                        // reporting the vote once for every earlier tap.
                        lav.removeAllAnimatorListeners();
                        ((LottieAnimationView) childAt).addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // holder.getLayoutPosition() is read when the animation ends, so
                                // it gives the row's position at that moment, not at tap time.
                                onNestedRvItemClickListener.onNestedRvItemClick(InSelectionPeriodicalsAdapter.this, holder.itemView, holder.getLayoutPosition(), pos);
                                view.setEnabled(true);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    } else {
                        // If the first child is not an animation view, the listener is told at
                        // once, with -1 for both positions.
                        onNestedRvItemClickListener.onNestedRvItemClick(InSelectionPeriodicalsAdapter.this, holder.itemView, -1, -1);
                    }

                }
            });
            alternativeGoodsRv.setAdapter(alternativeGoodsAdapter);
            alternativeGoodsAdapter.setTopicVoteFlag(item.isTopicVoteFlag());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            RecyclerView alternativeGoodsRv = holder.getView(R.id.alternativeGoodsRv);
            AlternativeGoodsAdapter alternativeGoodsAdapter = (AlternativeGoodsAdapter) alternativeGoodsRv.getAdapter();
            alternativeGoodsAdapter.setTopicVoteFlag(true);
            if ((Integer) payloads.get(0) >= 0) {
                alternativeGoodsAdapter.notifyItemChanged((Integer) payloads.get(0), 0);
            } else {
                alternativeGoodsAdapter.notifyDataSetChanged();
            }
        }
    }
}
