/*
 * Shows the next service area or toll station in the mirrored panel. Construction inflates a
 * layout chosen by the mirror screen type and caches the views of the first and second entry
 * containers. onServiceAreaUpdate fills the first container from the first array element only,
 * choosing the background, icon and label by type. The second container is only ever hidden, on a
 * null or empty update.
 */
package net.fennora.sytaren.navi.virtual;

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
import net.fennora.sytaren.utils.OrientationManager;

public class VirtualServerAreaView extends RelativeLayout {
    private View firstContainer;
    private ImageView firstTypeIcon;//第一个服务区或者收费站图标类型
    private TextView firstTypeText;//第一条收费站/服务区
    private TextView firstNameText;//第一个服务区的名字
    private TextView firstDistanceText;//多少米后出现数字
    private TextView firstDistanceUnitText;//多少米后出现单位
    private View secondContainer;

    public VirtualServerAreaView(Context context) {
        this(context, null);
    }

    public VirtualServerAreaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualServerAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void onRemove() {

    }

    private void initView() {
        // Removes existing children first, so a second inflation does not stack another copy of
        // the layout.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // Mirror screen type 1 selects the wide landscape layout, the same rule VirtualNaviView
        // uses.
        if (OrientationManager.get().getMirrorScreenType(getContext()) == 1) {
            View.inflate(getContext(), R.layout.view_virtual_server_area_wide_land, this);
        } else {
            View.inflate(getContext(), R.layout.view_virtual_server_area_land, this);
        }

        firstContainer = findViewById(R.id.rl_first_container);
        firstTypeIcon = firstContainer.findViewById(R.id.iv_first_type);
        firstTypeText = firstContainer.findViewById(R.id.tv_first_type);
        firstNameText = firstContainer.findViewById(R.id.tv_first_name);
        firstDistanceText = firstContainer.findViewById(R.id.tv_first_distance);
        firstDistanceUnitText = firstContainer.findViewById(R.id.tv_first_distance_unit);

        // Kept as a field so a null or empty update can hide it.
        secondContainer = findViewById(R.id.rl_second_container);
        ImageView secondTypeIcon = secondContainer.findViewById(R.id.iv_second_type);
        TextView secondTypeText = secondContainer.findViewById(R.id.tv_second_type);
        TextView secondNameText = secondContainer.findViewById(R.id.tv_second_name);
        TextView secondDistanceText = secondContainer.findViewById(R.id.tv_second_distance);
        TextView secondDistanceUnitText = secondContainer.findViewById(R.id.tv_second_distance_unit);
    }


    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] serverAreaInfos) {
        // A null or empty array hides both containers. A null first element hides only the first
        // container and leaves the second as it was.
        if (serverAreaInfos != null && serverAreaInfos.length > 0) {
            AMapServiceAreaInfo firstInfo = serverAreaInfos[0];
            if (firstInfo == null) {// 第一个是空的
                firstContainer.setVisibility(GONE);
            } else {// 第一个不是空的
                String type = "";
                int bg = 0;
                int icon = 0;
                // Type 0 is a service area and type 1 is a toll station. Any other type code
                // leaves resource 0, which clears the background and icon, and an empty label.
                if (firstInfo.getType() == 0) {
                    bg = R.drawable.navi_bg_server_area;
                    icon = R.drawable.navi_icon_server_area;
                    type = "服务区";
                } else if (firstInfo.getType() == 1) {
                    bg = R.drawable.navi_bg_toll_station;
                    icon = R.drawable.navi_icon_toll_station;
                    type = "收费站";
                }
                firstContainer.setBackgroundResource(bg);
                firstTypeIcon.setImageResource(icon);
                firstTypeText.setText(type);
                firstNameText.setText(firstInfo.getName());
                // The helper returns the number at index 0 and the unit at index 1, shown in
                // separate views.
                String[] numAndUnit = ServerAreaView.getFormatDistance(firstInfo.getRemainDist());
                firstDistanceText.setText(numAndUnit[0]);
                firstDistanceUnitText.setText(numAndUnit[1]);
                firstContainer.setVisibility(VISIBLE);
            }
        } else {
            firstContainer.setVisibility(GONE);
            secondContainer.setVisibility(GONE);
        }
    }
}
