/*
 * Renders a cloud showroom card as a LinearLayout. Both constructors inflate the layout and attach
 * fixed click routes to the subtitle, the show icon and the detail text. setData then fills the
 * remark and cover image from a CloudShowRoomData, and makes the cover open that data's jump
 * target, so it needs the views set up by initView first.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.common.bean.OrderStatus;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.commonui.recycleview.CustomRecyclerView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CloudPlannerNewAdapter;
import com.rentafen.car.carpurchase.adapter.NormalCarAdapter;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.extension.ViewExtensionKt;
import com.rentafen.toolkit.router.ARouterManager;

public class CloudRoomView extends LinearLayout {
    public LinearLayout constraintLayout;
    public TextView tvTitle,tvRemark;
    public CloudPlannerNewAdapter plannerAdapter;
    public ImageView ivCover,ivShow;
    public MediumBoldTextView tvDetail;
    public NormalCarAdapter.OnClickCloudRoomPlayClickListener listener;

    /**
     * This constructor inflates the layout through initView, so every view field is set before
     * setData.
     */
    public CloudRoomView(Context context) {
        super(context);
        initView(context);
    }

    public CloudRoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // Passing this with attachToRoot true adds the inflated views as children of this layout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_cloud_room_home, this, true);
        CustomRecyclerView recyclerView = findViewById(R.id.recycler_view_cloud);
        constraintLayout = findViewById(R.id.con_cloud_room);
        tvTitle = findViewById(R.id.tv_cloud_title);
        TextView tvSubTitle = findViewById(R.id.tv_cloud_sub_title);
        tvRemark = findViewById(R.id.tv_cloud_remark);
        ivCover = findViewById(R.id.iv_cloud_cover);
        ivShow = findViewById(R.id.ivShow);
        tvDetail = findViewById(R.id.tvDetail);
        // The subtitle only routes to the showroom activity by path, with no extras, so the same
        // page opens whatever data is shown.
        tvSubTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterManager.getInstance().startARActivity("/community/CloudShowRoomActivity");

            }
        });
    ivShow.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {

            // The Intent is built empty only to carry the web page address under the "webview_url"
            // key to the routed web view activity.
            Intent intent = new Intent();
            intent.putExtra("webview_url", H5PathConstant.getZ03ShowClound());
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
        }
    });
        // This tap route is fixed as well and does not depend on the data passed to setData.
        tvDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // 进入Z03车型页面
               ARouterManager.getInstance().startARActivity("/business/Z03CarModActivity");

            }
        });
    }

    public void setListener(NormalCarAdapter.OnClickCloudRoomPlayClickListener listener) {
        this.listener = listener;
    }

    /**
     * The data must be non-null, since it is read right away, and each call overwrites the remark,
     * the image and the cover's click handler.
     */
    public void setData(OrderStatus.CloudShowRoomData cloudShowRoomData) {
        tvRemark.setText(cloudShowRoomData.getDesc());
        ImageViewExtensionKt.load(ivCover, cloudShowRoomData.getImgUrl(), 6F);
        // The lambda captures this call's data, so the cover opens the jump target given most
        // recently. It returns null because the Kotlin callback expects Unit.
        ViewExtensionKt.setOnRxClick(ivCover, 500L, view -> {
            AppNavigationManager.launch(cloudShowRoomData.getJumpUrlContent());
            return null;
        });
    }

}
