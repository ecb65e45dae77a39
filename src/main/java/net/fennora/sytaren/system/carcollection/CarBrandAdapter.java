/*
 * Lists car brands flattened from letter groups and implements SectionIndexer so a fast scroller
 * can jump between letters. getSize copies every brand from every group into sublist once, at
 * construction. mBrandList is kept for name lookups. For each row, getView checks whether the
 * brand is the first one in its group and, if so, shows that group's name as a header. The section
 * methods turn the first character of that group name into a section number, and back into a
 * position.
 */
package net.fennora.sytaren.system.carcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.entity.CarEntity;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.common.ConstantFields;

public class CarBrandAdapter extends BaseAdapter implements SectionIndexer {

	public class ViewHolder {
        public ImageView img;
        public TextView tvTitle;
        public TextView tvLetter;
        public LinearLayout tvLetter_layout;
    }

	private Context mContext;
    private static final String TAG = "SelectCarAdapter";
	
	@Nullable
    private List<CarEntity> mBrandList = null;

    @NonNull
	private List<CarEntity> sublist = new ArrayList<>();

	private int mListSize = 0;

	
	public CarBrandAdapter(Context context, List<CarEntity> listCon) {
		mContext = context;
		mBrandList = listCon;
		getSize(listCon);
	}
	
	/**
	 * Groups that are null, or have a null sub_data_list, add nothing to sublist or the count.
	 */
	private void getSize(@NonNull List<CarEntity> listCon) {
		for (int i = 0; i < listCon.size(); i++) {
			if (listCon.get(i) != null && listCon.get(i).getSub_data_list() != null) {
				for (int j = 0; j < listCon.get(i).getSub_data_list().size(); j++) {
					sublist.add(listCon.get(i).getSub_data_list().get(j));
					mListSize++;
				}
			}
		}
    }

    /**
     * Only the lookup list for headers and letters is replaced. sublist and mListSize, built in
     * the constructor, stay as they were.
     */
    public void updateListView(List<CarEntity> list) {
        mBrandList = list;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return mListSize;
	}

	@Override
	public Object getItem(int position) {
		return sublist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Nullable
	@Override
	public View getView(int position, @Nullable View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		CarEntity entity = sublist.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.carcollection_car_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.carlist_title);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.carlist_catalog);
            viewHolder.tvLetter_layout = (LinearLayout) convertView.findViewById(R.id.letter_layout);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.car_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String mContent = entity.getCname();
		// show the letter header only on the first entry of each letter group
		if (isShowLetter(entity.getCname())) {
            viewHolder.tvLetter_layout.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(getLetter(mContent));
        } else {
            viewHolder.tvLetter_layout.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
		Glide.with(mContext.getApplicationContext())
				.load(ConstantFields.CAR_URL + entity.getLogo())
				.apply(options)
				.transition(DrawableTransitionOptions.withCrossFade())
				.into(viewHolder.img);
        viewHolder.tvTitle.setText(mContent);
        return convertView;
	}

	/**
	 * True when the name equals, ignoring case, the name of the first brand in any group with a
	 * non-null list, so a header shows once per group.
	 */
	private boolean isShowLetter(String name) {
		if (mBrandList != null) {
			for (int i = 0; i < mBrandList.size(); i++) {
				if (mBrandList.get(i) != null) {
					if (mBrandList.get(i).getSub_data_list() != null) {
						if (mBrandList.get(i).getSub_data_list().get(0).getCname().equalsIgnoreCase(name)) {
							return true;
						}
					}
				}
			}
		}
		return false;
    }
	
	/**
	 * Returns the name of the first group that holds a brand whose name matches ignoring case, or
	 * "" when no group does.
	 */
	public String getLetter(String name) {
		if (mBrandList != null) {
			for (int i = 0; i < mBrandList.size(); i++) {
				if (mBrandList.get(i) != null) {
					if (mBrandList.get(i).getSub_data_list() != null) {
						for (int j = 0; j < mBrandList.get(i).getSub_data_list().size(); j++) {
							if (mBrandList.get(i).getSub_data_list().get(j).getCname().equalsIgnoreCase(name)) {
								return mBrandList.get(i).getCname();
							}
						}

					}
				}
			}
		}
		return "";
	}

	@Override
	public int getSectionForPosition(int position) {
		// Example: a group named "b" gives 'B' - 'A' = 1.
		return getLetter(sublist.get(position).getCname()).toUpperCase().charAt(0) - 'A';
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first position whose group name, uppercased, starts
		// with the character whose code equals section. It returns -1 when no position matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getLetter(sublist.get(i).getCname());
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Nullable
	@Override
	public Object[] getSections() {
		return null;
	}
}
