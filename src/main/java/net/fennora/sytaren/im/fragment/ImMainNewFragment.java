/*
 * Shows the chat room list and keeps a saved VIP mapping in step with it. initView finds the
 * views, initListener wires clicks and list actions to the presenter, and initPresenter starts the
 * first load and registers for EventBus events. The presenter reports back through the ImMainView
 * callbacks, and onLoadRoomsSuccess merges the loaded rooms with the "vip_hashmap" map from
 * Accounts before passing them to RoomNewListView. onViewDestroy undoes the presenter and EventBus
 * setup made in initPresenter.
 */
package net.fennora.sytaren.im.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.model.EventCreateModel;
import net.fennora.sytaren.im.presenter.ImMainPresenter;
import net.fennora.sytaren.im.view.RoomNewListView;
import net.fennora.sytaren.im.view.i.ImMainView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ImMainNewFragment extends ImBaseFragment implements ImMainView {

    private ImageView backButton;
    private ImageView addButton;
    private RoomNewListView roomListView;
    private ImMainPresenter presenter;
    private TextView titleView;
    /**
     * Cleared in onViewDestroy; nothing in this class sets it to true.
     */
    public boolean isFirstLoad;

    @Override
    public int getRootViewLayoutId() {
        return R.layout.fragment_im_main;
    }

    @Override
    public String getSelfTag() {
        return "ImMainNewFragment";
    }

    @Override
    public void initBundleArguments(@Nullable Bundle arguments) {
        // When "from" is "toGroupSetting", the settings fragment is pushed on top and gets this
        // same bundle.
        if (arguments != null) {
            String from = arguments.getString("from");
            if (!TextUtils.isEmpty(from)) {
                if ("toGroupSetting".equals(from)) {
                    ActivityBridge.getImpl().addFragment(new ImSettingFragment(), arguments);
                }
            }
        }
    }

    @Override
    public void initListener() {
        // backButton and addButton are used without null checks, so initView must already have
        // run.
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });

        addButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (roomListView != null) {
                    roomListView.isDeleteModeExit();
                }
                openCreateRoom(ImMainNewFragment.this);
            }
        });
        if (roomListView != null) {
            roomListView.setActionListener(new RoomNewListView.OnActionListener() {
                @Override
                public void showPop() {
                    ActivityBridge.getImpl().addFragment(new ImCreateOrJoinFragment());

                }

                @Override
                public void onDeleteClick(IRoomSnapshot iRoomSnapshot) {
                    presenter.onDeleteClick(iRoomSnapshot);
                }

                @Override
                public void onOnlineRoom(IRoomSnapshot item, boolean isVip, boolean isNoPeiJianRoom) {
                    // With no network a toast is shown and the presenter is never asked to go
                    // online.
                    if (!NetUtils.isOpenNetWork(mActivity)) {
                        CToast.show(R.string.stander_network_avoid);
                        return;
                    }
                    presenter.onOnlineRoom(item, isVip, isNoPeiJianRoom);
                }

                @Override
                public void onRetryClick() {
                    presenter.loadPageData();
                }

                @Override
                public void onShowCreateDialog() {
                    openCreateRoom(ImMainNewFragment.this);
                }
            });
        }


    }


    /**
     * Static, but it reads the fragment's roomListView, so it needs a fragment whose view is
     * already set up. It closes whatever the list shows above itself, then opens the
     * create-or-join screen.
     */
    public static void openCreateRoom(ImMainNewFragment imMainFragment) {
        imMainFragment.roomListView.dismissAbove();
        ActivityBridge.getImpl().addFragment(new ImCreateOrJoinFragment());
    }

    @Override
    public void initPresenter() {
        presenter = new ImMainPresenter(mActivity, this);
        final String from;
        // The same "from" value read in initBundleArguments is also handed to the presenter before
        // the first load.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            presenter.setFrom(from);
        }
        presenter.loadPageData();
        // Registration is paired with unregister in onViewDestroy; without that pair the bus would
        // keep delivering to a destroyed view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(@NonNull View rootView) {
        backButton = rootView.findViewById(R.id.iv_back);
        addButton = rootView.findViewById(R.id.iv_add);
        roomListView = rootView.findViewById(R.id.room_list_view);
        titleView = rootView.findViewById(R.id.tv_title);
    }


    @Override
    public boolean isSupportWrcTurnPage() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is left to the list view; its result is returned unchanged.
        return roomListView.onBackPressed();
    }

    @Override
    public void onDismissProgressDialog() {
        dismissProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Object event) {
        // Events of any other type are ignored. A null room from the event puts the list offline,
        // and any snapshot list is shown again scrolled to the top.
        if (event instanceof EventCreateModel) {
            L.d("ImMainNewFragment", "onEventMainThread");
            EventCreateModel model = (EventCreateModel) event;
            IRoom room = model.getRoom();//创建的房间
            List<IRoomSnapshot> iRoomSnapshots = model.getRoomSnapshots();//房间列表
            String currentRoomID = model.getId();
            onUpdateOnlineState(room);
            if (iRoomSnapshots != null) {
                onLoadRoomsSuccess(iRoomSnapshots, currentRoomID, true);
            }
        }
    }


    @Override
    public void onLeaveRoomResp(String roomId) {
        roomListView.onLeaveRoomResp(roomId);
    }

    @Override
    public void onLoadRoomsFailure() {
        roomListView.onLoadFailure();
    }

    @Override
    public void onLoadRoomsNull() {
        // With no rooms, a placeholder room with id "001" goes in as VIP slot 0, and key 0 → "1"
        // is saved to "vip_hashmap" before the empty state is shown.
        IRoomSnapshot item001 = new IRoomSnapshot();
        item001.setId("001");
        item001.setName("车友频道");
        LinkedHashMap<Integer, String> map = Accounts.getMap(mActivity, "vip_hashmap");
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.put(0, "1");
        Accounts.saveMap(mActivity, "vip_hashmap", map);
        HashMap<Integer, IRoomSnapshot> vipRoomHashMap = new HashMap<>();
        vipRoomHashMap.put(0, item001);
        roomListView.onLoadDefault001(vipRoomHashMap);
        roomListView.onLoadNull();

    }

    @Override
    public void onLoadRoomsSuccess(@NonNull List<IRoomSnapshot> rooms, String currentRoomID, boolean isScrolledToTop) {
        IRoomSnapshot item001 = null;
        boolean find = false;
        int position = 0;
        LinkedHashMap<Integer, String> map = Accounts.getMap(mActivity, "vip_hashmap");
        List<IRoomSnapshot> allRooms = new ArrayList<>();
        // i is never changed, so every VIP entry this method writes goes under key 0.
        Integer i = 0;
        HashMap<Integer, IRoomSnapshot> vipRoomHashMap = new HashMap<>();
        // Null entries are dropped here, so allRooms and the list view never see them.
        for (int j = 0; j < rooms.size(); j++) {
            IRoomSnapshot item = rooms.get(j);
            if (item != null) {
                allRooms.add(item);
                String id = item.getId();
                if (RoomNewListView.specalIds.equalsIgnoreCase(id)) {
                    final String name = item.getName();
                    if (map == null)
                        map = new LinkedHashMap<>();
                    map.put(i, item.getId());
                    vipRoomHashMap.put(i, item);
                    Accounts.saveMap(mActivity, "vip_hashmap", map);
                    find = true;
                }
            }
        }

        // With no matching room in the list, the placeholder "001" room takes slot 0 instead. The
        // map change is only saved at the end of the method.
        if (!find) {
            item001 = new IRoomSnapshot();
            item001.setId("001");
            item001.setName("车友频道");
            if (map == null)
                map = new LinkedHashMap<>();
            map.put(i, "1");
            vipRoomHashMap.put(i, item001);

        }
        ArrayList<Integer> maybeRemove = new ArrayList<>();

        // Each saved VIP id is looked up in the loaded rooms, ignoring case. On a hit, that real
        // room replaces the slot's entry in vipRoomHashMap. On a miss, the key is queued for
        // removal unless it is 0, so slot 0 always survives.
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();

            boolean isRemove = true;
            for (IRoomSnapshot temp : allRooms) {
                if (value.equalsIgnoreCase(temp.getId())) {
                    isRemove = false;
                    vipRoomHashMap.put(key, temp);
                    break;
                }
            }
            if (isRemove && key != 0)
                maybeRemove.add(key);
        }
        // Removal happens after the loop because changing the map while iterating its entrySet
        // would throw.
        for (Integer key : maybeRemove) {
            map.remove(key);
        }

        // The last room whose id matches currentRoomID, ignoring case, wins; with no match
        // position stays 0. For rooms [A, B, C] and currentRoomID "b", position ends as 1.
        for (int j = 0; j < allRooms.size(); j++) {
            IRoomSnapshot r = allRooms.get(j);

            if (r.getId().equalsIgnoreCase(currentRoomID)) {
                position = j;
            }
        }

        Accounts.saveMap(mActivity, "vip_hashmap", map);

        roomListView.onLoadSuccess(vipRoomHashMap, new ArrayList<>(allRooms), currentRoomID, position, isScrolledToTop);

    }

    @Override
    public void onRoomMemberChanged(IRoom room) {
        if (null != roomListView) {
            roomListView.onRoomMemberChanged(room);
        }
    }

    @Override
    public void onShowProgressDialog(@NonNull ProgressType progressType) {
        // The progress type is ignored; the same dialog with an empty message is shown for every
        // type.
        showProgressDialog("");
    }

    @Override
    public void onStartLoadRooms() {
        roomListView.onStartLoad();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        titleView.setTextColor(theme.color(net.fennora.sytaren.speech.R.color.C_Text_Main));
    }

    @Override
    public void onUpdateOnlineState(IRoom FromMainPageRoom) {
        // Only the null case is acted on: a missing room switches the list to offline, and a
        // non-null room changes nothing here.
        if (null == FromMainPageRoom) {
            roomListView.onOffline();
        }
    }

    @Override
    public void onViewDestroy() {
        onDismissProgressDialog();
        presenter.onViewDestroy();
        EventBus.getDefault().unregister(this);
        isFirstLoad = false;
    }
}
