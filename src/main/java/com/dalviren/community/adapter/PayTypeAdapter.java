/*
 * Lists payment options for a pre-order. Each row shows the method name, a points icon when points
 * are charged, and the points-and-money price. The row at index selectPos is marked as selected.
 * Selection colours are resolved from resources on the first bind and cached in fields, and
 * getSelectPayBean returns the option at the selected index.
 */
package com.dalviren.community.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.toolkit.string.StringUtils;
import com.dalviren.community.R;
import com.dalviren.community.bean.PreOrderPayBean;

import java.util.List;

/**
 * Describe : 预先订单支付方式适配器
 */
public class PayTypeAdapter extends BaseQuickAdapter<PreOrderPayBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first option is selected by default.
     */
    public int selectPos = 0;

    // 未选中状态字体颜色
    public int unselectColor = -1;
    // 选中状态名称字体颜色
    public int nameSelectedColor = -1;
    // 选中状态价格字体颜色
    public int priceSelectedColor = -1;

    public PayTypeAdapter(@Nullable List<PreOrderPayBean> data) {
        super(R.layout.item_pre_order_pay_type, data);
    }

    /**
     * Only stores the index; rows change their checked state and colours once they are rebound.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public void convert(BaseViewHolder helper, PreOrderPayBean item) {
        // 支付方式名
        int cbName = R.id.cb_name;
        helper.setText(cbName, item.getPayTypeDesc());
        // 积分图标
        int ivJf = R.id.iv_jf;
        helper.setVisible(ivJf, item.getScore() > 0);
        // 支付积分和金额
        String price = StringUtils.getScoreAndMoney(item.getScore(), item.getPrice());
        int tvPrice = R.id.tv_price;
        helper.setText(tvPrice, price);

        // 初始化颜色
        init(helper.itemView.getContext());

        // 是否选中
        boolean isSelect = helper.getLayoutPosition() == selectPos;
        // Only the row whose layout position equals selectPos is checked and colours its price and
        // points icon with priceSelectedColor; every other row uses unselectColor.
        helper.setChecked(cbName, isSelect);
        helper.setTextColor(tvPrice, isSelect ? priceSelectedColor : unselectColor);
        ((ImageView) helper.getView(ivJf)).setColorFilter(isSelect ? priceSelectedColor : unselectColor);
    }

    /**
     * A colour field still holding -1 is filled from resources, while a value set beforehand is
     * kept, so callers can preset colours before the first bind.
     */
    public final void init(Context context) {
        if (unselectColor == -1) {
            unselectColor = context.getColor(R.color.contentSub);
        }
        if (nameSelectedColor == -1) {
            nameSelectedColor = context.getColor(R.color.primary);
        }
        if (priceSelectedColor == -1) {
            priceSelectedColor = context.getColor(R.color.contentTitle);
        }
    }

    public PreOrderPayBean getSelectPayBean() {
        // Returns null instead of throwing when selectPos is outside the data range or the list
        // cannot be read.
        try {
            return getData().get(selectPos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
