package com.rentafen.car_maintenance.telematics007.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.adapter.VKListMutiAdapter;
import com.rentafen.car_maintenance.telematics007.model.AuthItem;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.auth.callback.MegaVehicleAuthManagerCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizationInfo;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizedInfo;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone key management of the current car: the family keys (up to 5) and the guest key (up to 1)
 * the owner has shared, as one list of title, key and empty rows (see VKListMutiAdapter). The
 * owner adds keys through VirtualKeyShareActivity and takes them back with the delete button.
 * Opened with the "isVistor" extra, the screen only shows the keys shared with this user for the
 * car, without add or delete. The list is read again each time the screen comes back to the front.
 */
@Route(path = "/car_maintenance/VirtualKeyManagementActivity")
public class VirtualKeyManagementActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    public static final String GRANT_TYPE_FAMILY = "family_auth";
    public static final String GRANT_TYPE_GUEST = "guest_auth";
    public static final int MAX_FAMILY_KEYS = 5;
    public static final int MAX_GUEST_KEYS = 1;

    public RecyclerView recyclerView;
    public VKListMutiAdapter adapter;
    public final List<AuthItem> items = new ArrayList<>();
    public final List<AuthItem> homieList = new ArrayList<>();
    public final List<AuthItem> guestList = new ArrayList<>();
    public boolean isVistor;
    public String vehicleId;
    public MegaVehicleAuthManager authManager;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, VirtualKeyManagementActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_virtual_key_management;
    }

    @Override
    public void initView() {
        isVistor = getIntent().getBooleanExtra("isVistor", false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VKListMutiAdapter(items, 0, 0, this);
        if (!isVistor) {
            adapter.setOnItemChildClickListener(this);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadKeys();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.cancelCountDown();
        }
        super.onDestroy();
    }

    /** Finds the current car and its auth manager (once), then reads the key list. */
    public void loadKeys() {
        if (vehicleId != null && authManager != null) {
            listKeys();
            return;
        }
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle vehicle, MegaException exception) {
                if (exception != null || vehicle == null) {
                    Log.e(TAG, "MegaVehicle fail: " + exception);
                    return;
                }
                vehicleId = vehicle.getVehicleInfo().vehicleId;
                MegaApiManagerKit.getMegaApi().getAuthManager(new MegaVehicleAuthManagerCallback() {
                    @Override
                    public void done(MegaVehicleAuthManager vaManager, MegaException e) {
                        if (e != null || vaManager == null) {
                            Log.e(TAG, "getAuthManager fail: " + e);
                            return;
                        }
                        authManager = vaManager;
                        listKeys();
                    }
                });
            }
        });
    }

    public void listKeys() {
        if (isVistor) {
            authManager.listAuthorized(new MegaResponseCallback<List<AuthorizedInfo>>() {
                @Override
                public void done(List<AuthorizedInfo> list, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "listAuthorized fail: " + e);
                        showToast(e.getMessage());
                        return;
                    }
                    List<AuthItem> keys = new ArrayList<>();
                    if (list != null) {
                        for (AuthorizedInfo info : list) {
                            if (vehicleId.equals(info.vehicleId)) {
                                keys.add(toItem(info));
                            }
                        }
                    }
                    showKeys(keys);
                }
            });
        } else {
            authManager.listAuthorization(vehicleId, new MegaResponseCallback<List<AuthorizationInfo>>() {
                @Override
                public void done(List<AuthorizationInfo> list, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "listAuthorization fail: " + e);
                        showToast(e.getMessage());
                        return;
                    }
                    List<AuthItem> keys = new ArrayList<>();
                    if (list != null) {
                        for (AuthorizationInfo info : list) {
                            keys.add(toItem(info));
                        }
                    }
                    showKeys(keys);
                }
            });
        }
    }

    /**
     * Builds the rows: family title, family keys (or an empty row), guest title, guest key (or an
     * empty row). A guest key whose end time (seconds) has passed is left out.
     */
    public void showKeys(List<AuthItem> keys) {
        homieList.clear();
        guestList.clear();
        long nowSeconds = TimeAsyncManager.getCurrentTimeMillis() / 1000;
        for (AuthItem key : keys) {
            if (GRANT_TYPE_FAMILY.equals(key.grantType)) {
                homieList.add(key);
            } else if (GRANT_TYPE_GUEST.equals(key.grantType) && key.endTime > nowSeconds) {
                guestList.add(key);
            }
        }
        adapter.cancelCountDown();
        items.clear();
        AuthItem homieTitle = new AuthItem();
        homieTitle.setTitle_homie(true);
        items.add(homieTitle);
        if (homieList.isEmpty()) {
            AuthItem empty = new AuthItem();
            empty.setEmpty_homie(true);
            items.add(empty);
        } else {
            items.addAll(homieList);
        }
        AuthItem guestTitle = new AuthItem();
        guestTitle.setTitle_guest(true);
        items.add(guestTitle);
        if (guestList.isEmpty()) {
            AuthItem empty = new AuthItem();
            empty.setEmpty_guest(true);
            items.add(empty);
        } else {
            items.add(guestList.get(0));
        }
        adapter.setHomieSize(homieList.size());
        adapter.setGuestSize(guestList.isEmpty() ? 0 : 1);
        adapter.notifyDataSetChanged();
    }

    /** Called by the adapter when the guest key's time has run out and its row was replaced. */
    public void setGuestListEmpty() {
        guestList.clear();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        AuthItem item = items.get(position);
        int id = view.getId();
        if (id == R.id.ivBtnAdd && item.getItemType() == AuthItem.VKLIST_TITLE) {
            if (item.isTitle_homie) {
                if (homieList.size() < MAX_FAMILY_KEYS) {
                    VirtualKeyShareActivity.start(this, true);
                }
            } else if (guestList.size() < MAX_GUEST_KEYS) {
                VirtualKeyShareActivity.start(this, false);
            }
        } else if (id == R.id.ivBtnDel && item.getItemType() == AuthItem.VKLIST_DETAIL) {
            confirmRevoke(item);
        }
    }

    public void confirmRevoke(AuthItem item) {
        String name = item.nickname != null ? item.nickname : item.mobile;
        String keyName = GRANT_TYPE_FAMILY.equals(item.grantType) ? "家人" : "访客";
        DialogUtil.show2LineAlertDialog(this, "收回" + keyName + "钥匙", 0,
                "收回后" + name + "将无法使用该手机钥匙", "取消", "确认收回",
                (params, which) -> {
                    // Index 1 is the second button, "确认收回".
                    if (which == 1) {
                        revoke(item);
                    }
                });
    }

    public void revoke(AuthItem item) {
        if (authManager == null || vehicleId == null) {
            return;
        }
        DialogUtil.showLoadingDialog(this);
        authManager.revokeAuthorization(vehicleId, item.authId, new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                DialogUtil.dismissLoadingDialog(VirtualKeyManagementActivity.this);
                if (e != null) {
                    Log.e(TAG, "revokeAuthorization fail: " + e);
                    showToast(e.getMessage());
                    return;
                }
                listKeys();
            }
        });
    }

    private static AuthItem toItem(AuthorizationInfo info) {
        AuthItem item = new AuthItem();
        item.authId = info.authId;
        item.accountId = info.accountId;
        item.vehicle_id = info.vehicle_id;
        item.country_code = info.country_code;
        item.mobile = info.mobile;
        item.nickname = info.nickname;
        item.avatar = info.avatar;
        item.grantType = info.grantType;
        item.startTime = info.startTime;
        item.endTime = info.endTime;
        item.isValid = info.isValid;
        item.status = info.status;
        item.createTime = info.createTime;
        item.acceptTime = info.acceptTime;
        item.authCount = info.authCount;
        item.authUsedCount = info.authUsedCount;
        item.remark = info.remark;
        return item;
    }

    /** A key shared with this user; the owner's name, phone and picture stand in the row. */
    private static AuthItem toItem(AuthorizedInfo info) {
        AuthItem item = new AuthItem();
        item.authId = info.authId;
        item.vehicle_id = info.vehicleId;
        item.grantType = info.grantType;
        item.startTime = info.startTime;
        item.endTime = info.endTime;
        item.status = info.status;
        item.acceptTime = info.acceptTime;
        item.authCount = info.authCount;
        item.authUsedCount = info.authUsedCount;
        if (info.ownerInfo != null) {
            item.accountId = info.ownerInfo.accountId;
            item.nickname = info.ownerInfo.nickname;
            item.country_code = info.ownerInfo.countryCode;
            item.mobile = info.ownerInfo.mobile;
            item.avatar = info.ownerInfo.avatar;
        }
        return item;
    }
}
