/*
 * Shows a live mirror of the phone screen inside one side of a split display, sized and anchored
 * next to one of two placeholder views. Once the placeholders are supplied, setupViews inflates
 * the image and control views, works out portrait and landscape target rects from the phone's real
 * screen and this display, passes them to SplitMirrorManager, and registers this view as its
 * listener. The manager then calls onStartMirror, onMirror for each frame, and onStopMirror. Start
 * and stop run width animators that resize this view, and sometimes the placeholder, while
 * notifying the optional status listener, the top car layer and MediaProjectService of the overlay
 * position. A rotation tap caches the current frame so the next start can play a rotate-and-fade
 * transition over it.
 */
package net.fennora.sytaren.mirror;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.OpenMirrorAppBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.OnSplitMirrorListener;
import net.fennora.sytaren.common.base.SplitMirrorConfig;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.SplitMirrorManagerInterface;
import net.fennora.sytaren.common.base.SplitMirrorPosition;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorPoiSelectDriver;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ProjectionFloatWindowUtil;
import net.fennora.sytaren.utils.RtlUtils;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

/**
 * 分屏实时投屏的显示 V
 */
public class SplitMirrorDisplayView extends ConstraintLayout implements OnSplitMirrorListener {
    /**
     * Zero start value for the rotation and translation animators, and the hidden alpha keyframes
     * of this view's fade-in during the rotation transition.
     */
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "SplitMirrorDisplayView";

    /**
     * Stays null until setupViews inflates the layout, so frame and orientation updates check it
     * before use.
     */
    @Nullable
    private SplitMirrorImageView imageView;
    /**
     * Assigned in setupViews and used without null checks by the start, stop and overlay code, so
     * those paths must run after setupViews.
     */
    private SplitMirrorControlLayout controlLayout;
    /**
     * Side chosen by the last onStartMirror; updateMirrorOverlay reads it to choose a left or
     * right screen offset in portrait.
     */
    private SplitMirrorPosition position;
    private View firstPlaceHolder;
    private View secondPlaceHolder;
    /**
     * Mirror size from the last onStartMirror, reset to null by onStopMirror; a null value makes
     * updateMirrorOverlay clear the overlay.
     */
    @Nullable
    private Rect mirrorRect;
    /**
     * Orientation flag from the most recent start or stop call, reused for delayed overlay
     * updates.
     */
    private boolean portrait;
    /**
     * At most one of startAnimator and endAnimator is live, because each start or stop cancels
     * both before creating its own.
     */
    @Nullable
    private ValueAnimator startAnimator;
    @Nullable
    private ValueAnimator endAnimator;
    /**
     * Optional observer of the begin and end of both animations; onDestroy clears it.
     */
    @Nullable
    private OnSplitMirrorStatusListener statusListener;
    /**
     * Copy of the displayed frame taken when orientation is toggled; onStartMirror animates it if
     * it is not recycled, and onStopMirror recycles it.
     */
    private Bitmap cachedBitmap;

    public SplitMirrorDisplayView(@NonNull Context context) {
        this(context, null);
    }

    public SplitMirrorDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitMirrorDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes this view take the touches that land on it instead of passing them
        // to views behind it.
        setClickable(true);
    }


    /**
     * Takes the placeholders only on the first call, while both fields are still null. post defers
     * inflation and configuration to a later pass of the UI thread.
     */
    public void setPalaceHolderView(@NonNull View firstPlaceHolder, @NonNull View secondPlaceHolder) {
        if (this.firstPlaceHolder == null && this.secondPlaceHolder == null) {
            this.firstPlaceHolder = firstPlaceHolder;
            this.secondPlaceHolder = secondPlaceHolder;
            post(this::setupViews);
        }
    }

    private void setupViews() {
        // Guard so that a second setupViews does not inflate the layout a second time.
        if (getChildCount() > 0) {
            return;
        }
        View.inflate(getContext(), R.layout.view_split_mirror_display_image, this);

        imageView = findViewById(R.id.display_view);
        controlLayout = findViewById(R.id.v_split_mirror_control);
        controlLayout.setOnActionListener(new SplitMirrorControlLayout.OnActionListener() {

            @Override
            public void onMoveFinish(Rect rect) {

                // After the control layout is dragged, the overlay position is sent again only
                // while a mirror is active (mirrorRect is non-null). The moved rect itself is not
                // used.
                if (mirrorRect != null) {
                    updateMirrorOverlay(mirrorRect, portrait);
                }
            }

            @Override
            public void onStopMirrorClick() {
                // Stops mirroring, then calls enforceLandscapeOrPortrait with false and 0.
                SplitMirrorManager.getInstance().stopMirror();
                ActivityBridge.getImpl().enforceLandscapeOrPortrait(false,0);
            }

            @Override
            public void onMirrorHomeClick() {
                // Refused while the screen is off or locked. If destroyVoiceIfIdle closed a voice
                // session, this tap only does that, and a second tap goes to the launcher.
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    MToast.show(getContext(), R.string.not_support_operation_unlock_screen);
                    return;
                }
                if (destroyVoiceIfIdle()) {
                    L.w(TAG, "return by destroyVoice()");
                    return;
                }
                OpenMirrorAppBridge.getImpl().toPhoneLauncher();
            }


            @Override
            public void onChangeOrientationClick() {
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    MToast.show(getContext(), R.string.not_support_operation_unlock_screen);
                    return;
                }
                // Orientation toggling is refused while ActivityStackManager reports the app as
                // started, and also while the screen is off or locked.
                if (ActivityStackManager.getInstance().isAppStarted()) {
                    MToast.show(getContext(), R.string.not_support_operation);
                    return;
                }
                if (destroyVoiceIfIdle()) {
                    L.w(TAG, "return by destroyVoice()");
                    return;
                }
                WindowManager systemService = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
                Display defaultDisplay = systemService.getDefaultDisplay();
                int displayRotation = defaultDisplay.getRotation();
                L.d(TAG, "ECP_BTN_ENFORCE_OR_CANCEL_LANDSCAPE displayRotation:" + SplitMirrorManager.formatRotation(displayRotation));

                // True for rotation 0 or 180 and false for 90 or 270; the value is passed straight
                // to enforceLandscapeOrPortrait.
                boolean isPortraitTemp = !(displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270);
                // Copies the frame on screen before the orientation changes, so the next
                // onStartMirror can animate from it. imageView must already hold a bitmap.
                SplitMirrorDisplayView.this.cachedBitmap = Bitmap.createBitmap(SplitMirrorDisplayView.this.imageView.getBitmap());
                ActivityBridge.getImpl().enforceLandscapeOrPortrait(isPortraitTemp,0);

            }
        });

        //init phone config
        SplitMirrorManagerInterface splitMirrorManager = SplitMirrorManager.getInstance();
        DisplayMetrics phoneRealDisplayMetrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Activity.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(phoneRealDisplayMetrics);
        DisplayMetrics splitDisplayMetrics = getResources().getDisplayMetrics();
        L.d(TAG, "phoneRealDisplayMetrics:" + phoneRealDisplayMetrics + ", splitDisplayMetrics:" + splitDisplayMetrics);
        // Short and long sides of the phone's real screen, independent of its current rotation.
        int phoneWidth = Math.min(phoneRealDisplayMetrics.widthPixels, phoneRealDisplayMetrics.heightPixels);
        int phoneHeight = Math.max(phoneRealDisplayMetrics.widthPixels, phoneRealDisplayMetrics.heightPixels);
        // The portrait rect keeps the phone's aspect ratio inside the display height minus a
        // margin at top and bottom. Example: phone 1080x2400, display height 720 and margin 8 give
        // containerHeight 704, ratio 0.45, and a rect of round(316.8)=317 by 704.
        double margin = DimenUtil.getDimension(getContext(), R.dimen.r_4);
        double ratio = (double) phoneWidth / (double) phoneHeight;
        double containerHeight = splitDisplayMetrics.heightPixels - margin * 2;
        int portraitWidth = (int) Math.round(ratio * containerHeight);
        int portraitHeight = (int) Math.round(containerHeight);
        Rect portrait = new Rect(0, 0, portraitWidth, portraitHeight);
        // In landscape the mirror fills the whole split display.
        int landscapeWidth = splitDisplayMetrics.widthPixels;
        int landscapeHeight = splitDisplayMetrics.heightPixels;
        Rect landscape = new Rect(0, 0, landscapeWidth, landscapeHeight);
        L.d(TAG, "ratio:" + ratio + ", portrait:" + portrait + ", landscape:" + landscape);
        // The manager gets its config before this view registers as listener, so mirror callbacks
        // follow configuration.
        splitMirrorManager.initSplitDisplay(new SplitMirrorConfig.Builder()
                .setPortraitRect(portrait)
                .setLandscapeRect(landscape)
                .setSplitDisplayMetrics(splitDisplayMetrics)
                .build());

        SplitMirrorManager.getInstance().setOnSplitMirrorListener(this);
    }

    /**
     * Waits 600 ms, then sends the overlay position again if mirroring is still active. The
     * mirrorRect and portrait values are read when the delay ends, not when it is scheduled.
     */
    public void checkSetMirrorOverlayPosition() {
        postDelayed(() -> {
            if (SplitMirrorManager.getInstance().onMirroring()) {
                updateMirrorOverlay(mirrorRect, portrait);
            }
        }, 600);
    }

    /**
     * A null size clears the overlay by passing four nulls. Otherwise the control layout's
     * position in its parent and its local visible rect are sent together with the screen point
     * where the mirror starts.
     */
    private void updateMirrorOverlay(@Nullable Rect size, boolean isPortrait) {
        if (size == null) {
            MediaProjectService.getInstance().setMirrorOverlayPosition(null, null, null, null);
        } else {
            Rect overlay = new Rect();
            controlLayout.getHitRect(overlay);
            Point overlayPoint = new Point(overlay.left, overlay.top);
            Rect visibleLoc = new Rect();
            controlLayout.getLocalVisibleRect(visibleLoc);
            Point realScreenPoint;
            if (isPortrait) {
                if (isStartPosition(position)) {
                    realScreenPoint = new Point(0, 0);
                    MediaProjectService.getInstance().setMirrorOverlayPosition(realScreenPoint, size, overlayPoint, visibleLoc);
                } else {
                    DisplayMetrics realMetrics = getResources().getDisplayMetrics();
                    // In portrait on the end side the mirror is right-aligned. Example: display
                    // width 1920 and mirror width 317 give x = 1603.
                    realScreenPoint = new Point(realMetrics.widthPixels - size.width(), 0);
                    MediaProjectService.getInstance().setMirrorOverlayPosition(realScreenPoint, size, overlayPoint, visibleLoc);
                }
            } else {
                // In landscape the mirror fills the display, so its origin is always (0, 0)
                // whatever side is chosen.
                realScreenPoint = new Point(0, 0);
                MediaProjectService.getInstance().setMirrorOverlayPosition(realScreenPoint, size, overlayPoint, visibleLoc);
            }
        }
    }

    private boolean isStartPosition(SplitMirrorPosition position) {
        return position == SplitMirrorPosition.START;
    }

    @Override
    public void onMirror(@NonNull Bitmap bitmap) {
        // Frames that arrive before setupViews has run are dropped.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onSplitMirrorPositionChanged(@NonNull SplitMirrorPosition position) {
    }


    @Override
    public void onStartMirror(@NonNull final Rect size, final boolean isPortrait, @NonNull final SplitMirrorPosition position, final boolean finalAnim) {
        L.d(TAG, "onStartMirror() size:" + size + ", isPortrait:" + isPortrait + ", position:" + position);
        mirrorRect = size;
        portrait = isPortrait;
        this.position = position;
        final boolean isStart = isStartPosition(position);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        ConstraintLayout.LayoutParams anotherLP = null;
        // In portrait this view is pinned to the chosen placeholder: its start edge on the start
        // side, its end edge on the other side, and top and bottom on both.
        if (isPortrait) {
            int id = (isStart ? firstPlaceHolder : secondPlaceHolder).getId();
            lp.startToStart = isStart ? (id) : ConstraintLayout.LayoutParams.UNSET;
            lp.topToTop = id;
            lp.endToEnd = isStart ? ConstraintLayout.LayoutParams.UNSET : (id);
            lp.bottomToBottom = id;

            // When the view must grow, the layout params of the same placeholder are animated in
            // step so that the anchor widens with it.
            if (lp.width < size.width()) {
                View anotherView = (isStart ? firstPlaceHolder : secondPlaceHolder);
                anotherLP = (ConstraintLayout.LayoutParams) anotherView.getLayoutParams();
            }
            // The home button is shown only in portrait mode; landscape hides it.
            controlLayout.setToHomeVisibility(View.VISIBLE);
        } else {
            if (isStart) {
                // The value 0 is ConstraintLayout's parent id, so in landscape this view is pinned
                // to the parent's start edge or end edge.
                lp.startToStart = 0;
                lp.topToTop = 0;
                lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                lp.bottomToBottom = 0;
            } else {
                lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
                lp.topToTop = 0;

                lp.endToEnd = 0;
                lp.bottomToBottom = 0;
            }
            controlLayout.setToHomeVisibility(View.GONE);
        }

        SplitMirrorImageView staticImage = null;
        // Transition after an orientation toggle: this view is hidden with alpha 0, and a static
        // image of the cached frame is added to the parent in the same placeholder slot.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            SplitMirrorDisplayView.this.setAlpha(0.f);
            staticImage = new SplitMirrorImageView(getContext());
            ConstraintLayout.LayoutParams lpImg = new ConstraintLayout.LayoutParams(lp.width, lp.height);
            int id = (isStart ? firstPlaceHolder : secondPlaceHolder).getId();
            lpImg.startToStart = isStart ? (id) : ConstraintLayout.LayoutParams.UNSET;
            lpImg.topToTop = id;
            lpImg.endToEnd = !isStart ? (id) : ConstraintLayout.LayoutParams.UNSET;
            lpImg.bottomToBottom = id;
            staticImage.setImageBitmap(cachedBitmap);
            ((ConstraintLayout) getParent()).addView(staticImage, lpImg);
            SplitMirrorImageView finalStaticImage = staticImage;
            // Runs after the static image is laid out, so getWidth and getHeight give real sizes.
            staticImage.post(new Runnable() {
                @Override
                public void run() {
                    AnimatorSet animatorSet = new AnimatorSet();
                    float originalWidth = finalStaticImage.getWidth();
                    float originalHeight = finalStaticImage.getHeight();
                    // scale is width over height for the old frame, but actualScale is height over
                    // width for the new size. Frames wider than tall get a 700 ms duration, the
                    // others 500 ms.
                    float scale = originalWidth / originalHeight;
                    long duration = originalWidth > originalHeight ? 700 : 500;
                    float actualWidth = size.width();
                    float actualHeight = size.height();
                    float actualScale = actualHeight / actualWidth;
                    float displayScreenWidth;
                    float displayScreenHeight;

                    // Picks the rotated target box. Example: portrait, old frame 1920x720 gives
                    // scale 2.667, and new size 317x704 gives actualScale 2.22. The first branch
                    // then gives width 317 and height 1920*317/720 = 845.3.
                    if (isPortrait) {
                        if (scale > actualScale) {
                            displayScreenWidth = actualWidth;
                            displayScreenHeight = originalWidth * actualWidth / originalHeight;
                        } else if (scale < actualScale) {
                            displayScreenWidth = originalHeight * actualHeight / originalWidth;
                            displayScreenHeight = actualHeight;
                        } else {
                            displayScreenWidth = actualWidth;
                            displayScreenHeight = actualHeight;
                        }
                    } else {
                        if (scale < actualScale) {
                            displayScreenWidth = actualWidth;
                            displayScreenHeight = originalWidth * actualWidth / originalHeight;
                        } else if (scale > actualScale) {
                            displayScreenWidth = originalHeight * actualHeight / originalWidth;
                            displayScreenHeight = actualHeight;
                        } else {
                            displayScreenWidth = actualWidth;
                            displayScreenHeight = actualHeight;
                        }
                    }
                    L.d(TAG, "onStartMirror() 矫正后:    displayScreenWidth   " + displayScreenWidth + ", displayScreenHeight:" + displayScreenHeight + " 原始:originalWidth " + originalWidth + "  originalHeight  " + originalHeight + " 动画时间: " + duration);
                    // Shift that centres the new width over the old one. With 317 and 1920 it is
                    // -(317-1920)/2 = 801.5, and the sign is flipped for right-to-left layouts.
                    float tranX = -((actualWidth - originalWidth) / 2);
                    boolean rtl = RtlUtils.isRTL(getContext(), finalStaticImage);
                    // Rotates +90 degrees for portrait in left-to-right layouts or landscape in
                    // right-to-left layouts, and -90 degrees otherwise.
                    float ratX = (rtl ? !isPortrait : isPortrait) ? 90f : -90f;
                    AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

                    Animator rotateAnimator = ObjectAnimator.ofFloat(finalStaticImage, "rotation", DEFAULT_VALUE, ratX);
                    rotateAnimator.setDuration(duration);
                    rotateAnimator.setInterpolator(accelerateDecelerateInterpolator);
                    Animator tranXAnimator = ObjectAnimator.ofFloat(finalStaticImage, "translationX", DEFAULT_VALUE, rtl ? -tranX : tranX);
                    tranXAnimator.setDuration(duration);
                    // The scales map the old size onto the swapped target box. In the example,
                    // scaleX is 845.3/1920 and scaleY is 317/720, both about 0.44.
                    Animator scaleXAnimator = ObjectAnimator.ofFloat(finalStaticImage, "scaleX", 1, displayScreenHeight / originalWidth);
                    scaleXAnimator.setDuration(duration);
                    Animator scaleYAnimator = ObjectAnimator.ofFloat(finalStaticImage, "scaleY", 1, displayScreenWidth / originalHeight);
                    scaleYAnimator.setDuration(duration);
                    // Seven keyframes spread over 1.5 times the duration. The static image stays
                    // opaque until the rotation ends at 4/6 of that time, then fades to 0.7 and
                    // then to 0.
                    Animator alphaAnimator = ObjectAnimator.ofFloat(finalStaticImage, "alpha", 1f, 1f, 1f, 1f, 1f, 0.7f, 0f);
                    alphaAnimator.setDuration(duration + duration / 2);
                    // This view stays transparent for the same 4/6 and reaches full opacity at
                    // 5/6, so it appears while the static image fades out.
                    Animator alphaAnimator2 = ObjectAnimator.ofFloat(SplitMirrorDisplayView.this, "alpha", DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, 1f, 1f);
                    alphaAnimator2.setDuration(duration + duration / 2);
                    animatorSet.playTogether(rotateAnimator, tranXAnimator, scaleXAnimator, scaleYAnimator, alphaAnimator, alphaAnimator2);

                    // Removes the temporary image from its parent once the whole set ends.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ((ConstraintLayout) (finalStaticImage.getParent())).removeView(finalStaticImage);
                        }
                    });
                    animatorSet.start();
                }
            });
        }
        // Cancels any running stop or start animation so that only one animator resizes the view.
        if (endAnimator != null) {
            endAnimator.cancel();
            endAnimator = null;
        }
        if (startAnimator != null) {
            startAnimator.cancel();
            startAnimator = null;
        }
        // Takes 300 ms only for an animated portrait start. Otherwise it takes 1 ms, so the size
        // changes at once while the start and end callbacks still fire.
        startAnimator = ValueAnimator.ofInt(lp.width, size.width())
                .setDuration((finalAnim && isPortrait) ? 300 : 1);
        ConstraintLayout.LayoutParams finalAnotherLP = anotherLP;
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Starts at 0, so repeated animated values, and an initial value of 0, cause no extra
            // setLayoutParams calls.
            int lastValue;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (lastValue != value) {
                    lastValue = value;
                    // The placeholder gets the same width and the mirror height at each step of
                    // the animation.
                    if (finalAnotherLP != null) {
                        finalAnotherLP.width = value;
                        finalAnotherLP.height = size.height();
                        (isStart ? firstPlaceHolder : secondPlaceHolder).setLayoutParams(finalAnotherLP);
                    }
                    lp.width = lastValue;
                    lp.height = size.height();
                    SplitMirrorDisplayView.this.setLayoutParams(lp);
                }
            }
        });

        startAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                L.d(TAG, "mStartAnimator onAnimationStart: " + animation);
                super.onAnimationStart(animation);
                // Controls are hidden while the view resizes; onAnimationEnd gives them their new
                // bounds.
                controlLayout.setVisibility(View.GONE);
                ProjectionFloatWindowUtil.get().checkAddFloatView();
                if (statusListener != null) {
                    statusListener.onStartMirrorBegin(finalAnim, position, size);
                }
                // Portrait orientation is applied to the image when the animation starts;
                // landscape is applied only when it ends.
                if (isPortrait && imageView != null) {
                    imageView.setOrientation(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                L.d(TAG, "mStartAnimator onAnimationEnd: " + animation);
                super.onAnimationEnd(animation);
                // The control layout gets the final bounds, and the overlay is reported 500 ms
                // later so that the layout has settled.
                controlLayout.updateBounds(size);
                controlLayout.postDelayed(() -> updateMirrorOverlay(size, isPortrait), 500);
                if(isPortrait) {
                    OpenMirrorAppBridge.getImpl().checkShowMirrorControlToast();
                }

                {
                    // Only the top layer of the car layer stack is told that split mirroring has
                    // started; nothing happens if there is no stack or no layer.
                    LayerManagerImpl layerManager = LayerManager.get().getCarImpl();
                    if (null != layerManager) {
                        Layer currentLayer = layerManager.getTop();
                        if (null != currentLayer) {
                            currentLayer.onSplitMirrorStart();

                        }
                    }
                }

                if (statusListener != null) {
                    statusListener.onStartMirrorEnd(finalAnim, position);
                }
                if (!isPortrait && imageView != null) {
                    imageView.setOrientation(false);
                }
            }
        });
        startAnimator.start();
    }

    @Override
    public void onStopMirror(boolean isPortrait, @NonNull final SplitMirrorPosition position, final boolean finalAnim) {
        mirrorRect = null;
        portrait = isPortrait;
        if(cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
        L.d(TAG, "onStopMirror() isPortrait:" + isPortrait + ", position:" + position);
        final boolean isStart = isStartPosition(position);
        final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        // Layout params and id of the placeholder on the same side, which shrinks with this view
        // and becomes its anchor again.
        final ConstraintLayout.LayoutParams anotherLP = (ConstraintLayout.LayoutParams) (isStart ? firstPlaceHolder : secondPlaceHolder).getLayoutParams();
        final int anchorId = (isStart ? firstPlaceHolder : secondPlaceHolder).getId();
        if (startAnimator != null) {
            startAnimator.cancel();
            startAnimator = null;
        }
        if (endAnimator != null) {
            endAnimator.cancel();
            endAnimator = null;
        }
        endAnimator = ValueAnimator.ofInt(lp.width, 0)
                .setDuration(finalAnim ? 300 : 1);

        endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int lastValue;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (lastValue != value) {
                    lastValue = value;
                    if (anotherLP != null) {
                        // The placeholder shrinks only once the animated width falls to or below
                        // its own width. From then on, this view is pinned to it again with the
                        // same edges as in portrait start.
                        if (value <= anotherLP.width) {
                            anotherLP.width = value;
                            (isStart ? firstPlaceHolder : secondPlaceHolder).setLayoutParams(anotherLP);
                            lp.startToStart = isStart ? (anchorId) : ConstraintLayout.LayoutParams.UNSET;
                            lp.topToTop = anchorId;
                            lp.endToEnd = !isStart ? (anchorId) : ConstraintLayout.LayoutParams.UNSET;
                            lp.bottomToBottom = anchorId;
                        }
                    }

                    // This view's width follows every distinct animated value down to 0.
                    lp.width = lastValue;
                    SplitMirrorDisplayView.this.setLayoutParams(lp);
                }
            }
        });

        endAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                L.d(TAG, "mEndAnimator onAnimationEnd: " + animation);
                super.onAnimationEnd(animation);
                SplitMirrorManagerInterface splitMirrorManager = SplitMirrorManager.getInstance();
                // Memory is released only when the manager instance is the concrete
                // SplitMirrorManager.
                if(splitMirrorManager instanceof SplitMirrorManager) {
                    ((SplitMirrorManager) splitMirrorManager).releaseMemory();
                }

                {
                    // Only the top layer of the car stack is told that mirroring has stopped, as
                    // the start path does.
                    LayerManagerImpl layerManager = LayerManager.get().getCarImpl();
                    if (null != layerManager) {
                        Layer currentLayer = layerManager.getTop();
                        if (null != currentLayer) {
                            currentLayer.onSplitMirrorStop();

                        }
                    }
                }

                if (statusListener != null) {
                    statusListener.onStopMirrorEnd(finalAnim, position);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                L.d(TAG, "mEndAnimator onAnimationStart: " + animation);
                super.onAnimationStart(animation);
                // Controls are hidden for the whole collapse and are not shown again here.
                controlLayout.setVisibility(View.GONE);

                if (statusListener != null) {
                    statusListener.onStopMirrorBegin(finalAnim, position);
                }
            }
        });
        endAnimator.start();
        // The overlay is cleared right away, without waiting for the collapse animation to finish.
        updateMirrorOverlay(null, portrait);
    }

    /**
     * Returns true after destroying the voice session only if several conditions all hold: voice
     * is alive, the top layer is not an AMapLayer whose top driver is a MirrorPoiSelectDriver, it
     * is not a multi-select, and the speech source is not ROUTE, WEIXIN or WEIXIN_REPLY. Otherwise
     * it returns false and leaves voice as it is.
     */
    private boolean destroyVoiceIfIdle() {
        VoicePresenter voicePresenter = VoicePresenter.getPresenter();
        boolean existMirrorNavi = false;
        boolean isMultiSelect = voicePresenter.isMultiSelect();
        {
            Layer currentLayer = LayerManager.get().getTop();
            SpeechSource source = voicePresenter.getSpeechSource();
            if (currentLayer instanceof AMapLayer) {
                AMapLayer mapLayer = (AMapLayer) currentLayer;
                if (mapLayer.getTopDriver() instanceof MirrorPoiSelectDriver) {
                    existMirrorNavi = true;
                }
            }

            //如果是语音打开导航，不销毁语音
            if (voicePresenter.isAlive() && !existMirrorNavi
                    && !isMultiSelect && source != SpeechSource.ROUTE && source != SpeechSource.WEIXIN && source != SpeechSource.WEIXIN_REPLY) {
                VoiceStateProxy.get().destroyVoice();
                return true;
            }
        }
        return false;
    }

    public void onShow() {
        // Sets the flag read by checkShowMirrorControlToast when a portrait start ends.
        OpenMirrorAppBridge.getImpl().setShowMirrorControlToast(true);
    }

    public void onDismiss() {
    }

    /**
     * Unregisters this view from SplitMirrorManager before releasing it, so no further frames or
     * callbacks reach it, then drops the status listener.
     */
    public void onDestroy() {
        SplitMirrorManager.getInstance().setOnSplitMirrorListener(null);
        SplitMirrorManager.getInstance().release();
        statusListener = null;
    }


    public void setOnSplitMirrorStatusListener(@Nullable OnSplitMirrorStatusListener listener) {
        // Passing null removes the listener; every notification checks for null.
        this.statusListener = listener;
    }

    /**
     * 分屏投屏状态监听
     */
    public interface OnSplitMirrorStatusListener {
        /**
         * 开始投屏时
         *
         * @param animated 是否有动画效果
         * @param position 投屏分屏的位置
         * @param mirrorArea 投屏开始后的投屏区域尺寸
         */
        void onStartMirrorBegin(boolean animated, @NonNull SplitMirrorPosition position,@NonNull Rect mirrorArea);

        /**
         * 开始投屏时的动画结束后回调
         *
         * @param animated 是否有动画效果
         * @param position 投屏分屏的位置
         */
        void onStartMirrorEnd(boolean animated, @NonNull SplitMirrorPosition position);

        /**
         * 停止投屏时
         *
         * @param animated 是否有动画效果
         * @param position 投屏分屏的位置
         */
        void onStopMirrorBegin(boolean animated, @NonNull SplitMirrorPosition position);

        /**
         * 停止投屏时的动画结束后回调
         *
         * @param animated 是否有动画效果
         * @param position 投屏分屏的位置
         */
        void onStopMirrorEnd(boolean animated, @NonNull SplitMirrorPosition position);
    }

}
