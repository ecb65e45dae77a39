/*
 * Renders the hub's grouped sections, picking one of five layouts from each group's groupType and
 * filling it from the group's list of DalvirenNewItemBean entries. convert dispatches on the view
 * type to a per-group binder. Four of the five group kinds register child-click ids with the base
 * adapter, so their taps reach whatever item-child-click listener the owner sets. The horizontal
 * group instead builds a nested ItemHorizontalAdapter and forwards its taps to the
 * DalvirenListener given to the constructor. Several binders fill their views only when the item
 * list has the exact size their layout expects.
 */
package com.rentafen.dalviren.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.lanrifen.commonui.textbannerlibrary.TextBannerView;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.DalvirenGroupBean;
import com.rentafen.dalviren.bean.DalvirenNewItemBean;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.screen.ScreenUtils;

import java.util.List;

public class DalvirenNewAdapter extends BaseQuickAdapter<DalvirenGroupBean, BaseViewHolder> {
    /**
     * View type ids, with 4 unused. The text layout is registered under Type.GROUP_TEXT.getCode()
     * while getItemType returns GROUP_TYPE_GROUP_TEXT, so that layout is found only when the code
     * equals 5.
     */
    public static final int GROUP_TYPE_GROUP_ONE = 0;
    public static final int GROUP_TYPE_GROUP_TWO = 1;
    public static final int GROUP_TYPE_GROUP_THREE = 2;
    public static final int GROUP_TYPE_GROUP_NO_GROUP_NAME = 3;
    public static final int GROUP_TYPE_GROUP_TEXT = 5;
    /**
     * Called without a null check whenever a horizontal item is tapped, so it must be set for
     * those taps.
     */
    public DalvirenListener dalvirenListener;
    public DalvirenNewAdapter(DalvirenListener dalvirenListener) {
        // Passing null starts the adapter with an empty list; groups are supplied later through
        // the base adapter's data methods.
        super(null);
        this.dalvirenListener = dalvirenListener;
        setMultiTypeDelegate(new MultiTypeDelegate<DalvirenGroupBean>() {
            @Override
            public int getItemType(DalvirenGroupBean groupBean) {
                // Maps a group's type code to a view type. For example, a group whose code equals
                // Type.GROUP_THREE.getCode() gets view type 2 and the three-card layout.
                if (groupBean.getGroupType() == DalvirenGroupBean.Type.GROUP_ONE.getCode()) {
                    return GROUP_TYPE_GROUP_ONE;
                } else if (groupBean.getGroupType() == DalvirenGroupBean.Type.GROUP_TWO.getCode()) {
                    return GROUP_TYPE_GROUP_TWO;
                } else if (groupBean.getGroupType() == DalvirenGroupBean.Type.GROUP_THREE.getCode()) {
                    return GROUP_TYPE_GROUP_THREE;
                } else if (groupBean.getGroupType() == DalvirenGroupBean.Type.GROUP_NO_GROUP_NAME.getCode()) {
                    return GROUP_TYPE_GROUP_NO_GROUP_NAME;
                }else if(groupBean.getGroupType() == DalvirenGroupBean.Type.GROUP_TEXT.getCode()){
                    return GROUP_TYPE_GROUP_TEXT;
                }
                // An unmatched code yields -1, which has no layout registered below.
                return -1;
            }
        });
        getMultiTypeDelegate().registerItemType(GROUP_TYPE_GROUP_NO_GROUP_NAME, R.layout.item_one_with_no_group)
                .registerItemType(GROUP_TYPE_GROUP_ONE, R.layout.item_one_with_group)
                .registerItemType(GROUP_TYPE_GROUP_TWO, R.layout.item_one_with_two)
                .registerItemType(GROUP_TYPE_GROUP_THREE, R.layout.item_three_with_group)
                .registerItemType(DalvirenGroupBean.Type.GROUP_TEXT.getCode(), R.layout.item_what_is_dalviren);
    }

    @Override
    public void convert(BaseViewHolder helper, DalvirenGroupBean item) {
        switch (helper.getItemViewType()) {
            case GROUP_TYPE_GROUP_ONE:
                // Registers the card container as a child-click view, so taps go to the adapter's
                // item-child-click listener rather than being handled here.
                helper.addOnClickListener(R.id.content_layout_one_group);
                convertGroupTypeOne(helper, item);
                break;
            case GROUP_TYPE_GROUP_TWO:
                convertHorizontal(helper, item);
                break;
            case GROUP_TYPE_GROUP_THREE:
                convertGroupTypeThree(helper, item);
                break;
            case GROUP_TYPE_GROUP_NO_GROUP_NAME:
                helper.addOnClickListener(R.id.content_layout_no_group);
                convertGroupTypeDalvirenIdea(helper, item);
                break;
            case GROUP_TYPE_GROUP_TEXT:
                // The text group binds no data; only its text_content view is made clickable.
                helper.addOnClickListener(R.id.text_content);
                break;
            default:
                break;
        }
    }

    //GROUP_ONE
    public final void convertGroupTypeOne(BaseViewHolder helper, DalvirenGroupBean item) {
        // Only a list of exactly one item fills the card. Any other size, including null, binds
        // just the group name.
        helper.setText(R.id.tv_group_name, item.getGroupName());
        List<DalvirenNewItemBean> data = item.getDalvirenCentreData();
        if (data != null && data.size() == 1) {
            DalvirenNewItemBean itemBean = data.get(0);
            helper.setText(R.id.tv_title, itemBean.getHeadline());
            // Falls back to the fixed label when TextUtils.isEmpty reports the icon name as null
            // or empty.
            helper.setText(R.id.btn_text, TextUtils.isEmpty(itemBean.getIconName()) ? "去撩我" : itemBean.getIconName());
            // An item view type of 1 shows the red dot; any other value hides it.
            helper.setGone(R.id.red_point, itemBean.getViewType() == 1);
            /*处理banner*/
            List<String> questions = itemBean.getQuestions();
            TextBannerView tvBanner = helper.getView(R.id.tvBanner);
            // The banner is hidden first so a recycled row without questions does not keep lines
            // from an earlier group.
            tvBanner.setVisibility(View.GONE);
            if(questions != null && questions.size() > 0){
                tvBanner.setVisibility(View.VISIBLE);
                tvBanner.setDatas(questions);
                tvBanner.startViewAnimator();
            }
            GlideImageView imageView = helper.getView(R.id.content_bg);
            imageView.load(itemBean.getBottomPictureUrl(), R.drawable.ic_default_photo);
            LottieAnimationView lottieAnimationView = helper.getView(R.id.image_cover);
            // The Lottie cover animation is started again on every bind of this card.
            lottieAnimationView.playAnimation();
        }
    }

    //GROUP_TWO
    public final void convertHorizontal(BaseViewHolder helper, DalvirenGroupBean item) {
        List<DalvirenNewItemBean> data = item.getDalvirenCentreData();
        helper.setText(R.id.tv_group_name, item.getGroupName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView_list);
        // The 5 dp spacing decoration is added only when slot 0 has none. This keeps a rebound,
        // recycled list from stacking a second spacer.
        if (recyclerView.getItemDecorationCount() > 0) {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(mContext, 5), 0, 0, 0, 0, 0));
            }
        } else {
            recyclerView.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(mContext, 5), 0, 0, 0, 0, 0));
        }
        if (data != null) {
            // A new inner adapter is created on every bind and bound to the list, replacing the
            // one from the previous bind.
            BaseQuickAdapter<DalvirenNewItemBean, BaseViewHolder> adapter = new ItemHorizontalAdapter();
            // Two or fewer items get a layout manager that refuses horizontal scrolling; three or
            // more can scroll. For example, 2 items sit fixed, while 5 items can be swiped.
            if (data.size() <= 2) {
                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return true;
                    }
                };
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            adapter.bindToRecyclerView(recyclerView);
            adapter.addData(data);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                // AntiClickUtils decides whether this tap counts; rejected taps return before the
                // listener is called.
                if (AntiClickUtils.isInvalidClick(view)) {
                    return;
                }
              // The position indexes the same list that was added to the inner adapter; -1 is
              // passed as the listener's position argument instead of the tapped index.
              DalvirenNewItemBean newItemBean = data.get(position);
                dalvirenListener.onDalvirenHorizontalClick(newItemBean,-1);
            });
        }
    }

    //GROUP_THREE
    public final void convertGroupTypeThree(BaseViewHolder helper, DalvirenGroupBean item) {
        List<DalvirenNewItemBean> data = item.getDalvirenCentreData();
        helper.setText(R.id.tv_group_name, item.getGroupName());
        // All three cards are filled only when the list has exactly 3 items. With 2 or 4 items,
        // only the group name is bound and no card clicks are registered.
        if (data != null && data.size() == 3) {
            DalvirenNewItemBean itemBean = data.get(0);
            helper.setText(R.id.tv_title_one, itemBean.getHeadline());
            helper.setText(R.id.tv_sub_title_one, itemBean.getSubhead());
            // The "去看看" label is the fallback when the icon name is empty; cards two and three
            // repeat the same pattern.
            helper.setText(R.id.btn_text_one, TextUtils.isEmpty(itemBean.getIconName()) ? "去看看" : itemBean.getIconName());
            GlideImageView ivBg = helper.getView(R.id.content_bg_one);
            ivBg.load(itemBean.getBottomPictureUrl(), R.drawable.ic_default_photo);
            helper.setGone(R.id.red_point_one, itemBean.getViewType() == 1);

            itemBean = data.get(1);
            helper.setText(R.id.tv_title_two, itemBean.getHeadline());
            helper.setText(R.id.tv_sub_title_two, itemBean.getSubhead());
            helper.setText(R.id.btn_text_two, TextUtils.isEmpty(itemBean.getIconName()) ? "去看看" : itemBean.getIconName());
            GlideImageView ivBg2 = helper.getView(R.id.content_bg_two);
            ivBg2.load(itemBean.getBottomPictureUrl(), R.drawable.ic_default_photo);
            helper.setGone(R.id.red_point_two, itemBean.getViewType() == 1);

            itemBean = data.get(2);
            helper.setText(R.id.tv_title_three, itemBean.getHeadline());
            helper.setText(R.id.tv_sub_title_three, itemBean.getSubhead());
            helper.setText(R.id.btn_text_three, TextUtils.isEmpty(itemBean.getIconName()) ? "去看看" : itemBean.getIconName());
            GlideImageView ivBg3 = helper.getView(R.id.content_bg_three);
            ivBg3.load(itemBean.getBottomPictureUrl(), R.drawable.ic_default_photo);
            helper.setGone(R.id.red_point_three, itemBean.getViewType() == 1);

            // Card click ids are registered only inside the size check, so a group without exactly
            // 3 items has no clickable cards.
            helper.addOnClickListener(R.id.content_layout_one);
            helper.addOnClickListener(R.id.content_layout_two);
            helper.addOnClickListener(R.id.content_layout_three);
        }
    }

    //GROUP_NO_GROUP_NAME
    public final void convertGroupTypeDalvirenIdea(BaseViewHolder helper, DalvirenGroupBean item) {
        List<DalvirenNewItemBean> data = item.getDalvirenCentreData();
        // Only the first item is used, so a longer list is accepted but its remaining items are
        // not shown.
        if (data != null && data.size() > 0) {
            DalvirenNewItemBean itemBean = data.get(0);
            helper.setGone(R.id.red_point, itemBean.getViewType() == 1);
            helper.setText(R.id.btn_text, TextUtils.isEmpty(itemBean.getIconName()) ? "Idea提交" : itemBean.getIconName());
            helper.setText(R.id.tv_title, itemBean.getHeadline());
            GlideImageView imageView = helper.getView(R.id.content_bg);
            imageView.load(itemBean.getBottomPictureUrl(), R.drawable.ic_default_photo);
        }
    }

    /**
     * Callback for taps on items of the horizontal group; convertHorizontal passes -1 as the
     * position.
     */
    public interface DalvirenListener {
        void onDalvirenHorizontalClick(DalvirenNewItemBean itemBean, int position);
    }
}
