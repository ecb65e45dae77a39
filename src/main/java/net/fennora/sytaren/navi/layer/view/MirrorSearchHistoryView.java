/*
 * Shows the stored search history as a list of at most 20 entries, with a trailing row that
 * switches the list into a multi-select delete mode. reloadHistory fills historyList from
 * MirrorBaseModel and switches between the list and an empty-state view. The adapter binds each
 * entry and sends taps either to the OnActionListener or, in delete mode, into
 * selectedHistoryList. A separate delete bar, wired in by initDeleteContent from a root view
 * supplied by the host, offers select-all and delete/cancel. Every selection change goes through
 * updateSelectState, which refreshes the list and that bar, so initDeleteContent has to run before
 * delete mode is entered.
 */
package net.fennora.sytaren.navi.layer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.MirrorInputEmptyView;

public class MirrorSearchHistoryView extends RelativeLayout {
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    @Nullable
    private TextView selectAllText;
    @Nullable
    private TextView unselectAllText;
    @Nullable
    private CheckBox selectAllCheckBox;
    private LinearLayout deleteContainer;
    private MirrorInputEmptyView emptyView;

    /**
     * True while the list is in multi-select delete mode. It hides the trailing delete row and the
     * navigation icons, and turns each type icon into a checkbox.
     */
    private boolean deleteState;
    /**
     * Entries picked for deletion. Membership is tested with List.contains and remove, so it
     * follows SearchAddress.equals. It is emptied on leaving delete mode and after a confirmed
     * delete.
     */
    private final List<SearchAddress> selectedHistoryList = new ArrayList<>();
    /**
     * Holds up to 20 entries loaded by reloadHistory, and adapter positions index straight into
     * it.
     */
    private @NonNull
    final List<SearchAddress> historyList = new ArrayList<>();

    private Context context;

    private OnActionListener actionListener;

    public interface OnActionListener {
        void onPoiItemClick(SearchAddress address);
        void onItemNavigationClick(SearchAddress address);
        void onLongClickDelete(SearchAddress address);
        void onKeywordItemClick(SearchAddress address);
    }

    public MirrorSearchHistoryView(Context context) {
        this(context, null);
    }

    public MirrorSearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorSearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.mirror_view_search_history, this);
        Theme mapTheme = ThemeManager.get().getMapTheme();
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.initContent(R.string.no_history, 3, mapTheme);

        recyclerView = view.findViewById(R.id.history_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
        // Only when hosted in an Activity is the empty view lifted by 70 dp. The cast needs the
        // empty view's parent in mirror_view_search_history to be a FrameLayout.
        if (getContext() instanceof Activity) {
           FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.bottomMargin = (int) DimenUtil.dp2Pixel(getContext(), 70.0F);
            emptyView.setLayoutParams(layoutParams);
        }
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Holds the trailing row whose text switches the list into delete mode.
     */
    public class DeleteHolder extends BaseHolder {
        private final TextView deleteText;

        public DeleteHolder(@NonNull View rootView) {
            super(rootView);
            deleteText = rootView.findViewById(R.id.tv_delete_history);
        }
    }

    public class HistoryViewHolder extends BaseHolder {
        public  ImageView typeIcon;
        public  TextView nameText;
        public  TextView districtText;
        public  ImageView navigationIcon;

        public HistoryViewHolder(@NonNull View view) {
            super(view);
            typeIcon = view.findViewById(R.id.iv_type);
            nameText = view.findViewById(R.id.tv_name);
            districtText = view.findViewById(R.id.tv_district);
            navigationIcon = view.findViewById(R.id.iv_navigation);
        }
    }
    public class HistoryAdapter extends RecyclerView.Adapter<BaseHolder> {

        private HistoryAdapter() {
        }

        /**
         * Positions past the last history entry get type 0, the delete row, and all others get
         * type 1. With 3 entries outside delete mode, getItemCount is 4 and position 3 maps to 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (position >= historyList.size()) {
                return 0;
            } else {
                return 1;
            }
        }

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View rootView = LayoutInflater.from(context).inflate(R.layout.mirror_destination_item_view, parent, false);
                return new HistoryViewHolder(rootView);
            } else {
                View rootView = LayoutInflater.from(context).inflate(R.layout.item_histroy_delete, parent, false);
                return new DeleteHolder(rootView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder mHolder, int position) {
            // Each bind re-reads the current map theme, so onMapModeChanged can restyle rows just
            // by notifying the whole data set.
            if (mHolder instanceof HistoryViewHolder) {
                HistoryViewHolder holder = ((HistoryViewHolder) mHolder);
                final SearchAddress address = historyList.get(position);
                Theme mapTheme = ThemeManager.get().getMapTheme();
                holder.itemView.setBackground(mapTheme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
                holder.nameText.setTextColor(mapTheme.color(R.color.c_t1));
                holder.districtText.setTextColor(mapTheme.color(R.color.c_t2));
                holder.navigationIcon.setImageDrawable(mapTheme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_route));
                // In delete mode the type icon shows a checked or unchecked box, depending on
                // whether this entry is in selectedHistoryList.
                if (isDeleteState()) {
                    holder.navigationIcon.setVisibility(GONE);
                    boolean isSelected = selectedHistoryList.contains(address);
                    holder.typeIcon.setImageDrawable(mapTheme.drawable(getContext(), (isSelected ?
                            R.drawable.theme_ivi_third_ic_checkbox_selected : R.drawable.theme_ivi_third_ic_checkbox_unchecked)));
                } else {
                    // Types 0 and 1 get a search icon and no navigation button, while type 2 gets
                    // a point icon with the button shown. Any other value changes neither, keeping
                    // what this recycled holder last showed.
                    switch (address.getType()) {
                        case 0:
                        case 1:
                            holder.navigationIcon.setVisibility(GONE);
                            holder.typeIcon.setImageDrawable(mapTheme.drawable(getContext(),R.drawable.theme_ivi_map_input_ic_search));
                            break;
                        case 2:
                            holder.navigationIcon.setVisibility(VISIBLE);
                            holder.typeIcon.setImageDrawable(mapTheme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_point));
                            break;
                    }
                }
                holder.nameText.setText(address.getName());
                final String district = address.getDistrict();
                // A null or empty district hides the second line instead of leaving a blank gap.
                holder.districtText.setVisibility(TextUtils.isEmpty(district) ? GONE : VISIBLE);
                holder.districtText.setText(district);
                holder.navigationIcon.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        actionListener.onItemNavigationClick(address);

                    }
                });
                // Listeners are created anew on each bind so that they capture this row's address
                // and holder.
                holder.itemView.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        if (isDeleteState()) {
                            // A tap toggles the entry's membership. The single-row notify is
                            // followed by updateSelectState, which refreshes the whole list and
                            // the delete bar.
                            if (selectedHistoryList.contains(address)) {
                                selectedHistoryList.remove(address);
                            } else {
                                selectedHistoryList.add(address);
                            }
                            notifyItemChanged(holder.getBindingAdapterPosition());
                            updateSelectState();
                        } else {
                            if (actionListener != null) {
                                // Outside delete mode, types 0 and 1 are reported as keyword
                                // clicks and type 2 as a POI click. With no listener set, the tap
                                // is ignored.
                                switch (address.getType()) {
                                    case 0:
                                    case 1:
                                        actionListener.onKeywordItemClick(address);
                                        break;
                                    case 2:
                                        actionListener.onPoiItemClick(address);
                                        break;
                                }
                            }
                        }
                    }
                });
            } else if (mHolder instanceof DeleteHolder) {
                DeleteHolder holder = ((DeleteHolder) mHolder);
                Theme mapTheme = ThemeManager.get().getMapTheme();
                holder.deleteText.setTextColor(mapTheme.color(R.color.c_t2));
                holder.deleteText.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Entering delete mode makes getItemCount drop this row, and
                        // updateSelectState then shows the delete bar.
                        deleteState = true;
                        updateSelectState();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the delete trigger, so it is left out while already in delete mode.
            if (isDeleteState()) {
                return historyList.size();
            }
            return historyList.size() + 1;
        }
    }

    /**
     * Rebinds every row so it picks up the new theme, then restyles the empty view.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onMapModeChanged(Theme theme) {
        adapter.notifyDataSetChanged();
        emptyView.onThemeChanged(theme);
    }

    @SuppressLint({"CheckResult", "NotifyDataSetChanged"})
    public void reloadHistory() {
        // The result callback replaces historyList wholesale. selectedHistoryList is not touched
        // here.
        MirrorBaseModel.getAllHistory(context).subscribe(rxResult -> {
            historyList.clear();
            List<SearchAddress> tmpHistoryList = rxResult.get();
            if (tmpHistoryList == null || tmpHistoryList.isEmpty()) {
                emptyView.setVisible(VISIBLE, ThemeManager.get().getMapTheme());
                recyclerView.setVisibility(GONE);
            } else {
                emptyView.setVisible(GONE, ThemeManager.get().getMapTheme());
                recyclerView.setVisibility(VISIBLE);
                L.d("MirrorSearchHistoryView","tmpHistoryList = " + tmpHistoryList.size());
                List<SearchAddress> exceedList = new ArrayList<>(20);
                // Keeps the first 20 entries in the order returned. For 35 stored entries, entries
                // 0 to 19 are shown.
                for (int i = 0; i < tmpHistoryList.size() && i < 20; i++) {
                    exceedList.add(tmpHistoryList.get(i));
                }
                historyList.addAll(exceedList);
            }
            // Runs in both branches, so an empty result also drops the old rows from the adapter.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Binds the select-all text, the delete/cancel text, the checkbox and the container found in
     * rootView, which lies outside this view. The texts and the checkbox get listeners without a
     * null check, so rootView is expected to contain all of them.
     */
    public void initDeleteContent(View rootView) {
        Theme mapTheme = ThemeManager.get().getMapTheme();
        selectAllText = rootView.findViewById(R.id.tv_select_all);
        unselectAllText = rootView.findViewById(R.id.tv_un_select_all);
        selectAllCheckBox = rootView.findViewById(R.id.cb_select_all);
        deleteContainer = rootView.findViewById(R.id.rl_delete_container);
        if (selectAllText != null) {
            selectAllText.setTextColor(mapTheme.color(R.color.c_t2));
        }
        // With nothing selected, the delete/cancel text uses the dimmer c_t2 colour. Any selection
        // switches it to c_t_popup.
        boolean isDelete = selectedHistoryList.size() == 0;
        L.d("MirrorSearchHistoryView","initDeleteContent historyListSelected = " + selectedHistoryList.size() + ", historyList = " + historyList.size());
        if (unselectAllText != null) {
            unselectAllText.setTextColor(mapTheme.color(isDelete ? R.color.c_t2 : R.color.c_t_popup));
        }
        if (selectAllCheckBox != null) {
            selectAllCheckBox.setBackground(mapTheme.drawable(getContext(), R.drawable.theme_ivi_third_ic_checkbox));
        }
        selectAllText.setOnClickListener(clickListener);
        unselectAllText.setOnClickListener(clickListener);
        // The checkbox has already toggled itself when the click arrives
        selectAllCheckBox.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View view) {
                // Checked now means every current entry is selected, while unchecked clears the
                // selection.
                boolean isSelectAllEnable = selectAllCheckBox.isChecked();
                selectedHistoryList.clear();
                if (isSelectAllEnable) {
                    selectedHistoryList.addAll(historyList);
                }
                updateSelectState();
            }
        });
        // Syncs the bar with the current selection and shows or hides it according to deleteState.
        updateSelectState();
    }

    /**
     * 退出删除状态
     */
    public void resetSelectState() {
        L.d("MirrorSearchHistoryView","resetSelectState isDeleteState = " + deleteState);
        // Does nothing outside delete mode, so repeated calls are harmless.
        if (deleteState) {
            deleteState = false;
            selectedHistoryList.clear();
            updateSelectState();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void updateSelectState() {
        adapter.notifyDataSetChanged();
        Theme mapTheme = ThemeManager.get().getMapTheme();
        // When nothing is selected, the text offers cancel instead of delete.
        boolean isDelete = selectedHistoryList.size() == 0;
        // With an empty history and an empty selection both sizes are 0, so the checkbox shows as
        // checked.
        boolean selectIsAll =  selectedHistoryList.size() == historyList.size();
        L.d("MirrorSearchHistoryView","historyListSelected = " + selectedHistoryList.size() + ", historyList = " + historyList.size());
        if (selectAllCheckBox != null) {
            selectAllCheckBox.setChecked(selectIsAll);
        }
        if (unselectAllText != null) {
            unselectAllText.setText(getContext().getString(isDelete ? R.string.history_cancel : R.string.favi_delete));
            unselectAllText.setTextColor(mapTheme.color(isDelete ? R.color.c_t2 : R.color.c_t_popup));
        }
        // deleteContainer is assigned only in initDeleteContent.
        deleteContainer.setVisibility(deleteState ? VISIBLE : GONE);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private boolean isDeleteState() {
        return deleteState;
    }

    /**
     * Shared by the select-all and delete/cancel texts, which it tells apart by view id.
     */
    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (R.id.tv_select_all == v.getId()) {
                // The text inverts the checkbox's current state. If everything is already
                // selected, a tap clears the selection; otherwise it selects every entry.
                boolean isSelectAll = !selectAllCheckBox.isChecked();
                selectedHistoryList.clear();
                if (isSelectAll) {
                    selectedHistoryList.addAll(historyList);
                }
                updateSelectState();
            } else if (R.id.tv_un_select_all == v.getId()) {
                // With nothing selected the button acts as cancel and just leaves delete mode.
                // Otherwise it asks for confirmation first.
                boolean isDelete = selectedHistoryList.size() == 0;
                if (!isDelete) {
                    MirrorStandardDialog standardDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                    // If the factory returns no dialog, the tap does nothing and the selection
                    // stays as it is.
                    if (standardDialog != null) {
                        standardDialog.setContent(getContext().getString(R.string.history_delete_all_desc));
                        standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                            @Override
                            public void onEnterClick() {
                                // On confirm, the selected entries are deleted through
                                // BaseSearchModel and the list reloads. The bar then hides because
                                // deleteState is already false.
                                deleteState = false;
                                BaseSearchModel.deleteHistory(getContext(), selectedHistoryList);
                                selectedHistoryList.clear();
                                reloadHistory();
                                updateSelectState();
                            }
                        });
                        standardDialog.show();
                    }
                } else {
                    deleteState = false;
                    updateSelectState();
                }
            }
        }
    };
}
