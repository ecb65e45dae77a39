/*
 * Keeps an ordered list of PalaceGrid entries and mirrors each change to a PalaceGridPager through
 * an inner adapter, so every list edit is followed by the matching insert, remove or move
 * notification. Additions skip entries already in the list. Removal, moving and lookup match by
 * the grid's key string. Sizing, paging and listener setup are passed straight to the pager, and
 * layer requests go to the stored layer listener when one is set. The adapter builds each cell by
 * reflectively constructing the grid's item class and tags the view with that item, which is how
 * messages later reach items through the pager's children.
 */
package net.fennora.custom.home.palace_grid;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.custom.home.LogUtil;
import net.fennora.custom.home.R;

public class PalaceGridHolder implements IPalaceGridHolder {
    private static final String TAG = "PalaceGridHolder";

    /**
     * Backing list the adapter reads from; each mutating method below changes it first and then
     * notifies mAdapter, so count and positions seen by the pager match this list.
     */
    @NonNull
    private final List<PalaceGrid> palaceGridList = new ArrayList<>();

    @NonNull
    private final Adapter mAdapter = new Adapter();
    @NonNull
    private final PalaceGridPager pager;

    /**
     * Held only for callers through getMessageHandler; release() clears it.
     */
    @Nullable
    private Handler mMessageHandler;

    @Nullable
    public OnPalaceGridClickListener mPalaceGridClickListener;

    @Nullable
    private OnLayerActionListener mLayerActionListener;

    /**
     * The adapter is attached here, so the pager reads its count and views from palaceGridList
     * from the start.
     */
    public PalaceGridHolder(@NonNull PalaceGridPager pager) {
        this.pager = pager;
        this.pager.setAdapter(mAdapter);
    }

    @NonNull
    public List<PalaceGrid> getPalaceGridList() {
        // Returns the live list, not a copy; edits made through it are not reported to the
        // adapter.
        return palaceGridList;
    }

    @Override
    public void release() {
        LogUtil.INSTANCE.d(TAG, "release()");
        // Clears the list before the full change notification so the adapter reports a count of
        // zero.
        palaceGridList.clear();
        mAdapter.notifyDataSetChanged();
        this.mMessageHandler = null;
    }

    @Override
    public void setMessageHandler(@Nullable Handler handler) {
        mMessageHandler = handler;
    }

    @Nullable
    public Handler getMessageHandler() {
        return mMessageHandler;
    }

    /**
     * Left empty; each add, remove and move method below already sends its own adapter
     * notification.
     */
    @Override
    public void notifyDataSetChanged() {
    }

    /**
     * 在list最后添加buttonList呈现在 pager 控件上
     *
     * @param addPalaceGridList .
     */
    @Override
    public void addPalaceGridList(@NonNull List<PalaceGrid> addPalaceGridList) {
        addPalaceGridList(palaceGridList.size(), addPalaceGridList);
    }

    /**
     * 在position位置上添加buttonList呈现在 pager 控件上
     *
     * @param addPalaceGridList .
     */
    @Override
    public void addPalaceGridList(int position, @NonNull List<PalaceGrid> addPalaceGridList) {
        if (addPalaceGridList.size() > 0) {
            // Duplicates are judged by contains, that is PalaceGrid.equals, and only against the
            // held list, so two equal entries inside the incoming list are both kept.
            List<PalaceGrid> palaceGridList = new ArrayList<>();
            for (PalaceGrid palaceGrid : addPalaceGridList) {
                if (this.palaceGridList.contains(palaceGrid)) {
                    continue;
                }
                palaceGridList.add(palaceGrid);
            }
            if (palaceGridList.size() > 0) {
                // Position may equal size, which appends; a position outside 0..size drops the
                // whole batch without notifying.
                if (position >= 0 && position <= this.palaceGridList.size()) {
                    this.palaceGridList.addAll(position, palaceGridList);
                    // One range notification covers only the filtered entries, e.g. adding [A, B,
                    // C] at 1 when B is already held inserts A and C at 1 and 2 with a count of 2.
                    mAdapter.notifyItemRangeInserted(position, palaceGridList.size());
                }
            }
        }
    }

    /**
     * 在list最后添加palaceGrid呈现在 pager 控件上
     *
     * @param palaceGrid .
     */
    @Override
    public void addPalaceGrid(@NonNull PalaceGrid palaceGrid) {
        addPalaceGrid(palaceGridList.size(), palaceGrid);
    }

    /**
     * 在position位置添加palaceGrid呈现在 pager 控件上
     *
     * @param palaceGrid .
     */
    @Override
    public void addPalaceGrid(int position, @NonNull PalaceGrid palaceGrid) {
        // Already contained by equals means nothing changes; the position check allows size, which
        // appends.
        if (palaceGridList.contains(palaceGrid)) {
            return;
        }
        if (position >= 0 && position <= palaceGridList.size()) {
            palaceGridList.add(position, palaceGrid);
            mAdapter.notifyItemInserted(position);
        }
    }

    /**
     * 根据 palaceGrid 删除对应pager控件
     *
     * @param palaceGrid .
     */
    @Override
    public void removePalaceGrid(@NonNull PalaceGrid palaceGrid) {
        removePalaceGrid(palaceGrid.key);
    }

    /**
     * 根据 palaceGrid.key 删除对应pager控件
     *
     * @param palaceGridKey .
     */
    @Override
    public void removePalaceGrid(@NonNull String palaceGridKey) {
        // Linear scan by key; only the first matching entry is removed, and nothing happens if no
        // key matches.
        int position = -1;
        for (int i = 0; i < palaceGridList.size(); i++) {
            PalaceGrid palaceGrid = palaceGridList.get(i);
            // Each held grid's key must be non-null, since equals is called on it.
            if (palaceGrid.key.equals(palaceGridKey)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            palaceGridList.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * 根据 position 删除对应pager控件
     *
     * @param position .
     */
    @Override
    public void removePalaceGrid(int position) {
        if (position >= 0 && position < palaceGridList.size()) {
            palaceGridList.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * 根据 palaceGrid 移动对应pager控件
     *
     * @param palaceGrid         .
     * @param targetFixedIndexed 目标移动位置
     */
    @Override
    public void movePalaceGrid(@NonNull PalaceGrid palaceGrid, int targetFixedIndexed) {
        int position = findPositionWithPalaceGrid(palaceGrid);
        if (position != -1) {
            movePalaceGrid(position, targetFixedIndexed);
        }
    }

    /**
     * 根据 palaceGrid.key 移动对应pager控件
     *
     * @param palaceGridKey      .
     * @param targetFixedIndexed 目标移动位置
     */
    @Override
    public void movePalaceGrid(@NonNull String palaceGridKey, int targetFixedIndexed) {
        int position = findPositionWithPalaceGrid(palaceGridKey);
        if (position != -1) {
            movePalaceGrid(position, targetFixedIndexed);
        }
    }

    /**
     * 根据 position 移动对应pager控件
     *
     * @param position           .
     * @param targetFixedIndexed 目标移动位置
     */
    @Override
    public void movePalaceGrid(int position, int targetFixedIndexed) {
        // Equal indexes return before any bounds check, so even an invalid equal pair does
        // nothing.
        if (position == targetFixedIndexed) {
            return;
        }
        if (position < 0 || position >= palaceGridList.size()) {
            return;
        }
        // The target is read against the list after the removal, e.g. [A, B, C, D] with move(0, 2)
        // removes A to give [B, C, D] and inserts at 2 to give [B, C, A, D].
        if (targetFixedIndexed >= 0 && targetFixedIndexed < palaceGridList.size()) {
            PalaceGrid pg = palaceGridList.get(position);
            palaceGridList.remove(position);
            palaceGridList.add(targetFixedIndexed, pg);
            mAdapter.notifyItemMoved(position, targetFixedIndexed);
        }
    }

    /**
     * 根据 palaceGrid 的 key 找出相同key对应的 position
     *
     * @param palaceGrid .
     * @return 没有相同key 返回 -1
     */
    @Override
    public int findPositionWithPalaceGrid(@NonNull PalaceGrid palaceGrid) {
        return findPositionWithPalaceGrid(palaceGrid.key);
    }

    /**
     * 根据 key 找出相同key对应的 position
     *
     * @param key .
     * @return 没有相同key 返回 -1
     */
    @Override
    public int findPositionWithPalaceGrid(String key) {
        int position = -1;
        for (int i = 0; i < palaceGridList.size(); i++) {
            PalaceGrid palaceGrid = palaceGridList.get(i);
            // Here the argument's equals is called, so key must be non-null while a grid's null
            // key simply fails to match.
            if (key.equals(palaceGrid.key)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 根据 pattern 匹配key 对应的 position
     *
     * @param pattern .
     * @return 没有匹配的key 返回 -1
     */
    @Override
    public int findPositionWithPalaceGrid(@NonNull Pattern pattern) {
        int position = -1;
        for (int i = 0; i < palaceGridList.size(); i++) {
            PalaceGrid palaceGrid = palaceGridList.get(i);
            // find() matches anywhere within the key, not the whole key, so a pattern of "ab"
            // matches the key "xaby"; the first such grid wins.
            Matcher matcher = pattern.matcher(palaceGrid.key);
            if (matcher.find()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 设置 pager 显示
     *
     * @param currentItem .
     */
    @Override
    public void setCurrentItem(int currentItem) {
        pager.setCurrentItem(currentItem);
    }

    /**
     * 设置 pager 中每个元素的尺寸
     *
     * @param childWidth  宽
     * @param childHeight 高
     */
    @Override
    public void setItemSize(int childWidth, int childHeight) {
        // Shorthand for no spacing between items.
        setItemSize(childWidth, childHeight, 0, 0);
    }

    /**
     * 设置 pager 中每个元素的尺寸
     *
     * @param childWidth  宽
     * @param childHeight 高
     * @param spaceX      item之前的水平方向预留位置
     * @param spaceY      item之前的垂直方向预留位置
     */
    @Override
    public void setItemSize(int childWidth, int childHeight, int spaceX, int spaceY) {
        pager.setGridSize(childWidth, childHeight, spaceX, spaceY);
    }

    /**
     * 设置 pager 水平方向最小翻页距离
     *
     * @param minOffset .
     */
    @Override
    public void setHorizontalMinPageOffset(float minOffset) {
        pager.setHorizontalMinPageOffset(minOffset);
    }

    /**
     * 获取 pager 当前显示项
     */
    @Override
    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /**
     * 获取 pager总页数
     */
    @Override
    public int getPageCount() {
        return pager.getPageCount();
    }

    /**
     * 设置 pager 改变事件
     *
     * @param onLayoutChangedListener 监听
     */
    @Override
    public void setOnLayoutChangedListener(@Nullable OnLayoutChangedListener onLayoutChangedListener) {
        pager.setOnLayoutChangedListener(onLayoutChangedListener);
    }

    /**
     * 设置 pager 滚动监听
     *
     * @param onPageChangeListener .
     */
    @Override
    public void setOnPageChangeListener(@Nullable OnPageChangeListener onPageChangeListener) {
        pager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * 设置 pager 按钮响应后的图层切换动作监听
     *
     * @param onLayerActionListener .
     */
    @Override
    public void setOnLayerActionListener(@Nullable OnLayerActionListener onLayerActionListener) {
        mLayerActionListener = onLayerActionListener;
    }

    /**
     * 设置 pager 按钮点击监听
     *
     * @param onPalaceGridClickListener .
     */
    @Override
    public void setOnPalaceGridClickListener(@Nullable OnPalaceGridClickListener onPalaceGridClickListener) {
        mPalaceGridClickListener = onPalaceGridClickListener;
    }

    /**
     * 根据 PalaceGrid 找到对应 pager 子控件 发送消息 Message
     *
     * @param palaceGrid .
     * @param message    消息
     */
    @Override
    public void sendMessage2Item(@NonNull PalaceGrid palaceGrid, @NonNull Message message) {
        sendMessage2Item(palaceGrid.key, message);
    }

    /**
     * 根据 PalaceGrid.key 找到对应 pager 子控件 发送消息 Message
     *
     * @param palaceGridKey .
     * @param message       消息
     */
    @Override
    public void sendMessage2Item(@NonNull String palaceGridKey, @NonNull Message message) {
        // The list index is used directly as the pager child index, so this relies on children
        // being in list order; an unknown key gives -1, which is passed on as is.
        int position = findPositionWithPalaceGrid(palaceGridKey);
        View palaceGridItemView = pager.getChildAt(position);
        if (palaceGridItemView != null) {
            // The tag is the item stored by Adapter.getView; views without a PalaceGridItem tag
            // are skipped.
            Object holder = palaceGridItemView.getTag(R.id.tag_palace_grid);
            if (holder instanceof PalaceGridItem) {
                PalaceGridItem palaceGridItemHolder = (PalaceGridItem) holder;
                palaceGridItemHolder.onReceiveMessage(message);
            }
        }
    }

    /**
     * 找到 pager 中所有 PalaceGridItem 子控件并发送消息
     *
     * @param message 消息
     */
    @Override
    public void sendMessage2AllItem(@NonNull Message message) {
        // Walks the pager's current children rather than the list, so only items that exist as
        // child views receive the message.
        int count = pager.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View palaceGridItemView = pager.getChildAt(i);
                if (palaceGridItemView != null) {
                    Object holder = palaceGridItemView.getTag(R.id.tag_palace_grid);
                    if (holder instanceof PalaceGridItem) {
                        PalaceGridItem palaceGridItemHolder = (PalaceGridItem) holder;
                        palaceGridItemHolder.onReceiveMessage(message);
                    }
                }
            }
        }
    }

    @Override
    public void addLayer(@NonNull Class<?> cls, @Nullable Bundle args) {
        // Without a layer listener, addLayer, replaceLayer and replaceAllLayer do nothing.
        if (this.mLayerActionListener != null) {
            this.mLayerActionListener.onAddLayer(cls, args);
        }
    }

    @Override
    public void replaceLayer(@NonNull Class<?> cls, @Nullable Bundle args) {
        if (this.mLayerActionListener != null) {
            this.mLayerActionListener.onReplaceLayer(cls, args);
        }
    }

    @Override
    public void replaceAllLayer(@NonNull Class<?> cls, @Nullable Bundle args) {
        if (this.mLayerActionListener != null) {
            this.mLayerActionListener.onReplaceAllLayer(cls, args);
        }
    }

    /**
     * Reads palaceGridList of the enclosing holder directly; the private constructor means only
     * the holder's own mAdapter exists.
     */
    public class Adapter extends PalaceGridPager.Adapter {

        private Adapter() {
        }

        @Override
        public int getCount() {
            return palaceGridList.size();
        }

        @Override
        public Object getItem(int position) {
            return palaceGridList.get(position);
        }

        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            PalaceGrid palaceGrid = palaceGridList.get(position);
            PalaceGridItem palaceGridItemHolder;
            // A recycled view is reused only when its tagged item shows the same grid by equals;
            // any other view is replaced by a newly built item.
            if (convertView != null) {
                palaceGridItemHolder = (PalaceGridItem) convertView.getTag(R.id.tag_palace_grid);
                if (palaceGridItemHolder != null && palaceGridItemHolder.palaceGrid.equals(palaceGrid)) {
                    return convertView;
                }
            }

            try {
                // itemClass needs a public constructor taking (Context, PalaceGrid), since
                // getConstructor finds public ones only, and must produce a PalaceGridItem or the
                // cast fails.
                Constructor<?> constructor = palaceGrid.itemClass.getConstructor(Context.class, PalaceGrid.class);
                palaceGridItemHolder = (PalaceGridItem) constructor.newInstance(parent.getContext(), palaceGrid);
                // Links the item back to this holder before its view is created.
                palaceGridItemHolder.setPalaceGridHolder(PalaceGridHolder.this);
                convertView = palaceGridItemHolder.onViewCreate(LayoutInflater.from(parent.getContext()), parent);
                // Tagging the view with its item is what lets the reuse check and sendMessage2Item
                // find the item again.
                convertView.setTag(R.id.tag_palace_grid, palaceGridItemHolder);
            } catch (Exception e) {
                // On any failure the error is logged and the incoming convertView is returned
                // unchanged, which may be null or a view built for another grid.
                LogUtil.INSTANCE.e(TAG, e);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids shift whenever items are inserted, removed or
            // moved.
            return position;
        }
    }
}
