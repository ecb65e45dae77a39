/*
 * Lets the user either create a room or join one by typing its number on an on-screen digit
 * keyboard, and handles both outcomes through a single IM callback. Clicks only send requests to
 * ImDispatcher and show a progress dialog. The callback registered in onAttach dismisses that
 * dialog and, on success, replaces this fragment. A created room leads to
 * CreateRoomSuccessFragment, while the self-online result leads either back to the map or to the
 * shade callback. The shade callback is held weakly and is handed on to the next fragment.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.model.EventCreateModel;
import net.fennora.sytaren.im.model.ImBaseModel;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.NumberKeyboardView;

import org.greenrobot.eventbus.EventBus;

public class ImCreateOrJoinFragment extends BaseFragment {
    private BaseActivity activity;
    private RelativeLayout backLayout;
    private LinearLayout contentLayout;
    private LinearLayout inputParent;
    private EditText numberEdit;
    private TextView createView;
    private TextView joinView;
    private NumberKeyboardView keyboard;

    /**
     * Held weakly so this fragment does not keep the callback alive; when it is unset or has been
     * cleared, back does nothing extra and success falls back to the map path.
     */
    private WeakReference<TalkieShadeActionCallback> shadeActionRef;

    @Override
    public boolean onBackPressed() {
        // Notifies the shade callback if one is still reachable, and returns false whether or not
        // one was notified.
        TalkieShadeActionCallback shadeAction = getShadeAction();
        if (shadeAction != null) {
            shadeAction.onBack();
        }
        return false;
    }

    public ImCreateOrJoinFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talkie_create_or_join, container, false);
        backLayout = view.findViewById(R.id.rl_back);
        backLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getHostActivity().onBackPressed();
            }
        });
        contentLayout = view.findViewById(R.id.ll_content);
        inputParent = view.findViewById(R.id.ll_input_parent);
        joinView = view.findViewById(R.id.tv_join);
        joinView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Surrounding spaces are dropped, so input made only of spaces counts as empty and
                // just shows the hint toast.
                String talkieId = numberEdit.getText().toString().trim();
                if (TextUtils.isEmpty(talkieId)) {
                    CToast.show(R.string.im_input_room_id_null_hint);
                } else {
                    joinRoom(talkieId);
                }
            }
        });
        createView = view.findViewById(R.id.tv_create);
        createView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 创建房间
                ImBaseModel.showProgressDialog("");
                // Unlike joining, no network or same-room check is made before this request; the
                // progress dialog shown just above is dismissed in onCreateRoom.
                ImDispatcher.get().createRoom("");
            }
        });
        numberEdit = view.findViewById(R.id.et_number);
        // The system soft keyboard is kept away from the field, so digits come only from the
        // NumberKeyboardView below through keyboardListener.
        NumberKeyboardView.hideEditTextKeyboard(numberEdit);
        numberEdit.requestFocus();

        keyboard = view.findViewById(R.id.number_keyboard);
        // keyboardListener is a field initializer, so it is already set when onCreateView runs.
        keyboard.setActionListener(keyboardListener);

        // The existing params object is edited in place before the first layout pass: full width,
        // wrapped height and zero weight, so the input row takes no share of spare space in the
        // now vertical, horizontally centred content column.
        LinearLayout.LayoutParams inputParentParams = (LinearLayout.LayoutParams) inputParent.getLayoutParams();
        inputParentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        inputParentParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        inputParentParams.weight = 0f;
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        return view;
    }

    private NumberKeyboardView.OnActionListener keyboardListener = new NumberKeyboardView.OnActionListener() {
        @Override
        public void onDeleteClick() {
            NumberKeyboardView.onDeleteClick(numberEdit);
        }

        @Override
        public void onDeleteLongClick() {

        }

        @Override
        public void onNumberClick(String number) {
            NumberKeyboardView.onNumberClick(numberEdit, 6, number);
        }
    };

    @NonNull
    @Override
    public String getSelfTag() {
        return "ImCreateOrJoinFragment";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a BaseActivity. The IM callback is
        // registered here and removed in onDestroyView.
        this.activity = (BaseActivity) activity;
        ImDispatcher.get().registeImCallback(imCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImDispatcher.get().unRegisteImCallback(imCallback);
    }


    /**
     * Stops early for the room the user is already in, or when the network check fails; otherwise
     * shows a progress dialog and sends the join request, whose dialog the IM callback dismisses.
     */
    private void joinRoom(@NonNull String roomId) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        // Example: while in room 123456, typing 123456 shows the warning and sends nothing.
        if (room != null && room.getId().equals(roomId)) {
            CToast.show(R.string.im_add_room_warning);
            return;
        }
        if (!GeneralUtil.isNetworkConnectToast(activity)) return;
        // 加入房间
        ImBaseModel.showProgressDialog(R.string.im_joining_room);
        ImDispatcher.get().joinRoom(roomId);
    }


    public void setShadeAction(@Nullable TalkieShadeActionCallback shadeActionCallback) {
        // A null callback still creates a reference, so getShadeAction then returns null just as
        // when none was ever set.
        this.shadeActionRef = new WeakReference<>(shadeActionCallback);
    }

    @Nullable
    private TalkieShadeActionCallback getShadeAction() {
        return shadeActionRef != null ? shadeActionRef.get() : null;
    }

    @Nullable
    private BaseActivity getHostActivity() {
        return activity;
    }

    private SafeImCallback imCallback = new SafeImCallback() {

        @Override
        public void onCreateRoom(IResult result, IRoom room) {
            ImBaseModel.dismissProgressDialog();
            // On failure the result is shown as a toast and the screen stays as it is.
            if (!result.isOk()) {
                ImBaseModel.toastResult(result);
                return;
            }
            String roomId = room == null ? "" : room.getId();
            // A successful result without a room, or with an empty id, ends here silently and
            // leaves this fragment on screen.
            if (TextUtils.isEmpty(roomId)) return;
            // Other listeners receive the new room together with the full room list before the
            // screen changes.
            EventCreateModel eventCreateModel = new EventCreateModel(room, ImDispatcher.get().getAllRooms(), roomId);
            EventBus.getDefault().post(eventCreateModel);
            CreateRoomSuccessFragment fragment = new CreateRoomSuccessFragment();
            // The success screen gets the same shade callback, so it can reach the same receiver.
            fragment.setShadeAction(getShadeAction());
            Bundle args = new Bundle();
            args.putString("roomId", roomId);
            // Pops the current top fragment before adding the success screen with the room id as
            // its argument.
            ActivityBridge.getImpl().popTopFragment();
            ActivityBridge.getImpl().addFragment(fragment, args);
        }

        @Override
        public boolean onSelfOnLine(IResult result, IRoom room, int onLine) {

            // The dialog is dismissed before any check, so it goes away even when this screen
            // ignores the event.
            ImBaseModel.dismissProgressDialog();
            BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
            // Acts only when the top fragment's simple class name is exactly this class's;
            // otherwise, or on a failed result, returns false without changing the screen.
            if (topFragment == null || !"ImCreateOrJoinFragment".equals(topFragment.getClass().getSimpleName()))
                return false;
            if (!result.isOk()) {
                ImBaseModel.toastResult(result);
                return false;
            }
            ActivityBridge.getImpl().popTopFragment();

            TalkieShadeActionCallback shadeAction = getShadeAction();

            // Without a shade callback the user is sent to the map. If the bottom back-stack entry
            // is named AMapFragment, every entry above it is popped and the entry itself stays,
            // because the flags are 0 rather than POP_BACK_STACK_INCLUSIVE. Example: entries
            // [AMapFragment, A, B] become [AMapFragment].
            if (shadeAction == null) {

                FragmentManager supportFragmentManager = getHostActivity().getSupportFragmentManager();
                int count = supportFragmentManager.getBackStackEntryCount();
                L.p(getSelfTag(), "count:" + count);
                if (count >= 1) {
                    FragmentManager.BackStackEntry entry = supportFragmentManager.getBackStackEntryAt(0);
                    String bottomBackName = entry.getName();
                    L.p(getSelfTag(), "bottom:" + bottomBackName);
                    if ("AMapFragment".equals(bottomBackName)) {
                        // A failed immediate pop is only logged, so toMap still runs.
                        try {
                            supportFragmentManager.popBackStackImmediate(bottomBackName, 0);
                        } catch (Exception e) {
                            L.e(getSelfTag(), e);
                        }
                    }
                }

                MapSwitchManager.get().toMap();
            } else {
                shadeAction.onExecute();
            }
            // True is returned only on this handled success path.
            return true;
        }
    };
}
