/*
 * Shows up to two upcoming service area or toll station cards, filled from the first two entries
 * of the array passed to onServiceAreaUpdate. Each card gets a background, an icon and a label
 * chosen by the entry's type, plus its remaining distance split into number and unit by
 * getFormatDistance. Only the first card shows a name. A card whose entry is missing or null is
 * hidden, and a null or empty array hides both cards.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapServiceAreaInfo;

import java.text.DecimalFormat;

import net.fennora.sytaren.navi.R;

public class ServerAreaView extends RelativeLayout {

    private View firstContainer;
    private ImageView firstTypeIcon;
    private TextView firstTypeText;
    private TextView firstNameText;
    private TextView firstDistanceText;
    private TextView firstDistanceUnitText;

    private View secondContainer;
    private ImageView secondTypeIcon;
    private TextView secondTypeText;
    private TextView secondDistanceText;
    private TextView secondDistanceUnitText;

    public ServerAreaView(Context context) {
        this(context, null);
    }

    public ServerAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServerAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Existing children are cleared before inflating, so a repeated call does not stack a second
     * copy of the layout. Every child is looked up through its own container.
     */
    private void initViews() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        View.inflate(getContext(), R.layout.view_server_area_port, this);
        firstContainer = findViewById(R.id.rl_first_container);
        firstTypeIcon = firstContainer.findViewById(R.id.iv_first_type);
        firstTypeText = firstContainer.findViewById(R.id.tv_first_type);
        firstNameText = firstContainer.findViewById(R.id.tv_first_name);
        firstDistanceText = firstContainer.findViewById(R.id.tv_first_distance);
        firstDistanceUnitText = firstContainer.findViewById(R.id.tv_first_distance_unit);

        secondContainer = findViewById(R.id.rl_second_container);
        secondTypeIcon = secondContainer.findViewById(R.id.iv_second_type);
        secondTypeText = secondContainer.findViewById(R.id.tv_second_type);
        secondDistanceText = secondContainer.findViewById(R.id.tv_second_distance);
        secondDistanceUnitText = secondContainer.findViewById(R.id.tv_second_distance_unit);
    }

    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] serviceAreaInfos) {
        if (serviceAreaInfos == null || serviceAreaInfos.length <= 0) {
            firstContainer.setVisibility(View.GONE);
            secondContainer.setVisibility(View.GONE);
            return;
        }
        // Entries after index 1 are ignored, and a null first entry hides only the first card.
        AMapServiceAreaInfo firstInfo = serviceAreaInfos[0];
        AMapServiceAreaInfo secondInfo = null;
        if (serviceAreaInfos.length > 1) {
            secondInfo = serviceAreaInfos[1];
        }
        if (firstInfo != null) {
            // A type other than 0 or 1 leaves both resource ids at 0 and the label empty. The card
            // then gets 0 passed as its background and icon resource and no type text, but it
            // still shows its name and distance.
            int containerBgResId = 0;
            int typeIconResId = 0;
            // 服务区类型（0：服务区；1：收费站）
            String typeText = "";
            if (firstInfo.getType() == 0) {
                containerBgResId = R.drawable.navi_bg_server_area;
                typeIconResId = R.drawable.navi_icon_server_area;
                typeText = "服务区";
            } else if (firstInfo.getType() == 1) {
                containerBgResId = R.drawable.navi_bg_toll_station;
                typeIconResId = R.drawable.navi_icon_toll_station;
                typeText = "收费站";
            }
            firstContainer.setBackgroundResource(containerBgResId);
            firstTypeIcon.setImageResource(typeIconResId);
            firstTypeText.setText(typeText);
            firstNameText.setText(firstInfo.getName());
            String firstFormatDistance[] = getFormatDistance(firstInfo.getRemainDist());
            firstDistanceText.setText(firstFormatDistance[0]);
            firstDistanceUnitText.setText(firstFormatDistance[1]);
            firstContainer.setVisibility(VISIBLE);
        } else {
            firstContainer.setVisibility(GONE);
        }
        if (secondInfo != null) {
            // Same type mapping as the first card, but this card has no name view, so only the
            // type and the distance are filled in.
            int containerBgResId = 0;
            int typeIconResId = 0;
            // 服务区类型（0：服务区；1：收费站）
            String typeText = "";
            if (secondInfo.getType() == 0) {
                containerBgResId = R.drawable.navi_bg_server_area;
                typeIconResId = R.drawable.navi_icon_server_area;
                typeText = "服务区";
            } else if (secondInfo.getType() == 1) {
                containerBgResId = R.drawable.navi_bg_toll_station;
                typeIconResId = R.drawable.navi_icon_toll_station;
                typeText = "收费站";
            }
            secondContainer.setBackgroundResource(containerBgResId);
            secondTypeIcon.setImageResource(typeIconResId);
            secondTypeText.setText(typeText);
            String secondFormatDistance[] = getFormatDistance(secondInfo.getRemainDist());
            secondDistanceText.setText(secondFormatDistance[0]);
            secondDistanceUnitText.setText(secondFormatDistance[1]);
            secondContainer.setVisibility(VISIBLE);
        } else {
            secondContainer.setVisibility(GONE);
        }
    }

    /**
     * Splits a distance in meters into a display number and a unit. Below 1000 the meters are
     * shown as a whole number with the meter unit, and negative values also land here. Below 100
     * km the value is in kilometers with one decimal, e.g. 12345 becomes 12.3. From 100 km it is
     * whole kilometers, e.g. 123456 becomes 123. Index 0 holds the number and index 1 the unit.
     */
    @NonNull
    public static String[] getFormatDistance(int distance) {
        String remainDistance = "";
        String distanceUnit = "公里";
        if (distance < 1000) {
            distanceUnit = "米";
            remainDistance = Integer.toString(distance);
        } else if (distance < 100 * 1000) {
            remainDistance = new DecimalFormat("0.0").format(distance / 1000.0);
        } else {
            remainDistance = new DecimalFormat("0").format(distance / 1000.0);
        }
        return new String[]{remainDistance, distanceUnit};
    }
}
