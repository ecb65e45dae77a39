/*
 * Lists users to pick for a mention and filters them by nickname. copyDatas is the unfiltered
 * source. NameFilter searches it on Filter's worker thread. publishResults swaps the result into
 * mData, refreshes, and tells the SearchDateListener whether the result is empty. The last
 * non-empty query stays in keyword, and convert uses it to highlight the match in each nickname.
 * setCopyDatas replaces the source; until then it is the adapter's initial data list.
 */
package com.lanrifen.nioapp.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.nioapp.R;
import com.tencent.mars.xlog.Log;

import shared.app.util.mention.MentionSpanBuilder;
import shared.common.car.icon.CarTypeIcons;
import shared.common.ui.search.SearchDateListener;
import shared.foundation.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class AtFriendAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder>  implements Filterable{

    /**
     * Created on the first getFilter call and reused after that.
     */
    private NameFilter filter;
    private ArrayList<UserBean> copyDatas = null;
    /**
     * Set only for a non-empty query. An empty query keeps the previous value.
     */
    private String keyword;
    private SearchDateListener searchListener;
    public AtFriendAdapter(SearchDateListener listener) {
        super(R.layout.item_focus_at_friend);
        searchListener = listener;
        // Stores the same list object as mData, not a copy.
        copyDatas = (ArrayList<UserBean>)mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.setText(R.id.tvUserRemark,item.getRemark());
        // setGone with true shows the view, so the remark appears only when it is non-empty.
        helper.setGone(R.id.tvUserRemark, !TextUtils.isEmpty(item.getRemark()));
        TextView userNameTv = helper.getView(R.id.tvUserName);
        userNameTv.setText(item.getNickName());
        userNameTv.setCompoundDrawablesWithIntrinsicBounds(0,0,item.isEmployee() ? R.drawable.employee_icon : 0,0);

        ImageView imageView = helper.getView(R.id.ivAvatar);

        //车主认证
        View avatarView = helper.getView(R.id.ivAvatarView);
        // The badge is cached as a tag on the avatar view, keyed by the view's id. A recycled row
        // reuses its badge instead of binding a new one.
        QBadgeView qBadgeView = (QBadgeView) avatarView.getTag(R.id.ivAvatarView);
        if (qBadgeView == null) {
            qBadgeView = new QBadgeView(mContext);
            qBadgeView.bindTarget(avatarView);
            avatarView.setTag(R.id.ivAvatarView, qBadgeView);
        }
        Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), CarTypeIcons.getIconRes(item.getCarType()), mContext.getTheme());

        // Uses the car-type icon with empty text, placed at the avatar's bottom end.
        qBadgeView.setBadgeBackground(drawable).setBadgeText("").setBadgeGravity(Gravity.BOTTOM | Gravity.END).setGravityOffset(4, 0, true ).setBadgeTextSize(13,true).setBadgePadding(8, true);

        if (item.isCarOwner()) {
            qBadgeView.setVisibility(View.VISIBLE);

        } else {
            qBadgeView.setVisibility(View.GONE);
        }


        ImageLoader.getInstance().load(item.getAvatar(), imageView, R.drawable.ic_default_avatar);

        // Highlights the current keyword in the nickname. A null builder falls back to plain text.
        MentionSpanBuilder builder = new MentionSpanBuilder(mContext, item.getNickName(), keyword,R.color.colorAccent_2CCCD3).build();
        if(builder!=null){
            userNameTv.setText(builder.getSpannedText());
        }else{
            userNameTv.setText(item.getNickName());
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // 初始化过滤结果对象
            FilterResults results = new FilterResults();
            List<UserBean> searchList;
            // An empty query returns the source list itself, unfiltered.
            if (TextUtils.isEmpty(constraint)) {
                searchList = copyDatas;
            } else {
                keyword = constraint.toString();
                searchList = new ArrayList<UserBean>();
                for (UserBean bean : copyDatas) {
                    String title = bean.getNickName();
                    // A case-sensitive substring match on the nickname.
                    if (title.contains(constraint)) {
                        Log.d(TAG, "performFiltering:" + bean.toString());
                        searchList.add(bean);
                    }
                }
            }
            results.values = searchList;
            results.count = searchList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. It replaces the shown list with the result, which for an
            // empty query is the source object.
            mData = (ArrayList<UserBean>) results.values;
            Log.d(TAG, "publishResults:" +results.count);
            if (results.count > 0) {
                notifyDataSetChanged();
                Log.d(TAG, "publishResults:notifyDataSetChanged");
            } else {
                notifyDataSetChanged();
                Log.d(TAG, "publishResults:notifyDataSetInvalidated");

            }
            // Passes true when the search found nothing.
            searchListener.OnSearchDateChange(results.count<=0);

        }
    }

    /**
     * The list must be an ArrayList or the cast throws. It is stored, not copied.
     */
    public void setCopyDatas(List<UserBean> datas) {
        this.copyDatas =(ArrayList<UserBean>) datas;
    }
}
