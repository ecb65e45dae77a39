/*
 * Shows a list sheet anchored to the bottom of the container, from which the user picks one Item.
 * There are two modes. In the default mode, rows carry checkboxes tied to selectedPosition, and
 * the enter button reports the item at that position. In single-click mode, tapping a row
 * dismisses the dialog and reports that row at once. The adapter and view holder read the shared
 * items, selectedPosition and singleClickSelected fields each time a row binds, so a mode change
 * takes effect only on rows bound afterwards. Views exist only after onCreate, so the setters must
 * be called later.
 */
package net.fennora.sytaren.common.base.mirror;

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

public class MirrorSingleSelectStandardDialog extends EcMirrorDialog {
    private View rootLayout;

    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView enterButton;

    @Nullable
    private OnSelectedListener selectListener;
    @NonNull
    private List<Item> items = new ArrayList<>();

    /**
     * Index into items of the checked row, where -1 means none; the enter button treats any
     * out-of-range value as "no selection".
     */
    private int selectedPosition = -1;

    /**
     * When true, rows act as direct pick buttons and the enter button is hidden; when false, rows
     * toggle the check and the enter button confirms.
     */
    private boolean singleClickSelected = false;

    @Nullable
    private Adapter adapter;

    public MirrorSingleSelectStandardDialog(@NonNull DialogContainer container) {
        super(container);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Full width and content height with bottom gravity place the dialog as a bottom sheet,
        // which is the position runShowAnimator slides up into.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        setContentView(R.layout.dialog_standard_single_select, params);
        initView();
    }

    public void initView(){
        rootLayout = findViewById(R.id.ll_root);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        enterButton = findViewById(R.id.tv_center_enter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Zero-length item animations let the check move between rows instantly when rows are
        // rebound, and disabling change animations stops a rebound row from cross-fading.
        itemAnimator.setAddDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setRemoveDuration(0);
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) (itemAnimator)).setSupportsChangeAnimations(false);
        }

        enterButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (selectListener != null) {
                    OnSelectedListener listener = selectListener;
                    Item item;
                    // A selection that was never made (-1) or is stale after setData swapped in a
                    // shorter list is logged and reported as a null item.
                    if (selectedPosition >= 0 && selectedPosition < items.size()) {
                        item = items.get(selectedPosition);
                    } else {
                        L.e("SingleSelectStandardDialog", "mSelectedPosition: " + selectedPosition);
                        item = null;
                    }
                    listener.onSelectedListener(item);
                }
            }
        });
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        if (titleView != null) {
            titleView.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        }
        if (adapter != null) {
            // Rows pull their colors from the theme inside bindItem, so a full rebind is what
            // recolors them.
            adapter.notifyDataSetChanged();
        }
        enterButton.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_center_bg));
        enterButton.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
    }

    @Override
    public void runDismissAnimator(@NonNull Runnable endRunnable) {
        // There is no exit slide; the shade is cleared and the end callback runs immediately.
        vShade.setBackgroundColor(Color.TRANSPARENT);
        endRunnable.run();
    }

    @Override
    public void runShowAnimator() {
        vShade.setBackgroundColor(getShadeColor());
        Rect rect = getContainerSize();
        if (!rect.isEmpty()) {
            // Slides the content up from one container height below its place to its final spot
            // over 200 ms; with a 1920-pixel container it starts at translationY 1920 and ends at
            // 0. An empty rect skips the animation, and the content simply appears.
            ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), rect.height(), 0);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                contentView().setTranslationY(value);
            });
            animator.start();
        }
    }

    public void setCenterEnterText(@StringRes int stringResId){
        setCenterEnterText(getResources().getString(stringResId));
    }

    public void setCenterEnterText(String centerEnterText){
        enterButton.setText(centerEnterText);
    }

    /**
     * Stores the caller's list rather than a copy, and sets selectedPosition to the first item
     * flagged selected. For [A:false, B:true, C:true] that is 1. If no item is flagged, the
     * previous selectedPosition is kept. The first call attaches the adapter; later calls only
     * rebind.
     */
    public void setData(@NonNull List<Item> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.selected) {
                selectedPosition = i;
                break;
            }
        }
        if (adapter == null) {
            adapter = new Adapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置Dialog高度
     */
    public void setHeight(int height) {
        // Sizes the root layout, so it needs onCreate to have run and the root to already have
        // layout params.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = height;
        rootLayout.setLayoutParams(layoutParams);
    }

    public void setOnSelectedListener(@NonNull OnSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSingleClickSelected(boolean singleClickSelected) {
        this.singleClickSelected = singleClickSelected;
        // The enter button is hidden in single-click mode because a row tap already confirms.
        enterButton.setVisibility(singleClickSelected ? View.GONE : View.VISIBLE);
    }

    public void setTitle(@StringRes int titleResId){
        setTitle(getResources().getString(titleResId));
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * The private constructor means only this dialog creates adapters, which lets setData keep
         * a single instance.
         */
        private Adapter() {}

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bindItem(items.get(position), position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_standard_single_select_item, parent, false));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final CheckBox checkBox;
        private final ConstraintLayout rootLayout;

        private final ImageView arrowImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            checkBox = itemView.findViewById(R.id.cb_selected);
            rootLayout = itemView.findViewById(R.id.cl_root);
            arrowImage = itemView.findViewById(R.id.img_arrow);
        }

        public void bindItem(Item item, int pos) {
            titleText.setText(item.title);
            // Recycled holders still carry the previous row's listener, so it is detached before
            // setChecked; otherwise this programmatic check would fire it and move the selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(selectedPosition == pos);
            // The phone theme is read at bind time, so a rebind is enough to pick up theme
            // changes.
            Theme theme = ThemeManager.get().getPhoneTheme();
            titleText.setTextColor(theme.color(R.color.C_Pop_Text_Main));
            checkBox.setButtonDrawable(theme.drawable(getContext(), R.drawable.theme_mp_common_ic_selected));
            rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));

            if (singleClickSelected) {
                rootLayout.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Without a listener, a tap neither dismisses nor reports anything.
                        if (selectListener != null) {
                            dismiss();
                            selectListener.onSelectedListener(item);
                        }
                    }
                });
                checkBox.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.INVISIBLE);
                checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    // Reports each check change to MobclickAgent.onAction, tagged with the view's
                    // path and the new checked state.
                    MobclickAgent.onAction(NewMotion.GLOBAL_STATUS,
                            OnSingleClickListener.getViewPath(compoundButton) + "-" + b);
                    // Unchecking only rebinds the row to restore its check, so exactly one row
                    // stays selected; the old and new rows are rebound to move the check.
                    if (b) {
                        // Example: row 0 is checked and the user checks row 2, so selectedPosition
                        // becomes 2 and rows 0 and 2 rebind; row 0 then unchecks because bind
                        // compares selectedPosition with its own position.
                        int lastSelectedPosition = selectedPosition;
                        selectedPosition = pos;
                        // Skipped when nothing was selected before (-1) or when the old index no
                        // longer fits the current list.
                        if (lastSelectedPosition >= 0 && lastSelectedPosition < items.size()) {
                            adapter.notifyItemChanged(lastSelectedPosition);
                        }
                        adapter.notifyItemChanged(selectedPosition);
                    } else {
                        adapter.notifyItemChanged(pos);
                    }
                });
            }

        }
    }

    public interface OnSelectedListener {
        /**
         * In enter-button mode the item is null when no valid row is selected; in single-click
         * mode it is the tapped row's item.
         */
        void onSelectedListener(@Nullable Item item);
    }

    /**
     * The selected flag is read only by setData to choose the initial row, and the dialog does not
     * update it when the user changes the check.
     */
    public static class Item {
        public String title;
        public boolean selected;

        /**
         * Caller payload that travels with the item to the listener; the dialog never reads it.
         */
        public Object object;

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
}
