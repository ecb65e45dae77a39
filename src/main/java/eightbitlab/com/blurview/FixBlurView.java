package eightbitlab.com.blurview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.facebook.react.views.view.ReactViewGroup;

/** View group that blurs its underlying content */
public class FixBlurView extends ReactViewGroup {

  /**
   * The tag comes from BlurView, so log lines read as BlurView.
   */
  public static final String TAG = BlurView.class.getSimpleName();
  /**
   * Starts with a no-op controller so drawing and lifecycle calls work before setupWith.
   */
  public BlurController blurController = new NoOpController();

  @ColorInt public int overlayColor;

  public FixBlurView(Context context) {
    super(context);
    // Null attributes load the style defaults, so the overlay color starts at 0 (transparent).
    init(null, 0);
  }

  public final void init(AttributeSet attrs, int defStyle) {
    // Load attributes
    final TypedArray a =
        getContext().obtainStyledAttributes(attrs, R.styleable.BlurView, defStyle, 0);
    overlayColor = a.getColor(R.styleable.BlurView_blurOverlayColor, 0);
    a.recycle();
  }

  @Override
  public void draw(Canvas canvas) {
    // The controller decides whether the normal view drawing runs too.
    if (blurController.draw(canvas)) {
      super.draw(canvas);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The controller resizes its blur buffer to the new view size.
    blurController.updateBlurViewSize();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops automatic blur refresh while detached.
    blurController.setBlurAutoUpdate(false);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The blur only refreshes on its own in hardware-accelerated windows; otherwise it just logs
    // an error.
    if (!isHardwareAccelerated()) {
      Log.e(TAG, "BlurView can't be used in not hardware-accelerated window!");
    } else {
      blurController.setBlurAutoUpdate(true);
    }
  }

  /**
   * Set up the view to blur content of the under-laying view
   *
   * @param rootView View which content to blur
   * @return {@link BlurViewFacade} to configure blur
   */
  public BlurViewFacade setupWith(@NonNull ViewGroup rootView) {
    FixBlockingBlurController blurController =
        new FixBlockingBlurController(this, rootView, overlayColor);

    // The old controller is destroyed before it is replaced, so its resources are released.
    this.blurController.destroy();
    this.blurController = blurController;

    return blurController;
  }

  /**
   * Helper function that is equivalent to calling {@link BlurViewFacade#setBlurRadius(float)} on
   * the controller returned by {@link #setupWith(ViewGroup)}
   */
  public BlurViewFacade setBlurRadius(float radius) {
    return blurController.setBlurRadius(radius);
  }

  public BlurViewFacade setOverlayColor(@ColorInt int overlayColor) {
    // The color is stored so a later setupWith passes it to the new controller.
    this.overlayColor = overlayColor;
    return blurController.setOverlayColor(overlayColor);
  }

  /**
   * Helper function that is equivalent to calling {@link BlurViewFacade#setBlurAutoUpdate(boolean)}
   * on the controller returned by {@link #setupWith(ViewGroup)}
   */
  public BlurViewFacade setBlurAutoUpdate(boolean enable) {
    return blurController.setBlurAutoUpdate(enable);
  }

  /**
   * Helper function that is equivalent to calling {@link BlurViewFacade#setBlurEnabled(boolean)} on
   * the controller returned by {@link #setupWith(ViewGroup)}
   */
  public BlurViewFacade setBlurEnabled(boolean enable) {
    return blurController.setBlurEnabled(enable);
  }
}
