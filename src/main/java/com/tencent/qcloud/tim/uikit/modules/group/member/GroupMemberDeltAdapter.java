/*
 * Shows group members in a RecyclerView, one checkbox per row for choosing members, and narrows
 * the rows by a search string. The constructor stores one list as both the shown rows (mData) and
 * the search source (mCppyDatas). The filter builds a sublist from mCppyDatas and publishes it
 * into mData, so each search starts from the full source while rows always come from mData. The
 * last non-empty search key is kept in mkey and used when names are bound. Selection is stored on
 * each GroupMemberInfo and reported through OnSelectChangedListener.
 */
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.commonui.listener.OnSearchDateListener;
import com.rentafen.toolkit.string.StringFormatUtil;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberDeltAdapter extends RecyclerView.Adapter<GroupMemberDeltAdapter.ViewHolder> implements Filterable {
    /**
     * Rows currently shown; replaced by setDataSource and by each published filter result.
     */
    public List<GroupMemberInfo> mData;
    public LayoutInflater mInflater;
    private OnSearchDateListener onSearchDateListener;
    private MyFilter mFilter;
    /**
     * Full list that searches run over; it starts as the very same list object as mData.
     */
    public ArrayList<GroupMemberInfo> mCppyDatas = null;
    /**
     * Last non-empty search text; an empty search does not reset it.
     */
    private String mkey;

    public GroupMemberDeltAdapter(List<GroupMemberInfo> data) {
        mData = data;
        mInflater = LayoutInflater.from(TUIKit.getAppContext());
        // The cast requires an ArrayList (or null); any other List type throws ClassCastException
        // here.
        mCppyDatas = (ArrayList<GroupMemberInfo>) mData;
    }

    private OnSelectChangedListener mOnSelectChangedListener;
    private int mPreSelectedPosition;

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        mOnSelectChangedListener = onSelectChangedListener;
    }

    @Override
    public GroupMemberDeltAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupMemberDeltAdapter.ViewHolder(mInflater.inflate(R.layout.group_member_del_adpater, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupMemberDeltAdapter.ViewHolder holder, int position) {
        final GroupMemberInfo info = mData.get(position);
        if (TextUtils.isEmpty(info.getIconUrl())) {
            holder.memberIcon.setImageResource(R.drawable.default_head);
        } else {
            GlideEngine.loadImage(holder.memberIcon, Uri.parse(info.getIconUrl()));
        }
        // Display name precedence: nickname, else account, then a non-empty group name card, then
        // a non-empty remark overrides all. Example: nickname "Amy", name card "Lead", no remark
        // gives "Lead".
        String name = info.getNickname();
        if (TextUtils.isEmpty(name)) {
            name = info.getAccount();
        }

        TIMGroupMemberInfo detail = info.getDetail();

        if (detail != null) {
            String nameCard = detail.getNameCard();
            if (!TextUtils.isEmpty(nameCard)) {
                name = nameCard;
            }
        }

        if (!TextUtils.isEmpty(info.getRemark())) {
            name = info.getRemark();
        }

        holder.memberName.setText(name);
        // The plain name is set first and kept unless StringFormatUtil, built from the name, mkey
        // and the primary color, returns a result to show instead.
        StringFormatUtil resultString = new StringFormatUtil(TUIKit.getAppContext(), name, mkey, R.color.primary).fillColor();
        if (resultString != null) {
            holder.memberName.setText(resultString.getResult());
        } else {
            holder.memberName.setText(name);
        }

        // The checkbox is shown and wired only when a listener is set; its state is read from the
        // model so a recycled row shows this member's selection.
        if (mOnSelectChangedListener != null) {
            holder.delCheck.setVisibility(View.VISIBLE);
            holder.delCheck.setChecked(info.isSelected());
            holder.delCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles its own checked state on click, so only the model flag is
                    // flipped here to match it.
                    info.setSelected(!info.isSelected());
                    mOnSelectChangedListener.onSelectChanged(getItem(position), info.isSelected());
                }
            });
        }


        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row body flips the checkbox by hand, then copies its state to the
                // model so the two stay in step.
                holder.delCheck.setChecked(!holder.delCheck.isChecked());
                info.setSelected(holder.delCheck.isChecked());
                mPreSelectedPosition = position;
                mOnSelectChangedListener.onSelectChanged(getItem(position), info.isSelected());
            }
        });
    }

    @Override
    public void onViewRecycled(GroupMemberDeltAdapter.ViewHolder holder) {
        if (holder != null) {
            // Cancels any pending Glide load and drops the image so a reused row does not briefly
            // show the previous member's avatar.
            GlideEngine.clear(holder.memberIcon);
            holder.memberIcon.setImageResource(0);
        }
        super.onViewRecycled(holder);
    }

    public void setDataSource(List<GroupMemberInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private GroupMemberInfo getItem(int pos) {
        // Returns null for a position past the end of the current rows.
        return pos < mData.size() ? mData.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ShadeImageView memberIcon;
        public TextView memberName;
        public CheckBox delCheck;
        public View content;

        public ViewHolder(View itemView) {
            super(itemView);
            memberIcon = itemView.findViewById(R.id.group_member_icon);
            // Rounds the avatar with a radius of 50dp converted to pixels.
            memberIcon.setRadius(ScreenUtil.getPxByDp(50));
            memberName = itemView.findViewById(R.id.group_member_name);
            delCheck = itemView.findViewById(R.id.group_member_del_check);
            content = itemView.findViewById(R.id.selectable_contact_item);
        }
    }

    public void setOnSearchDateListener(OnSearchDateListener onSearchDateListener) {
        this.onSearchDateListener = onSearchDateListener;
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(GroupMemberInfo groupMemberInfo, boolean selected);
    }

    public void setCopyDatas(@Nullable List<GroupMemberInfo> mData) {
        // Same ArrayList cast rule as the constructor; later searches filter this list.
        mCppyDatas = (ArrayList<GroupMemberInfo>) mData;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused after that.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    public class MyFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            //搜索过滤
            ArrayList<GroupMemberInfo> newValues;
            if (TextUtils.isEmpty(constraint)) {
                // An empty search returns the source list object itself, not a copy.
                newValues = mCppyDatas;
            } else {
                mkey = constraint.toString();
                newValues = new ArrayList<>();
                for (GroupMemberInfo info : mCppyDatas) {
                    // Matches by substring of the account only, case-sensitively: key "li" keeps
                    // "alice" but not "LI"; nicknames and remarks are not searched.
                    if (info.getAccount().contains(constraint)) {
                        newValues.add(info);
                    }
                }
            }
            results.values = newValues;
            results.count = newValues.size();

            //返回的FilterResults 会到下面的 「publishResults」 来
            return results;
        }


        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // After an empty search this points mData back at the same object as mCppyDatas.
            mData = (ArrayList<GroupMemberInfo>) results.values;
            // An empty result also refreshes the list, so the rows of the last search are cleared.
            notifyDataSetChanged();
            // Passes true when no member matched, false otherwise.
            onSearchDateListener.OnSearchDateChange(results.count <= 0);

        }
    }
}
