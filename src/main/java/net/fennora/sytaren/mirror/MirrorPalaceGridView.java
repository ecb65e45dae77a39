package net.fennora.sytaren.mirror;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PalaceGridSizeUtil;
import net.fennora.sytaren.view.PalaceGridIndicatorView;
import net.fennora.custom.home.palace_grid.OnPageChangeAdapter;
import net.fennora.custom.home.palace_grid.OnPalaceGridClickListener;
import net.fennora.custom.home.palace_grid.PalaceGrid;
import net.fennora.custom.home.palace_grid.PalaceGridHolder;
import net.fennora.custom.home.palace_grid.PalaceGridLayout;

/**
 * The app grid of the mirror home page: the enabled own features (navigation, music sources,
 * phone, talkie, weather, settings) as tiles over pages, with a page indicator below. The grid
 * and the indicator are built here, not inflated.
 */
public class MirrorPalaceGridView extends AbstractHomeCardView implements OnThemeChangedListener {
    public static final String TAG = "MirrorPalaceGridView";

    private final PalaceGridHolder gridHolder;
    @Nullable
    private final PalaceGridIndicatorView indicatorView;
    private boolean isDisplayed = false;

    public MirrorPalaceGridView(@NonNull Context context) {
        this(context, null);
    }

    public MirrorPalaceGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorPalaceGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        PalaceGridLayout gridLayout = new PalaceGridLayout(context);
        column.addView(gridLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        indicatorView = new PalaceGridIndicatorView(context);
        indicatorView.setGravity(Gravity.CENTER);
        column.addView(indicatorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        gridHolder = gridLayout.getHolder();
        Rect rect = PalaceGridSizeUtil.getPalaceGridSize(context);
        gridHolder.setItemSize(rect.width(), rect.height());
        gridHolder.setHorizontalMinPageOffset(0.01F);
        gridHolder.setOnLayoutChangedListener((pageCount, currentItem) -> {
            L.d(TAG, "onLayoutChanged() pageCount:" + pageCount + " currentItem:" + currentItem);
            indicatorView.post(() -> indicatorView.createIndicators(pageCount, currentItem));
        });
        gridHolder.setOnPageChangeListener(new IndicatorPageChangeListener(this, false, false));
        indicatorView.setOnSelectedIndexChanged(gridHolder::setCurrentItem);
        gridHolder.addPalaceGridList(createGrids());
        ThemeManager.get().addThemeChangeListener(this);
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @NonNull
    private List<PalaceGrid> createGrids() {
        Context context = getContext();
        List<PalaceGrid> grids = new ArrayList<>();
        if (CustomMadeManager.config().supportNavi()) {
            grids.add(localGrid(PalaceGridItemLocal.KEY_NAVI, context.getString(R.string.navigate), R.drawable.theme_ivi_home_ic_nav));
        }
        if (KeyConfig.sdkConfig().supportLocalMusic()) {
            grids.add(localGrid(PalaceGridItemLocal.KEY_LOCAL_MUSIC, context.getString(R.string.music_local), R.drawable.theme_ivi_home_ic_music));
        }
        if (QQMusicApi.getInstance(MainApplication.getInstance()).supportQQMusic()) {
            grids.add(localGrid(PalaceGridItemLocal.KEY_QQ_MUSIC, context.getString(R.string.music_qq), R.drawable.theme_ivi_home_ic_qqmusic));
        }
        if (KeyConfig.get().supportXMLY()) {
            grids.add(localGrid(PalaceGridItemLocal.KEY_XMLY, context.getString(R.string.music_xmly), R.drawable.theme_ivi_home_ic_himalaya));
        }
        if (KeyConfig.get().supportRadio()) {
            grids.add(localGrid(PalaceGridItemLocal.KEY_RADIO, context.getString(R.string.music_radio), R.drawable.theme_ivi_home_ic_radio));
        }
        grids.add(localGrid(PalaceGridItemLocal.KEY_PHONE, context.getString(R.string.phone), R.drawable.theme_ivi_home_ic_phone));
        if (KeyConfig.sdkConfig().supportTalkie()) {
            grids.add(localGrid(PalaceGridItemLocal.KEY_TALKIE, context.getString(R.string.talk_back), R.drawable.theme_ivi_home_ic_talkie));
        }
        if (KeyConfig.sdkConfig().supportWeather()) {
            grids.add(localGrid(PalaceGridItemLocal.KEY_WEATHER, context.getString(R.string.weather), R.drawable.theme_ivi_home_ic_weather));
        }
        if (CustomMadeManager.config().supportBrowse()) {
            grids.add(localGrid(PalaceGridItemLocal.KEY_BROWSE, context.getString(R.string.browse_card), R.drawable.theme_ivi_home_ic_web));
        }
        grids.add(localGrid(PalaceGridItemLocal.KEY_SETTING, context.getString(R.string.personal_center), R.drawable.theme_ivi_home_ic_setting));
        return grids;
    }

    @NonNull
    private static PalaceGrid localGrid(@NonNull String key, @NonNull String title, int iconResId) {
        PalaceGrid grid = new PalaceGrid(key, title, iconResId, PalaceGridItemLocal.class);
        grid.setObject(true);
        return grid;
    }

    /**
     * Back to the first page.
     */
    public void setToStarPage() {
        if (gridHolder.getCurrentItem() != 0) {
            gridHolder.setCurrentItem(0);
        }
    }

    @Nullable
    public static PalaceGridIndicatorView getIndicatorView(@NonNull MirrorPalaceGridView view) {
        return view.indicatorView;
    }

    @Override
    public void setOnPalaceGridClickListener(OnPalaceGridClickListener listener) {
        gridHolder.setOnPalaceGridClickListener(listener);
    }

    @Override
    public int getCurrentItem() {
        return gridHolder.getCurrentItem();
    }

    @Override
    public int getPageSize() {
        return gridHolder.getPageCount();
    }

    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy()");
        ThemeManager.get().removeThemeChangeListener(this);
        gridHolder.setOnPageChangeListener(null);
        gridHolder.setOnLayoutChangedListener(null);
        gridHolder.setOnLayerActionListener(null);
        gridHolder.release();
    }

    @Override
    public void onDisplay() {
        if (!isDisplayed) {
            isDisplayed = true;
            MobclickAgent.onPageStart(TAG);
        }
    }

    @Override
    public void onHidden() {
        if (isDisplayed) {
            isDisplayed = false;
            MobclickAgent.onPageEnd(TAG);
        }
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onReceivePxcState(int playStatus) {
    }

    @Override
    public void onPlayImStart(String message) {
    }

    @Override
    public void onPlayImPause() {
    }

    @Override
    public void onPlayImEnd() {
    }

    @Override
    public void resetPosition() {
        setToStarPage();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (indicatorView != null) {
            indicatorView.onThemeChanged(theme);
        }
        Message msg = Message.obtain();
        // message 10960: the theme changed, every tile redraws
        msg.what = 10960;
        gridHolder.sendMessage2AllItem(msg);
    }

    /**
     * Page listener that forwards the selected page to the grid's indicator 50 ms later, only while
     * the indicator exists and is visible.
     */
    private static class IndicatorPageChangeListener extends OnPageChangeAdapter {
        public final MirrorPalaceGridView this$0;
        public final boolean val$keepPosition;
        public final boolean val$offsetByOne;

        IndicatorPageChangeListener(MirrorPalaceGridView view, boolean keepPosition, boolean offsetByOne) {
            this.this$0 = view;
            this.val$keepPosition = keepPosition;
            this.val$offsetByOne = offsetByOne;
        }

        @Override
        public void onPageSelected(final int position) {
            L.d("MirrorPalaceGridView", "onPageSelected() position:" + position);
            if (MirrorPalaceGridView.getIndicatorView(this.this$0) != null && MirrorPalaceGridView.getIndicatorView(this.this$0).getVisibility() == View.VISIBLE) {

                // keepPosition takes priority over offsetByOne; with offsetByOne alone, page 0 lights
                // indicator 1.
                if (this.val$keepPosition) {
                    MirrorPalaceGridView.getIndicatorView(this.this$0).postDelayed(() -> MirrorPalaceGridView.getIndicatorView(this.this$0).onPageSelected(position), 50L);
                } else if (this.val$offsetByOne) {
                    MirrorPalaceGridView.getIndicatorView(this.this$0).postDelayed(() -> MirrorPalaceGridView.getIndicatorView(this.this$0).onPageSelected(position + 1), 50L);
                } else {
                    MirrorPalaceGridView.getIndicatorView(this.this$0).postDelayed(() -> MirrorPalaceGridView.getIndicatorView(this.this$0).onPageSelected(position), 50L);
                }
            }
        }
    }
}
