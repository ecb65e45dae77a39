/*
 * Base class for one cell of the palace grid: it inflates a fixed layout holding an icon, title,
 * badges and a wave progress overlay, and gives subclasses setters for each of them. The holder's
 * adapter creates it through the (Context, PalaceGrid) constructor, sets the holder, then calls
 * onViewCreate, which fills the view fields. onCreate has to come after that, because initDefault
 * styles those same views. Icon clicks, outgoing messages and layer requests are passed on to the
 * owning holder.
 */
package net.fennora.custom.home.palace_grid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import net.fennora.custom.home.CornerRadiusImageView;
import net.fennora.custom.home.R;
import net.fennora.custom.home.utils.OutlineProvider;

/**
 * Subclasses are created by reflection in PalaceGridHolder.Adapter, so each one must keep a public
 * (Context, PalaceGrid) constructor.
 */
public abstract class PalaceGridItem implements PalaceGridLifecycle {
    private static final String TAG = "PalaceGridItem";
    @NonNull
    public final Context pageContext;
    @NonNull
    public final PalaceGrid palaceGrid;

    /**
     * Set by the adapter before the view is created; it is null until then.
     */
    @Nullable
    private IPalaceGridHolder mHolder;
    /**
     * View fields stay null until onViewCreate runs, and every setter below needs them.
     */
    private ConstraintLayout vLayout;
    private CornerRadiusImageView vIcon;
    private CornerRadiusImageView vSubscript;
    private TextView vTitle;
    private CornerRadiusImageView vHintPoint;
    private CornerRadiusImageView vNewSubscript;
    private WaveProgressView vProgress;
    private CornerRadiusImageView vIconPause;

    @NonNull
    public Context getContext() {
        return pageContext;
    }

    @NonNull
    public Resources getResources() {
        return this.pageContext.getResources();
    }

    public PalaceGridItem(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        this.pageContext = context;
        this.palaceGrid = palaceGrid;
    }

    public void setPalaceGridHolder(@NonNull IPalaceGridHolder holder) {
        this.mHolder = holder;
    }

    @NonNull
    public IPalaceGridHolder getHolder() {
        if (this.mHolder == null) {
            throw new RuntimeException("mHolder null");
        }
        return this.mHolder;
    }

    @NonNull
    public final View onViewCreate(LayoutInflater inflater, ViewGroup viewParent) {
        View view = inflater.inflate(R.layout.palace_grid_item, viewParent, false);
        vLayout = view.findViewById(R.id.iv_constraintLayout);
        vIcon = view.findViewById(R.id.iv_icon);
        vTitle = view.findViewById(R.id.tv_title);
        vHintPoint = view.findViewById(R.id.iv_hint_point);
        vNewSubscript = view.findViewById(R.id.iv_new_subscript);
        vSubscript = view.findViewById(R.id.iv_subscript);
        vProgress = view.findViewById(R.id.iv_progress);
        vIconPause = view.findViewById(R.id.iv_pause);
        return view;
    }

    @Override
    @CallSuper
    public void onCreate() {
        initDefault();
    }

    /**
     * Delivers to the holder's Handler only when the holder is a PalaceGridHolder with a handler
     * set. Otherwise the message is dropped silently, which includes any time after release.
     */
    public final void sendMessage2Holder(@NonNull Message message) {
        if (mHolder instanceof PalaceGridHolder) {
            PalaceGridHolder holder = (PalaceGridHolder) mHolder;
            Handler handler = holder.getMessageHandler();
            if (null != handler) {
                handler.sendMessage(message);
            }
        }
    }

    @CallSuper
    public void onReceiveMessage(@NonNull Message message) {

    }

    @Override
    @CallSuper
    public void onDestroy() {
        if (vProgress != null) {
            vProgress.pause();
        }
    }

    /**
     * By default the click is reported as not handled.
     */
    public boolean performClick() {
        return false;
    }

    /**
     * Gives icon and subscript the shared tint and loads iconResId when it is a positive resource
     * id. Corners use 16dp converted to pixels and truncated, e.g. 16dp at density 2.75 becomes
     * 44px. The title size is 16sp converted to pixels, and setTitleSize applies it as pixels, so
     * it is scaled only once.
     */
    private void initDefault() {
        vIcon.setImageTintList(PalaceGridUtil.getImageTintList(getResources()));
        vIcon.setImageTintMode(PorterDuff.Mode.SRC_ATOP);

        vSubscript.setImageTintList(PalaceGridUtil.getImageTintList(getResources()));
        vSubscript.setImageTintMode(PorterDuff.Mode.SRC_ATOP);

        if (palaceGrid.iconResId > 0) {
            Drawable resIcon = ResourcesCompat.getDrawable(getResources(), palaceGrid.iconResId, null);
            setIcon(resIcon);
        }

        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics());
        int iconCornerRadius = (int) radius;
        /* 图标形状样式 */
        ShapeAppearanceModel.Builder iconShapeAppearanceModelBuilder = new ShapeAppearanceModel.Builder();
        ShapeAppearanceModel iconShapeAppearanceModel = iconShapeAppearanceModelBuilder
                .setAllCorners(CornerFamily.ROUNDED, iconCornerRadius).build();
        setIconShapeAppearanceModel(iconShapeAppearanceModel, iconCornerRadius);
        /* 图标副标角标形状样式 */
        ShapeAppearanceModel.Builder subscriptShapeAppearanceModelBuilder = new ShapeAppearanceModel.Builder();
        // A relative size of 0.5 rounds each corner by half the shorter side, which gives a circle
        // or pill shape.
        ShapeAppearanceModel subscriptShapeAppearanceModel = subscriptShapeAppearanceModelBuilder
                .setAllCorners(new RoundedCornerTreatment())
                .setAllCornerSizes(new RelativeCornerSize(0.5f)).build();
        setSubscriptShapeAppearanceModel(subscriptShapeAppearanceModel, iconCornerRadius);
        /* 图标热点角标形状样式 */
        setHintPointShapeAppearanceModel(subscriptShapeAppearanceModel, iconCornerRadius);

        setTitleColor(Color.WHITE);

        setTitleSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                16, getResources().getDisplayMetrics()));

        setTitle(palaceGrid.title);

        // Clips the progress overlay to the icon's corner radius so the two outlines line up.
        OutlineProvider.clipRoundRect(vProgress, (float) iconCornerRadius);
    }

    /**
     * Applies the radius to both the icon and the pause overlay so they share one outline.
     */
    public void setIconShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel, int iconCornerRadius) {
        vIcon.setCornerRadius(iconCornerRadius);
        vIconPause.setCornerRadius(iconCornerRadius);
    }

    public void setSubscriptShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel, int iconCornerRadius) {
        vSubscript.setCornerRadius(iconCornerRadius);
    }

    public void setHintPointShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel, int iconCornerRadius) {
        vHintPoint.setCornerRadius(iconCornerRadius);
    }

    public void setIconClickListener(@Nullable OnIconClickListener onIconClickListener) {
        if (onIconClickListener == null) {
            vIcon.setOnClickListener(null);
            return;
        }
        // Runs the item's own callback first, then the holder's grid click listener when the
        // holder is a PalaceGridHolder that has one set.
        vIcon.setOnClickListener(v -> {
            onIconClickListener.onClick();
            // 同时通知 PalaceGridHolder 的点击监听
            if (mHolder instanceof PalaceGridHolder) {
                PalaceGridHolder tempHolder = (PalaceGridHolder) mHolder;
                if (tempHolder.mPalaceGridClickListener != null) {
                    tempHolder.mPalaceGridClickListener.onPalaceGridClick(palaceGrid);
                }
            }
        });
    }


    /**
     * 设置图标背景颜色
     */
    public void setIconBackgroundColor(int color) {
        vIcon.setBackgroundColor(color);
    }

    /**
     * 设置图标背景资源
     */
    public void setIconBackgroundResource(@DrawableRes int resId) {
        vIcon.setBackgroundResource(resId);
    }

    /**
     * 设置图标背景资源
     */
    public void setIconBackground(@NonNull Drawable background) {
        vIcon.setBackground(background);
    }

    /**
     * 设置图标
     */
    public void setIcon(@NonNull Drawable icon) {
        vIcon.setImageDrawable(icon);
    }

    /**
     * 设置图标
     */
    public void setIcon(@NonNull Bitmap icon) {
        vIcon.setImageBitmap(icon);
    }

    /**
     * 设置热点角标
     */
    public void setHintPoint(int icon) {
        vHintPoint.setImageResource(icon);
    }

    /**
     * 设置热点角标
     */
    public void setHintPoint(@Nullable Drawable icon) {
        vHintPoint.setImageDrawable(icon);
    }

    /**
     * 设置热点角标
     */
    public void setHintPoint(@NonNull Bitmap icon) {
        vHintPoint.setImageBitmap(icon);
    }

    /**
     * 设置新消息角标
     */
    public void setNewSubscript(int icon) {
        vNewSubscript.setImageResource(icon);
    }

    /**
     * 设置新消息角标
     */
    public void setNewSubscript(@Nullable Drawable icon) {
        vNewSubscript.setImageDrawable(icon);
    }

    /**
     * 设置新消息角标
     */
    public void setNewSubscript(@NonNull Bitmap icon) {
        vNewSubscript.setImageBitmap(icon);
    }

    /**
     * 设置图标副标角标
     */
    public void setSubscript(int resId) {
        vSubscript.setImageResource(resId);
    }

    /**
     * 设置图标副标角标
     */
    public void setSubscript(@NonNull Drawable drawable) {
        vSubscript.setImageDrawable(drawable);
    }

    /**
     * 设置图标副标角标
     */
    public void setSubscript(@NonNull Bitmap bitmap) {
        vSubscript.setImageBitmap(bitmap);
    }

    /**
     * 设置角标在上方
     */
    public void setSubscriptTop() {
        // Clones the current constraints and clears the bottom anchor so top and bottom do not
        // both pull on the badge. It then pins the badge to the top-end corner of v_click and
        // applies the result.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(vLayout);
        constraintSet.clear(R.id.iv_subscript, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.iv_subscript, ConstraintSet.TOP,
                R.id.v_click, ConstraintSet.TOP);
        constraintSet.connect(R.id.iv_subscript, ConstraintSet.END,
                R.id.v_click, ConstraintSet.END);
        constraintSet.applyTo(vLayout);
    }

    /**
     * 设置角标在下方
     */
    public void setSubscriptBottom() {
        // Mirror of setSubscriptTop: clears the top anchor and pins the badge to the bottom-end
        // corner of v_click.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(vLayout);
        constraintSet.clear(R.id.iv_subscript, ConstraintSet.TOP);
        constraintSet.connect(R.id.iv_subscript, ConstraintSet.BOTTOM,
                R.id.v_click, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.iv_subscript, ConstraintSet.END,
                R.id.v_click, ConstraintSet.END);
        constraintSet.applyTo(vLayout);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        vTitle.setText(title);
    }

    /**
     * 设置标题
     */
    public void setTitle(@StringRes int resId) {
        vTitle.setText(getResources().getString(resId));
    }

    /**
     * 设置标题文字颜色
     */
    public void setTitleColor(int color) {
        vTitle.setTextColor(color);
    }

    /**
     * 设置标题文字大小
     */
    public void setTitleSize(float size) {
        // The size is taken as pixels, so convert sp or dp first, as initDefault does.
        vTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * @param progressStatus 根据不同类型时色块展示
     *                       DEFAULT       全透明色
     *                       WAIT          显示等待框
     *                       PROGRESS      显示进度条
     *                       PAUSE         显示进度条和暂停图标
     */
    public void setProgressStatus(ProgressStatus progressStatus) {
        if (this.vProgress == null) {
            Log.e(TAG, "setProgressStatus null");
        }
        // DEFAULT and WAIT hide the progress and pause views and stop the animation; WAIT also
        // marks icon and subscript as selected. PROGRESS shows only the progress view and leaves
        // the animation running, while PAUSE shows both and stops it. DEFAULT is the only state
        // that clears the selected flags.
        switch (progressStatus) {
            case DEFAULT: {
                vIcon.setPressed(false);
                vIcon.setSelected(false);
                vSubscript.setPressed(false);
                vSubscript.setSelected(false);
                vProgress.setVisibility(View.INVISIBLE);
                vIconPause.setVisibility(View.INVISIBLE);
                setProgressPause();
                break;
            }
            case WAIT:
                vIcon.setSelected(true);
                vSubscript.setSelected(true);
                vProgress.setVisibility(View.INVISIBLE);
                vIconPause.setVisibility(View.INVISIBLE);
                setProgressPause();
                break;
            case PROGRESS:
                vIcon.setPressed(false);
                vProgress.setVisibility(View.VISIBLE);
                vIconPause.setVisibility(View.INVISIBLE);
                break;
            case PAUSE:
                vIcon.setPressed(false);
                vProgress.setVisibility(View.VISIBLE);
                vIconPause.setVisibility(View.VISIBLE);
                setProgressPause();
                break;
        }
    }

    /**
     * 进度条百分比显示
     * setProgressStatus 设置为 PROGRESS 样式显示
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // Switches to PROGRESS on every call, then starts the animation only if it is not already
        // running, so repeated updates do not restart it.
        setProgressStatus(ProgressStatus.PROGRESS);
        vProgress.setProgress(progress);
        if (!vProgress.isRunning()) {
            vProgress.start();
        }
    }

    private void setProgressPause() {
        // Pauses only a running animation, then invalidates so the stopped frame is drawn again.
        if (vProgress.isRunning()) {
            vProgress.pause();
        }
        vProgress.invalidate();
    }

    /**
     * Layer helpers go through getHolder, so they throw when no holder is set; the one-argument
     * forms pass null args.
     */
    public void addLayer(@NonNull Class<?> cls) {
        getHolder().addLayer(cls, null);
    }

    public void addLayer(@NonNull Class<?> cls, @Nullable Bundle args) {
        getHolder().addLayer(cls, args);
    }

    public void replaceLayer(@NonNull Class<?> cls) {
        getHolder().replaceLayer(cls, null);
    }

    public void replaceLayer(@NonNull Class<?> cls, @Nullable Bundle args) {
        getHolder().replaceLayer(cls, args);
    }

    public void replaceAllLayer(@NonNull Class<?> cls) {
        getHolder().replaceAllLayer(cls, null);
    }

    public void replaceAllLayer(@NonNull Class<?> cls, @Nullable Bundle args) {
        getHolder().replaceAllLayer(cls, args);
    }
}
