/*
 * Lists friends for an @-mention picker, showing each one's remark, employee icon, avatar,
 * car-owner badge and nickname with the search key highlighted, and filters them by nickname.
 * mCppyDatas holds the full list and mData holds the rows shown. The filter searches mCppyDatas,
 * and publishResults replaces mData and tells the OnSearchDateListener whether the result is
 * empty. The constructor points mCppyDatas at the base adapter's initial list, and setCopyDatas
 * changes the list that later searches use.
 */
package com.dalviren.community.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.utils.CarIconUtil;
import com.lanrifen.commonui.listener.OnSearchDateListener;
import com.rentafen.toolkit.string.StringFormatUtil;
import com.dalviren.community.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * @好友列表适配器，支持按昵称过滤
 */
public class AtFriendAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> implements Filterable {

    public MyFilter mFilter;
    public ArrayList<UserBean> mCppyDatas = null;
    public String mkey;
    public OnSearchDateListener onSearchDateListener;

    /**
     * The list is cast, so it must be an ArrayList or null; it is kept by reference, not copied.
     */
    public void setCopyDatas(@Nullable List<UserBean> data) {
        mCppyDatas = (ArrayList<UserBean>) data;
    }

    public AtFriendAdapter(OnSearchDateListener onSearchDateListener) {
        super(R.layout.item_focus_at_friend);
        this.onSearchDateListener = onSearchDateListener;
        mCppyDatas = (ArrayList<UserBean>) mData;
    }

    @Override
    public void convert(BaseViewHolder holder, UserBean item) {
        holder.setText(R.id.tvUserRemark, item.getRemark());
        // setGone with true shows the view, so the remark appears only when it is non-empty.
        holder.setGone(R.id.tvUserRemark,!TextUtils.isEmpty(item.getRemark()));
        TextView name = holder.getView(R.id.tvUserName);
        name.setText(item.getNickName());
        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isEmployee() ? R.drawable.employee_icon : 0, 0);
        ImageView avatar = holder.getView(R.id.ivAvatar);
        View avatarView = holder.getView(R.id.ivAvatarView);
        // One badge per avatar view is cached in that view's tag, so recycled rows reuse it
        // instead of attaching another badge.
        QBadgeView badgeView = (QBadgeView) avatarView.getTag(R.id.ivAvatarView);
        if (badgeView == null) {
            badgeView = new QBadgeView(mContext);
            avatarView.setTag(R.id.ivAvatarView, badgeView);
        }
        Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), CarIconUtil.getIconRes(item.getCarType()), mContext.getTheme());
        // The badge uses the car-type icon as its background, with empty text at the avatar's
        // bottom-end corner, and is shown only for car owners.
        badgeView.bindTarget(holder.getView(R.id.ivAvatarView)).setBadgeBackground(drawable).setBadgeText("").setBadgeGravity(Gravity.END | Gravity.BOTTOM).setGravityOffset(4, 0, true).setBadgeTextSize(13, true).setBadgePadding(8, true);
        if (item.isCarOwner()) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        ImageLoaderDelegate.getInstance().showImage(item.getAvatar(), avatar, R.drawable.ic_default_avatar);

        // mkey, the last non-empty filter text, is highlighted in the primary colour within the
        // nickname; a null formatter result keeps the plain nickname. An empty filter does not
        // clear mkey.
        StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getNickName(), mkey, R.color.primary).fillColor();
        if (formatUtil != null) {
            name.setText(formatUtil.getResult());
        } else {
            name.setText(item.getNickName());
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused for every later call.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    public class MyFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<UserBean> datas;
            // An empty constraint returns the full list. Otherwise matching is a case-sensitive
            // substring test on the nickname: "an" keeps "Dana" but not "Anna". This runs on the
            // Filter's worker thread.
            if (TextUtils.isEmpty(constraint)) {
                datas = mCppyDatas;
            } else {
                mkey = constraint.toString();
                datas = new ArrayList<>();
                for (UserBean str : mCppyDatas) {
                    if (str.getNickName().contains(constraint)) {
                        Log.d(TAG, "performFiltering:" + str.toString());
                        datas.add(str);
                    }
                }
            }

            results.values = datas;
            results.count = datas.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list is replaced and mCppyDatas is untouched, so the next search
            // still covers every friend.
            mData = (ArrayList<UserBean>) results.values;
            Log.d(TAG, "publishResults:" + results.count);
            // An empty result also notifies the list, so old rows are cleared, and the listener is
            // told the result is empty.
            if (results.count > 0) {
                notifyDataSetChanged();
                Log.d(TAG, "publishResults:notifyDataSetChanged");
            } else {
                notifyDataSetChanged();
                Log.d(TAG, "publishResults:notifyDataSetInvalidated");
            }
            onSearchDateListener.OnSearchDateChange(results.count <= 0);
        }
    }


}
