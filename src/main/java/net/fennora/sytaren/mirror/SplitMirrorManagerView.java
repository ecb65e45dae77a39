/*
 * Builds and drives a side panel of grid entries. The panel holds local feature entries enabled by
 * configuration flags, one "-mirror" entry per app info, and a trailing mirror-manager entry.
 * show() slides the view from startX to endX and fills the grid as the slide starts. dismiss()
 * slides it back, then notifies the listener, releases the helper and grid, hides the view and
 * clears the background. While the panel is shown, helper callbacks insert or remove mirror
 * entries, theme changes repaint the indicator, items and background, and talkie events add or
 * remove a talkie entry.
 */
package net.fennora.sytaren.mirror;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.OpenMirrorAppBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.TalkieEnableListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.presenter.PalaceGridThirdAppHelper;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.Wallpaper;
import net.fennora.sytaren.theme.WallpaperManager;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.PalaceGridSizeUtil;
import net.fennora.sytaren.utils.StackBlurUtil;
import net.fennora.sytaren.view.PalaceGridIndicatorView;
import net.fennora.custom.home.palace_grid.OnPageChangeAdapter;
import net.fennora.custom.home.palace_grid.PalaceGrid;
import net.fennora.custom.home.palace_grid.PalaceGridHolder;
import net.fennora.custom.home.palace_grid.PalaceGridLayout;

/**
 * 手机镜像管理
 */
public class SplitMirrorManagerView extends ConstraintLayout implements PalaceGridThirdAppHelper.OnActionListener, OnThemeChangedListener, TalkieEnableListener {

    /**
     * 页面状态改变监听
     */
    public interface OnPageStatusChangedListener {
        /**
         * 显示时回调
         */
        void onShow();

        /**
         * 消失时回调
         */
        void onDismiss();
    }

    /**
     * Assigned in initViews after the holder listeners are installed; those listeners read this
     * field only when they fire, so the later assignment still reaches them.
     */
    @Nullable
    private PalaceGridIndicatorView indicatorView;
    @Nullable
    private OnPageStatusChangedListener pageStatusListener;
    @Nullable
    private PalaceGridHolder palaceGridHolder;
    @Nullable
    private PalaceGridThirdAppHelper thirdAppHelper;
    /**
     * Shows the blurred wallpaper as its background and a theme colour drawable as its image on
     * top; both are cleared to transparent on dismiss.
     */
    private ImageView backgroundView;
    /**
     * Translation X while hidden and while shown; both stay 0 until setAnimParams is called, so
     * the slide has no distance before then.
     */
    private float startX, endX;

    public SplitMirrorManagerView(@NonNull Context context) {
        this(context, null);
    }

    public SplitMirrorManagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitMirrorManagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_split_mirror_manager, this);
        // Starts hidden, so the first show() passes its isShown() guard.
        setVisibility(GONE);

        // Clips the panel outline to a rounded rectangle sized by the r_2 dimension.
        OutlineProvider.clipRoundRect(this, R.dimen.r_2);
        initViews();
    }

    /**
     * Duration is in milliseconds. When animated, loadGrids runs in onAnimationStart, and
     * loadGrids also makes the view VISIBLE, so the grid fills while it slides in. With duration 0
     * the view jumps to endX and loads at once.
     */
    private void animateShow(int duration) {
        Runnable loadAction = this::loadGrids;
        if (duration > 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, startX, endX);
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    loadAction.run();
                }
            });
            animator.start();
        } else {
            setTranslationX(endX);
            loadAction.run();
        }
    }

    /**
     * Duration is in milliseconds. The dismiss steps run only after the slide back to startX ends,
     * because releasing or hiding earlier would cut the animation short. With duration 0 the view
     * jumps to startX and runs the steps at once.
     */
    private void animateDismiss(int duration) {
        Runnable dismissAction = () -> {
            OnPageStatusChangedListener listener = this.pageStatusListener;
            if (listener != null) {
                listener.onDismiss();
            }
            // Release comes before GONE, so the grid items and helper are torn down while the view
            // is still attached and visible.
            releaseResources();
            setVisibility(GONE);
            // Clears the blurred bitmap, so it is not kept in memory while the panel is hidden.
            refreshBackground2(false);
        };
        if (duration > 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, endX, startX);
            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dismissAction.run();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setVisibility(VISIBLE);
                }
            });
            animator.start();
        } else {
            setTranslationX(startX);
            dismissAction.run();
        }
    }

    /**
     * The helper is destroyed and nulled, and loadGrids builds a new one on the next show. The
     * holder reference is kept, because it belongs to the inflated layout and receives the next
     * loadGrids list.
     */
    private void releaseResources() {
        if (thirdAppHelper != null) {
            thirdAppHelper.onDestroy();
            thirdAppHelper = null;
        }
        if (palaceGridHolder != null) {
            palaceGridHolder.release();
        }
        ImDispatcher.get().unregisterTalkieEnableListener(this);
    }

    private void initViews() {
        backgroundView = findViewById(R.id.iv_background);
        PalaceGridLayout palaceGridLayout = findViewById(R.id.view_pager);
        palaceGridHolder = palaceGridLayout.getHolder();

        if (palaceGridHolder != null) {
            // Item size comes from the width and height of the Rect returned by
            // PalaceGridSizeUtil.
            Rect pair = PalaceGridSizeUtil.getPalaceGridSize(getContext());
            palaceGridHolder.setItemSize(pair.width(), pair.height());
            palaceGridHolder.setHorizontalMinPageOffset(0.01f);
            // Indicator rebuilds are posted to the indicator's queue rather than run inside the
            // layout callback; the posted lambda reads the field again when it runs.
            palaceGridHolder.setOnLayoutChangedListener((pageCount, pageSize) -> {
                View indicator = this.indicatorView;
                if (indicator != null) {
                    indicator.post(() -> SplitMirrorManagerView.this.indicatorView.createIndicators(pageCount, pageSize));
                }
            });
            palaceGridHolder.setOnPageChangeListener(new OnPageChangeAdapter() {
                @Override
                public void onPageSelected(int position) {
                    if (indicatorView != null) {
                        // Page selection reaches the indicator only after a 50 ms delay.
                        indicatorView.postDelayed(() -> indicatorView.onPageSelected(position), 50);
                    }
                }
            });
        }

        indicatorView = findViewById(R.id.indicator_view);
        if (indicatorView != null) {
            // An index chosen on the indicator becomes the holder's current page, so indicator and
            // pager stay in step both ways.
            indicatorView.setOnSelectedIndexChanged(index -> palaceGridHolder.setCurrentItem(index));
        }
    }

    /**
     * Builds the entry list in a fixed order, pushes it to the holder, then creates the helper,
     * paints the background and shows the view. For example, with navigation and radio supported
     * and app infos A and B, the order is navi, radio, A-mirror, B-mirror, phoneMirrorManager.
     */
    private void loadGrids() {
        OnPageStatusChangedListener listener = this.pageStatusListener;
        if (listener != null) {
            listener.onShow();
        }
        ArrayList<PalaceGrid> customOptions = new ArrayList<>();

        if (CustomMadeManager.config().supportNavi()) {
            PalaceGrid navigation = new PalaceGrid("navi", getContext().getString(R.string.navigate), R.drawable.theme_ivi_home_ic_nav, PalaceGridItemLocal.class);
            // Local feature entries carry Boolean true as their object; the manager entry gets no
            // object.
            navigation.setObject(true);
            customOptions.add(navigation);
        }

        if (QQMusicApi.getInstance(MainApplication.getInstance()).supportQQMusic()) {
            PalaceGrid qq = new PalaceGrid("qqMusic", getContext().getString(R.string.music_qq), R.drawable.theme_ivi_home_ic_qqmusic, PalaceGridItemLocal.class);
            qq.setObject(true);
            customOptions.add(qq);
        }

        if (KeyConfig.get().supportXMLY()) {
            PalaceGrid xmly = new PalaceGrid("xmly", getContext().getString(R.string.music_xmly), R.drawable.theme_ivi_home_ic_himalaya, PalaceGridItemLocal.class);
            xmly.setObject(true);
            customOptions.add(xmly);
        }

        if (KeyConfig.get().supportRadio()) {
            PalaceGrid radio = new PalaceGrid("radio", getContext().getString(R.string.music_radio), R.drawable.theme_ivi_home_ic_radio, PalaceGridItemLocal.class);
            radio.setObject(true);
            customOptions.add(radio);
        }

        if (CustomMadeManager.config().supportBrowse()) {
            PalaceGrid browse = new PalaceGrid("browse", getContext().getString(R.string.browse_card), R.drawable.theme_ivi_home_ic_web, PalaceGridItemLocal.class);
            browse.setObject(true);
            customOptions.add(browse);
        }

        List<AppInfo> apps = AppInfoManager.getInstance().getAllAppInfos();
        ArrayList<PalaceGrid> palaceGrids = null;
        // A null or empty app list simply adds no mirror entries, and the manager entry is still
        // appended.
        if (apps != null && apps.size() > 0) {
            palaceGrids = new ArrayList<>();

            for (AppInfo info : apps) {
                // Entries for the "blank" package are skipped.
                if ("blank".equals(info.getPackage_name())) {
                    continue;
                }
                // The id is the package name plus "-mirror". onDeleteAppInfo removes entries by
                // this id, and onTalkieEnabled matches the "-mirror" suffix.
                PalaceGrid palaceGrid = new PalaceGrid(info.getPackage_name() + "-mirror", info.getName(), PalaceGridItemMirrorApp.class);
                palaceGrid.setObject(info);
                palaceGrids.add(palaceGrid);
            }
        }
        if (palaceGrids != null && palaceGrids.size() > 0) {
            customOptions.addAll(palaceGrids);
        }

        // Always appended last. onInsertAppInfo uses its position as the insertion point for new
        // mirror apps.
        PalaceGrid manage = new PalaceGrid("phoneMirrorManager", getContext().getString(R.string.split_mirror_setting), R.drawable.theme_ivi_home_img_overlay_mirror_manage, PalaceGridItemLocal.class);
        customOptions.add(manage);

        if (palaceGridHolder != null) {
            palaceGridHolder.addPalaceGridList(customOptions);
        }
        // A new helper is built on each show with the argument 2, and this view is passed to it as
        // its action listener for the insert and delete callbacks.
        thirdAppHelper = new PalaceGridThirdAppHelper(getContext(), 2);
        thirdAppHelper.onCreate(this);
        refreshBackground2(true);
        setVisibility(VISIBLE);
    }

    /**
     * When show is true, the wallpaper name is chosen by mirror orientation, the bitmap is loaded
     * from the current theme and blurred with arguments 15 and 0.125f, and a theme card colour is
     * laid over it. A missing bitmap is logged and returns early, leaving the previous background
     * in place.
     */
    private void refreshBackground2(boolean show) {
        if (show) {
            Wallpaper wallpaper = WallpaperManager.get().getCurrentWallpaper();
            Theme theme = ThemeManager.get().getTheme();
            String name = OrientationManager.get().isMirrorLand() ? wallpaper.getHorizontal() : wallpaper.getVertical();
            Bitmap bitmap = theme.bitmap(getContext(), name);
            if (bitmap == null) {
                L.ps("SplitMirrorManagerView", "refreshBackground() wallpaper not found " + wallpaper);
                return;
            }
            bitmap = StackBlurUtil.rsBlur(getContext(), 15, 0.125f, bitmap);
            backgroundView.setBackground(new BitmapDrawable(getResources(), bitmap));
            backgroundView.setImageDrawable(new ColorDrawable(ThemeManager.get().getTheme().color(R.color.c_card_d)));
        } else {
            // Both layers are set to transparent, so neither the blur nor the colour overlay stays
            // visible.
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            backgroundView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 设置入场退场动画参数
     *
     * @param startX 隐藏时的X坐标
     * @param endX   显示时的X坐标
     */
    public void setAnimParams(float startX, float endX) {
        this.startX = startX;
        this.endX = endX;
        L.d("SplitMirrorManagerView", "setAnimParams() _startX:" + this.startX + ", _toX:" + this.endX);
    }

    /**
     * 显示
     */
    public void show(boolean anim) {
        L.d("SplitMirrorManagerView", "show() useAnim:" + anim + ", isShown:" + isShown());
        // isShown() is also false when an ancestor is not visible, so show() can proceed then even
        // if this view is already VISIBLE.
        if (isShown()) {
            return;
        }
        // An animated show lasts 300 ms; otherwise the duration is 0, which means no animation.
        animateShow(anim ? 300 : 0);
    }

    /**
     * 隐藏
     */
    public void dismiss(boolean anim) {
        L.d("SplitMirrorManagerView", "dismiss() useAnim:" + anim + ", isShown:" + isShown());
        if (!isShown()) {
            return;
        }
        // Uses the same 300 ms or 0 rule as show().
        animateDismiss(anim ? 300 : 0);
    }

    /**
     * Releases without the dismiss animation, visibility change or listener callback.
     */
    public void onDestroy() {
        releaseResources();
    }

    /**
     * 配置页面状态监听器
     */
    public void setOnPageStatusChangedListener(OnPageStatusChangedListener listener) {
        this.pageStatusListener = listener;
    }

    @Override
    public void onInsertAppInfo(@NonNull List<AppInfo> info) {
        //插入镜像App
        if (palaceGridHolder != null) {
            int position = palaceGridHolder.findPositionWithPalaceGrid("phoneMirrorManager");
            L.d("SplitMirrorManagerView", "onInsertAppInfo() position:" + position);
            // New mirror apps are inserted just before the manager entry. A position of -1
            // (manager missing) drops the insert entirely.
            if (position >= 0) {
                ArrayList<PalaceGrid> palaceGrids = new ArrayList<>();
                for (AppInfo appInfo : info) {
                    PalaceGrid palaceGrid = new PalaceGrid(appInfo.getPackage_name() + "-mirror", appInfo.getName(), PalaceGridItemMirrorApp.class);
                    palaceGrid.setObject(appInfo);
                    palaceGrids.add(palaceGrid);
                }
                palaceGridHolder.addPalaceGridList(position, palaceGrids);

                // After the insert, the bridge is asked for the status of each newly added
                // package.
                for (AppInfo appInfo : info) {
                    OpenMirrorAppBridge.getImpl().status(appInfo.getPackage_name());
                }
            }
        }
    }


    @Override
    public void onDeleteAppInfo(@NonNull List<AppInfo> info) {
        //删除镜像App
        if (palaceGridHolder != null) {
            for (AppInfo appInfo : info) {
                // Removes each entry by the same package-plus-"-mirror" id used when it was
                // created; the helper is not consulted.
                palaceGridHolder.removePalaceGrid(appInfo.getPackage_name() + "-mirror");
            }
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (indicatorView != null) {
            indicatorView.onThemeChanged(theme);
        }

        if (palaceGridHolder != null) {
            // Sends a message with what 10960 to every grid item; its handling lives in the item
            // classes.
            Message msg = Message.obtain(null, 10960);
            palaceGridHolder.sendMessage2AllItem(msg);
        }

        // The background is repainted only while shown; a hidden panel gets the new theme's
        // wallpaper from loadGrids on its next show.
        if (isShown()) {
            refreshBackground2(true);
        }
    }

    @Override
    public void onTalkieEnabled(boolean enable) {
        if (palaceGridHolder == null) {
            return;
        }
        if (enable) {
            PalaceGrid talkie = new PalaceGrid("talkie", getContext().getString(R.string.talk_back), R.drawable.theme_ivi_home_ic_talk, PalaceGridItemLocal.class);
            talkie.setObject(true);
            // 依次查找天气、镜像应用、手机镜像管理的位置
            int pos = palaceGridHolder.findPositionWithPalaceGrid("weather");
            if (pos < 0) {
                // The pattern matches ids ending in "-mirror", as built in loadGrids and
                // onInsertAppInfo.
                pos = palaceGridHolder.findPositionWithPalaceGrid(Pattern.compile("-mirror$"));
            }
            if (pos < 0) {
                pos = palaceGridHolder.findPositionWithPalaceGrid("phoneMirrorManager");
            }
            // 都没有找到则添加在最后
            if (pos < 0) {
                palaceGridHolder.addPalaceGrid(talkie);
            } else {
                // The talkie entry is placed at the position of the first anchor found.
                palaceGridHolder.addPalaceGrid(pos, talkie);
            }
        } else {
            // Removes the entry by its "talkie" id when the feature is turned off.
            palaceGridHolder.removePalaceGrid("talkie");
        }
    }

}
