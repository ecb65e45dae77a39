/*
 * Binds each teaching-item row: an optional car-type badge, the quoted question text, the user's
 * nickname and avatar, and a tv_try button registered for child clicks. onBindViewHolder sets the
 * divider's visibility from the row position before the normal bind calls convert.
 */
package com.rentafen.xiaocan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.utils.CarTypeIconUtils;
import com.rentafen.xiaocan.DrawableRes;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.bean.TeachItemBean;

public class XiaoCanMainAdapter extends BaseQuickAdapter<TeachItemBean, BaseViewHolder> {
    /**
     * The caller's layout id is used for every row.
     */
    public XiaoCanMainAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, TeachItemBean item) {
        CircleImageView userAvatar = helper.getView(IdRes.ic_avatar);
        ImageView vipView = helper.getView(IdRes.vipView);
        // The badge is hidden first so a recycled row does not keep an old icon. Only a positive
        // car type resolves an icon, using the current theme.
        vipView.setVisibility(View.GONE);
        if (item.getCarType() > 0) {
            vipView.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), CarTypeIconUtils.getCarTypeIcon(item.getCarType()), mContext.getTheme()));
            vipView.setVisibility(View.VISIBLE);
        }

        // The question is wrapped in curly quotes; a null question shows as the text "null"
        // through string concatenation.
        helper.setText(IdRes.tv_text, "“" + item.getQuestionText() + "”");
        helper.setText(IdRes.tv_nick_name, item.getUserName());
        // With an empty avatar URL no load runs, so the default avatar is set directly.
        if (!TextUtils.isEmpty(item.getUserAvatar())) {
            com.bigkoo.imageloader.ImageLoaderDelegate.getInstance().showImage(item.getUserAvatar(), userAvatar, DrawableRes.ic_default_avatar);
        } else {
            userAvatar.setImageResource(DrawableRes.ic_default_avatar);
        }
        // Taps on tv_try are reported through the adapter's child-click listener.
        helper.addOnClickListener(IdRes.tv_try);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // hide the divider only on the last item; recycled views get it back
        holder.setGone(IdRes.divider, position != getData().size() - 1);
        super.onBindViewHolder(holder, position);
    }
}
