/*
 * Shows the second-level list of cars under one brand and reports the tapped car to a listener.
 * Each constructor inflates the layout into this view and wires up the list. setData then hands a
 * CarEntity to the CarAdapter. When a row is tapped, the code reads that row's item and brand id
 * from the same adapter and passes both to the CarSelectListener. Touches on the list are also fed
 * to a GestureDetector, but every gesture callback in this class returns false, so no gesture is
 * consumed here.
 */
package net.fennora.sytaren.system.carcollection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.entity.CarEntity;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.L;

public class CarCollectionView extends LinearLayout implements GestureDetector.OnGestureListener {
    private View subCarCollectionPopView;
    private ListView mSubListView;
    private CarAdapter adapter;
    private Context mContext;

    /**
     * Set through setCarSelectListener; the item click handler calls it directly with the tapped
     * car and its brand id.
     */
    private CarSelectListener mListener;
    private GestureDetector mDetector;

    private CarEntity mSubCarEntity;

    public static final String TAG = "MusicListPopupWindow";

    public void setCarSelectListener(CarSelectListener listener) {
        mListener = listener;
    }

    public CarCollectionView(@NonNull Context context) {
        super(context);
        mContext = context;
        initViews(context);
    }

    public CarCollectionView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    /**
     * Keeps the entity and passes it to the adapter, which supplies both the rows and the brand
     * ids read when a row is tapped.
     */
    public void setData(CarEntity carEntity) {
        mSubCarEntity = carEntity;
        adapter.updateData(carEntity);
    }

    private void initViews(@NonNull Context context) {
        mDetector = new GestureDetector(this);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        if (inflate != null)
            subCarCollectionPopView = inflate.inflate(R.layout.car_sub_collection, this);

        mSubListView = subCarCollectionPopView.findViewById(R.id.sub_car_collection_list);

        mSubListView.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemSingleClick(@NonNull AdapterView<?> adapterView, @NonNull View view, int position, long id) {

                CarEntity carEntity = (CarEntity) adapter.getItem(position);
                // The brand id is looked up from the adapter by the car's own id, both here and in
                // the listener call below.
                L.d(TAG, "car brand id:" + adapter.getBrandId(carEntity.getId()) + " car id:" + carEntity.getId());
                mListener.onCarSelected(carEntity, adapter.getBrandId(carEntity.getId()));
            }
        });

        mSubListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only observes: returning false lets the ListView still scroll and
                // fire item clicks.
                mDetector.onTouchEvent(event);
                return false;
            }
        });

        // No entity has been set while the constructor runs, so the adapter starts without a car
        // until setData is called.
        adapter = new CarAdapter(context, mSubCarEntity);
        mSubListView.setAdapter(adapter);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    public interface CarSelectListener {
        void onCarSelected(CarEntity carEntity, int carBrandId);
    }

}
