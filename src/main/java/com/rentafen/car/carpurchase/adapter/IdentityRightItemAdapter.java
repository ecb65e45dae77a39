/*
 * Shows IdentityRightModel entries, each with a title, remark and image, in a two-column grid.
 * Spacing uses padding on the root view, chosen by column parity and by whether the item is in the
 * first row. The item at the last adapter position also gets a bottom margin. The three pixel
 * sizes are read once in the constructor.
 */
package com.rentafen.car.carpurchase.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.IdentityRightModel;
import com.rentafen.car.R;
import com.rentafen.toolkit.app.AppInfoManager;

public class IdentityRightItemAdapter extends BaseQuickAdapter<IdentityRightModel, BaseViewHolder> {
    public int paddinglf;
    public int padding_mallitem_top;
    public int padding_mallitem_middle;

    public IdentityRightItemAdapter() {
        super(R.layout.item_identity_right);
        // Resolved from paddinglf, dimen_10 and dimen_8 through the application context, in
        // pixels.
        paddinglf = AppInfoManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.paddinglf);
        padding_mallitem_top = AppInfoManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10);
        padding_mallitem_middle = AppInfoManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_8);
    }

    @Override
    public void convert(BaseViewHolder helper, IdentityRightModel item) {
        View v = helper.getView(R.id.loRoot);
        // Index among data rows. Even index is the left column, padded only on the left and top.
        // Example: index 2 gets (paddinglf, dimen_10, 0, 0) and index 1 gets (dimen_8, paddinglf,
        // paddinglf, 0).
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        if (position % 2 == 0) {
            if (position == 0 || position == 1){
                v.setPadding(paddinglf, paddinglf,0,0);
            }else{
                v.setPadding(paddinglf, padding_mallitem_top,0,0);
            }
        } else {
            if (position == 0 || position == 1){
                v.setPadding(padding_mallitem_middle,paddinglf, paddinglf,0);
            }else {
                v.setPadding(padding_mallitem_middle,  padding_mallitem_top, paddinglf,0);
            }
        }

        // Compares the raw adapter position with data size - 1 and adds a paddinglf bottom margin
        // there.
        if (helper.getAdapterPosition() == getData().size() - 1){
            GridLayoutManager.LayoutParams params1 = (GridLayoutManager.LayoutParams) v.getLayoutParams();
            params1.bottomMargin = paddinglf;
        }

        helper.setText(R.id.tvTitle, item.getRightsName());
        helper.setText(R.id.tvRemark, item.getRemark());
        ImageView iv = helper.getView(R.id.ivCover);
        // Unlike the other adapters, no placeholder drawable is passed for the image.
        ImageLoaderDelegate.getInstance().showImage(item.getRightsImageUrl(), iv);
    }
}
