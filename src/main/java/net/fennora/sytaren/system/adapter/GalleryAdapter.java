/*
 * Feeds a list widget with image buckets, handing each row's layout and content to an item holder
 * object. The holder is created once per new row and stored in the view tag, so recycled rows only
 * receive the next bucket through setPhotoUpImageBucket.
 */
package net.fennora.sytaren.system.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.system.holder.FragmentSystemPersonalDetailsImagelistItemHolder;
import net.fennora.sytaren.system.model.PhotoUpImageBucket;

public class  GalleryAdapter extends BaseAdapter {

	private FragmentSystemPersonalDetailsImagelistItemHolder mItemHolder;

    private List<PhotoUpImageBucket> mDataList = new ArrayList<>();

    public GalleryAdapter(List<PhotoUpImageBucket> mDataList) {
    	// The given list replaces the empty default; a null list would make getCount throw.
    	this.mDataList = mDataList;
    }
    
    public List<PhotoUpImageBucket> getmDataList() {
		return mDataList;
	}

	public void setmDataList(List<PhotoUpImageBucket> mDataList) {
		this.mDataList = mDataList;
		// Swapping the list alone does not refresh the widget; the notify makes it query the count
		// and rows again.
		notifyDataSetChanged();
	}

	@Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public PhotoUpImageBucket getItem(int position) {
        return mDataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView != null)
            holder = (ViewHolder) convertView.getTag();     //item已经存在时，进行重新设置(避免重复的inflate item)
        else {
            holder = new ViewHolder();
            
            mItemHolder =new FragmentSystemPersonalDetailsImagelistItemHolder();
            holder.view = mItemHolder;
            convertView = mItemHolder.getView();
            convertView.setTag(holder);
        }
        holder.view.setPhotoUpImageBucket(getItem(position));
        return convertView;
    }

    public static class ViewHolder {
    	public FragmentSystemPersonalDetailsImagelistItemHolder view;
    }

}
