/*
 * Binds preview-order groups into a list, picking one of two row layouts from how many inner
 * entries a group holds. convert fills the shared header (operate button visibility and label,
 * group name) and then hands off to convertOne or convertMult. Both fill the top row from the
 * first inner entry, and convertMult also inflates a row for each further entry into innerLayout.
 * Taps on the operate views go out through the library's child-click mechanism.
 */
package com.rentafen.car.carpurchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.common.bean.PreOrderItemInnerBean;
import com.lanrifen.common.bean.PreViewOrderBean;
import com.rentafen.car.R;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.screen.ScreenUtils;

import java.util.List;

public class PreviewOrderAdapter extends BaseQuickAdapter<PreViewOrderBean, BaseViewHolder> {
    /**
     * View-type keys that the constructor ties to layouts; getItemType must return one of them.
     */
    public static final int TYPE_ONE = 1;
    public static final int CAR_TYPE_MULTIPLE = 2;

    public PreviewOrderAdapter() {
        // Starts with no data, so rows only appear once data is supplied to the adapter later.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<PreViewOrderBean>() {
            @Override
            public int getItemType(PreViewOrderBean bean) {
                // Item type depends only on list size: exactly one entry uses the single layout,
                // anything else, including an empty or null list, maps to the multiple layout.
                return bean.getList() != null && bean.getList().size() == 1 ? TYPE_ONE : CAR_TYPE_MULTIPLE;
            }
        });
        // Registration works on the delegate set just above, so setMultiTypeDelegate has to run
        // first.
        getMultiTypeDelegate()
                .registerItemType(TYPE_ONE, R.layout.item_preview_one)
                .registerItemType(CAR_TYPE_MULTIPLE, R.layout.item_preview_two);
    }

    @Override
    public void convert(BaseViewHolder helper, PreViewOrderBean item) {
        List<PreOrderItemInnerBean> list = item.getList();

        // Null or empty lists clear the entry views of the recycled row, so nothing a previous
        // item bound to it remains.
        if (list != null && list.size() != 0) {
            // setGone with true hides the button, so it shows only when isLocalSee() is true.
            helper.setGone(R.id.tv_configOperate, !item.isLocalSee());
            // A canChange of 0 gets the first label; any other value, such as 1 or -1, gets the
            // second.
            if (item.getCanChange() == 0) {
                helper.setText(R.id.tv_configOperate, "查看");
            } else {
                helper.setText(R.id.tv_configOperate, "修改");
            }
            helper.setText(R.id.tv_configName, getConfigName(item.getGroupType()));

            // Taps on this button reach the adapter's child-click listener rather than the
            // whole-row click.
            helper.addOnClickListener(R.id.tv_configOperate);

            // The list is non-empty here, so exactly one of the two branches runs.
            if (item.getList().size() == 1) {
                convertOne(helper, item, list, item.getCanChange());
            } else if (item.getList().size() > 1) {
                convertMult(helper, list, item);
            }
        } else {
            helper.setText(R.id.tvTitle, "");
            helper.setText(R.id.tvPrice, "");
            helper.setImageResource(R.id.iv_album_cover, R.drawable.ic_default_photo);
            LinearLayout llAdd = helper.getView(R.id.innerLayout);
            llAdd.removeAllViews();
        }
    }


    /**
     * Needs a non-empty list, since it reads index 0. The 2 is a dp value turned into pixels for
     * the current screen before it is passed to the image loader.
     */
    public final void convertOne(BaseViewHolder helper, PreViewOrderBean item, List<PreOrderItemInnerBean> list, int canChange) {
        PreOrderItemInnerBean preOrderItemInnerBean = list.get(0);
        helper.setText(R.id.tvTitle, preOrderItemInnerBean.getName());
        helper.setText(R.id.tvPrice, preOrderItemInnerBean.getDisplayPrice());
        ImageViewExtensionKt.load(helper.getView(R.id.iv_album_cover),
                preOrderItemInnerBean.getPic(),
                ScreenUtils.dp2px(mContext, 2),
                R.drawable.ic_default_photo);
    }

    public final void convertMult(BaseViewHolder helper, List<PreOrderItemInnerBean> list, PreViewOrderBean item) {

        item.getCanChange();

        // Registers tvOperate for child clicks as well, so the listener can tell it apart from
        // tv_configOperate.
        helper.addOnClickListener(R.id.tvOperate);

        PreOrderItemInnerBean preOrderItemInnerBean = list.get(0);
        helper.setText(R.id.tvTitle, preOrderItemInnerBean.getName());
        helper.setText(R.id.tvPrice, preOrderItemInnerBean.getDisplayPrice());
        ImageViewExtensionKt.load(helper.getView(R.id.iv_album_cover),
                preOrderItemInnerBean.getPic(),
                ScreenUtils.dp2px(mContext, 2),
                R.drawable.ic_default_photo);
        LinearLayout llAdd = helper.getView(R.id.innerLayout);

        // The holder is recycled, so inner rows from an earlier bind must be cleared or they would
        // pile up. A group of 3 entries ends up with 2 inner rows.
        llAdd.removeAllViews();
        // the first item fills the header row, the rest are inflated as inner rows
        for (int i = 1; i < list.size(); i++) {
            PreOrderItemInnerBean innerBean = list.get(i);
            View inner = LayoutInflater.from(mContext).inflate(R.layout.item_preview_inner, null);
            ImageView iv = inner.findViewById(R.id.iv_album_cover);
            TextView tvTitle = inner.findViewById(R.id.tvTitle);
            TextView tvPrice = inner.findViewById(R.id.tvPrice);
            ImageViewExtensionKt.load(iv, innerBean.getPic(), ScreenUtils.dp2px(mContext, 2), R.drawable.ic_default_photo);
            tvTitle.setText(innerBean.getName());
            tvPrice.setText(innerBean.getDisplayPrice());
            llAdd.addView(inner);
        }
    }

    /**
     * Maps group type 1, 2 and 3 to their labels. Any other value, such as 0, returns "", which
     * leaves tv_configName blank.
     */
    public final String getConfigName(int type) {
        if (type == 1) {
            return "外观";
        } else if (type == 2) {
            return "内饰";
        } else if (type == 3) {
            return "选装";
        } else {
            return "";
        }
    }
}
