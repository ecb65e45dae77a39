/*
 * A custom grid cell: it inflates a fixed child layout and sizes and places the icon, badges,
 * download overlays and title by hand. onMeasure makes the click area, icon, progress, pause, hint
 * point and subscript squares whose size is a fraction of the cell's measured height. onLayout
 * centres the click square and pins the other views to its corners or to the icon's corners.
 * Setters forward images, shapes, colours and text to the children. setProgressStatus, setProgress
 * and setProgressPause switch the wave progress overlay between states, and onDestroy stops its
 * animation when the cell is discarded.
 */
package net.fennora.custom.home.palace_grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import net.fennora.custom.home.R;
import net.fennora.custom.home.utils.OutlineProvider;

public class PalaceGridItemLayout extends FrameLayout {
    private static final String TAG = "PalaceGridItemLayout";

    // 点击点
    private View vClick;
    // 图标
    private ShapeableImageView vIcon;
    // 提示点
    private ShapeableImageView vHintPoint;
    // 最新角标
    private ShapeableImageView vNewSubscript;
    // 角标
    private ShapeableImageView vSubscript;
    // 下载进度
    private WaveProgressView vProgress;
    // 下载暂停图标
    private ShapeableImageView vIconPause;
    // 标题
    private TextView vTitle;

    public PalaceGridItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public PalaceGridItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PalaceGridItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as the root and attaches the result, so the findViewById lookups
        // below search the inflated children; each id must exist in that layout or the field stays
        // null.
        View.inflate(context, R.layout.palace_grid_item_custom, this);
        vClick = findViewById(R.id.v_click);
        vIcon = findViewById(R.id.iv_icon);
        vHintPoint = findViewById(R.id.iv_hint_point);
        vNewSubscript = findViewById(R.id.iv_new_subscript);
        vSubscript = findViewById(R.id.iv_subscript);
        vProgress = findViewById(R.id.iv_progress);
        vIconPause = findViewById(R.id.iv_pause);
        vTitle = findViewById(R.id.tv_title);
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself on its first call, so the child sizes are logged
                // once, after the first layout pass, and not on every relayout.
                removeOnLayoutChangeListener(this);
                Log.d(TAG, "iconWidth:" + vIcon.getMeasuredWidth() + ", iconHeight:"
                        + vIcon.getMeasuredHeight() + ", subscriptWidth:"
                        + vSubscript.getMeasuredWidth()+ ", subscriptHeight:"
                        + vSubscript.getMeasuredHeight() + ", progressWidth:"
                        + vProgress.getMeasuredWidth()+ ", progressHeight:"
                        + vProgress.getMeasuredHeight() + " ,hintPointWidth:"
                        + vHintPoint.getMeasuredWidth() + " ,hintPointHeight:"
                        + vHintPoint.getMeasuredHeight());
            }
        });
        // Runs after the lookups because it uses every child field; values it sets are defaults
        // that callers may override later through the public setters.
        initDefault();
    }

    private void initDefault() {
        // Icon and subscript share the same ColorStateList tint, which resolves against each
        // view's state; the setSelected and setPressed calls in setProgressStatus change that
        // state. SRC_ATOP paints the tint only over the image's opaque pixels.
        vIcon.setImageTintList(PalaceGridUtil.getImageTintList(getResources()));
        vIcon.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        vSubscript.setImageTintList(PalaceGridUtil.getImageTintList(getResources()));
        vSubscript.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        // 16dp converted to pixels, for example 32px at density 2; the same radius is used for the
        // icon corners and the progress clip.
        int round = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Corner family 0 is the rounded family in Material's CornerFamily, so the icon and the
        // pause overlay get rounded corners of the given pixel size.
        setIconShapeAppearanceModel(new ShapeAppearanceModel.Builder().setAllCorners(0, round).build());
        // RelativeCornerSize(0.5f) makes each corner radius half of the view's size; since
        // onMeasure makes the subscript and hint point square, they draw as circles.
        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                .setAllCorners(new RoundedCornerTreatment())
                .setAllCornerSizes(new RelativeCornerSize(0.5f))
                .build();
        setSubscriptShapeAppearanceModel(shapeAppearanceModel);
        setHintPointShapeAppearanceModel(shapeAppearanceModel);
        // title text color
        setTitleColor(Color.WHITE);
        // setTitleSize reads its argument as pixels, so 16sp is converted first; passing a bare 16
        // would give 16px text that does not follow the font scale.
        setTitleSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // The progress overlay gets the same radius as the icon corners, so the overlay drawn on
        // top of the icon matches its rounded outline.
        OutlineProvider.clipRoundRect(vProgress, round);
    }

    /**
     * set icon shape appearance model
     *
     * @param shapeAppearanceModel shape appearance model
     */
    public void setIconShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        vIcon.setShapeAppearanceModel(shapeAppearanceModel);
        // The pause overlay gets the icon's shape too, because onLayout places it over exactly the
        // icon's rectangle.
        vIconPause.setShapeAppearanceModel(shapeAppearanceModel);
    }

    /**
     * set subscript shape appearance model
     *
     * @param shapeAppearanceModel shape appearance model
     */
    public void setSubscriptShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        vSubscript.setShapeAppearanceModel(shapeAppearanceModel);
    }

    /**
     * set hint point shape appearance model
     *
     * @param shapeAppearanceModel shape appearance model
     */
    public void setHintPointShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        vHintPoint.setShapeAppearanceModel(shapeAppearanceModel);
    }

    /**
     * 设置点击监听
     */
    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // Clicks are routed to the icon only; the layout itself and the click view get no
        // listener, so taps outside the icon do nothing.
        vIcon.setOnClickListener(l);
    }

    /**
     * 设置背景颜色
     */
    public void setIconBackgroundColor(int color) {
        vIcon.setBackgroundColor(color);
    }

    /**
     * 设置背景
     */
    public void setIconBackgroundResource(@DrawableRes int resId) {
        vIcon.setBackgroundResource(resId);
    }

    /**
     * 设置背景
     */
    public void setIconBackground(@NonNull Drawable drawable) {
        vIcon.setBackground(drawable);
    }

    /**
     * 设置Icon
     */
    public void setIcon(@NonNull Drawable drawable) {
        vIcon.setImageDrawable(drawable);
    }

    /**
     * 设置Icon
     */
    public void setIcon(@NonNull Bitmap bitmap) {
        vIcon.setImageBitmap(bitmap);
    }

    /**
     * 设置HintPoint
     */
    public void setHintPoint(int resId) {
        vHintPoint.setImageResource(resId);
    }

    /**
     * 设置HintPoint
     */
    public void setHintPoint(@Nullable Drawable drawable) {
        // A null drawable clears the hint point image.
        vHintPoint.setImageDrawable(drawable);
    }

    /**
     * 设置HintPoint
     */
    public void setHintPoint(@NonNull Bitmap bitmap) {
        vHintPoint.setImageBitmap(bitmap);
    }

    /**
     * 设置最新角标
     */
    public void setNewSubscript(int resId) {
        vNewSubscript.setImageResource(resId);
    }

    /**
     * 设置最新角标
     */
    public void setNewSubscript(@Nullable Drawable drawable) {
        // A null drawable clears the new badge image.
        vNewSubscript.setImageDrawable(drawable);
    }

    /**
     * 设置最新角标
     */
    public void setNewSubscript(@NonNull Bitmap bitmap) {
        vNewSubscript.setImageBitmap(bitmap);
    }

    /**
     * 设置角标
     */
    public void setSubscript(int resId) {
        vSubscript.setImageResource(resId);
    }

    /**
     * 设置角标
     */
    public void setSubscript(@NonNull Drawable drawable) {
        vSubscript.setImageDrawable(drawable);
    }

    /**
     * 设置角标
     */
    public void setSubscript(@NonNull Bitmap bitmap) {
        vSubscript.setImageBitmap(bitmap);
    }

    /**
     * 设置角标上下
     */
    public void setSubscriptTop() {
    }

    public void setSubscriptBottom() {
    }

    /**
     * 设置标题
     */
    public void setTitle(String string) {
        vTitle.setText(string);
    }

    /**
     * 设置标题
     */
    public void setTitle(@StringRes int resId) {
        // Resolves the string resource here before setting it; an unknown id makes getString
        // throw.
        vTitle.setText(getResources().getString(resId));
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(@ColorInt int textColor) {
        vTitle.setTextColor(textColor);
    }

    /**
     * 设置标题字体大小
     */
    public void setTitleSize(float size) {
        // The size is in pixels; callers that have sp or dp values must convert them as
        // initDefault does.
        vTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置进度条状态
     * <ul>
     *     <li/>ProgressStatus.WAIT: 等待下载</>
     *     <li/>ProgressStatus.PROGRESS: 正在下载, 进度设置后调用生效</>
     *     <li/>ProgressStatus.PAUSE: 暂停下载, 进度设置后调用生效</>
     *     <li/>ProgressStatus.DEFAULT: 下载完成, 初始状态</>
     * </ul>
     */
    public void setProgressStatus(ProgressStatus progressStatus) {
        if (vProgress == null) {
            Log.e(TAG, "setProgressStatus null");
        }
        switch (progressStatus) {
            case WAIT:
                // WAIT marks the icon and subscript selected, hides both overlays and freezes any
                // running wave animation.
                vIcon.setSelected(true);
                vSubscript.setSelected(true);
                vProgress.setVisibility(View.INVISIBLE);
                vIconPause.setVisibility(View.INVISIBLE);
                setProgressPause();
                break;
            case PROGRESS:
                // PROGRESS only shows the overlay and hides the pause icon; it does not start the
                // animation, which setProgress does.
                vIcon.setPressed(false);
                vProgress.setVisibility(View.VISIBLE);
                vIconPause.setVisibility(View.INVISIBLE);
                break;
            case PAUSE:
                // PAUSE shows the pause icon on top of the progress overlay, both over the icon,
                // and freezes the animation.
                vIcon.setPressed(false);
                vProgress.setVisibility(View.VISIBLE);
                vIconPause.setVisibility(View.VISIBLE);
                setProgressPause();
                break;
            case DEFAULT:
                // DEFAULT clears the pressed and selected states that WAIT set and hides both
                // overlays, returning the cell to its idle look.
                vIcon.setPressed(false);
                vIcon.setSelected(false);
                vSubscript.setPressed(false);
                vSubscript.setSelected(false);
                vProgress.setVisibility(View.INVISIBLE);
                vIconPause.setVisibility(View.INVISIBLE);
                setProgressPause();
                break;
            default:
                break;
        }
    }

    /**
     * 设置进度(百分比)
     */
    public void setProgress(int progress) {
        // Forces the PROGRESS state first, so any progress update also shows the overlay and hides
        // the pause icon, even straight after PAUSE.
        setProgressStatus(ProgressStatus.PROGRESS);
        vProgress.setProgress(progress);
        // Starts the animation only if it is not running, so repeated updates during a download
        // just change the value.
        if (!vProgress.isRunning()) {
            vProgress.start();
        }
    }

    /**
     * 设置进度为暂停状态
     */
    public void setProgressPause() {
        // Pauses only a running animation, but always invalidates so the overlay is redrawn with
        // its current progress.
        if (vProgress.isRunning()) {
            vProgress.pause();
        }
        vProgress.invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures all children from their layout params and sets this view's
        // size; the explicit measures below then replace those sizes, except for the new badge,
        // which keeps the size from super.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is used, for both dimensions of each child, so the children stay square
        // whatever the cell's width. With height 200 the click area is 124, the icon, progress and
        // pause are 112, the hint point is 20 and the subscript is 40 after truncation.
        int height = getMeasuredHeight();
        float clickRatio = 0.62f;
        int clickW = (int) (height * clickRatio);
        int clickH = (int) (height * clickRatio);
        float iconRatio = 0.56f;
        int iconW = (int) (height * iconRatio);
        int iconH = (int) (height * iconRatio);
        float heightRatio = 0.1f;
        float subscriptRatio = 0.2f;
        int hintPointW = (int) (height * heightRatio);
        int hintPointH = (int) (height * heightRatio);
        int subscriptW = (int) (height * subscriptRatio);
        int subscriptH = (int) (height * subscriptRatio);

        vClick.measure(
                MeasureSpec.makeMeasureSpec(clickW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(clickH, MeasureSpec.EXACTLY)
        );
        vIcon.measure(
                MeasureSpec.makeMeasureSpec(iconW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconH, MeasureSpec.EXACTLY)
        );
        vProgress.measure(
                MeasureSpec.makeMeasureSpec(iconW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconH, MeasureSpec.EXACTLY)
        );
        vIconPause.measure(
                MeasureSpec.makeMeasureSpec(iconW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconH, MeasureSpec.EXACTLY)
        );
        vHintPoint.measure(MeasureSpec.makeMeasureSpec(hintPointW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(hintPointH, MeasureSpec.EXACTLY));
        vSubscript.measure(MeasureSpec.makeMeasureSpec(subscriptW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(subscriptH, MeasureSpec.EXACTLY));
        // The title is measured against the cell's own specs, minus padding, so its size follows
        // its text and layout params, not the height ratios.
        measureChild(vTitle, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout first places the children by FrameLayout gravity; the layout calls below
        // then move each view they handle, so XML gravity has no lasting effect on those views.
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int clickW = vClick.getMeasuredWidth();
        int clickH = vClick.getMeasuredHeight();

        Rect rect = new Rect();
        // Centres the click square in the cell. With width 180, height 200 and click size 124, it
        // spans left 28 to 152 and top 38 to 162.
        rect.left = (width - clickW) / 2;
        rect.top = (height - clickH) / 2;
        rect.right = rect.left + clickW;
        rect.bottom = rect.top + clickH;

        vClick.layout(rect.left, rect.top, rect.right, rect.bottom);

        int iconW = vIcon.getMeasuredWidth();
        int iconH = vIcon.getMeasuredHeight();
        // Centres the icon inside the click square: with the numbers above, (124-112)/2 = 6 gives
        // left 34 and top 44.
        int iconLeft = rect.left + (clickW - iconW) / 2;
        int iconTop = rect.top + (clickH - iconH) / 2;

        vIcon.layout(iconLeft, iconTop, iconLeft + iconW, iconTop + iconH);

        int hintPointW = vHintPoint.getMeasuredWidth();
        int hintPointH = vHintPoint.getMeasuredHeight();
        // 点击区域右上角
        int hintPointLeft = rect.right - hintPointW;
        int hintPointTop = rect.top;

        vHintPoint.layout(hintPointLeft, hintPointTop, hintPointLeft + hintPointW, hintPointTop + hintPointH);

        // 图标右上角
        int newSubscriptW = vNewSubscript.getMeasuredWidth();
        int newSubscriptH = vNewSubscript.getMeasuredHeight();
        // Anchors the new badge to the icon's top-right corner using the badge's own measured
        // size, so the badge overlaps the icon.
        int newSubscriptLeft = iconLeft + iconW - newSubscriptW;
        int newSubscriptTop = iconTop;

        vNewSubscript.layout(newSubscriptLeft, newSubscriptTop, newSubscriptLeft + newSubscriptW, newSubscriptTop + newSubscriptH);

        int progressW = vProgress.getMeasuredWidth();
        int progressH = vProgress.getMeasuredHeight();
        // Progress and pause share the icon's origin and size, so both overlays cover the icon
        // exactly.
        int progressLeft = iconLeft;
        int progressTop = iconTop;

        vProgress.layout(progressLeft, progressTop, progressLeft + progressW, progressTop + progressH);

        int progressPauseW = vIconPause.getMeasuredWidth();
        int progressPauseH = vIconPause.getMeasuredHeight();
        int progressPauseLeft = iconLeft;
        int progressPauseTop = iconTop;

        vIconPause.layout(progressPauseLeft, progressPauseTop, progressPauseLeft + progressPauseW, progressPauseTop + progressPauseH);

        // 点击区域右下角
        int subscriptW = vSubscript.getMeasuredWidth();
        int subscriptH = vSubscript.getMeasuredHeight();
        // Anchors the subscript to the click square's bottom-right corner: with the numbers above
        // and size 40, it spans 112 to 152 across and 122 to 162 down.
        int subscriptRight = rect.right;
        int subscriptBottom = rect.bottom;

        vSubscript.layout(subscriptRight - subscriptW, subscriptBottom - subscriptH, subscriptRight, subscriptBottom);

        int titleW = vTitle.getMeasuredWidth();
        int titleH = vTitle.getMeasuredHeight();

        // The top is rect.bottom plus a 4dp gap, so the title sits just below the click area and
        // follows its vertical offset.
        int titleTop = rect.bottom + dip2px(4);
        // Centres the title on the full cell width; if the text is wider than the cell, titleLeft
        // becomes negative and both sides are cut off equally.
        int titleLeft = (width - titleW) / 2;
        vTitle.layout(titleLeft, titleTop, titleLeft + titleW, titleTop + titleH);
    }

    /**
     * Nothing in this view calls this; the owner must call it when the cell is discarded so the
     * wave animation stops.
     */
    public void onDestroy() {
        if (vProgress != null) {
            vProgress.pause();
        }
    }

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel: 3dp at density
     * 1.5 gives 4.5 + 0.5, which becomes 5 instead of 4.
     */
    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
