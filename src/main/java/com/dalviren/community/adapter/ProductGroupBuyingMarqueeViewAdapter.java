/*
 * Feeds a vertical marquee with group-buying entries shown two per page. toArrayList pairs
 * consecutive entries into two-element arrays, and both the constructor and setOriginList hand
 * those pairs to the base adapter while keeping the unpaired list in originList. onBindView fills
 * both halves of one inflated page from a pair and sends clicks on either join button to the
 * OnToGroup callback.
 */
package com.dalviren.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.progress.GlideApp;
import com.lanrifen.common.xmarqueeview.XMarqueeView;
import com.lanrifen.common.xmarqueeview.XMarqueeViewAdapter;
import com.lanrifen.commonui.richtext.are.android.inner.Html;
import com.dalviren.community.R;
import com.dalviren.community.bean.ProductGroupBuyingGroupDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：滚动拼团适配器
 *
 * @Package com.dalviren.community.adapter
 */
public class ProductGroupBuyingMarqueeViewAdapter extends XMarqueeViewAdapter<ProductGroupBuyingGroupDataBean[]>{

    /**
     * Kept beside the paired data only for the single-entry check in onBindView; setOriginList
     * updates both together.
     */
    public List<ProductGroupBuyingGroupDataBean> originList;

    public static List<ProductGroupBuyingGroupDataBean[]> toArrayList(List<ProductGroupBuyingGroupDataBean> originList) {
        List<ProductGroupBuyingGroupDataBean[]> list = new ArrayList<>();
        for (int i = 0; i < originList.size(); i += 2) {
            ProductGroupBuyingGroupDataBean[] newItem = new ProductGroupBuyingGroupDataBean[2];
            newItem[0] = originList.get(i);
            // Wraps to the start when the count is odd, so the second slot is always filled:
            // entries A, B, C give [A, B] and [C, A], and a single A gives [A, A].
            newItem[1] = (originList.get((i + 1) % originList.size()));
            list.add(newItem);
        }
        return list;
    }

    /**
     * May be null; clicks are then ignored.
     */
    public OnToGroup onToGroup;

    public interface OnToGroup{
        void toGroup(ProductGroupBuyingGroupDataBean productGroupBuyingGroupDataBean);
    }

    public ProductGroupBuyingMarqueeViewAdapter(List<ProductGroupBuyingGroupDataBean> originList, OnToGroup onToGroup) {
        super(toArrayList(originList));
        this.originList = originList;
        this.onToGroup = onToGroup;
    }

    public void setOriginList(List<ProductGroupBuyingGroupDataBean> originList) {
        this.originList = originList;
        setData(toArrayList(originList));
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_group_buying_view_fi, null);
    }

    @Override
    public void onBindView(View parent, View convertView, int position) {
        // The position indexes pairs, not entries, so page 1 of [A, B], [C, A] shows C and A.
        ProductGroupBuyingGroupDataBean[] dataBeans = this.mDatas.get(position);
        ProductGroupBuyingGroupDataBean item = dataBeans[0];
        String needText = "还差<font color='#EC5042'>" + item.getStillNeedNum() + "</font>人拼团成功";
        TextView tvNeedNumberToGroup = parent.findViewById(R.id.tvNeedNumberToGroup);
        tvNeedNumberToGroup.setText(Html.fromHtml(needText, 0));
        ImageView avatarIV = parent.findViewById(R.id.avatar);
        GlideApp.with(avatarIV).load(item.getAvatar()).circleCrop().into(avatarIV);
        ((TextView) parent.findViewById(R.id.tvUsername)).setText(item.getName());
        parent.findViewById(R.id.tvGotoGroupBuying).setOnClickListener(view -> {
            if (onToGroup != null) {
                onToGroup.toGroup(item);
            }
        });
        // A lone entry is paired with itself, so hiding the divider is the only change; the second
        // half below is still bound to that same entry.
        if (originList.size() == 1) {
            parent.findViewById(R.id.divLine).setVisibility(View.GONE);
        }

        ProductGroupBuyingGroupDataBean secondItem = dataBeans[1];
        needText = "还差<font color='#EC5042'>" + secondItem.getStillNeedNum() + "</font>人拼团成功";
        tvNeedNumberToGroup = parent.findViewById(R.id.tvNeedNumberToGroup2);
        tvNeedNumberToGroup.setText(Html.fromHtml(needText, 0));
        ImageView avatarIV2 = parent.findViewById(R.id.avatar2);
        // The first avatar view is passed to GlideApp.with as the request's context, which works
        // because both avatars sit in the same page.
        GlideApp.with(avatarIV).load(secondItem.getAvatar()).circleCrop().into(avatarIV2);
        ((TextView) parent.findViewById(R.id.tvUsername2)).setText(secondItem.getName());
        parent.findViewById(R.id.tvGotoGroupBuying2).setOnClickListener(view -> {
            if (onToGroup != null) {
                onToGroup.toGroup(secondItem);
            }
        });
    }
}
