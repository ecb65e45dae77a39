/*
 * Layer where the user types a room number on an on-screen numeric keyboard to join a talk room,
 * or creates a new one. Both actions show a loading indicator and go through ImDispatcher. The
 * results come back through imCallback, which onCreate registers and onDestroy removes. A created
 * room posts an EventCreateModel and swaps this layer for MirrorTalkieCreatedLayer with the new
 * roomId. Being online in the room swaps it for NaviLayer or AMapLayer. Failures are toasted
 * through CreateOrJoinModel, and each callback first dismisses the loading indicator.
 */
package net.fennora.sytaren.im.mirror;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.fragment.TalkieShadeActionCallback;
import net.fennora.sytaren.im.model.CreateOrJoinModel;
import net.fennora.sytaren.im.model.EventCreateModel;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.MirrorNumberKeyboardView;
import net.fennora.sytaren.view.NumberKeyboardView;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建或加入对讲
 */

public class MirrorTalkieCreateOrJoinLayer extends BaseLayer {

    /**
     * The system keyboard is hidden for this field in onCreate, so text comes only from
     * numberKeyboard's digit and delete actions.
     */
    private EditText roomNumberInput;

    private Button joinButton;
    private Button createButton;
    private MirrorNumberKeyboardView numberKeyboard;

    private CreateOrJoinModel createOrJoinModel;
    private TextView tipsText;

    @Nullable
    private OnSingleClickListener clickListener = new OnSingleClickListener(1000) {
        @Override
        public void onSingleClick(View view) {
            if (view == joinButton) {
                // The typed number is trimmed; an empty or blank entry only shows a hint and sends
                // nothing.
                String roomId = roomNumberInput.getText().toString().trim();
                if (TextUtils.isEmpty(roomId)) {
                    MToast.show(R.string.im_input_room_id_null_hint);
                    return;
                } else {
                    joinRoom(roomId);
                }
            } else if (view == createButton) {
                createRoom();
            }
        }
    };
    private void createRoom() {
        MirrorLoadingUtils.show(getContext());
        ImDispatcher.get().createRoom("");
    }

    // 直接加入房间
    public void joinRoom(String roomId) {
        // Asking to join the room that is already current only warns, and no request goes out.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && room.getId().equals(roomId)) {
            MToast.show(R.string.im_add_room_warning);
            return;
        }
        // Connectivity is checked before the loading indicator appears, so an offline attempt
        // never leaves a spinner waiting for a callback.
        if (!NetUtils.isOpenNetWork(getContext())) {
            MToast.show(getContext(), R.string.stander_network_avoid);
            return;
        }
        // Dismissed in onSelfOnLine, which is where the join result arrives.
        MirrorLoadingUtils.show(getContext());
        ImDispatcher.get().joinRoom(roomId);
    }

    private SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onCreateRoom(IResult result, IRoom createRoom) {
            // Dismissed for success and failure alike, before the result is inspected.
            MirrorLoadingUtils.dismiss();
            if (result.isOk()) {
                String roomId = createRoom == null ? "" : createRoom.getId();
                // A success without a room id changes nothing on screen.
                if (!TextUtils.isEmpty(roomId)) {
                    // Listeners get the new room and the full room list before this layer is
                    // replaced by the created-room layer.
                    EventBus.getDefault().post(new EventCreateModel(createRoom, ImDispatcher.get().getAllRooms(), roomId));
                    MirrorTalkieCreatedLayer layer = new MirrorTalkieCreatedLayer();
                    Bundle bundle = new Bundle();
                    bundle.putString("roomId", roomId);
                    LayerManager.get().replace(layer, bundle);
                }
            } else {
                // onCreate registers this callback before it assigns createOrJoinModel, so a
                // callback arriving in between finds it null and skips the toast.
                if (createOrJoinModel != null) {
                    createOrJoinModel.toastResult(result, true);
                }
            }
        }

        @Override
        public boolean onSelfOnLine(IResult result, IRoom room, int onlineNum) {
            MirrorLoadingUtils.dismiss();
            if (result.isOk()) {
                // While navigation runs and the SDK config does not ask for a direct talk start,
                // the user goes back to NaviLayer; in every other case AMapLayer opens with Type
                // 5.
                if (NaviDataManager.isOnNavigation()&&!KeyConfig.sdkConfig().isDirectStartTalkie()){
                    LayerManager.get().replace(new NaviLayer());
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putInt("Type", 5);
                    LayerManager.get().replace(new AMapLayer(), bundle);
                }
                MirrorLoadingUtils.dismiss();
                // True reports a successful online state and false a failed one; a failure also
                // toasts the result.
                return true;
            }

            if (createOrJoinModel != null) {
                createOrJoinModel.toastResult(result, true);
            }
            return false;
        }
    };

    @Override
    public String TAG() {
        return "MirrorTalkieCreateOrJoinLayer";
    }

    @Override
    public int getLayoutId() {
        // The portrait layout is chosen when OrientationManager reports portrait, otherwise the
        // landscape one.
        return OrientationManager.get().isPort(getContext()) ? R.layout.layer_talkie_create_or_join_port :R.layout.layer_talkie_create_or_join;
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        this.roomNumberInput = (EditText) rootView.findViewById(R.id.et_room_number);
        this.joinButton = (Button) rootView.findViewById(R.id.btn_join);
        this.createButton = (Button) rootView.findViewById(R.id.btn_create);
        this.tipsText = (TextView) rootView.findViewById(R.id.tv_tips);
        this.numberKeyboard = (MirrorNumberKeyboardView) rootView.findViewById(R.id.number_keyboard);
        MirrorNumberKeyboardView.hideEditTextKeyboard(roomNumberInput);
        roomNumberInput.requestFocus();
        // The activated flag marks the input that onResumeAttach should focus again.
        roomNumberInput.setActivated(true);

        joinButton.setOnClickListener(clickListener);
        createButton.setOnClickListener(clickListener);
        numberKeyboard.setActionListener(new MirrorNumberKeyboardView.OnActionListener() {
            @Override
            public void onDeleteClick() {
                NumberKeyboardView.onDeleteClick(roomNumberInput);
            }

            @Override
            public void onDeleteLongClick() {

            }

            @Override
            public void onNumberClick(String number) {
                NumberKeyboardView.onNumberClick(roomNumberInput, 6, number);
            }
        });
        // From here on this layer gets every create and join result until onDestroy unregisters
        // it.
        ImDispatcher.get().registeImCallback(imCallback);
        createOrJoinModel = new CreateOrJoinModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops late results from replacing layers or touching views of a destroyed
        // layer.
        ImDispatcher.get().unRegisteImCallback(imCallback);
    }

    @Override
    public void onResumeAttach() {
        super.onResumeAttach();
        // When the layer comes back to the front, focus returns to the number field so keyboard
        // input lands there again.
        if (roomNumberInput.isActivated()) {
            roomNumberInput.requestFocus();
        }
    }

    public void setShadeAction(@Nullable TalkieShadeActionCallback action) {
        new WeakReference<>(action);
    }

    @Override
    public void onThemeChanged(@NonNull Theme t) {
        super.onThemeChanged(t);
        // The on-screen keyboard, the input field, the tips text and both buttons all take their
        // colours and backgrounds from the new theme.
        numberKeyboard.onThemeChange(t);
        roomNumberInput.setTextColor(t.color(R.color.c_t1));
        roomNumberInput.setHintTextColor(t.color(R.color.c_t7));
        roomNumberInput.setBackground(t.drawable(getContext(), R.drawable.theme_system_user_login_input_bg));
        GeneralUtil.setEditTextCursorDrawable(roomNumberInput, t.drawable(getContext(), R.drawable.theme_edittext_cursor));
        tipsText.setTextColor(t.color(R.color.c_t2));
        joinButton.setTextColor(t.color(R.color.c_t3));
        joinButton.setBackground(t.drawable(getContext(), R.drawable.theme_bg_radius_3_button));
        createButton.setTextColor(t.color(R.color.c_t3));
        createButton.setBackground(t.drawable(getContext(), R.drawable.theme_bg_radius_3_button_talk));
    }
}
