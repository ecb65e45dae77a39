/*
 * Lists the available wallpapers in a RecyclerView, sorted by position, marks the current one as
 * in use, and lets the user apply another. onCreate loads the list and the current wallpaper from
 * WallpaperManager, sets up the adapter and registers this layer as a wallpaper-change callback.
 * Rows are redrawn on wallpaper and theme changes and rebuilt from mWallpaperList,
 * mCurrentWallpaper and the current theme. The inner adapter reads the outer layer's list and
 * current wallpaper directly.
 */
package net.fennora.sytaren.system.layer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.Wallpaper;
import net.fennora.sytaren.theme.WallpaperManager;
import net.fennora.sytaren.utils.L;

public class WallpaperLayer extends SettingBaseLayer implements WallpaperManager.OnWallpaperChangedCallback {

    @NonNull
    private final WallpaperAdapter mAdapter = new WallpaperAdapter();

    /**
     * Set once in onCreate and then read by the adapter; it must not be empty for the page to stay
     * open.
     */
    private List<Wallpaper> mWallpaperList;
    private Wallpaper mCurrentWallpaper;

    @Override
    public int getLayoutId() {
        return R.layout.layer_wallpaper;
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        mWallpaperList = WallpaperManager.get().getAllWallpaper();
        // With no wallpapers the layer closes before the adapter is attached or the callback
        // registered.
        if (mWallpaperList.isEmpty()) {
            L.e(TAG(), "mWallpaperList empty");
            finish();
            return;
        }
        // Sorts the list in place by ascending position, for example positions 3, 1, 2 become 1,
        // 2, 3.
        Collections.sort(mWallpaperList, (o1, o2) -> o1.getPosition() - o2.getPosition());
        mCurrentWallpaper = WallpaperManager.get().getCurrentWallpaper();
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // All animations are zeroed and change animations disabled, so rebinding every row after a
        // wallpaper change swaps labels at once instead of cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        WallpaperManager.get().addOnWallpaperChangedCallback(this);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // A full rebind is needed because onBindViewHolder reads its colors and drawables from the
        // current theme.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WallpaperManager.get().removeWallpaperChangedCallback(this);
    }

    @Override
    public void onWallpaperChanged(@NonNull Wallpaper wallpaper) {
        mCurrentWallpaper = wallpaper;
        // Every row is rebound because both the old and the new current wallpaper change their
        // label, and their positions are not tracked.
        mAdapter.notifyItemRangeChanged(0, mWallpaperList.size());
    }

    @Override
    public String TAG() {
        return "WallpaperLayer";
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperHolder> {
        /**
         * Only the enclosing layer creates the adapter.
         */
        private WallpaperAdapter() {}

        @NonNull
        @Override
        public WallpaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WallpaperHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_wallpaper, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WallpaperHolder holder, int position) {
            // The position comes from getBindingAdapterPosition rather than the position
            // parameter.
            Wallpaper wallpaper = mWallpaperList.get(holder.getBindingAdapterPosition());
            ImageView ivPreview = holder.itemView.findViewById(R.id.iv_preview);
            TextView tvName = holder.itemView.findViewById(R.id.tv_name);
            TextView tvUsed = holder.itemView.findViewById(R.id.tv_used);
            ivPreview.setImageResource(getDrawableId(holder.itemView.getContext(), wallpaper.getThumbnail()));
            tvName.setText(wallpaper.getName());
            Theme theme = ThemeManager.get().getTheme();
            tvName.setTextColor(theme.color(R.color.c_t1));
            // The current wallpaper is found with equals, so the label depends on how Wallpaper
            // defines equality.
            if (wallpaper.equals(mCurrentWallpaper)) {
                // The in-use row is disabled and its background cleared, so it cannot be applied
                // again; every other row gets the themed button.
                tvUsed.setEnabled(false);
                tvUsed.setText(R.string.in_use);
                tvUsed.setTextColor(theme.color(R.color.c_t2));
                tvUsed.setBackgroundColor(Color.TRANSPARENT);
            } else {
                tvUsed.setEnabled(true);
                tvUsed.setText(R.string.use);
                tvUsed.setTextColor(theme.color(R.color.c_t3));
                tvUsed.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_radius_3_button));
            }
            // A new listener is set on each bind so that it captures this row's wallpaper. The
            // label is not changed here; the list updates when onWallpaperChanged is called.
            tvUsed.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    WallpaperManager.get().setCurrentWallpaper(wallpaper);
                    MToast.show(R.string.wallpaper_change_success);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mWallpaperList.size();
        }
    }

    /**
     * Looks up a drawable resource by name in the app's own package and returns 0 when resources
     * or the package name are unavailable.
     */
    private static int getDrawableId(Context context, String fileName) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        if (resources != null && packageName != null && packageName.length() > 0) {
            return resources.getIdentifier(fileName, "drawable", packageName);
        } else {
            return 0;
        }
    }

    /**
     * A plain holder: the row's views are looked up again in each onBindViewHolder call rather
     * than cached.
     */
    public class WallpaperHolder extends RecyclerView.ViewHolder {

        public WallpaperHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
