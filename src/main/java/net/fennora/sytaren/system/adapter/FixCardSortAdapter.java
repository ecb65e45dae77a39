/*
 * Backs a reorderable RecyclerView of fix cards, each row showing an entity's icon and title. The
 * adapter keeps two parallel lists, the displayed entities and their home types, and reorders both
 * together when a move is reported through OnItemSwipeListener. A touch callback set through
 * addTouchCallBack gets resetMove(true) on each press of a row.
 */
package net.fennora.sytaren.system.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.inter.OnItemSwipeListener;
import net.fennora.sytaren.system.model.FixEntity;

public class FixCardSortAdapter extends RecyclerView.Adapter<FixCardSortAdapter.ViewHolder> implements OnItemSwipeListener {

    @NonNull
    private Context mContext;

    @NonNull
    private List<FixEntity> entityList;

    @NonNull
    private List<IHomeType> typeList;
    /**
     * Optional; it stays null until addTouchCallBack is called, and the touch listener checks it
     * before use.
     */
    private SimpleItemTouchHelperCallback callback;

    public void addTouchCallBack(SimpleItemTouchHelperCallback callback) {
        this.callback = callback;
    }
    public FixCardSortAdapter(@NonNull Context mContext, @NonNull List<FixEntity> entityList, @NonNull List<IHomeType> typeList) {
        this.mContext = mContext;
        this.entityList = entityList;
        this.typeList = typeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_fix_card_sord_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FixEntity entity = entityList.get(position);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if (entity != null)
            holder.bindView(entity);
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves by adjacent swaps rather than one remove-and-insert, so every step swaps the same
        // two indices in both lists and reports a one-row move. For example, moving from 4 to 1
        // swaps 4 with 3, 3 with 2 and 2 with 1, leaving the item at 1 and the others shifted down
        // by one. typeList must be at least as long as the positions used, or the swap throws.
        if (fromPosition > toPosition) {
            while (fromPosition > toPosition) {
                Collections.swap(entityList, fromPosition, fromPosition - 1);
                Collections.swap(typeList, fromPosition, fromPosition - 1);
                notifyItemMoved(fromPosition, fromPosition - 1);
                fromPosition--;
            }
        } else {
            while (fromPosition < toPosition) {
                Collections.swap(entityList, fromPosition, fromPosition + 1);
                Collections.swap(typeList, fromPosition, fromPosition + 1);
                notifyItemMoved(fromPosition, fromPosition + 1);
                fromPosition++;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvName;
        private FrameLayout ivSort;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_fix_icon);
            tvName = itemView.findViewById(R.id.tv_fix_name);
            ivSort = itemView.findViewById(R.id.fl_sort);

            initListener();
        }
        @SuppressLint("ClickableViewAccessibility")
        private void initListener() {
            itemView.setOnTouchListener((view, event) -> {

                // Only the initial press matters here; returning false below leaves the event
                // unconsumed, so the row's other touch and click handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view != ivSort) {
                        if(callback != null){
                            callback.resetMove(true);
                        }
                    }
                }
                return false;
            });
        }

        public void bindView(@NonNull FixEntity entity) {
            ivIcon.setImageResource(entity.getDrawableRes());
            tvName.setText(entity.getTittle());
        }
    }
}
