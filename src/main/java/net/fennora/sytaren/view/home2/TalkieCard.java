/*
 * Shows a push-to-talk home card with the room name, the current speaker's avatar and name, a
 * request-speak button and an offline button. HomeTalkBackPresenter updates it through
 * IHomeTalkBackView. OnImPlayingListener start and end events are turned into ImMessage objects
 * and sent through the same onUpdateRoomMessage, so one method shows and clears the speaker. Taps
 * are forwarded to MirrorTalkieCard. onRefresh resets the talk state through the presenter and
 * onDestroy destroys it.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.mirror.MirrorTalkieCard;
import net.fennora.sytaren.navi.driver.view.i.IHomeTalkBackView;
import net.fennora.sytaren.navi.driver.view.p.HomeTalkBackPresenter;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GlideRoundTransform;

/**
 * @desc 对讲卡片
 */
public class TalkieCard extends AbstractHomeCardView implements IHomeCard,
        IHomeTalkBackView, OnImPlayingListener {
    private View cardBackground;
    private ImageView requestSpeakButton;
    private ImageView offlineButton;
    private ImageView speakerAvatar;
    private TextView speakerNameView;
    private TextView roomNameView;
    /**
     * 中间分割线
     */
    private View dividerLine;

    /**
     * 对讲presenter
     */
    private HomeTalkBackPresenter talkBackPresenter;

    /**
     * Corner radius in pixels for the rounded avatar, equal to half the avatar's width. It is 0
     * until the first layout pass sets it.
     */
    private int avatarRadius;

    /**
     * 点击事件
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Dispatches on the view id across the three views that share this listener.
            if (R.id.view_card_bg == view.getId()) {
                //点击跳转到im
                MirrorTalkieCard.performTopClick(getContext());
                return;
            }
            if (R.id.iv_reqspeak == view.getId()) {
                //点击获取mic
                MirrorTalkieCard.performMicrophoneClick(getContext(), 2);
                return;
            }
            if (R.id.iv_offline == view.getId()) {
                //切换离线
                MirrorTalkieCard.performOfflineClick(getContext());
            }
        }
    };

    /**
     * 绑定点击与长按事件
     */
    private void bindListeners() {
        cardBackground.setOnClickListener(this.clickListener);
        requestSpeakButton.setOnClickListener(this.clickListener);
        offlineButton.setOnClickListener(this.clickListener);
        // The long press does the same as a tap and returns true, which consumes it, so the tap
        // handler does not also fire.
        requestSpeakButton.setOnLongClickListener(view -> {
            MirrorTalkieCard.performMicrophoneClick(getContext(), 2);
            return true;
        });
        speakerAvatar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before doing anything else, so the radius is
                // computed only on the first layout. For example, an avatar 96 px wide gives a
                // radius of 48.
                speakerAvatar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                avatarRadius = (int) (speakerAvatar.getWidth() / 2f);
            }
        });
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.card_talkie, this);
        this.cardBackground = findViewById(R.id.view_card_bg);
        this.requestSpeakButton = (ImageView) findViewById(R.id.iv_reqspeak);
        this.offlineButton = (ImageView) findViewById(R.id.iv_offline);
        ImageView bottomRightTalkieView = (ImageView) findViewById(R.id.iv_bottom_talkie_right);
        this.speakerAvatar = (ImageView) findViewById(R.id.iv_speaker);
        this.speakerNameView = (TextView) findViewById(R.id.tv_name);
        this.roomNameView = (TextView) findViewById(R.id.tv_room_name);
        this.dividerLine = findViewById(R.id.view_line);
        // Views are assigned before the presenter is created and before bindListeners, which
        // dereferences them.
        this.talkBackPresenter = new HomeTalkBackPresenter(getContext(), this);
        bindListeners();
    }

    public void speechTalkie(int mode) {
        // Goes straight to the presenter's static microphoneClick with the caller's mode,
        // bypassing MirrorTalkieCard.
        HomeTalkBackPresenter.microphoneClick(getContext(), mode);
    }

    public void speechTalkieTopClick() {
        // Gives the same result as tapping the card background, but without going through the
        // view's performClick.
        MirrorTalkieCard.performTopClick(getContext());
    }

    @Override
    public void topClick() {
        cardBackground.performClick();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRefresh() {
        talkBackPresenter.resetTalkie();
    }

    @Override
    public float getViewHeight() {
        // Converts 110 dp to pixels. For example, at density 3.0 this returns 330.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        // The null check allows calls when initViews did not finish creating the presenter.
        if (null != talkBackPresenter) {
            talkBackPresenter.destroy();
        }
    }

    @Override
    public void bottomLeftClick() {

    }

    @Override
    public void bottomRightClick() {

    }

    public TalkieCard(@NonNull Context context) {
        this(context, null);
    }

    public TalkieCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalkieCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.IM;
    }

    @Override
    public void onUpdateGMute(boolean gmute) {

    }

    @Override
    public void onJoinRoom() {

    }

    @Override
    public void onNoJoinRoom() {
        // Falls back to the fixed title "对讲" when not in a room. The following onUpdateGMute call
        // does nothing in this class.
        roomNameView.setText("对讲");
        onUpdateGMute(true);
    }

    @Override
    public void onUpdateRoomName(String roomName) {
        // Under isMotorGy the room title is not updated.
        if (Config.isMotorGy()) {
            return;
        }
        roomNameView.setText(roomName);
    }

    @Override
    public void onUpdateRoomMember(String roomId) {

    }

    @Override
    public void onUpdateRoomMessage(ImMessage message) {
        // A MEMBER_SPEAKING message with a null user changes nothing but still returns early.
        if (message.getType() == ImMessage.Type.MEMBER_SPEAKING) {
            //开始说话
            if (null != message.getUser()) {
                this.speakerNameView.setText(message.getUser().getDisplayName());
                this.speakerNameView.setVisibility(View.VISIBLE);
                this.speakerAvatar.setVisibility(View.VISIBLE);
                // Glide caches the avatar on disk with ALL and rounds it with avatarRadius. If the
                // layout pass has not run yet, that radius is 0.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideRoundTransform(getContext(), avatarRadius));
                Glide.with(getContext())
                        .load(message.getUser().getAvatar())
                        .apply(options)
                        .into(this.speakerAvatar);
            }
            return;
        }
        // The name is cleared and both speaker views go GONE. Message types other than these two
        // are ignored.
        if (message.getType() == ImMessage.Type.MEMBER_SPEAK_FINISH) {
            //说话结束
            this.speakerNameView.setText(R.string.nullstring);
            this.speakerNameView.setVisibility(View.GONE);
            this.speakerAvatar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateMicrophoneState(int state) {

    }

    /**
     * 对讲语音开始播放，显示说话人
     *
     * @param userId 用户音频来源
     */
    @Override
    public void onPlayImStart(String userId) {
        // The id is resolved to a user through ImDispatcher. An unknown id shows no speaker.
        IUser user = ImDispatcher.get().getSpeakingUser(userId);
        if (user != null) {
            onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));
        }
    }

    /**
     * 对讲语音播放结束
     */
    @Override
    public void onPlayImEnd() {
        // The end of playback reuses the speak-finish path, so playback and room messages clear
        // the speaker the same way.
        onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH));
    }

    @Override
    public void onPlayImPause() {

    }

    public void setGyDefault() {
        // Hides the controls, the speaker views and the divider with GONE. The room name view
        // stays visible, and onUpdateRoomName leaves it unchanged under isMotorGy.
        this.requestSpeakButton.setVisibility(GONE);
        this.offlineButton.setVisibility(GONE);
        this.speakerAvatar.setVisibility(GONE);
        this.speakerNameView.setVisibility(GONE);
        this.dividerLine.setVisibility(GONE);
    }
}
