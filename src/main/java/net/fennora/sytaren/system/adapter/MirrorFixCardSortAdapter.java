/*
 * Backs a list where the user reorders fix cards with up and down buttons instead of dragging.
 * Tapping a row selects it, mSelectIndex records which position is highlighted, and only that row
 * shows the buttons. Pressing a button swaps the selected entity and its home type with the
 * neighbour, moves mSelectIndex along, refreshes the two affected rows and then asks the
 * OnListMoveListener to scroll so the selection stays in view. An optional runnable runs before
 * every selection change.
 */
package net.fennora.sytaren.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.inter.OnItemSwipeListener;
import net.fennora.sytaren.system.inter.OnListMoveListener;
import net.fennora.sytaren.system.model.FixEntity;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class MirrorFixCardSortAdapter extends RecyclerView.Adapter<MirrorFixCardSortAdapter.ViewHolder> implements OnItemSwipeListener {
    @NonNull
    private  List<FixEntity> entityList;
    @NonNull
    private  List<IHomeType> typeList;

    @NonNull
    private  Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {  //用于显示每个item还有每项里的子项
        private ImageView ivIcon;
        private  ImageView ivUp;
        private  ImageView ivDown;

        private TextView tvName;

        private  RelativeLayout rlUp;
        private  RelativeLayout rlDown;
        private View view;

        public ViewHolder( @NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_fix_icon);
            ivUp = itemView.findViewById(R.id.iv_fix_soft_up);
            ivDown = itemView.findViewById(R.id.iv_fix_soft_down);
            tvName = itemView.findViewById(R.id.tv_fix_name);
            rlUp = itemView.findViewById(R.id.fix_soft_up);
            rlDown = itemView.findViewById(R.id.fix_soft_down);
            view = itemView.findViewById(R.id.rl_item);

            initListener();
        }

        /**
         * Runs the click runnable first, then moves the highlight: both the previously selected
         * row and the newly tapped row are redrawn, so one loses the buttons and the other gains
         * them. On the first tap oldIndex is -1, the initial value.
         */
        private final  OnSingleClickListener mSelectListener  = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mClickRunnable != null) {
                    mClickRunnable.run();
                }
                int oldIndex = mSelectIndex;
                getAdapter().mSelectIndex = ViewHolder.this.getAdapterPosition();
                notifyItemChanged(oldIndex);
                notifyItemChanged(mSelectIndex);
            }
        };

        private final OnSingleClickListener moveListener  =new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                int start  = getAdapterPosition();
                int end    = start;
                // The clicked view's id decides the direction; any other id leaves end equal to
                // start.
                if (R.id.fix_soft_up == view.getId()){
                    end    = start - 1;
                } else if (R.id.fix_soft_down == view.getId()) {
                    end    = start + 1;
                }
                // Moves past either end are logged and ignored; for example, pressing up on row 0
                // gives end -1.
                if (end < 0 || end >= entityList.size()) {
                    L.e(TAG, "move to end start position = " + start + ", endPosition = " + end);
                    return;
                }
                // The selection is updated before the swap, so the two rows redrawn by onItemMove
                // already highlight the item at its new position.
                mSelectIndex = end;
                onItemMove(start, end);
                // Scrolling follows the new position: with five rows, moving down from 3 gives 4,
                // the last index, so toEnd is called; moving from 2 to 1 calls moveToVisible(1).
                if (mSelectIndex == 0) {
                    listMoveListener.toStart();
                } else if (mSelectIndex == entityList.size() - 1) {
                    listMoveListener.toEnd();
                } else {
                    listMoveListener.moveToVisible(mSelectIndex);
                }
            }
        };

        private void initListener() {
            rlUp.setOnClickListener(moveListener);
            rlDown.setOnClickListener(moveListener);
            itemView.setOnClickListener(mSelectListener);
        }

        public void bindView( @NonNull FixEntity entity) {
            Theme theme = ThemeManager.get().getTheme();
            // Selection is decided by the holder's current adapter position rather than by the
            // bound entity, so the highlight belongs to whichever entity sits at mSelectIndex.
            int position = getAdapterPosition();
            if (position == mSelectIndex) {
                view.setBackgroundColor(theme.color(R.color.c_navy_bg));
                tvName.setTextColor(theme.color(R.color.c_t12));
                ivIcon.setImageDrawable(theme.drawable(mContext, entity.getDrawableRes()));

                tvName.setText(entity.getTittle());
                rlUp.setVisibility(View.VISIBLE);
                rlDown.setVisibility(View.VISIBLE);

                // At the list ends the matching button stays visible but is disabled; on the first
                // row, for example, up is off and down is on.
                boolean enableUp = position != 0;

                boolean enableDown = position != entityList.size()-1;
                rlUp.setEnabled(enableUp);
                ivUp.setEnabled(enableUp);

                ivUp.setImageDrawable(theme.drawable(itemView.getContext(), R.drawable.theme_ivi_personal_btn_up));
                rlDown.setEnabled(enableDown);
                ivDown.setEnabled(enableDown);
                ivDown.setImageDrawable(theme.drawable(itemView.getContext(), R.drawable.theme_ivi_personal_btn_down));
            } else {
                // Unselected rows use the themed list background and hide both buttons, so a
                // recycled holder that was selected is reset here.
                view.setBackground(theme.drawable(itemView.getContext(),R.drawable.theme_music_list_item_mirror));
                tvName.setTextColor(theme.color(R.color.c_t12));
                ivIcon.setImageDrawable(theme.drawable(mContext, entity.getDrawableRes()));

                tvName.setText(entity.getTittle());
                rlUp.setVisibility(View.GONE);
                rlDown.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the enclosing adapter; the select listener writes mSelectIndex through it.
         */
        final MirrorFixCardSortAdapter getAdapter() {
            return MirrorFixCardSortAdapter.this;
        }

    }

    private OnListMoveListener listMoveListener;
    /**
     * Null unless setClickRunnable is called; it is checked before each run.
     */
    @Nullable
    private Runnable mClickRunnable;

    public void setClickRunnable(Runnable mClickRunnable){
        this.mClickRunnable = mClickRunnable;
    }

    public MirrorFixCardSortAdapter(@NonNull Context mContext, OnListMoveListener listMoveListener, @NonNull List<FixEntity> entityList, @NonNull List<IHomeType> typeList) {
        this.mContext = mContext;
        this.entityList = entityList;
        this.typeList = typeList;
        this.listMoveListener = listMoveListener;
    }
    @NonNull
    @Override
    public MirrorFixCardSortAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mirror_fix_card_sord_item, parent, false);
        return new MirrorFixCardSortAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MirrorFixCardSortAdapter.ViewHolder holder, int position) {
        FixEntity entity = entityList.get(position);
        if (null != entity)
            holder.bindView(entity);
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps step by step with the neighbour, keeping entityList and typeList in the same
        // order, and marks both swapped rows as changed so they rebind in place with the updated
        // selection rather than reporting a move.
        if (fromPosition > toPosition) {
            while (fromPosition > toPosition) {
                Collections.swap(entityList, fromPosition, fromPosition - 1);
                Collections.swap(typeList, fromPosition, fromPosition - 1);
                notifyItemRangeChanged(fromPosition - 1, 2);
                fromPosition--;
            }
        } else {
            while (fromPosition < toPosition) {
                Collections.swap(entityList, fromPosition, fromPosition + 1);
                Collections.swap(typeList, fromPosition, fromPosition + 1);
                notifyItemRangeChanged(fromPosition, 2);
                fromPosition++;
            }
        }
    }

    private final static String TAG = "MirrorFixCardSortAdapter";

    /**
     * -1 means no row is selected, so until the first tap every row binds in its unselected form.
     */
    private int mSelectIndex = -1;
}
