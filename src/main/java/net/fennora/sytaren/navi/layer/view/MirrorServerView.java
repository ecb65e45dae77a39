/*
 * Shows the first upcoming service area or toll station on a mirror-style card, with its type,
 * name and remaining distance. The layout is inflated once in the constructor and its child views
 * are cached. After that, onServiceAreaUpdate fills or hides the card on each call.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapServiceAreaInfo;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.fragment.navi.ServerAreaView;

public class MirrorServerView extends RelativeLayout {

    public MirrorServerView(Context context) {
        this(context, null);
    }

    public MirrorServerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorServerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before the findViewById lookups below, because every cached
        // child belongs to it.
        View.inflate(getContext(), R.layout.view_mirrir_server_area, this);
        firstContainer = findViewById(R.id.rl_first_container);
        firstTypeIcon = firstContainer.findViewById(R.id.iv_first_type);
        firstTypeText = firstContainer.findViewById(R.id.tv_first_type);
        firstName = firstContainer.findViewById(R.id.tv_first_name);
        firstDistance = firstContainer.findViewById(R.id.tv_first_distance);
        firstDistanceUnit = firstContainer.findViewById(R.id.tv_first_distance_unit);
    }

    private TextView firstDistanceUnit;
    private TextView firstName;
    private TextView firstDistance;
    private TextView firstTypeText;
    private ImageView firstTypeIcon;
    private View firstContainer;

    /**
     * Only element 0 of the array is shown and the rest are ignored. A null array, an empty array
     * or a null first element hides the whole card.
     */
    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        if (aMapServiceAreaInfos == null || aMapServiceAreaInfos.length <= 0) {
            firstContainer.setVisibility(View.GONE);
        } else {
            AMapServiceAreaInfo firstInfo = aMapServiceAreaInfos[0];
            if (firstInfo == null) {
                firstContainer.setVisibility(View.GONE);
            } else {
                // These defaults stay in place when the type is neither 0 nor 1. Resource id 0
                // removes the background and the icon, and the type label becomes empty, while the
                // name and distance still display.
                int bgResId = 0;
                int iconResId = 0;
                String typeString = "";
                // type 0: service area, type 1: toll station
                if (firstInfo.getType() == 0) {
                    bgResId = R.drawable.navi_bg_server_area;
                    iconResId = R.drawable.navi_icon_server_area;
                    typeString = "服务区";
                } else if (firstInfo.getType() == 1){
                    bgResId = R.drawable.navi_bg_toll_station;
                    iconResId = R.drawable.navi_icon_toll_station;
                    typeString = "收费站";
                }
                firstContainer.setBackgroundResource(bgResId);
                firstTypeIcon.setImageResource(iconResId);
                firstTypeText.setText(typeString);
                firstName.setText(firstInfo.getName());
                // The helper returns a pair: element 0 is written as the number and element 1 as
                // its unit.
                String[] distance = ServerAreaView.getFormatDistance(firstInfo.getRemainDist());
                firstDistance.setText(distance[0]);
                firstDistanceUnit.setText(distance[1]);

                // The card is made visible only after every field has been filled, so stale values
                // never show.
                firstContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Empty because this view posts no callbacks, so there is nothing to cancel on removal.
     */
    public void onRemove() {

    }
}
