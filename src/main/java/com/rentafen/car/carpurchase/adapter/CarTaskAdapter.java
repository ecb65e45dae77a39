/*
 * Renders CarTaskData entries as cards. The status tag text, tag background and action-button
 * label all come from static CarTaskData lookups keyed by the pair (task type, status). The whole
 * shadow layout is the click target. The first card gets a dimen_16 left margin, and the last card
 * gets a dimen_16 right margin only when the list has more than two items.
 */
package com.rentafen.car.carpurchase.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car.carpurchase.bean.CarTaskData;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.screen.DpPxUtil;

public class CarTaskAdapter extends BaseQuickAdapter<CarTaskData, BaseViewHolder> {

    public CarTaskAdapter() {
        super(R.layout.item_car_task);
    }

    @Override
    public void convert(BaseViewHolder helper, CarTaskData item) {
        QMUILinearLayout shasowLayout = helper.getView(R.id.shasowLayout);
        // Reapplied on each bind. dp2px turns the 4 dp corner radius and 15 dp shadow size into
        // pixels, and 0.3f is passed as the shadow alpha.
        shasowLayout.setShadowColor(0xFF195B4C);
        shasowLayout.setRadiusAndShadow(DpPxUtil.dp2px(4), DpPxUtil.dp2px(15), 0.3f);

        TextView flagView = helper.getView(R.id.flag_free);
        flagView.setText(CarTaskData.getStatusName(item.getCarTaskType(), item.getStatus()));
        flagView.setBackgroundResource(CarTaskData.getStatusBgColorResource(item.getCarTaskType(), item.getStatus()));
        //操作按钮名称
        helper.setText(R.id.tv_add_shop_car, CarTaskData.getOperationName(item.getCarTaskType(), item.getStatus()));
        helper.setText(R.id.tv_title, item.getName());
        ImageView imageCover = helper.getView(R.id.imageCover);
        ImageViewExtensionKt.loadTopRadius(imageCover, item.getUrl(), 2f);
        //整个卡片都可以点击
        helper.addOnClickListener(R.id.shasowLayout);

        // Position 0 and the last position each get a margin; other positions are left as they
        // are.
        int position = helper.getAdapterPosition();
        if (position == 0) {
            ViewGroup loRoot = helper.getView(R.id.rootview);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) loRoot.getLayoutParams();
            // The layout params are changed in place. setMargins writes all four sides, so the
            // first card's top, right and bottom margins become 0.
            params.setMargins((int) mContext.getResources().getDimension(R.dimen.dimen_16), 0, 0, 0);
        }
        //任务数量大于2项时才给最后一项设置右边距
        if (getItemCount() > 2) {
            if (position == getItemCount() - 1) {
                ViewGroup loRoot = helper.getView(R.id.rootview);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) loRoot.getLayoutParams();
                params.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.dimen_16), 0);
            }
        }
    }
}
