/*
 * Lays out CarColor items as a two-column grid of cards with a cover image, name, price,
 * struck-through original price and checkbox. The margins come from the item's index among data
 * rows: even indexes sit in the left column and odd ones in the right. The first row uses
 * paddinglf as its top margin and later rows use padding_mallitem_top. Three pixel sizes are
 * resolved once in the constructor from the application context. Partial updates with the check
 * and un-check payload strings change only the item's selectStatus and the checkbox.
 */
package com.rentafen.car.carpurchase.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.CarColor;
import com.rentafen.car.R;
import com.rentafen.toolkit.app.AppInfoManager;

import java.util.List;

public class DigitalPackAdapter extends BaseQuickAdapter<CarColor, BaseViewHolder> {
    /**
     * Pixel sizes read once at construction and reused on every bind.
     */
    public int paddinglf;
    public int padding_mallitem_top;
    public int padding_mallitem_middle;

    public DigitalPackAdapter() {
        super(R.layout.item_car_digital);
        paddinglf = AppInfoManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.paddinglf);
        padding_mallitem_top = AppInfoManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.padding_mallitem_top);
        padding_mallitem_middle = AppInfoManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.padding_mallitem_middle);
    }

    @Override
    public void convert(BaseViewHolder helper, CarColor item) {
        // The cast needs the root view's params to be GridLayoutManager.LayoutParams, so this
        // adapter must run under a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.getView(R.id.loRootView).getLayoutParams();

        // Header rows are subtracted so the first data item is index 0. Example: with one header,
        // adapter position 1 becomes 0.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // Even index is the left column: paddinglf on the outer left, padding_mallitem_middle on
        // the inner right. Example: index 3 is right column, not the first row, so it gets
        // (middle, top, paddinglf, 0).
        if (position % 2 == 0) {
            // Indexes 0 and 1 form the top row, which uses paddinglf as the top margin.
            if (position == 0 || position == 1) {
                params.setMargins(paddinglf, paddinglf, padding_mallitem_middle, 0);
            } else {
                params.setMargins(paddinglf, padding_mallitem_top, padding_mallitem_middle, 0);
            }
        } else {
            if (position == 0 || position == 1) {
                params.setMargins(padding_mallitem_middle, paddinglf, paddinglf, 0);
            } else {
                params.setMargins(padding_mallitem_middle, padding_mallitem_top, paddinglf, 0);
            }
        }

        ImageView iv_album_cover = helper.getView(R.id.ivCover);
        if (!TextUtils.isEmpty(item.getPic())) {
            ImageLoaderDelegate.getInstance().showImage(item.getPic(), iv_album_cover, R.drawable.ic_default_photo);
        }

        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvPrice, item.getDisplayPrice());
        TextView tvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
        tvOriginalPrice.setText(item.getDisplayOriginalPrice());
        //设置删除线

        int strikeThruFlag = Paint.STRIKE_THRU_TEXT_FLAG;
        // setFlags replaces the whole flag set, so the paint ends up with only strike-through and
        // anti-alias, whatever flags it had before.
        strikeThruFlag |= Paint.ANTI_ALIAS_FLAG; // 开启抗锯齿，使线条更平滑
        tvOriginalPrice.getPaint().setFlags(strikeThruFlag);

        int select_id = R.id.itemCheck;
        CheckBox cb_select = helper.getView(select_id);
        // Selection comes only from selectStatus == 1; unlike the personalize adapter, nothing
        // here locks the checkbox.
        cb_select.setChecked(item.getSelectStatus() == 1);
        helper.addOnClickListener(select_id);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        CarColor item = getItem(position);
        // An empty payload list means a full bind through super and convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object object : payloads) {
                // Only the two known strings act. Each sets selectStatus to 1 or 0 and then syncs
                // the checkbox to it.
                if (object.equals("event_car_item_check")) {
                    item.setSelectStatus(1);
                    CheckBox checkBox = holder.getView(R.id.itemCheck);
                    checkBox.setChecked(item.getSelectStatus() == 1);
                } else if (object.equals("event_car_item_un_check")) {
                    item.setSelectStatus(0);
                    CheckBox checkBox = holder.getView(R.id.itemCheck);
                    checkBox.setChecked(item.getSelectStatus() == 1);
                }
            }
        }
    }

}
