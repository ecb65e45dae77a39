/*
 * Shows a small popup with a user's name, an owner badge, an avatar and a state icon, driven by
 * room messages, and starts out hidden. The notification_type style attribute fixes its behaviour
 * at construction. Type 0 lets a tap on the avatar ask the listener for a user card and a tap on
 * the info area dismiss the popup, while any other type dismisses on the first touch-down or move.
 * Every hide path goes through one shared hideRunnable, which is cancelled before each update.
 * onRemove() cancels that runnable and the pending avatar load without changing visibility.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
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

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.glide.ImCircleImageViewTarget;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class NaviTalkieNotificationView extends FrameLayout implements OnThemeChangedListener {

    private LinearLayout rootLayout;
    private FrameLayout iconContainer;
    private ImageView icon;
    private ImageView owner;
    private LinearLayout infoContainer;
    private TextView nameView;
    private ImageView hintState;
    private ImCircleImageViewTarget avatarTarget;

    /**
     * The value stays -1 when the attribute is absent. Values 0 and 1 choose the state icon, and 0
     * also chooses the click listeners over the touch dismissal.
     */
    private int notificationType = -1;

    /**
     * Only ordinal-0 messages set this field and ordinal-1 messages clear it. Ordinal-4 messages
     * leave it untouched, so a user-card click can report the previous user or null.
     */
    @Nullable
    private IUser user;

    private OnActionListener actionListener;

    @NonNull
    private OnSingleClickListener userCardClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onDisplayUserCard(user);
            }

        }
    };

    @NonNull
    private OnSingleClickListener hideClickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            dismissNotification();
        }
    };

    @NonNull
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, @NonNull MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                dismissNotification();
            }
            // Returning true consumes every event, so this view's own click handling never sees
            // the touch. Only down and move actions trigger the dismissal.
            return true;
        }
    };

    /**
     * The same runnable serves the posted hide, the 2-second delayed hide and every cancellation.
     * Because removeCallbacks works by identity, a single call drops all of them.
     */
    @NonNull
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideNotification();
        }
    };

    public NaviTalkieNotificationView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviTalkieNotificationView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The styled attributes are read once and recycled at once. Only the type survives, so
        // changing it later would not rebind the listeners.
        final TypedArray ty = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImNotificationView, defStyleAttr, 0);
        this.notificationType = ty.getInt(R.styleable.ImNotificationView_notification_type, -1);
        ty.recycle();

        // The layout must be inflated before findViews(), and findViews() must run before
        // bindListeners() and setupAvatarAndState(), since both of those dereference the views.
        View.inflate(context, R.layout.view_navi_talkie_notification_port, this);

        findViews();
        bindListeners();
        setupAvatarAndState();
    }

    /**
     * Any orientation value other than landscape or portrait leaves the text size and layout
     * direction as they were.
     */
    public void onOrientationChanged(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                this.rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                this.rootLayout.setOrientation(LinearLayout.VERTICAL);
                break;
        }
    }

    /**
     * Unlike dismissNotification(), this keeps the current visibility and only stops the scheduled
     * work and the image request.
     */
    public void onRemove() {
        removeCallbacks(hideRunnable);
        Glide.with(getContext()).clear(avatarTarget);
    }

    private void dismissNotification() {
        removeCallbacks(hideRunnable);
        hideNotification();
    }

    /**
     * Clearing the target also cancels an avatar load still in flight, so a late bitmap cannot
     * land on a hidden popup.
     */
    private void hideNotification() {
        setVisibility(GONE);
        Glide.with(getContext()).clear(avatarTarget);
    }

    private void bindListeners() {
        if (notificationType == 0) {
            iconContainer.setOnClickListener(userCardClickListener);
            infoContainer.setOnClickListener(hideClickListener);
        } else {
            setOnTouchListener(touchListener);
        }
    }

    private void findViews() {
        rootLayout = findViewById(R.id.ll_root);
        iconContainer = findViewById(R.id.fl_icon_container);
        icon = findViewById(R.id.iv_icon);
        owner = findViewById(R.id.iv_owner);
        infoContainer = findViewById(R.id.ll_info_container);
        nameView = findViewById(R.id.tv_name);
        hintState = findViewById(R.id.iv_hint_state);
    }

    private void setupAvatarAndState() {
        avatarTarget = new ImCircleImageViewTarget(icon, 1);
        switch (notificationType) {
            case 1:
                hintState.setImageResource(R.drawable.general_icon_im_notification_state_online_small);
                break;
            case 0:
                hintState.setImageResource(R.drawable.general_icon_im_notification_state_speaking_small);
                break;
            default:
                break;
        }
        // The popup starts hidden, and only a message can make it visible.
        hideNotification();
    }

    /**
     * Cancelling first stops an earlier scheduled hide from hiding content this message is about
     * to show. Ordinals other than 0, 1 and 4 do nothing beyond this cancellation, so they also
     * drop a pending 2-second hide.
     */
    public synchronized void onUpdateRoomMessage(@NonNull ImMessage message) {
        removeCallbacks(hideRunnable);
        // message types are distinguished by their position in ImMessage.Type
        switch (message.getType().ordinal()) {
            // An ordinal-0 message shows the popup with no timeout, and it stays up until a later
            // message or a touch hides it.
            case 0:
                user = message.getUser();
                if (user != null) {
                    String displayName = user.getDisplayName();
                    // TextUtils.isEmpty treats null and "" alike. For example, a user with display
                    // name "" is shown by their id instead.
                    nameView.setText(TextUtils.isEmpty(displayName) ? user.getId() : displayName);
                    owner.setVisibility(user.isOwner() ? View.VISIBLE : View.GONE);
                    loadAvatar(user.getAvatar());
                    setVisibility(VISIBLE);
                }
                break;
            case 1:
                user = null;
                // Posting defers the hide to the next pass of the UI message queue rather than
                // hiding inside this call.
                post(hideRunnable);
                break;
            // An ordinal-4 message shows the popup only while the current room reports a private
            // type. That popup hides itself after 2000 ms.
            case 4:
                IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
                if (currentRoom != null && currentRoom.isPrivateType()) {
                    IUser messageUser = message.getUser();
                    if (messageUser != null) {
                        String displayName = messageUser.getDisplayName();
                        nameView.setText(TextUtils.isEmpty(displayName) ? messageUser.getId() : displayName);
                        owner.setVisibility(messageUser.isOwner() ? View.VISIBLE : View.GONE);
                        loadAvatar(messageUser.getAvatar());
                        setVisibility(VISIBLE);

                        removeCallbacks(hideRunnable);
                        postDelayed(hideRunnable, 2000);
                    }
                }
                break;
        }
    }

    private void loadAvatar(String avatar) {
        // When the target rejects the URL, no load is started at all.
        if (avatarTarget != null && avatarTarget.isUrlLegal(avatar)) {
            RequestOptions options = new RequestOptions().fitCenter().
                    diskCacheStrategy(DiskCacheStrategy.ALL);

            // The request uses the application context, so it is not tied to the hosting screen's
            // lifecycle, and stopping it is left to hideNotification() and onRemove().
            Glide.with(getContext().getApplicationContext())
                    .asBitmap().load(avatar).apply(options).into(avatarTarget);
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public interface OnActionListener {
        void onDisplayUserCard(IUser user);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // A theme change affects only the background and the name colour; the state icon and owner
        // badge keep their images.
        setBackground(theme.drawable(getContext(), R.drawable.theme_bg_click_select_map_address));
        nameView.setTextColor(theme.color(R.color.C_SysmodeText_Main2));
    }
}
