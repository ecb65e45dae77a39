/*
 * Lists talkie rooms and lets the user join, delete or create one. It implements ImMainMirrorView:
 * ImMirrorRoomListPresenter pushes load results, online state and member changes into it, and it
 * forwards them to MirrorNewRoomListView. User actions from the list go back to the presenter, and
 * the title action opens the create/join layer. An EventBus subscription replays EventCreateModel
 * events as a state update plus a list load. The presenter is created in onCreate and released in
 * onDestroy, where the EventBus registration is also dropped.
 */
package net.fennora.sytaren.im.mirror.mirrorview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.mirror.MirrorTalkieCreateOrJoinLayer;
import net.fennora.sytaren.im.mirror.presenter.ImMirrorRoomListPresenter;
import net.fennora.sytaren.im.model.EventCreateModel;
import net.fennora.sytaren.im.view.MirrorNewRoomListView;
import net.fennora.sytaren.im.view.i.ImMainMirrorView;
import net.fennora.sytaren.music.widget.CppRelativeLayout;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 房间列表页，用户可进入已有房间，或创建/加入新房间。
 */
public final class RoomListLayer extends BaseLayer implements ImMainMirrorView {

    public static final int FROM_MAIN = -1;

    private LayerStandardTitleView titleView;
    private MirrorNewRoomListView roomListView;
    private ImMirrorRoomListPresenter presenter;

    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        titleView = contentView.findViewById(R.id.title_view);
        roomListView = contentView.findViewById(R.id.mirror_room_list);
        View vRoot = contentView.findViewById(R.id.v_root);

        // This listener is set before the presenter exists, so each callback checks presenter for
        // null.
        roomListView.setActionListener(new MirrorNewRoomListView.OnActionListener() {
            @Override
            public void onRetryClick() {
                if (presenter != null) {
                    presenter.loadPageData();
                }
            }

            @Override
            public void onShowCreateDialog() {
                // Creating from inside the list reuses the title action, so both entry points open
                // the same create layer.
                titleView.performAction();
            }

            @Override
            public void onOnlineRoom(IRoomSnapshot room) {
                // With no network, the user gets a toast and the presenter is never called.
                if (!NetUtils.isOpenNetWork(getContext())) {
                    MToast.show(getContext(), R.string.stander_network_avoid);
                    return;
                }
                if (presenter != null) {
                    // refterFillClick is false here, so the presenter records no analytics event
                    // and goes straight to the join logic.
                    presenter.onOnlineRoom(room.getId(), false, false, false);
                }
            }

            @Override
            public void onDeleteClick(IRoomSnapshot room) {
                if (presenter != null) {
                    presenter.onDeleteClick(room.getId());
                }
            }
        });

        // Writes true under "roomNewListAbove" each time the layer is created.
        SpUtil.put(getContext(), "roomNewListAbove", true);

        // Listeners are registered before the presenter is built and the list view starts loading.
        registerListeners();
        presenter = new ImMirrorRoomListPresenter(getContext(), this);
        roomListView.initPresenter(presenter);
        roomListView.lazyInitView();
    }

    private void registerListeners() {
        // EventBus rejects registering the same subscriber twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleView.setOnTitleActionClickListener(v -> {
            // 创建房间
            Bundle bundle = new Bundle();
            // "show_page" 3 is the argument this layer passes to MirrorTalkieCreateOrJoinLayer for
            // creation. add keeps the list beneath it.
            bundle.putInt("show_page", 3);
            LayerManager.get().add(new MirrorTalkieCreateOrJoinLayer(), bundle);
        });
    }

    @Override
    public String TAG() {
        return "RoomListLayer";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_room_list;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when the list view was never found, leaving back handling to the caller.
        return roomListView != null && roomListView.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only in SDK mode does resuming ask the dispatcher for a fresh room list.
        if (Config.isSdk()) {
            ImDispatcher.get().roomList();
        }

    }

    @Override
    public void onAddEditStateView(CppRelativeLayout.EditRecoverView editRecoverView) {

    }

    @Override
    public void onStartLoadRooms() {
        if (roomListView != null) {
            roomListView.onStartLoad();
        }
    }

    @Override
    public void onLoadRoomsSuccess(List<IRoomSnapshot> iRoomSnapshots, String currentRoomId) {
        // Sorting moves the current room to index 0 in place before the list view receives it.
        if (presenter != null) {
            presenter.sortIRoomSnapshot(iRoomSnapshots);
        }
        roomListView.onLoadSuccess(iRoomSnapshots, currentRoomId, 0);
    }

    @Override
    public void onLoadChannel(List<IChannel> iChannels, boolean resetIndex) {

    }

    @Override
    public void onLoadRoomsNull() {
        if (roomListView != null) {
            roomListView.onLoadNull();
        }
    }

    @Override
    public void onLoadRoomsFailure() {
        if (roomListView != null) {
            roomListView.onLoadFailure();
        }
    }

    @Override
    public void onUpdateOnlineState(IRoom iRoom) {
        // Only a null room is acted on; a non-null room leaves the list view unchanged here.
        if (iRoom == null) {
            roomListView.onOffline();
        }
    }

    @Override
    public void onLeaveRoomResp(String roomId) {
        roomListView.onLeaveRoomResp(roomId);
    }

    @Override
    public void onShowProgressDialog() {
        MirrorLoadingUtils.show(getContext());
    }

    @Override
    public void onDismissProgressDialog() {
        MirrorLoadingUtils.dismiss();
    }

    @Override
    public void onChangeRoom(IRoom room) {
        roomListView.changeRoom();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        roomListView.onThemeChanged(theme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open from a pending join or delete before the presenter
        // is released. The presenter stops the refresh timer and unregisters its callback.
        onDismissProgressDialog();
        presenter.onViewDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onChannelDetail(IChannel iChannel) {
        // do nothing
    }

    @Override
    public void onRoomMemberChanged(IRoom room) {
        roomListView.onRoomMemberChanged(room);
    }

    /**
     * Subscribes to every posted object on the main thread and ignores all but EventCreateModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Object object) {
        if (object instanceof EventCreateModel) {
            L.d(TAG(), "onEventMainThread");
            EventCreateModel model = ((EventCreateModel) object);
            IRoom room = model.getRoom();
            List<IRoomSnapshot> iRoomSnapshots = model.getRoomSnapshots();
            String currentRoomId = model.getId();
            // A null room in the event marks the list offline, just as a presenter update would.
            onUpdateOnlineState(room);
            // The list is reloaded only when the event carries snapshots; the state update above
            // runs either way.
            if (iRoomSnapshots != null) {
                onLoadRoomsSuccess(iRoomSnapshots, currentRoomId);
            }
        }
    }
}
