/*
 * Shows a small floating notice with a room member's avatar, name and owner badge, driven by the
 * ImMessage updates passed to onUpdateRoomMessage. An XML attribute picks the message type, which
 * sets the state icon and how touches work: type 0 opens a user card from the avatar and hides
 * from the info area, while any other type hides on a touch down or move. Showing and hiding share
 * one hide Runnable, which is cancelled before each update so only the newest schedule applies.
 * Hiding also clears the Glide avatar load, and onRemove cancels both the pending hide and that
 * load.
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

public class TextChatNotificationView extends FrameLayout {
    public interface OnActionListener {
        void onDisplayUserCard(IUser user);
    }

    private Context context;

    private FrameLayout iconContainer;
    private ImageView iconView;
    private ImageView ownerIcon;
    private LinearLayout infoContainer;
    private TextView nameText;
    private ImageView hintStateIcon;
    /**
     * Replaced by each loadAvatar call, so hide and onRemove clear only the latest one; it is null
     * until the first load.
     */
    private ImCircleImageViewTarget avatarTarget;
    @Nullable private IUser currentUser;

    @NonNull private OnSingleClickListener userCardClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onDisplayUserCard(currentUser);
            }
        }
    };

    @NonNull private OnSingleClickListener infoClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            hideAndCancelPending();
        }
    };
    @NonNull private View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, @NonNull MotionEvent event) {
            // Hides on the first touch down or move and returns true for every event, so the view
            // consumes all touches that reach it.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                hideAndCancelPending();
            }
            return true;
        }
    };
    private @Nullable OnActionListener actionListener;

    /**
     * A value of -1, used when the attribute is absent, gives no state icon and the touch-to-hide
     * behaviour.
     */
    private int notificationMessageType = -1;

    @NonNull private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Glide.with throws for a destroyed activity, so the avatar is cleared only while the hosting
     * BaseActivity is alive; other context types skip the clear.
     */
    public void onRemove() {
        removeCallbacks(hideRunnable);
        if (context instanceof BaseActivity && !((BaseActivity) context).isDestroyed()) {
            Glide.with(context).clear(avatarTarget);
        }
    }

    public TextChatNotificationView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextChatNotificationView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImNotificationView,
                defStyleAttr, 0);
        // The field initializer of -1 has already run after super(), so it does not overwrite the
        // value read here.
        notificationMessageType = ta.getInt(R.styleable.TextChatNotificationView_notification_message_type, -1);
        ta.recycle();

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.driver_common_im_icon_small_notification_view, this);
        iconContainer = findViewById(R.id.fl_icon_container);
        iconView = findViewById(R.id.iv_icon);
        ownerIcon = findViewById(R.id.iv_owner);
        infoContainer = findViewById(R.id.ll_info_container);
        nameText = findViewById(R.id.tv_name);
        hintStateIcon = findViewById(R.id.iv_hint_state);

        if (notificationMessageType == 0) {
            iconContainer.setOnClickListener(userCardClickListener);
            infoContainer.setOnClickListener(infoClickListener);
        } else {
            setOnTouchListener(touchListener);
        }

        switch (notificationMessageType) {
            case 0:
                hintStateIcon.setImageResource(R.drawable.general_icon_im_notification_state_speaking_small);
                break;
            case 1:
                hintStateIcon.setImageResource(R.drawable.general_icon_im_notification_state_online_small);
                break;
            default:
                break;
        }
        // The view starts hidden until a message shows it; avatarTarget is still null at this
        // point.
        hide();
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Each call first cancels any pending hide, so only a schedule set by this call remains.
     */
    public synchronized void onUpdateRoomMessage(@NonNull ImMessage message) {
        removeCallbacks(hideRunnable);
        // Dispatch on the ordinal of ImMessage.Type
        switch (message.getType().ordinal()) {
            case 1:
                currentUser = null;
                // post runs the hide on a later pass of the UI message loop rather than at once.
                post(hideRunnable);
                break;
            case 0:
                // Kept for the user-card click; with no timeout set, the notice stays up until
                // another message or a touch hides it. A null user leaves the view unchanged.
                currentUser = message.getUser();
                if (currentUser != null) {
                    String displayName = currentUser.getDisplayName();
                    // An empty display name falls back to the user id.
                    nameText.setText(TextUtils.isEmpty(displayName) ? currentUser.getId() : displayName);
                    ownerIcon.setVisibility(currentUser.isOwner() ? View.VISIBLE : View.GONE);
                    loadAvatar(currentUser.getAvatar());
                    setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // Shows only inside a private room and, unlike case 0, leaves currentUser as it
                // was; the notice hides itself 2000 ms later unless a newer message cancels that.
                IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
                if (currentRoom != null && currentRoom.isPrivateType()) {
                    IUser user = message.getUser();
                    if (user != null) {
                        String displayName = user.getDisplayName();
                        nameText.setText(TextUtils.isEmpty(displayName) ? user.getId() : displayName);
                        ownerIcon.setVisibility(user.isOwner() ? View.VISIBLE : View.GONE);
                        loadAvatar(user.getAvatar());
                        setVisibility(View.VISIBLE);
                        removeCallbacks(hideRunnable);
                        postDelayed(hideRunnable, 2000);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void hideAndCancelPending() {
        removeCallbacks(hideRunnable);
        hide();
    }

    private void hide() {
        setVisibility(View.GONE);
        Glide.with(context).clear(avatarTarget);
    }

    /**
     * No request starts when the target rejects the url. The load uses the application context,
     * fitCenter and Glide's ALL disk cache strategy, which caches both original and transformed
     * data.
     */
    private void loadAvatar(String url) {
        avatarTarget = new ImCircleImageViewTarget(iconView, 1);
        if (avatarTarget.isUrlLegal(url)) {
            RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context.getApplicationContext()).asBitmap().load(url).apply(options).into(avatarTarget);
        }
    }
}
