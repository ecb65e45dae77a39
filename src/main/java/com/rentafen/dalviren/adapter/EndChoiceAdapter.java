/*
 * Lists ended topics as rows of two kinds, chosen per item by isBindFlag. A bound-goods row shows
 * one product card with its image, name and score inside a shadowed layout. Any other row shows a
 * two-column grid of alternative goods, filled with a new NocommercialGoodsAdapter on each bind.
 * Both kinds share the title and subtitle handling and report taps through the item child click
 * listener.
 */
package com.rentafen.dalviren.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.AlternativeGoodsBean;
import com.rentafen.dalviren.bean.BindGoodBean;
import com.rentafen.dalviren.bean.EndChoiceBeen;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.screen.ScreenUtils;

/**
 * 已结束盘
 */

public class EndChoiceAdapter extends BaseQuickAdapter<EndChoiceBeen, BaseViewHolder> {

    /**
     * View type for rows with a bound product, laid out with item_bind_goods.
     */
    public static final int BIND_GOODS_ITEM_VIEW = 0;

    /**
     * View type for rows showing the grid of alternative goods.
     */
    public static final int ALTERNATiVE_GOODS_ITEM_VIEW = 1;

    /**
     * Spacing in dp passed to the grid decoration, converted to pixels at bind time.
     */
    public static final int SPACE = 10;

    /**
     * Edge margin in dp used twice in the grid decoration.
     */
    public static final int MAERGING = 15;


    public EndChoiceAdapter() {
        // No single layout is given; each view type gets its layout from the delegate registered
        // below.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<EndChoiceBeen>() {
            @Override
            public int getItemType(EndChoiceBeen endChoiceBeen) {
                return endChoiceBeen.isBindFlag() ? BIND_GOODS_ITEM_VIEW : ALTERNATiVE_GOODS_ITEM_VIEW;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(BIND_GOODS_ITEM_VIEW, R.layout.item_bind_goods)
                .registerItemType(ALTERNATiVE_GOODS_ITEM_VIEW, R.layout.item_past_alternative_goods);
    }


    /**
     * 不同item的信息不同显示
     */
    @Override
    public void convert(BaseViewHolder helper, EndChoiceBeen item) {
        // Any view type other than the two registered ones is left unbound.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case BIND_GOODS_ITEM_VIEW://绑定商品的
                convertToBindGoods(helper, item);
                break;
            case ALTERNATiVE_GOODS_ITEM_VIEW://可供选择的商品
                convertToNoCommercialGoods(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定商品的信息处理
     */
    public final void convertToBindGoods(BaseViewHolder helper, EndChoiceBeen item) {
        helper.setText(R.id.topicName, item.getTopicName());
        // setGone with false hides the subtitle when it is empty; otherwise it is shown and
        // filled.
        if(TextUtils.isEmpty(item.getSubTitle())){
            helper.setGone(R.id.subTitle, false);
        }else{
            helper.setGone(R.id.subTitle, true);
            helper.setText(R.id.subTitle, item.getSubTitle());
        }
        // Title, subtitle and the product card all report taps to the child click listener.
        helper.addOnClickListener(R.id.topicName,R.id.subTitle,R.id.shadowLayout);
        QMUILinearLayout shadowLayout = helper.getView(R.id.shadowLayout);
        // Shadow with a fixed colour, a 4dp corner radius, a 7dp elevation and 0.3 alpha.
        shadowLayout.setShadowColor(0xff195b4c);
        shadowLayout.setRadiusAndShadow(DpPxUtil.dp2px(4f), DpPxUtil.dp2px(7f), 0.3f);
        BindGoodBean bindGoodBean = item.getBindGood();
        // Image, name and score are filled only when the row carries a bound product.
        if (null != bindGoodBean) {
            GlideImageView bindImage = helper.getView(R.id.bindImage);
            bindImage.load(bindGoodBean.getBindImage(), R.drawable.ic_default_photo, 4);
            helper.setText(R.id.bindGoodName, bindGoodBean.getBindGoodName());
            // The score is turned into text by concatenation.
            helper.setText(R.id.tvBindGoodScore, bindGoodBean.getScore() + "");
        }
    }

    /**
     * 非商业的信息处理
     */
    public final void convertToNoCommercialGoods(BaseViewHolder helper, EndChoiceBeen item) {
        helper.setText(R.id.topicName, item.getTopicName());
        if(TextUtils.isEmpty(item.getSubTitle())){
            helper.setGone(R.id.subTitle, false);
        }else{
            helper.setGone(R.id.subTitle, true);
            helper.setText(R.id.subTitle, item.getSubTitle());
        }
        // Unlike bound-goods rows, the shadow layout is not registered for clicks here.
        helper.addOnClickListener(R.id.topicName,R.id.subTitle);
        RecyclerView alternativeGoodsRv = helper.getView(R.id.alternativeGoodsRv);
        // A fresh two-column grid manager is set on every bind.
        alternativeGoodsRv.setLayoutManager(new GridLayoutManager(mContext,2));
        // When a decoration already exists at index 0, no further one is added, so a recycled row
        // does not stack extra spacing on each bind.
        if (alternativeGoodsRv.getItemDecorationCount() > 0) {
            if (alternativeGoodsRv.getItemDecorationAt(0) == null) {
                alternativeGoodsRv.addItemDecoration(new CommonItemDecoration(
                        ScreenUtils.dp2px(mContext,SPACE),0,
                        ScreenUtils.dp2px(mContext,MAERGING),0,
                        ScreenUtils.dp2px(mContext,MAERGING),0
                ));
            }
        } else {
            alternativeGoodsRv.addItemDecoration(new CommonItemDecoration(
                    ScreenUtils.dp2px(mContext,SPACE),0,
                    ScreenUtils.dp2px(mContext,MAERGING),0,
                    ScreenUtils.dp2px(mContext,MAERGING),0
            ));
        }
        if (item.getAlternativeGoods() != null) {
            // A new adapter is created per bind, bound to the grid, given this row's goods and
            // then set on the grid. A null goods list skips this step.
            BaseQuickAdapter<AlternativeGoodsBean, BaseViewHolder> adapter = new NocommercialGoodsAdapter();
            adapter.bindToRecyclerView(alternativeGoodsRv);
            adapter.setNewData(item.getAlternativeGoods());
            alternativeGoodsRv.setAdapter(adapter);
        }

    }
}
