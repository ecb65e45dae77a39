/*
 * Lets the user type a room id and join that room through the shared ImDispatcher. The enter click
 * rejects an empty id or the room the user is already in, then checks the network, shows a
 * progress dialog and asks the dispatcher to join. The result arrives later in imCallback, which
 * is registered in initPresenter and unregistered in onViewDestroy. On success it closes this page
 * and switches to the map; on failure it lets JoinRoomModel show the result.
 */
package net.fennora.sytaren.im.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.model.JoinRoomModel;
import net.fennora.sytaren.utils.GeneralUtil;

public final class JoinRoomFragment extends ImBaseFragment {

    public static final int defaultFlag = 0;
    private RelativeLayout backView;
    private EditText roomIdEdit;
    private TextView enterView;
    private JoinRoomModel joinRoomModel;

    @NonNull
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            mActivity.onBackPressed();
        }
    };

    /**
     * The id is trimmed first, so input made only of spaces counts as empty; comparing with the
     * current room's id blocks re-joining the room the user is already in.
     */
    @NonNull
    private OnSingleClickListener enterClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            String roomId = roomIdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(roomId)) {
                CToast.show(R.string.im_input_room_id_null_hint);
            } else {
                IRoom current = ImDispatcher.get().getCurrentRoom();
                if (current != null && current.getId().equals(roomId)) {
                    CToast.show(R.string.im_add_room_warning);
                } else {
                    if (GeneralUtil.isNetworkConnectToast(mActivity)) {
                        showProgressDialog(R.string.im_joining_room);
                        ImDispatcher.get().joinRoom(roomId);
                    }
                }
            }
        }
    };

    @NonNull
    private SafeImCallback imCallback = new SafeImCallback() {

        // The dialog is always dismissed, but the result is acted on only while the top fragment's
        // simple class name is exactly JoinRoomFragment, so a join finishing after the user has
        // left this page neither pops another page nor shows a toast.
        @Override
        public void onSelfOnline(@NonNull IResult result, IRoom room, int unreadMessageCount) {
            dismissProgressDialog();
            final BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment == null || !"JoinRoomFragment".equals(fragment.getClass().getSimpleName())) {
                return;
            }
            if (result.isOk()) {
                ActivityBridge.getImpl().popTopFragment();
                MapSwitchManager.get().toMap();
            } else {
                joinRoomModel.toastResult(result);
            }
        }

    };

    @Override
    public int getRootViewLayoutId() {
        return R.layout.fragment_im_join_room;
    }

    @Override
    public String getSelfTag() {
        return "JoinRoomFragment";
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(backClickListener);
        enterView.setOnClickListener(enterClickListener);

    }

    /**
     * Registers the callback here and creates the model; onViewDestroy must unregister the same
     * instance.
     */
    @Override
    public void initPresenter() {
        ImDispatcher.get().registeImCallback(imCallback);

        joinRoomModel = new JoinRoomModel();
    }

    @Override
    public void initView(@NonNull View root) {
        backView = (RelativeLayout) root.findViewById(R.id.rl_back);
        roomIdEdit = (EditText) root.findViewById(R.id.edit_text);
        enterView = (TextView) root.findViewById(R.id.tv_enter);
    }

    /**
     * Never consumes the back key, so back navigation is left to the activity.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewDestroy() {
        ImDispatcher.get().unRegisteImCallback(imCallback);
    }

}
