/*
 * Shows a small banner with a room member's avatar, name, owner badge and a state icon, driven by
 * room messages passed to onUpdateRoomMessage. An ENTER message shows the banner until an EXIT or
 * a tap hides it, while an ACT message in a private room shows it and schedules hideRunnable after
 * SHOW_TIME. The notification_type attribute, read in the constructor, decides whether taps open a
 * user card through OnActionListener or any touch dismisses the banner. The view, its pending hide
 * callback and the Glide avatar target share state on the UI thread, and onRemove should be called
 * when the view is removed so the pending hide is cancelled and the image request is cleared.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.glide.ImCircleImageViewTarget;
import net.fennora.sytaren.navi.helper.bean.ImMessage;

public class ImSmallNotificationView extends FrameLayout {

    /**
     * Milliseconds an ACT banner stays visible; ENTER banners do not use this timer.
     */
    private final static int SHOW_TIME = 2000;

    private Context context;

    // Views
    private FrameLayout iconContainer;
    private ImageView icon;
    private ImageView ownerIcon;
    private LinearLayout infoContainer;
    private TextView nameView;
    private ImageView hintStateView;

    // Glide图片加载目标
    private ImCircleImageViewTarget avatarTarget;

    /**
     * Last user shown, cleared by EXIT, so the user-card callback can receive null.
     */
    private @Nullable
    IUser user;

    /**
     * Value 0 gives tap handling and the speaking icon, 1 gives touch-to-dismiss and the online
     * icon, and any other value gives touch-to-dismiss with no state icon.
     */
    private int notificationType = -1; // 设置此控件使用场景

    public ImSmallNotificationView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImSmallNotificationView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImNotificationView, defStyleAttr, 0);
        // 将TypeArray中所有特性取出并赋值给全局变量
        notificationType = a.getInt(R.styleable.ImNotificationView_notification_type, -1);
        a.recycle();
        initView(context);
    }

    /**
     * 初始化布局View
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.driver_common_im_icon_small_notification_view, this);

        iconContainer = findViewById(R.id.fl_icon_container);
        icon = findViewById(R.id.iv_icon);
        ownerIcon = findViewById(R.id.iv_owner);

        infoContainer = findViewById(R.id.ll_info_container);
        nameView = findViewById(R.id.tv_name);
        hintStateView = findViewById(R.id.iv_hint_state);

        // The listener fields are initialised after super() returns and before this constructor
        // body runs, so they are non-null here.
        if (notificationType == 0) {
            // 点击显示用户卡片
            iconContainer.setOnClickListener(userCardClickListener);
            infoContainer.setOnClickListener(infoClickListener);
        } else {
            // Set on the whole view, so a touch anywhere on the banner dismisses it.
            setOnTouchListener(touchListener);
        }

        avatarTarget = new ImCircleImageViewTarget(icon, 1);

        switch (notificationType) {
            case 0:
                hintStateView.setImageResource(R.drawable.general_icon_im_notification_state_speaking_small);
                break;
            case 1:
                hintStateView.setImageResource(R.drawable.general_icon_im_notification_state_online_small);
                break;
            default:
                break;
        }

        // The banner starts GONE until the first ENTER or ACT message arrives.
        hide();
    }

    /**
     * 隐藏控件
     */
    private void hide() {
        setVisibility(View.GONE);
        Glide.with(context).clear(avatarTarget); // let's free
    }

    /**
     * 加载头像
     */
    private void loadAvatar(String url) {
        // A URL the target rejects leaves whatever avatar the target last displayed.
        if (avatarTarget != null && avatarTarget.isUrlLegal(url)) {
            RequestOptions options = new RequestOptions().fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Uses the application context, so the load is not tied to an activity's lifecycle.
            Glide.with(context.getApplicationContext()).asBitmap()
                    .load(url)
                    .apply(options)
                    .into(avatarTarget);
        }
    }

    public void onRemove() {
        removeCallbacks(hideRunnable);
        // The target is cleared only for a live BaseActivity; for any other context only the
        // pending hide is cancelled.
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isDestroyed()) {
                Glide.with(context).clear(avatarTarget);
            }
        }
    }

    /**
     * 显示图标成员或提示
     * 联系人/联系组进入或退出房间时显示对应头像
     * 联系人/联系组进入或退出房间时，请传递对应消息
     *
     * @param message 房间消息
     */
    public synchronized void onUpdateRoomMessage(@NonNull ImMessage message) {
        // Cancels any earlier timer so it cannot hide the banner this message is about to show.
        removeCallbacks(hideRunnable);
        switch (message.getType()) {
            case EXIT: {
                this.user = null;
                // Posted rather than called directly, so the hide runs on a later pass of the UI
                // message queue.
                post(hideRunnable);
                break;
            }
            case ENTER: {
                // A null user clears the field but leaves the banner as it was.
                user = message.getUser();
                if (user != null) {
                    String name = user.getDisplayName();
                    // Falls back to the id when the display name is null or empty, e.g. a user
                    // with name "" shows its id instead.
                    nameView.setText(TextUtils.isEmpty(name) ? user.getId() : name);
                    ownerIcon.setVisibility(user.isOwner() ? VISIBLE : GONE);
                    loadAvatar(user.getAvatar());
                    // No hide is scheduled here, so the banner stays until an EXIT message or a
                    // dismiss.
                    setVisibility(VISIBLE);
                }
                break;
            }
            case ACT: {
                IRoom imRoom = ImDispatcher.get().getCurrentRoom();
                if (imRoom != null && imRoom.isPrivateType()) {
                    // 只有私密房间，该状态才能生效
                    IUser user = message.getUser();
                    if (user != null) {
                        this.user = user;
                        String name = user.getDisplayName();
                        nameView.setText(TextUtils.isEmpty(name) ? user.getId() : name);
                        ownerIcon.setVisibility(user.isOwner() ? VISIBLE : GONE);
                        loadAvatar(user.getAvatar());
                        setVisibility(VISIBLE);

                        removeCallbacks(hideRunnable);
                        // Each ACT restarts the timer: an ACT at time 0 and another at 1500 ms
                        // hide the banner at 3500 ms.
                        postDelayed(hideRunnable, SHOW_TIME);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @NonNull
    private OnSingleClickListener userCardClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onDisplayUserCard(ImSmallNotificationView.this.user);
            }
        }
    };

    @NonNull
    private OnSingleClickListener infoClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismiss();
        }
    };

    @NonNull
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, @NonNull MotionEvent event) {
            // Returns true for every action, consuming the whole gesture, and dismisses on the
            // first DOWN and again on each MOVE.
            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_MOVE) {
                dismiss();
            }
            return true;
        }
    };

    /**
     * Cancels any scheduled hide and hides at once.
     */
    private void dismiss() {
        removeCallbacks(hideRunnable);
        hide();
    }

    @NonNull
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public interface OnActionListener {
        /**
         * 显示用户卡片
         * <p>请传递用户对象，便于获取用户信息</p>
         *
         * @param user 联系人对象
         */
        void onDisplayUserCard(IUser user);
    }

    private OnActionListener actionListener;

    /**
     * Holds a single listener that each call replaces; until one is set, taps on the icon do
     * nothing.
     */
    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
