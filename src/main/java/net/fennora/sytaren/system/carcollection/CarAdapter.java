/*
 * Flattens a root CarEntity whose children are brands, each holding its cars, into one list of
 * cars for a ListView. getAllCar fills sublist in brand order and maps each car id to its brand.
 * The constructor and updateData are its only callers, and updateData clears both collections
 * first. getView uses that order to show a brand header above each brand's first car and loads
 * each car's logo with Glide.
 */
package net.fennora.sytaren.system.carcollection;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.fennora.sytaren.utils.L;

public class CarAdapter extends BaseAdapter {

	public class ViewHolder {
        public ImageView img;
        public TextView tvTitle;
        public TextView tvLetter;
        public LinearLayout tvLetter_layout;
    }

	private Context mContext;
    private static final String TAG = "SelectCarAdapter";
	
	@Nullable private CarEntity carEntity = null;

    /**
     * Cars of every brand in brand order; the position a ListView passes indexes this list.
     */
    @NonNull
	private List<CarEntity> sublist = new ArrayList<>();

    /**
     * Keyed by car id, not position, and holds the brand each car belongs to; a repeated car id
     * keeps the last brand put.
     */
    @NonNull
	private SparseArray<CarEntity> brand = new SparseArray<>();

	/**
	 * Stays equal to sublist's size because getAllCar increments it once per added car; getCount
	 * returns it.
	 */
	private int mListSize = 0;

	
	public CarAdapter(Context context, CarEntity carEntity) {
		mContext = context;
		this.carEntity = carEntity;
        getAllCar();
	}

    public void updateData(CarEntity car_entity) {
	    // Clearing before rebuilding stops getAllCar from appending the new cars after the old
	    // ones.
	    sublist.clear();
	    brand.clear();
	    mListSize = 0;
        carEntity = car_entity;
        getAllCar();
        notifyDataSetChanged();
    }

	private void getAllCar() {
		// With no root entity the adapter stays empty and getCount returns zero.
		if (carEntity == null) {
			return;
		}
        List<CarEntity> all = new ArrayList<>();
		for (int i = 0; i < carEntity.getSub_data_list().size(); i++) {
			List<CarEntity> list = carEntity.getSub_data_list();
			if (list != null) {
				for (int j = 0; j < list.get(i).getSub_data_list().size(); j++) {
					sublist.add(list.get(i).getSub_data_list().get(j));
					brand.put(list.get(i).getSub_data_list().get(j).getId(), list.get(i));
					L.d(TAG, "car key:" + list.get(i).getSub_data_list().get(j).getId() + " value:" + list.get(i).getCname());
					mListSize++;
				}
			}
		}
    }
	
	public int getBrandId(int position) {
		return brand.get(position).getId();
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
		// Positions double as ids, so an id names a row, not a car.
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
            // A recycled row keeps its holder in the view tag, so the findViewById lookups run
            // only when a row is first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String mContent = entity.getCname();
		// show the brand header only on the first car of each brand
		if (isShowBrand(entity.getId())) {
            // Example: brand A with cars 1 and 2 and brand B with car 3 give rows 1, 2 and 3, with
            // header A above row 1 and header B above row 3.
            viewHolder.tvLetter_layout.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(getBrand(entity.getId()));
        } else {
            // Hiding must be explicit because a recycled row may have shown a header before.
            viewHolder.tvLetter_layout.setVisibility(View.GONE);
        }
		displayImage(ConstantFields.CAR_URL + entity.getLogo(), viewHolder.img);
        viewHolder.tvTitle.setText(mContent);

		return convertView;
	}

    /**
     * True when cur is the id of some brand's first car. Brands with no cars are skipped.
     */
    private boolean isShowBrand(int cur) {
		// Scans every brand on each call, so each displayed row costs one pass over the brands.
		if (carEntity != null) {
			for (int i = 0; i < carEntity.getSub_data_list().size(); i++) {
				List<CarEntity> cars = carEntity.getSub_data_list().get(i).getSub_data_list();
				if (!cars.isEmpty() && cars.get(0).getId() == cur) {
					return true;
				}
			}
		}
		return false;
    }

    @NonNull
    public String getBrand(int id) {
        String str = brand.get(id).getCname();
        // A null or empty brand name becomes an empty string, which keeps the NonNull return.
        return TextUtils.isEmpty(str)? "" :str;
    }

	private void displayImage(String url, @NonNull final ImageView view) {
		L.d(TAG, "car logo sub:" + url);
		// The same drawable shows while loading and on failure. DiskCacheStrategy.ALL caches both
		// the fetched and the transformed image.
		RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.auto_64).error(R.drawable.auto_64);
		// The application context ties the request to the application's lifecycle rather than an
		// activity's.
		Glide.with(mContext.getApplicationContext())
				.load(url)
				.apply(options)
				.transition(DrawableTransitionOptions.withCrossFade())
				.into(view);
	}
}
