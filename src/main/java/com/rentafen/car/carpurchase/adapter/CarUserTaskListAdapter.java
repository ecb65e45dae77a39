/*
 * Renders OrderStatus.CarUserTaskList entries on the same card layout as the task cards. Its
 * fields are read directly and fed into the static CarTaskData lookups for the status tag text,
 * tag background and action label, all keyed by (taskType, status). The shadow layout is
 * registered as the clickable child. Edge spacing depends on the card's adapter position and the
 * total item count.
 */
package com.rentafen.car.carpurchase.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car.carpurchase.bean.CarTaskData;
import com.lanrifen.common.bean.OrderStatus;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.screen.DpPxUtil;

public class CarUserTaskListAdapter extends BaseQuickAdapter<OrderStatus.CarUserTaskList, BaseViewHolder> {

    public CarUserTaskListAdapter() {
        super(R.layout.item_car_task);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderStatus.CarUserTaskList item) {
        QMUILinearLayout shasowLayout = helper.getView(R.id.shasowLayout);
        shasowLayout.setShadowColor(0xFF195B4C);
        // Shadow colour, 4 dp radius, 15 dp shadow size and 0.3f alpha are set on each bind,
        // converted to pixels by dp2px where needed.
        shasowLayout.setRadiusAndShadow(DpPxUtil.dp2px(4), DpPxUtil.dp2px(15), 0.3f);

        TextView flagView = helper.getView(R.id.flag_free);
        flagView.setText(CarTaskData.getStatusName(item.taskType, item.status));
        flagView.setBackgroundResource(CarTaskData.getStatusBgColorResource(item.taskType, item.status));
        //操作按钮名称
        helper.setText(R.id.tv_add_shop_car, CarTaskData.getOperationName(item.taskType, item.status));
        helper.setText(R.id.tv_title, item.name);
        ImageView imageCover = helper.getView(R.id.imageCover);
        ImageViewExtensionKt.loadTopRadius(imageCover, item.url, 2f);
        //整个卡片都可以点击
        helper.addOnClickListener(R.id.shasowLayout);

        // getAdapterPosition includes any header rows, so a header would shift which card counts
        // as first.
        int position = helper.getAdapterPosition();
        if (position == 0) {
            ViewGroup loRoot = helper.getView(R.id.rootview);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) loRoot.getLayoutParams();
            // Only the left side gets dimen_16; setMargins also resets the other three sides to 0
            // on this card.
            params.setMargins((int) mContext.getResources().getDimension(R.dimen.dimen_16), 0, 0, 0);
        }
        //任务数量大于2项时才给最后一项设置右边距
        if (getItemCount() > 2) {
            // Compared with getItemCount() - 1. Example: with 4 items, position 3 gets the right
            // margin.
            if (position == getItemCount() - 1) {
                ViewGroup loRoot = helper.getView(R.id.rootview);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) loRoot.getLayoutParams();
                params.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.dimen_16), 0);
            }
        }
    }
}
