/*
 * Lets the user reorder and switch on or off the app modules returned by ModuleManager. The list
 * from getMemos backs a RecyclerView whose rows show an icon, a name and a switch. A row is
 * dragged only after a long press, and each drag step swaps entries in the shared moduleEntities
 * list. When the row is released, updateTagOrder renumbers the list and saves it if any order
 * changed. Switch changes go straight to ModuleManager.updateModule, guarded by a minimum count of
 * enabled modules. The list is loaded in initData, and the adapter, touch helper and listeners all
 * read it afterwards.
 */
package com.lanrifen.nioapp.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rentafen.it.database.model.ModuleEntity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.base.ModuleManager;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App top tag setting
 */
public class AppTagSettingActivity extends BaseActivity {
    public static final String TAG = "AppTagSettingActivity";
    public RecyclerView recyclerView;
    public TopBarView topBarView;
    public MultipleStatusView multipleStatusView;
    /**
     * Shared list that the adapter binds, the drag callback reorders in place and updateTagOrder
     * numbers; the list returned by getMemos is used as is, with no copy made here.
     */
    public List<ModuleEntity> moduleEntities;
    public TagRecyclerAdapter mTagRecyclerAdapter;
    /**
     * Optional module kept out of the displayed list; when it is set, it is saved first with order
     * 1 and the listed modules start at 2.
     */
    public ModuleEntity mTempHomeModule;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_commonlist;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        topBarView = findViewById(R.id.topBarView);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        multipleStatusView.showContent();

    }

    @Override
    public void initData() {
        topBarView.setTitleText(getResources().getString(R.string.app_tag_setting));
        moduleEntities = ModuleManager.getInstance().getMemos();
        // With no list from ModuleManager the screen shows an empty RecyclerView: no adapter is
        // set and the drag helper is not attached.
        if (moduleEntities == null)
            return;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTagRecyclerAdapter = new TagRecyclerAdapter(this);
        recyclerView.setAdapter(mTagRecyclerAdapter);
        // Attaching the helper is what lets startDrag from a row's long press take effect.
        mItemHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Saves a switch change to the module entity stored as the switch's tag. Turning a switch off
     * first counts enabled entities, including the one being turned off and those whose switch is
     * hidden. With 2 or fewer, the switch is put back on and a toast is shown. For example, with 3
     * enabled the change goes through and leaves 2; with 2 it is refused.
     */
    public CompoundButton.OnCheckedChangeListener mTagCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            final Object tag = buttonView.getTag();
            if (!isChecked) {
                int count = 0;
                for (ModuleEntity e : moduleEntities) {
                    if (e.getEnabled())
                        count++;
                }
                if (count <= 2) {
                    // Putting the switch back fires this listener again with isChecked true, which
                    // skips the count and stores the module as enabled again.
                    buttonView.setChecked(!isChecked);
                    showToast("至少保留一个模块");
                    return;
                }
            }
            if (tag != null && tag instanceof ModuleEntity) {
                ModuleEntity moduleEntity = (ModuleEntity) tag;
                // The entity is changed in place, so the shared list, and anything updateTagOrder
                // saves later, reflects the new state.
                moduleEntity.setEnabled(isChecked);
                ModuleManager.getInstance().updateModule(moduleEntity.getId(), isChecked);
            }
        }
    };


    /**
     * Drag-only helper: rows move vertically, swipes are off through a zero swipe flag, and
     * automatic long-press drag is disabled so the adapter decides which rows may start a drag.
     */
    public ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //拖拽
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder) {
            // Adapter positions match indexes in moduleEntities, so they can be used directly for
            // the swaps.
            int fromPos = viewHolder.getAdapterPosition();
            int toPos = targetViewHolder.getAdapterPosition();
            // Downward moves are capped at the second-to-last row, so nothing is placed in the
            // last slot. With 5 rows, dragging from 1 onto 4 sets toPos to 3, swaps 1 with 2 and
            // then 2 with 3, and reports a move from 1 to 3.
            if (fromPos < toPos) {
                //向下拖动
                if (toPos >= recyclerView.getAdapter().getItemCount() - 1)
                    toPos = recyclerView.getAdapter().getItemCount() - 2;
                // Adjacent swaps shift every row between the two positions by one, instead of
                // exchanging only the two ends.
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(moduleEntities, i, i + 1);
                }
            } else {
                //向上拖动
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(moduleEntities, i, i - 1);
                }
            }
            // The move is only shown here; the new order is saved later, in clearView.
            mTagRecyclerAdapter.notifyItemMoved(fromPos, toPos);

            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drags start only from the long-click listener in onBindViewHolder, through
            // startDrag.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            //选中Item的背景
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            //还原Item的背景色
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            // Runs when the dragged row is released, so the order is renumbered and saved once per
            // drag instead of on every step.
            updateTagOrder();
        }

    });

    /**
     * Update module tag order and save the list when the order changed.
     */
    public final void updateTagOrder() {
        // Orders are 1-based; slot 1 is kept for mTempHomeModule when it is set.
        int order = mTempHomeModule != null ? 2 : 1;

        boolean updateFlag = false;
        // Every entity is renumbered, and a save is needed if any stored order differs. For
        // example, orders 1, 3, 2 after a drag become 1, 2, 3 and trigger a save; an unchanged 1,
        // 2, 3 saves nothing.
        for (ModuleEntity moduleEntity : moduleEntities) {
            if (moduleEntity.getOrder() != order) {
                updateFlag = true;
            }
            moduleEntity.setOrder(order++);
        }
        if (updateFlag) {
            Log.i(TAG, "update tag sort...");
            // The copy lets the extra module go first in what is saved without adding it to the
            // list the adapter shows.
            List<ModuleEntity> sortList = new ArrayList<>(moduleEntities);
            if (mTempHomeModule != null) {
                mTempHomeModule.setOrder(1);
                sortList.add(0, mTempHomeModule);
            }
            ModuleManager.getInstance().updateModuleList(sortList);
        }
    }

    public class TagRecyclerAdapter extends RecyclerView.Adapter<TagViewHolder> {
        public LayoutInflater mLayoutInflater;

        public TagRecyclerAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagViewHolder(mLayoutInflater.inflate(R.layout.item_app_tag_set, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final TagViewHolder holder, final int position) {
            final ModuleEntity moduleEntity = moduleEntities.get(position);

            // The icon is picked by id; ids outside 100 to 104 set no image on this row.
            switch ((int) moduleEntity.getId()) {
                case 100:
                    holder.mTagImg.setImageResource(R.drawable.ic_main_tab_discover);
                    break;
                case 101:
                    holder.mTagImg.setImageResource(R.drawable.ic_main_tab_dalviren);
                    break;
                case 102:
                    holder.mTagImg.setImageResource(R.drawable.ic_main_tab_buycar);
                    break;
                case 103:
                    holder.mTagImg.setImageResource(R.drawable.ic_main_tab_mall);
                    break;
                case 104:
                    holder.mTagImg.setImageResource(R.drawable.ic_main_tab_me);
                    break;
            }
            holder.mTagName.setText(moduleEntity.getName());
            // The switch carries its entity so the shared check listener knows which module to
            // update.
            holder.mScTag.setTag(moduleEntity);
            //移除最后一项的分割线
            if (position == getItemCount() - 1)
                holder.mLineView.setVisibility(View.GONE);
            else
                holder.mLineView.setVisibility(View.VISIBLE);

            //固定的标签
            if (moduleEntity.getId() == 104 || moduleEntity.getId() == 100) {
                holder.mScTag.setVisibility(View.GONE);
            } else
                holder.setChecked(moduleEntity.getEnabled());
            //长按开始拖拽
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The row bound at the last position does not start a drag; with the cap in
                    // onMove, drags do not reach the last slot either.
                    if (position != getItemCount() - 1)
                        mItemHelper.startDrag(holder);
                    return false;
                }
            });
            holder.mScTag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        moduleEntity.getId();
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads moduleEntities directly, so the adapter is only created after initData has
            // loaded a non-null list.
            return moduleEntities.size();
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public ImageView mTagImg;
        public TextView mTagName;
        public SwitchCompat mScTag;
        public View mLineView;

        public TagViewHolder(View item) {
            super(item);
            mTagImg = item.findViewById(R.id.iv_tag_icon);
            mTagName = item.findViewById(R.id.tv_tag_name);
            mScTag = item.findViewById(R.id.sc_tag_switch);
            mLineView = item.findViewById(R.id.view_line);
            // Each new holder wires the shared listener once; setChecked swaps it out around
            // programmatic changes.
            mScTag.setOnCheckedChangeListener(mTagCheckChangeListener);
        }

        /**
         * Sets the switch state without running mTagCheckChangeListener, so binding a row neither
         * saves to ModuleManager nor hits the minimum-enabled guard.
         */
        public void setChecked(boolean flag) {
            mScTag.setOnCheckedChangeListener(null);
            mScTag.setChecked(flag);
            mScTag.setOnCheckedChangeListener(mTagCheckChangeListener);
        }
    }
}
