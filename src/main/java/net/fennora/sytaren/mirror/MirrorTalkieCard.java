/*
 * A home-screen talk-back card that shows the current room and speaker, and turns taps into layer
 * changes: room list, map, navigation or login. onCreate inflates a landscape or portrait layout,
 * binds the views, wires three tap areas to static handlers and then creates a
 * MirrorTalkiePresenter with this card as its view. Room and speaker updates arrive through the
 * IHomeTalkBackView methods. Playback callbacks from OnImPlayingListener are turned into ImMessage
 * objects and routed through onUpdateRoomMessage, so both paths share one rendering switch. Each
 * static handler checks login first; when logged out it opens a MirrorLoginLayer carrying
 * LOGIN_SHADE_ACTION, which resumes the flow from the KEY_LOGIN_ACTION value in the bundle.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.TalkieBridge;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.entity.SpeechJoinRoom;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.mirror.mirrorview.RoomListLayer;
import net.fennora.sytaren.mirror.presenter.MirrorTalkiePresenter;
import net.fennora.sytaren.navi.driver.view.i.IHomeTalkBackView;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.system.fragment.personal.PersonalShadeActionCallback;
import net.fennora.sytaren.system.layer.MirrorLoginLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.GlideClrcleTransform;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Description:对讲卡片
 */
public class MirrorTalkieCard extends IMirrorCard implements IHomeTalkBackView, OnImPlayingListener {

    /**
     * Shared callback set on every MirrorLoginLayer that toLoginLayer creates. onExecute acts on
     * KEY_LOGIN_ACTION. With 1 it replaces all layers with RoomListLayer. With 2 it joins the room
     * in KEY_DATA, or opens the room list when KEY_DATA is missing. Any other value, including the
     * -1 default, does nothing.
     */
    @Nullable
    private static final PersonalShadeActionCallback LOGIN_SHADE_ACTION = new PersonalShadeActionCallback() {
        @Override
        public void onExecute(@Nullable Bundle bundle) {
            // A null bundle gives no action.
            if (bundle != null) {
                Bundle bundleForRoomList = new Bundle();
                // The room list receives isRemainLast equal to the supportMotoHome flag.
                bundleForRoomList.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
                int loginAction = bundle.getInt("KEY_LOGIN_ACTION", -1);
                switch (loginAction) {
                    case 1:
                        LayerManager.get().replaceAll(new RoomListLayer(), bundleForRoomList);
                        break;
                    case 2:
                        SpeechJoinRoom joinRoom = bundle.getParcelable("KEY_DATA");
                        // A SpeechJoinRoom with an empty room id does nothing at all, while a
                        // missing one falls back to the room list.
                        if (joinRoom != null) {
                            if (!TextUtils.isEmpty(joinRoom.getRoomId())) {
                                TalkieBridge.getmImpl().onSpeechJoinRoom(joinRoom.getRoomId(), joinRoom.getType());
                            }
                        } else {
                            LayerManager.get().replaceAll(new RoomListLayer(), bundleForRoomList);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Backing out of the login layer triggers nothing here.
        @Override
        public void onBack() {
        }
    };
    private TextView roomNameText;
    private TextView speakerNameText;

    private View reqSpeakView;
    private View offlineView;
    private ImageView talkieIcon;
    private ImageView speakerAvatar;

    private View talkieBlock;
    private ImageView bottomTalkieLeft;
    private ImageView bottomTalkieRight;
    /**
     * Null until the end of onCreate, which is why onResume checks it.
     */
    private MirrorTalkiePresenter presenter;
    /**
     * The inflated layout may lack v_divider, so findViewById can return null; onThemeChanged
     * guards it.
     */
    @Nullable
    private View divider;

    @Override
    public void onCreate() {
        super.onCreate();
        // Orientation is read once here, and both layouts must define every id looked up below.
        // onThemeChanged repeats the same check to pick matching backgrounds.
        if (OrientationManager.get().isLand(getContext()))
            View.inflate(getContext(), R.layout.mirror_talkie_card_land, this);
        else {
            View.inflate(getContext(), R.layout.mirror_talkie_card_port, this);
        }
        talkieBlock = findViewById(R.id.v_talkie_block);
        roomNameText = findViewById(R.id.tv_room_name);
        speakerNameText = findViewById(R.id.tv_name);
        reqSpeakView = findViewById(R.id.v_talkie_reqspeak);
        offlineView = findViewById(R.id.v_talkie_offline);
        talkieIcon = findViewById(R.id.iv_talkie);
        speakerAvatar = findViewById(R.id.iv_speaker);


        bottomTalkieLeft = findViewById(R.id.iv_bottom_talkie_left);
        bottomTalkieRight = findViewById(R.id.iv_bottom_talkie_right);
        divider = findViewById(R.id.v_divider);
        // Paired with the removal in onDetachedFromWindow.
        ThemeManager.get().addThemeChangeListener(this);


        // Each tap area calls a static handler that needs only a Context, then logs an analytics
        // event.
        talkieBlock.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MirrorTalkieCard.performTopClick(MirrorTalkieCard.this.getContext());
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "对讲");
            }
        });
        reqSpeakView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Speak type 2 reaches ImDispatcher.reqSpeak only when already in a room;
                // otherwise it is ignored.
                MirrorTalkieCard.performMicrophoneClick(MirrorTalkieCard.this.getContext(), 2);
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "对讲-抢麦");
            }
        });
        offlineView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MirrorTalkieCard.performOfflineClick(MirrorTalkieCard.this.getContext());
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "对讲-退出");
            }
        });


        // Built only after every view field is bound, so any callback into this view finds its
        // fields set.
        presenter = new MirrorTalkiePresenter(getContext(), this);

    }

    public MirrorTalkieCard(@NonNull Context context) {
        super(context);
    }


    /**
     * Reverses the MEMBER_SPEAKING branch: clears the name, shows the talkie icon, blanks and
     * hides the avatar. The name view is hidden only in portrait; in landscape it stays visible
     * but empty.
     */
    private void showIdleState() {
        speakerNameText.setText(R.string.nullstring);
        if (OrientationManager.get().isPort(getContext()))
            speakerNameText.setVisibility(GONE);
        talkieIcon.setVisibility(View.VISIBLE);
        speakerAvatar.setImageResource(R.drawable.transparent);
        speakerAvatar.setVisibility(View.GONE);
    }

    /**
     * mirror mode
     *
     * @param context   context
     * @param speakType speak type
     */
    public static void performMicrophoneClick(Context context, int speakType) {
        // Logged in with no room opens the room list. Logged in with a room requests the
        // microphone. Logged out opens login, with KEY_LOGIN_ACTION 1 so the room list follows a
        // successful login.
        if (SpUtil.isOnLogin(context)) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room == null) {
                Layer curr = LayerManager.get().getTop();
                // Compares the top layer's TAG string so a second RoomListLayer is never pushed on
                // top of one already showing.
                if (curr != null && "RoomListLayer".equals(curr.TAG())) {
                    return;
                }
                // With supportMotoHome and an Activity context the room list is stacked with add;
                // otherwise it replaces every layer.
                if (KeyConfig.sdkConfig().supportMotoHome() && context instanceof Activity) {
                    LayerManager.get().add(new RoomListLayer());
                } else {
                    LayerManager.get().replaceAll(new RoomListLayer());
                }
            } else {
                ImDispatcher.get().reqSpeak(speakType);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("show_page", 0);
            bundle.putInt("KEY_LOGIN_ACTION", 1);
            // Uses isRemainLast false, so login replaces the whole stack, unlike
            // performOfflineClick, which passes whether the context is an Activity.
            toLoginLayer(bundle);
        }
    }

    /**
     * mirror mode
     *
     * @param context context
     */
    public static void performOfflineClick(Context context) {
        // When logged in, it leaves the current room by its id, or shows a not_in_group toast when
        // there is no room.
        if (SpUtil.isOnLogin(context)) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room == null) {
                MToast.show(R.string.not_in_group);
            } else {
                ImDispatcher.get().offline(room.getId());
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("show_page", 0);
            bundle.putInt("KEY_LOGIN_ACTION", 1);
            toLoginLayer(bundle, (context instanceof Activity));
        }
    }

    /**
     * mirror mode
     *
     * @param context context
     */
    public static void performTopClick(Context context) {
        // Delegates with pushAction false.
        performTopClick(context, false);
    }

    /**
     * mirror mode
     *
     * @param context context
     */
    public static void performTopClick(Context context, boolean pushAction) {
        // Three logged-in outcomes. With no room it opens the room list, using the same guard as
        // performMicrophoneClick. In a room while navigating it opens NaviLayer. In a room and not
        // navigating it opens AMapLayer with Type 5.
        if (SpUtil.isOnLogin(context)) {
            // 登陆后相关功能处理
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room == null) {
                Layer curr = LayerManager.get().getTop();
                if (curr != null && "RoomListLayer".equals(curr.TAG())) {
                    return;
                }
                if (KeyConfig.sdkConfig().supportMotoHome() && context instanceof Activity) {
                    LayerManager.get().add(new RoomListLayer());
                } else {
                    LayerManager.get().replaceAll(new RoomListLayer());
                }
            } else if (NaviDataManager.isOnNavigation()) {
                // NaviLayer replaces all layers even when supportMotoHome is set.
                LayerManager.get().replaceAll(new NaviLayer());
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("Type", 5);
                // Same add-versus-replace rule as the room list: stack only for supportMotoHome
                // with an Activity context.
                if (KeyConfig.sdkConfig().supportMotoHome() && context instanceof Activity) {
                    LayerManager.get().add(new AMapLayer(), bundle);
                } else {
                    LayerManager.get().replaceAll(new AMapLayer(), bundle);
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("show_page", 0);
            bundle.putInt("KEY_LOGIN_ACTION", 1);
            toLoginLayer(bundle);
        }
    }

    /**
     * Defaults to replacing the stack.
     */
    public static void toLoginLayer(Bundle bundle) {
        toLoginLayer(bundle, false);
    }

    public static void toLoginLayer(Bundle bundle, boolean isRemainLast) {
        // When a login layer is already on top, the new bundle is merged into its arguments
        // instead of pushing another login layer. If that layer has no arguments, the bundle is
        // dropped.
        Layer curr = LayerManager.get().getTop();
        if (curr != null && "MirrorLoginLayer".equals(curr.TAG())) {
            Bundle args = curr.getArguments();
            if (args != null)
                args.putAll(bundle);
        } else {
            MirrorLoginLayer layer = new MirrorLoginLayer();
            // Lets a successful login continue through LOGIN_SHADE_ACTION using the
            // KEY_LOGIN_ACTION just placed in the bundle.
            layer.setShadeAction(MirrorTalkieCard.LOGIN_SHADE_ACTION);
            // Earlier layers are kept only when both supportMotoHome and isRemainLast are true.
            if (KeyConfig.sdkConfig().supportMotoHome() && isRemainLast) { // focus: 是否保留也只当启动来自activity时会保留
                LayerManager.get().add(layer, bundle);
            } else {
                LayerManager.get().replaceAll(layer, bundle);
            }
        }
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.IM;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base card is torn down.
        presenter.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener that onCreate registered.
        ThemeManager.get().removeThemeChangeListener(this);
    }

    @Override
    public void onJoinRoom() {
    }

    @Override
    public void onNoJoinRoom() {
        L.d("MirrorTalkieCard", "onNoJoinRoom");
        // Resets the title to the default talk_back string, as opposed to a room name.
        roomNameText.setText(getContext().getString(R.string.talk_back));
        showIdleState();
    }

    @Override
    public void onPlayImEnd() {
        // While still logged in and in a room, a synthetic MEMBER_SPEAK_FINISH returns the card to
        // idle but keeps the room name. Otherwise it runs the full no-room reset, which also
        // rewrites the title.
        if (SpUtil.isOnLogin(getContext()) && ImDispatcher.get().getCurrentRoom() != null) {
            onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH));
        } else {
            onNoJoinRoom();
        }
    }

    @Override
    public void onPlayImPause() {

    }

    @Override
    public void onPlayImStart(String s) {
        // Looks up the speaker by the given id. A null result leaves the current display
        // unchanged.
        IUser user = ImDispatcher.get().getSpeakingUser(s);
        if (user != null) {
            onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runs on every resume; before onCreate the presenter is null and this is skipped.
            presenter.resetTalkie();// 重置对讲状态
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // Drawables and colours are reapplied from the new theme on each change.
        talkieIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_talk));
        roomNameText.setTextColor(theme.color(R.color.c_t1));
        speakerNameText.setTextColor(theme.color(R.color.c_t5));
        bottomTalkieLeft.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_grabwheat));  // 卡片风格底部抢麦
        bottomTalkieRight.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_leave));  //卡片风格底部退出
        // Background set matches the layout chosen in onCreate by the same orientation check.
        if (OrientationManager.get().isLand(getContext())) {
            talkieBlock.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_top)); // 卡片背景
            reqSpeakView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_left));
            offlineView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_right));
        } else {
            talkieBlock.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_left)); // 卡片背景
            reqSpeakView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_top));
            offlineView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_bottom));
        }

        if (divider != null) {
            divider.setBackgroundColor(theme.color(R.color.c_l6));
        }
    }

    @Override
    public void onUpdateGMute(boolean mute) {

    }

    @Override
    public void onUpdateMicrophoneState(int state) {

    }

    @Override
    public void onUpdateRoomMember(String s) {

    }

    @Override
    public void onUpdateRoomMessage(ImMessage imMessage) {
        // A null message changes nothing.
        if (imMessage == null) return;
        L.d("MirrorTalkieCard", "onUpdateRoomMessage message user = " + imMessage.getUser());
        switch (imMessage.getType()) {
            case MEMBER_SPEAKING: {
                IUser speakingUser = imMessage.getUser();
                // A speaking message without a user falls back to idle and returns early.
                if (speakingUser == null) {
                    showIdleState();
                    L.d("MirrorTalkieCard", "onUpdateRoomMessage message user null ");
                    return;
                }
                String avatar = speakingUser.getAvatar();
                String displayName = speakingUser.getDisplayName();
                // Idle only when the avatar is null and the name is empty. Either one alone still
                // shows the speaker; for example an avatar URL with an empty name shows the avatar
                // with a blank label.
                if (avatar == null && TextUtils.isEmpty(displayName)) {
                    showIdleState();
                    L.d("MirrorTalkieCard", "onUpdateRoomMessage message user name and avatar null ");
                    break;
                }
                speakerNameText.setText(imMessage.getUser().getDisplayName());
                // Only portrait changes visibility, undoing the GONE that showIdleState sets
                // there.
                if (OrientationManager.get().isPort(getContext()))
                    speakerNameText.setVisibility(VISIBLE);
                talkieIcon.setVisibility(View.GONE);
                speakerAvatar.setVisibility(View.VISIBLE);

                // Circle-cropped and cached on disk by Glide; dontAnimate swaps the avatar in
                // without a fade.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideClrcleTransform()).dontAnimate();
                Glide.with(getContext()).load(imMessage.getUser().getAvatar()).apply(requestOptions).into(speakerAvatar);
                break;
            }
            // End of speech restores the idle look; the room name is left as is.
            case MEMBER_SPEAK_FINISH:
                // 发言结束
                showIdleState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateRoomName(String roomName) {
        roomNameText.setText(roomName);
    }
}
