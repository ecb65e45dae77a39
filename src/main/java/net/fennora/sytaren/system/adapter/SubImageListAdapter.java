/*
 * BaseAdapter over a list of PhotoUpImageItem. Each row's view comes from a
 * FragmentSystemPersonalDetailsImagelistItemHolder, which receives the item for its position on
 * every getView call. Recycled views carry their holder in the view tag, so a holder is created
 * only when there is no view to reuse.
 */
package net.fennora.sytaren.system.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.system.holder.FragmentSystemPersonalDetailsImagelistItemHolder;
import net.fennora.sytaren.system.model.PhotoUpImageItem;

public class SubImageListAdapter extends BaseAdapter {

    public List<PhotoUpImageItem> mDataList;
    /**
     * Holds only the most recently created holder. Each row reaches its own holder through the
     * tag.
     */
    private FragmentSystemPersonalDetailsImagelistItemHolder mItemHolder;

    public SubImageListAdapter(List<PhotoUpImageItem> dataList) {
        this.mDataList = dataList;
    }

    public static class ViewHolder {
        public FragmentSystemPersonalDetailsImagelistItemHolder view;
    }

    @Override
    public int getCount() {
        // mDataList is public and read with no null check, so a null list fails here.
        return mDataList.size();
    }

    @Override
    public PhotoUpImageItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A reused view must have come from this adapter, since the tag is cast to ViewHolder
        // without a check.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            mItemHolder = new FragmentSystemPersonalDetailsImagelistItemHolder();
            viewHolder.view = mItemHolder;
            convertView = mItemHolder.getView();
            // Setting the tag lets a later call with this convertView find its holder again.
            convertView.setTag(viewHolder);
        }
        PhotoUpImageItem mPhotoUpImageItem = getItem(position);
        // Runs for both new and reused rows, so a recycled view always shows the item at the
        // current position.
        viewHolder.view.setmPhotoUpImageItem(mPhotoUpImageItem);
        return convertView;
    }
}
