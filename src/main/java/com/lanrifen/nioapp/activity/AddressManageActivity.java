/*
 * Lists the user's saved addresses, either for managing them or for picking one, and returns an
 * address to the caller. The mode extra picks the title and is passed to AddressAdapter; the list
 * loads through presenter.onLoadData() and fills in onHttpDataGet, while MultipleStatusView
 * switches among content, loading, empty, error and no-network states. Row buttons delete, set as
 * default, open AddressEditActivity, or return the tapped row, and the top bar's right button
 * opens the editor for a new address. Additions and edits come back through onActivityResult, and
 * after any default change onAddressDefaultChange clears the flag on another default row.
 * preAddressBean, the address selected when the screen opened, is kept in step with edits and
 * deletions and is what back navigation returns.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.AddressAdapter;
import com.lanrifen.nioapp.presenter.AddressManagePresenter;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.iview.AddressManageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

@Route(path = "/main/AccountManagerActivity")
public class AddressManageActivity extends BaseListRAMActivity<AddressManagePresenter> implements AddressManageView, MultipleStatusView.OnStatusViewItemClickListener {

    public static final int MODE_MANAGE = 1;
    public static final int MODE_CHOOSE = 2;
    /**
     * Request codes for AddressEditActivity; onActivityResult uses them to tell an added address
     * from an edited one.
     */
    public final int REQUESTCODE_ADD = 1;
    public final int REQUESTCODE_EDIT = 2;

    public TopBarView topBarView;
    /**
     * MODE_MANAGE or MODE_CHOOSE, taken from the "mode" extra and defaulting to MODE_MANAGE when
     * absent.
     */
    public int mode;
    /**
     * Address of the last tapped row, later overwritten by the editor's result; changePosition is
     * that row's index, used to replace the row after an edit.
     */
    public AddressBean addressBean;
    public int changePosition;

    public AddressBean preAddressBean; //启动时当前选中的地址

    public MultipleStatusView multipleStatusView;

    public static void start(Activity activity, int mode, int requestCode) {
        Intent intent = new Intent(activity, AddressManageActivity.class);
        intent.putExtra("mode", mode);
        UserInfoManager.getInstance().startActivity(activity, intent, requestCode);
    }

    public static void start(Activity activity, int mode, AddressBean preAddressBean, int requestCode) {
        Intent intent = new Intent(activity, AddressManageActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("preAddress", preAddressBean);
        UserInfoManager.getInstance().startActivity(activity, intent, requestCode);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new AddressAdapter(mode);
    }

    @Override
    public void initView() {
        // mode and these flags are set before super.initView(), after which adapter is in use;
        // getAdapter() needs mode to build AddressAdapter, so the order matters.
        refreshable = false;
        mode = getIntent().getIntExtra("mode", MODE_MANAGE);
        preAddressBean = getIntent().getParcelableExtra("preAddress");
        enviewGone = true;
        super.initView();
        // Load-more paging is turned off for this list.
        adapter.setEnableLoadMore(false);

        topBarView = (TopBarView) findViewById(R.id.topBarView);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    }

    @Override
    public void initData() {
        // The title depends on mode: manage or choose.
        topBarView.setTitleText(mode == MODE_MANAGE ? AppInfoManager.getInstance().getContext().getString(R.string.activity_title_addressmanage)
                : AppInfoManager.getInstance().getContext().getString(R.string.activity_title_addresschoose));
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's address and index are stored in fields so an editor result can replace
        // that row later.
        addressBean = (AddressBean) adapter.getItem(position);
        changePosition = position;
        int id = view.getId();
        if (id == R.id.tvDelete) {
            // Deletion waits for the dialog; the confirm button reports index 0, and any other
            // choice only closes the open swipe menu.
            DialogUtil.showAlertDialog(this, R.string.alert_delete_address,
                    R.string.activity_setting_logout_ok, R.string.activity_setting_logout_cancel,
                    (dialogFragment, position1) -> {
                        // 0 is the confirm button
                        if (position1 == 0) {
                            deleteAddress(addressBean, position);
                        } else {
                            SwipeMenuLayout.getViewCache().smoothClose();
                        }
                    });
        } else if (id == R.id.tvSetAsDefault) {
            setAddressAsDefault(addressBean, position);
        } else if (id == R.id.ivEdit) {
            AddressEditActivity.start(this, addressBean, REQUESTCODE_EDIT);
        } else if (id == R.id.loContent) {
            // Tapping the row body returns that address with RESULT_OK and closes the screen.
            Intent intent = new Intent();
            intent.putExtra("data", addressBean);
            setResult(RESULT_OK, intent);
            finish();
        }
        return true;
    }

    public final void deleteAddress(AddressBean address, int position) {
        // Worked out before the request, so the success handler knows whether the deleted row was
        // the starting selection.
        final boolean deleteIsCurrentAddress = preAddressBean != null && preAddressBean.getId().equals(address.getId());
        presenter.onDeleteAddress(address.getId(), new HttpResultObserver() {
            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onHttpSuccess(Object result, String msg) {
                // position is the index from the tap; the row is removed only after the server
                // reports success.
                adapter.remove(position);
                showToast(R.string.activity_toast_address_delete_success);

                if (deleteIsCurrentAddress) {
                    preAddressBean = null;
                }

                // With no rows left the selection is cleared in any case and the empty view is
                // shown.
                if (adapter.getData().size() == 0) {
                    preAddressBean = null;
                    multipleStatusView.showEmpty();
                }

                // Closes the swipe menu left open on the row that was acted on.
                SwipeMenuLayout.getViewCache().smoothClose();
            }
        });
    }

    public final void setAddressAsDefault(AddressBean address, int position) {
        presenter.onSetAddressAsDefault(address.getId(), new HttpResultObserver() {
            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onHttpSuccess(Object result, String msg) {
                // 0 marks the default; the previous default row is cleared by
                // onAddressDefaultChange right after.
                address.setDefaultAddress(0);
                adapter.notifyItemChanged(position);

                onAddressDefaultChange(address);
                SwipeMenuLayout.getViewCache().smoothClose();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
        // The presenter's data is taken as a list of AddressBean and added to the adapter.
        addData((List<AddressBean>) data);
    }

    @Override
    public void onTopBarRightClick(View view) {
        AddressEditActivity.start(this, REQUESTCODE_ADD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK reply is handled; requestCode then decides whether the returned address is
        // appended or replaces the row at changePosition.
        switch (resultCode) {
            case RESULT_OK:
                addressBean = data.getParcelableExtra("data");
                switch (requestCode) {
                    case REQUESTCODE_ADD:
                        addData(addressBean);
                        // A list shorter than one page ends load-more, for example 3 rows against
                        // a page size of 10.
                        if (adapter.getData().size() < presenter.getPageSize()) {
                            adapter.loadMoreEnd();
                        }
                        multipleStatusView.showContent();
                        break;
                    case REQUESTCODE_EDIT:
                        // If the edited address is the starting selection, the fresh copy replaces
                        // it so going back returns the updated data.
                        if (preAddressBean != null && preAddressBean.getId().equals(addressBean.getId())) {
                            preAddressBean = addressBean;
                        }
                        adapter.setData(changePosition, addressBean);
                        break;
                }
                // Runs after both add and edit, so a new or edited default clears the old one.
                onAddressDefaultChange(addressBean);
                break;
        }
    }

    @Override
    public void onTopBarBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onPreBackPress();
    }

    /**
     * Always finishes with RESULT_OK, carrying preAddressBean, which is null when none was passed
     * in or it was deleted.
     */
    public final void onPreBackPress() {
        Intent intent = new Intent();
        intent.putExtra("data", preAddressBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Does nothing unless the given address is default (0). Otherwise it finds the first other row
     * still marked 0, sets it to 1, refreshes it and stops; for example rows A(0), B(1) and C just
     * set to 0 leave A at 1, B unchanged and C as the only default.
     */
    public void onAddressDefaultChange(AddressBean defaultAddress) {
        if (defaultAddress.getDefaultAddress() == 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                AddressBean address = (AddressBean) adapter.getItem(i);
                if (address != null && (!address.getId().equals(defaultAddress.getId())) && address.getDefaultAddress() == 0) {
                    address.setDefaultAddress(1);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onHttpEmptySuccess(String emptyInfo) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onStatusViewItemClick(int viewId) {
        // Only the reload button is registered in initListener; tapping it loads the list again.
        if (viewId == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_addressmanage;
    }

}
