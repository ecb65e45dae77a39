/*
 * Bottom sheet that asks the user to confirm receipt of an order, showing the first product's
 * image and the total item count. newInstance supplies the layout through an OnCallDialogImpl and
 * stores the order and listener in fields. onCreateView lets the base class inflate, then runs
 * init, which finds the views, fills them from the order and wires the close and confirm buttons
 * in that order. Confirming only reports the button id to the listener; closing the dialog after
 * that is left to the listener.
 */
package com.dalviren.community.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.dalviren.community.R;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.bean.OrderProductSKUBean;

/**
 * 底部弹窗:确认收货
 */
public class BottomConfirmReceiptDialogFragment extends BaseBottomDialogFragment {

    /**
     * 商品数量文字
     */
    public TextView tvOrderCount;
    /**
     * 商品图片
     */
    public ImageView ivOrderImage;

    /**
     * Only set through newInstance; if it is null or has no product list, initData dismisses the
     * dialog at once.
     */
    public OrderBean orderBean;

    /**
     * Must be non-null before confirm is tapped, since the click handler calls it without a check.
     */
    public BaseDialogFragment.OnDialogHandleListener onDialogHandleListener;

    public final void initView() {
        tvOrderCount = findViewById(R.id.tv_order_count);
        ivOrderImage = findViewById(R.id.iv_order_image);
    }

    public static BottomConfirmReceiptDialogFragment newInstance(OrderBean orderBean, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        BottomConfirmReceiptDialogFragment fragment = new BottomConfirmReceiptDialogFragment();
        fragment.onCallDialog = new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.fragment_dialog_confirm_receipt;
            }
        };
        fragment.orderBean = orderBean;
        fragment.onDialogHandleListener = onDialogHandleListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs only after the base class has inflated the layout, so the view lookups can
        // find their targets.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    /**
     * initView must come first, because initData writes into the views that initView finds.
     */
    public void init() {
        initView();
        initData();
        initListener();
    }

    public final void initListener() {
        findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.btn_confirm_receipt).setOnClickListener(v -> {
            Bundle mBundle = new Bundle();
            // The bundle is always empty, so the caller can only tell the action apart by the
            // button id.
            onDialogHandleListener.onDialogHandle(mBundle, R.id.btn_confirm_receipt);
        });
    }

    @SuppressLint("SetTextI18n")
    public final void initData() {
        // A missing order or product list closes the dialog before any view is filled.
        if (orderBean == null || orderBean.getOrderProductVoList() == null) {
            dismiss();
            return;
        }

        // Only the first product's image is shown; an empty list throws inside the try, the error
        // is logged and the image stays unset.
        try {
            String url = orderBean.getOrderProductVoList().get(0).getImgUrl();
            ImageViewExtensionKt.load(ivOrderImage, url, 8.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int shopCount = 0;

        try {
            // Adds up the per-SKU counts, so entries of 2 and 3 give "共5件"; if an entry throws
            // partway, the partial sum is still shown.
            for (OrderProductSKUBean orderProductVoBean : orderBean.getOrderProductVoList()) {
                shopCount += orderProductVoBean.getShopCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvOrderCount.setText("共" + shopCount + "件");
    }

}
