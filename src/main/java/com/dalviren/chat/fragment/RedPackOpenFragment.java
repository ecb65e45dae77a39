/*
 * Shows a red-envelope dialog built from a PackDialogBean passed in the fragment arguments.
 * newInstance stores the bean and the click listener. initView binds the layout's views, initData
 * fills them from the arguments, and initListener wires clicks using the cancelable flag that
 * initData has already read. Close-icon clicks dismiss the dialog, background clicks dismiss it
 * only when cancelable, and other wired clicks go to the listener with the view's id.
 */
package com.dalviren.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.dalviren.chat.R;
import com.dalviren.chat.bean.PackDialogBean;

/**
 * 开红包dialog
 */
public class RedPackOpenFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    public static final String DIALOG_BEAN = "dialog_bean";
    public static final String CANCELABLE = "cancelable";

    public TextView tvtitle, tvMessage;
    public LottieAnimationView tvOpen;
    public TextView tvDetail;
    public ImageView closeView;
    public View loBackgound;
    public CircleImageView avatar;


    public PackDialogBean dialogBean;
    public boolean cancelable = false;


    @Override
    public int getLayoutResID() {
        return R.layout.dialog_repack;
    }

    /**
     * Only the bean goes into the arguments, so CANCELABLE is absent and initData reads it as
     * false unless a caller adds it to the bundle.
     */
    public static RedPackOpenFragment newInstance(BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, PackDialogBean packDialogBean) {
        Bundle args = new Bundle();
        RedPackOpenFragment fragment = new RedPackOpenFragment();
        args.putParcelable(DIALOG_BEAN, packDialogBean);
        fragment.setArguments(args);
        // The listener is kept in a field, not in the arguments bundle.
        fragment.onDialogHandleListener = onDialogHandleListener;
        return fragment;
    }


    @Override
    public void initView() {
        loBackgound = findViewById(R.id.loBackgound);
        tvtitle = findViewById(R.id.tv_rp_self);
        tvMessage = findViewById(R.id.tv_rp_msg);
        tvOpen = findViewById(R.id.tvOpen);
        tvDetail = findViewById(R.id.tv_detail);
        closeView = findViewById(R.id.imageClose);
        avatar = findViewById(R.id.avatar);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getBoolean returns false when the key is missing.
        cancelable = bundle.getBoolean(CANCELABLE);
        dialogBean = bundle.getParcelable(DIALOG_BEAN);
        tvtitle.setText(dialogBean.getTitle());
        tvMessage.setText(dialogBean.getMessage());
        ImageLoaderDelegate.getInstance().showImage(dialogBean.getAvatar(), avatar);
        // The detail link is shown only for group envelopes.
        if (dialogBean.isGroup()) {
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            tvDetail.setVisibility(View.GONE);
        }


        // Status 0 shows the open button and plays its animation; any other status hides it with
        // INVISIBLE, so it still keeps its space in the layout.
        if (dialogBean.getStatus() == 0) {
            tvOpen.setVisibility(View.VISIBLE);
            tvOpen.playAnimation();
        } else {
            tvOpen.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        closeView.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        // While cancelable is false, the background gets no listener and taps on it do nothing.
        if (cancelable)
            loBackgound.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Checking cancelable again keeps the dialog open if this listener was attached elsewhere.
        if (v.getId() == R.id.loBackgound) {
            if (cancelable)
                dismiss();
            return;
        }
        if (v.getId() == R.id.imageClose) {
            dismiss();
            return;
        }

        // Open and detail clicks reach here; the listener tells them apart by id, such as
        // R.id.tvOpen, and gets null as the first argument.
        if (onDialogHandleListener != null)
            onDialogHandleListener.onDialogHandle(null, v.getId());
    }
}
