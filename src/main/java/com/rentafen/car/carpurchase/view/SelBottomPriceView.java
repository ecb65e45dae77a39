/*
 * Bottom bar for a car selection page: it shows a price, and a price-detail area that opens a
 * popup itemising the selected parts above the bar. It also has a next button whose text, selected
 * state, visibility and enabled state callers control. setBottomBean stores the price data; the
 * popup reads it only when it is opened. Taps on the detail area and the button, plus popup open
 * and dismiss, are reported to a BottomLayoutListener. The click handlers call that listener
 * without a null check, so setBottomLayoutListener must be called before the user can tap.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.CarDiscountBean;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.CarSelItem;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.rentafen.car.R;

import java.util.List;

public class SelBottomPriceView extends RelativeLayout {

    public ViewGroup bottomLayout;
    public TextView tvNext;
    public TextView tvPrice;
    public ImageView rightDrawable;
    public ViewGroup btnLayout;
    public Context context;
    /**
     * Replaced by a fresh PopupWindow on every openPopWindow, and set to null when the close icon
     * is tapped.
     */
    public PopupWindow window;
    /**
     * Null until setBottomBean is called. With no data, the popup opens with an empty list.
     */
    public CarSelBottomBean bottomBean;

    public BottomLayoutListener bottomLayoutListener;

    public void setBottomLayoutListener(@NonNull BottomLayoutListener bottomLayoutListener) {
        this.bottomLayoutListener = bottomLayoutListener;
    }

    public SelBottomPriceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView(context);
        initListener(context);
    }

    public final void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.sel_bottom_price_layout, this, true);
        bottomLayout = findViewById(R.id.bottom_layout);
        tvNext = findViewById(R.id.tvNextPage);
        tvPrice = findViewById(R.id.tvBottomPrice);
        rightDrawable = findViewById(R.id.ivRightDrawable);
        btnLayout = findViewById(R.id.btnLayout);
        // Starts with the right arrow. Opening the popup swaps it for the up arrow, and the
        // dismiss listener swaps it back.
        tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_arrows_right, 0);
    }

    public final void initListener(Context context) {
        findViewById(R.id.price_detail).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_arrows_up_48, 0);
                openPopWindow();
                // Fires after the popup has been shown and filled.
                bottomLayoutListener.onPopWinOpen();
            }
        });

        findViewById(R.id.btnLayout).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bottomLayoutListener.onBottomBtnClick();
            }
        });

    }

    public final void openPopWindow() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_shop, null);
        // The window is focusable, matches the parent's width and wraps its content's height.
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.pop_shop_anim);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(cd);
        // Runs on every dismissal, including the close icon, so the arrow and the listener stay in
        // step with the popup.
        window.setOnDismissListener(() -> {
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_arrows_right, 0);
            bottomLayoutListener.onPopWinDismiss();
        });
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        // Measures and places popView as inflated, before the list is bound. The data binding and
        // the update call come after.
        showUp(popView);

        initPopWindowData(popView);

        //刷新状态
        window.update();
    }

    public final void initPopWindowData(View popView) {
        ImageView closeView = popView.findViewById(R.id.tvClose);
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
        closeView.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                window.dismiss();
                // dismiss runs the dismiss listener synchronously, so the listener still sees the
                // window before this reset.
                window = null;
            }
        });

        BaseQuickAdapter<CarSelItem, BaseViewHolder> adapter = new BaseQuickAdapter<CarSelItem, BaseViewHolder>(R.layout.item_pop_layout_2) {
            @Override
            public void convert(BaseViewHolder helper, CarSelItem item) {
                helper.setText(R.id.tvItemTitle, item.getName());
                helper.setText(R.id.tvItemValue, item.getDisplayPrice());
                helper.setText(R.id.tv_configType, item.getGroupTypeDesc());
            }
        };
        // When there is no bean or no item list, the adapter stays empty and no footer is added.
        if (bottomBean != null && bottomBean.getList() != null) {
            adapter.setNewData(bottomBean.getList());
            View footer = LayoutInflater.from(context).inflate(R.layout.item_pop_layout_footer, null);
            List<CarDiscountBean> discountList = bottomBean.getDiscountList();
            View view_totalPrice = footer.findViewById(R.id.ll_totalPrice);
            LinearLayout ll_discount = footer.findViewById(R.id.ll_discount);
            // A non-empty discount list replaces the single total row with one row per discount.
            // Otherwise only the total row shows, with the subsidy price.
            if (discountList != null && !discountList.isEmpty()) {
                view_totalPrice.setVisibility(View.GONE);
                ll_discount.setVisibility(View.VISIBLE);
                for (CarDiscountBean bean : discountList) {
                    // Each discount gets its own inflated row, appended in list order.
                    View item = LayoutInflater.from(context).inflate(R.layout.item_pop_layout_footer_sub, null, false);
                    TextView tvTitle = item.findViewById(R.id.tvItemTitle);
                    TextView tvValue = item.findViewById(R.id.tvItemValue);
                    tvTitle.setText(bean.getDiscountName());
                    tvValue.setText(bean.getDiscountMoney());
                    ll_discount.addView(item);
                }
            } else {
                view_totalPrice.setVisibility(View.VISIBLE);
                ll_discount.setVisibility(View.GONE);
                // ll_discount is still empty in this branch, so this lookup finds the footer's own
                // total-value text.
                TextView tvValue = footer.findViewById(R.id.tvItemValue);
                tvValue.setText(bottomBean.getDisplaySubsidyPrice());
            }
            adapter.addFooterView(footer);
        }

        // 商品RecyclerView布局
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
    }

    // Shows the popup directly above this view.
    public final void showUp(View v) {
        // Zero means an UNSPECIFIED measure spec in both directions, so the height is the
        // content's natural height.
        v.measure(0, 0);
        int height = v.getMeasuredHeight();
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        // With NO_GRAVITY the coordinates are absolute on screen. For example, if this bar's top
        // is at y=1800 and the popup measures 600 px, the popup goes at y=1200 and its bottom
        // meets the bar's top.
        window.showAtLocation(bottomLayout, Gravity.NO_GRAVITY, 0, location[1] - height);
    }

    /**
     * Updates the price text right away, but an open popup keeps its old list until it is
     * reopened. A null argument throws.
     */
    public void setBottomBean(CarSelBottomBean carSelBottomBean) {
        bottomBean = carSelBottomBean;
        tvPrice.setText(carSelBottomBean.getDisplaySubsidyPrice());
    }

    public boolean getNextBtnSelected() {
        // Reflects the last setNextBtnSelable call.
        return tvNext.isSelected();
    }

    public void setNextBtnText(String text, boolean noDrawable) {
        tvNext.setText(text);
        // Passing true for noDrawable hides the arrow image beside the button text.
        rightDrawable.setVisibility(noDrawable ? GONE : VISIBLE);
    }

    public String getNextBtnText() {
        return tvNext.getText().toString();
    }

    public void setNextBtnSelable(boolean selable) {
        // The layout and its text are kept in the same state, so getNextBtnSelected, which reads
        // tvNext, matches the layout.
        btnLayout.setSelected(selable);
        tvNext.setSelected(selable);
    }

    public void setNextBtnHide(boolean needHide) {
        btnLayout.setVisibility(needHide ? GONE : VISIBLE);
    }

    public void setBtnEnable(boolean enable) {
        // Only the container's enabled flag changes; tvNext keeps its own state.
        btnLayout.setEnabled(enable);
    }

    public interface BottomLayoutListener {
        void onPopWinOpen();

        void onPopWinDismiss();

        void onBottomBtnClick();

        void setWishId(int id);
    }
}
