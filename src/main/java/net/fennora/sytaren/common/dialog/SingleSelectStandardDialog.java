/*
 * A bottom-anchored dialog that lists titled items in a RecyclerView and lets the user pick one.
 * setData stores the list and takes the first item flagged selected as selectedPosition. The inner
 * Adapter and ViewHolder read items, selectedPosition and singleClickSelected straight from the
 * dialog. In checkbox mode, checking a row moves selectedPosition and rebinds the old and new
 * rows, and the confirm button later dismisses and reports the item at selectedPosition. In
 * single-click mode the confirm button is hidden and tapping a row dismisses and reports that row
 * at once. onCreate, which runs initView, must run before any setter that touches a view.
 */
package net.fennora.sytaren.common.dialog;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * @Description：标准选择框
 */
public class SingleSelectStandardDialog extends VirtualBaseDialog {

    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView centerEnterView;
    @Nullable
    private Adapter adapter;
    private View rootLayout;
    @Nullable
    private OnSelectedListener selectedListener;
    @NonNull
    private List<Item> items = new ArrayList<>();
    //选中的item的位置
    private int selectedPosition = -1;
    //是否元素单击时即响应事件,默认是否
    private boolean singleClickSelected = false;

    public SingleSelectStandardDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Full width, wrap-content height, pinned to the bottom of the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.BOTTOM;
        setContentView(R.layout.dialog_standard_single_select, params);
        initView();
    }


    /**
     * Replaces the whole list by reference and picks the initial selection. If no item is flagged,
     * selectedPosition keeps its previous value, which is -1 on a fresh dialog.
     */
    public void setData(@NonNull List<Item> items) {
        this.items = items;
        // The first flagged item wins. With flags on indexes 1 and 3, selectedPosition becomes 1.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                this.selectedPosition = i;
                break;
            }
        }
        // The adapter is built on the first call. Later calls only refresh it, because it reads
        // the dialog's items field on every bind.
        if (adapter == null) {
            adapter = new Adapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置高度
     *
     * @param height
     */
    public void setHeight(int height) {
        // Needs initView to have run so rootLayout is set. The value goes straight into the layout
        // params height.
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        lp.height = height;
        rootLayout.setLayoutParams(lp);
    }

    public void setOnSelectedListener(@NonNull OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Rows already on screen keep their old listeners and visibility until they are rebound.
     */
    public void setSingleClickSelected(boolean singleClickSelected) {
        this.singleClickSelected = singleClickSelected;
        centerEnterView.setVisibility(singleClickSelected ? View.GONE : View.VISIBLE);
    }

    public void setTitle(@StringRes int resource) {
        setTitle(getResources().getString(resource));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCenterEnterText(@StringRes int resource) {
        this.setCenterEnterText(getResources().getString(resource));
    }

    public void setCenterEnterText(String text) {
        this.centerEnterView.setText(text);
    }

    /**
     * rootLayout and centerEnterView are used without null checks, so this expects initView to
     * have run. Rows are refreshed by rebinding, and bind reads its colours from ThemeManager's
     * phone theme rather than from the theme passed in here.
     */
    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        if (titleView != null) {
            titleView.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        centerEnterView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_center_bg));
        centerEnterView.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
    }

    /**
     * Has no list of its own. It always reflects the dialog's current items, so a refresh only
     * needs a notify call.
     */
    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        private Adapter() {}

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.bind(items.get(i), i);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_standard_single_select_item, viewGroup, false));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final CheckBox checkBox;
        private final ConstraintLayout rootLayout;
        private final ImageView arrowView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.checkBox = itemView.findViewById(R.id.cb_selected);
            this.rootLayout = itemView.findViewById(R.id.cl_root);
            this.arrowView = itemView.findViewById(R.id.img_arrow);
        }

        /**
         * The click and check listeners capture this position. Rebinding a recycled row replaces
         * them, so a row never acts on a position it no longer shows.
         */
        public void bind(Item item, int position) {
            titleView.setText(item.title);
            // Listeners are replaced on every bind, and the old checkbox listener is removed before
            // the checked state is set, so a recycled row does not fire the previous binding's
            // listener here.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(selectedPosition == position);
            Theme theme = ThemeManager.get().getPhoneTheme();
            titleView.setTextColor(theme.color(R.color.C_Pop_Text_Main));
            checkBox.setButtonDrawable(theme.drawable(getContext(), R.drawable.theme_mp_common_ic_selected));
            // Single-click mode: the row itself reports its item, and the checkbox is hidden but
            // still takes up its space.
            if (singleClickSelected) {
                rootLayout.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // With no listener set, a tap does nothing, not even dismiss. When a
                        // listener is set, the dialog is dismissed before the listener is called.
                        if (selectedListener != null) {
                            dismiss();
                            selectedListener.onSelectedListener(item);
                        }
                    }
                });
                checkBox.setVisibility(View.INVISIBLE);
                arrowView.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.INVISIBLE);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
                    // Unchecking the selected row is undone here, so at least one row stays
                    // checked once a choice exists and the user cannot clear it.
                    if (selectedPosition == position) {
                        checkBox.setChecked(true);
                        return;
                    }
                    // Example: selectedPosition is 0 and the user checks row 3. lastPosition
                    // becomes 0 and selectedPosition becomes 3, then rows 0 and 3 rebind, and row
                    // 0 is unchecked with its listener detached.
                    if (isChecked) {
                        int lastPosition = selectedPosition;
                        selectedPosition = position;

                        // lastPosition is -1 when nothing was selected yet, or it may point past
                        // the end if the list has shrunk. Either way it is skipped.
                        if (lastPosition >= 0 && lastPosition < items.size()) {
                            adapter.notifyItemChanged(lastPosition);
                        }
                        adapter.notifyItemChanged(selectedPosition);
                    }
                });
            }
        }
    }

    /**
     * selected is read only by setData to seed the initial choice. The dialog never writes it
     * back, so later choices live only in selectedPosition.
     */
    public static class Item {

        public String title;
        /**
         * Caller-owned payload carried with the row. The dialog never reads it.
         */
        public Object object;
        public boolean selected;

        public Item(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }

        public Object getObject() {
            return object;
        }

        public String getTitle() {
            return title;
        }

        public void setObject(Object object) {
            this.object = object;
        }

    }

    /**
     * Receives null when confirm is pressed and selectedPosition is outside the list.
     */
    public interface OnSelectedListener {
        void onSelectedListener(@Nullable Item item);
    }

    /**
     * The shade colour is applied first. The content then slides up from the container's height to
     * 0 over 200 ms, for example translationY 800 → 0. If the container size is still empty, the
     * slide is skipped.
     */
    @Override
    public void runShowAnimator() {
        vShade.setBackgroundColor(getBackgroundShaderColor());
        Rect size = getContainerSize();
        if (size.isEmpty()) return;
        ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), size.height(), 0);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> contentView().setTranslationY((float) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * No exit animation: the shade is cleared and the callback runs immediately.
     */
    @Override
    public void runDismissAnimator(@NonNull final Runnable endCallback) {
        vShade.setBackgroundColor(Color.TRANSPARENT);
        endCallback.run();
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout.
     */
    public void initView() {
        rootLayout = findViewById(R.id.ll_root);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        centerEnterView = findViewById(R.id.tv_center_enter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // All item animation durations are zeroed and change animations are turned off, so
        // notifyItemChanged swaps check states instantly with no crossfade between the old and new
        // rows.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        itemAnimator.setAddDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setRemoveDuration(0);
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        centerEnterView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (selectedListener != null) {
                    // For example, -1 when no item was flagged and none was tapped. The value is
                    // logged, and the listener gets null instead of an item.
                    if (selectedPosition < 0 || selectedPosition >= items.size()) {
                        L.e("SingleSelectStandardDialog", "mSelectedPosition: " + selectedPosition);
                    }
                    selectedListener.onSelectedListener(selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null);
                }
            }
        });
    }
}
