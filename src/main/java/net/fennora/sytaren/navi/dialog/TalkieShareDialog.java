/*
 * Bottom-anchored dialog that offers share targets for a room: four external channels and one
 * in-app friends entry. onCreate sets the layout and calls initView, which wires every entry;
 * onThemeChanged then recolours the views that initView found, so it needs onCreate to have run
 * first. Each external entry either hands the tap to an OnExternalShareListener or, if none is
 * set, calls ShareHelper with the activity and the room id from setRoomId. A tap that comes from
 * the mirrored screen while BaseProjectableActivity.isBackMirror() is true leaves the dialog open
 * and only shows a toast. Showing slides the content up from below, while dismissing clears the
 * shade at once.
 */
package net.fennora.sytaren.navi.dialog;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.OnTouchClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.ShareHelper;

public class TalkieShareDialog extends VirtualBaseDialog {

    private LinearLayout wechatLayout;
    private LinearLayout wechatFriendsLayout;
    private LinearLayout qqLayout;
    private LinearLayout smsLayout;
    private LinearLayout fennoraFriendsLayout;
    /**
     * Read when a tap happens and used only on the ShareHelper path; it stays null until setRoomId
     * is called.
     */
    private String roomId;

    private OnExternalShareListener externalShareListener;
    private OnInnerShareListener innerShareListener;
    private ViewGroup mainLayout;
    private View dividerLine;

    public TalkieShareDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }


    /**
     * INVISIBLE keeps the entry's space in the layout, so the other entries do not shift; this
     * needs initView to have run.
     */
    public void hideFennoraShare() {
        fennoraFriendsLayout.setVisibility(View.INVISIBLE);
    }

    public void initView() {
        wechatLayout = (LinearLayout) findViewById(R.id.ll_wechat);
        wechatFriendsLayout = (LinearLayout) findViewById(R.id.ll_wechat_friends);
        qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
        smsLayout = (LinearLayout) findViewById(R.id.ll_sms);
        fennoraFriendsLayout = (LinearLayout) findViewById(R.id.ll_fennora_friends);

        wechatLayout.setClickable(true);
        // The context must be an Activity or this cast throws; the captured activity is passed to
        // every ShareHelper call below.
        Activity activity = (Activity) getContext();
        wechatLayout.setOnTouchListener(new OnTouchClickListener() {
            @Override
            public void onSingleClick(View view, boolean isMirror) {
                // The blocked case: the dialog stays open, nothing is shared, and the user gets a
                // toast plus a lightScreenAndDarkLater call.
                if (isMirror && BaseProjectableActivity.isBackMirror()) {
                    MToast.show(R.string.please_operation_phone);
                    ((BaseActivity) getContext()).lightScreenAndDarkLater();
                } else {
                    // The dialog closes before the share starts, for both the listener path and
                    // the ShareHelper path.
                    dismiss();
                    if (externalShareListener == null) {
                        ShareHelper.shareIm2Wechat_s(activity, roomId);
                    } else {
                        externalShareListener.onWeChatClick();
                    }

                    // A mirrored tap that is allowed still shares, then gets the same toast and
                    // screen call as the blocked case.
                    if (isMirror) {
                        MToast.show(R.string.please_operation_phone);
                        ((BaseActivity) getContext()).lightScreenAndDarkLater();
                    }
                }
            }
        });

        wechatFriendsLayout.setClickable(true);
        wechatFriendsLayout.setOnTouchListener(new OnTouchClickListener() {
            @Override
            public void onSingleClick(View view, boolean isMirror) {
                if (isMirror && BaseProjectableActivity.isBackMirror()) {
                    MToast.show(R.string.please_operation_phone);
                    ((BaseActivity) getContext()).lightScreenAndDarkLater();
                } else {
                    dismiss();
                    if (externalShareListener == null) {
                        ShareHelper.shareIm2WechatMoments_s(activity, roomId);
                    } else {
                        externalShareListener.onWeChatFriendsClick();
                    }

                    if (isMirror) {
                        MToast.show(R.string.please_operation_phone);
                        ((BaseActivity) getContext()).lightScreenAndDarkLater();
                    }
                }
            }
        });

        qqLayout.setClickable(true);
        qqLayout.setOnTouchListener(new OnTouchClickListener() {
            @Override
            public void onSingleClick(View view, boolean isMirror) {
                if (isMirror && BaseProjectableActivity.isBackMirror()) {
                    MToast.show(R.string.please_operation_phone);
                } else {
                    dismiss();
                    if (externalShareListener == null) {
                        ShareHelper.shareIm2QQ_s(activity, roomId);
                    } else {
                        externalShareListener.onQQClick();
                    }

                    if (isMirror) {
                        MToast.show(R.string.please_operation_phone);
                        ((BaseActivity) getContext()).lightScreenAndDarkLater();
                    }
                }
            }
        });

        smsLayout.setClickable(true);
        smsLayout.setOnTouchListener(new OnTouchClickListener() {
            @Override
            public void onSingleClick(View view, boolean isMirror) {
                if (isMirror && BaseProjectableActivity.isBackMirror()) {
                    MToast.show(R.string.please_operation_phone);
                } else {
                    dismiss();
                    if (externalShareListener == null) {
                        ShareHelper.shareIm2Sms_s(activity, roomId);
                    } else {
                        externalShareListener.onSmsClick();
                    }

                    if (isMirror) {
                        MToast.show(R.string.please_operation_phone);
                        ((BaseActivity) getContext()).lightScreenAndDarkLater();
                    }
                }
            }
        });

        fennoraFriendsLayout.setClickable(true);
        fennoraFriendsLayout.setOnTouchListener(new OnTouchClickListener() {
            @Override
            public void onSingleClick(View view, boolean isMirror) {
                if (isMirror && BaseProjectableActivity.isBackMirror()) {
                    MToast.show(R.string.please_operation_phone);
                    ((BaseActivity) getContext()).lightScreenAndDarkLater();
                } else {
                    dismiss();
                    // There is no ShareHelper fallback here; without an inner listener the tap
                    // only closes the dialog, and an allowed mirrored tap gets no toast.
                    if (innerShareListener != null) {
                        innerShareListener.onFennoraFriendsClick();
                    }
                }
            }
        });
        mainLayout = (ViewGroup) findViewById(R.id.ll_main);
        dividerLine = findViewById(R.id.v_line);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Full width and content height, with gravity BOTTOM, pin the content to the bottom edge,
        // which the slide-up in runShowAnimator starts from.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        setContentView(R.layout.dialog_im_share_new, params);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        mainLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        applyThemeColors(theme, mainLayout);
        dividerLine.setBackgroundColor(theme.color(R.color.C_Pop_Line));
    }

    /**
     * Walks the tree depth-first and recurses into every ViewGroup. Each TextView, including
     * subclasses such as Button, gets C_Pop_Text_Main, except v_invite_friend, which gets
     * C_Pop_Text_Title. Views of any other type are left alone.
     */
    private void applyThemeColors(Theme theme, ViewGroup mainLayout) {
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            View child = mainLayout.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyThemeColors(theme, ((ViewGroup) child));
            } else if (child instanceof TextView) {
                if (child.getId() == R.id.v_invite_friend) {
                    ((TextView) child).setTextColor(theme.color(R.color.C_Pop_Text_Title));
                } else {
                    ((TextView) child).setTextColor(theme.color(R.color.C_Pop_Text_Main));
                }
            }
        }
    }

    @Override
    public void runDismissAnimator(@NonNull Runnable runnable) {
        vShade.setBackgroundColor(Color.TRANSPARENT);
        runnable.run();
    }

    @Override
    public void runShowAnimator() {
        vShade.setBackgroundColor(getBackgroundShaderColor());
        // An empty container rect skips the animation and leaves the content's translation
        // unchanged.
        final Rect size = getContainerSize();
        if (!size.isEmpty()) {
            // For an 800 px tall container, the content starts 800 px below its place and reaches
            // 0 after 200 ms.
            ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), size.height(), 0);
            animator.setDuration(200);
            animator.addUpdateListener(animation ->
                    contentView().setTranslationY((Float) animation.getAnimatedValue()));
            animator.start();
        }
    }

    public void setOnExternalShareListener(OnExternalShareListener listener) {
        externalShareListener = listener;
    }

    public void setOnInnerShareListener(OnInnerShareListener listener) {
        innerShareListener = listener;
    }

    /**
     * Every method defaults to doing nothing. Once a listener is set, it replaces ShareHelper for
     * all four channels, so a channel that is not overridden does nothing on tap.
     */
    public static abstract class OnExternalShareListener {
        public void onWeChatClick() {
        }

        public void onWeChatFriendsClick() {
        }

        public void onSmsClick() {
        }

        public void onQQClick() {
        }
    }

    /**
     * Gets the in-app friends tap; it is called only after the dialog has closed.
     */
    public interface OnInnerShareListener {
        void onFennoraFriendsClick();
    }

    /**
     * Read only when a tap happens, so it can be set at any point before the user picks a channel.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
