/*
 * Lets the user file a refund for a car order. start passes the order id, a level type and a
 * price, and initData gives the id to the presenter and shows the price. Tapping the reason field
 * asks the presenter for reasons, which come back to onRefundReasonListSuccess and open a picker;
 * choosing one stores its id, shows its name and enables submit. Submit opens a confirmation
 * dialog under TAG_ALERT, whose code 0 sends the remark and calls presenter.onLoadData, while code
 * 1 closes it. A result reaching onHttpDataGet shows a toast and leaves the screen.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.PickerBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.dialog.CarDialogFragment;
import com.rentafen.car.carpurchase.iview.CarDrawbackView;
import com.rentafen.car.carpurchase.presenter.CarDrawbackPresenter;
import com.rentafen.toolkit.KeyboardUtil;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 退款
 */
public class CarDrawbackActivity extends BaseDetailActivity<CarDrawbackPresenter>
        implements CarDrawbackView, BaseDialogFragment.OnDialogHandleListener {
    /**
     * Tag used both to find an already attached confirmation dialog and to dismiss it, so both
     * lookups depend on this one value.
     */
    public static String TAG_ALERT = "car_alert";

    public TextView tvReason;
    public TextView tvRemark;
    public TextView tvMoney;
    public TextView btnCommit;

    /**
     * Read from the launch intent and passed unchanged to the confirmation dialog factory.
     */
    public int levelType;

    //退款入口
    public static void start(Activity activity, int type,String id,String price) {
        // These extra keys must match the ones read in initData.
        Intent intent = new Intent(activity,  CarDrawbackActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("levelType",type);
        intent.putExtra("price",price);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_cardrawback;
    }

    @Override
    public void initView() {
        tvReason = findViewById(R.id.drawback_why);
        tvMoney = findViewById(R.id.tv_money);
        tvRemark = findViewById(R.id.tv_remarks);
        btnCommit = findViewById(R.id.tvSubmit);
    }

    @Override
    public void initData() {
        presenter.setId(getIntent().getStringExtra("id"));
        tvMoney.setText(getIntent().getStringExtra("price"));
        // Defaults to 1 when the extra is absent.
        levelType = getIntent().getIntExtra("levelType",1);
    }

    @Override
    public void initListener() {
        // The list arrives asynchronously in onRefundReasonListSuccess, not as a return value.
        tvReason.setOnClickListener(view -> presenter.onRefundReasonList());

        btnCommit.setOnClickListener(view -> {
            KeyboardUtil.hideKeyboardForced(tvRemark);
            // This activity is both host and listener, so the dialog's button codes come back to
            // onDialogHandle.
            showAlertDialog(this, levelType, this);
        });
    }

    @Override
    public void onHttpError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpNetworkError(String error) {
        showToast(error);
    }

    @Override
    public void onHttpDataGet(Object object) {
        openMyCarOrderListPage();
    }

    @Override
    public void onHttpCompleted() {
        // Resets the cached order type to -1 only when the refunded order is the one whose id
        // CarSPUtil holds; other cached orders are left untouched.
        if(presenter.getId().equals(CarSPUtil.getCarOrderBaseId()))
            CarSPUtil.putCarOrderType(-1);
    }

    @Override
    public void onHttpEmptySuccess(String message) {}

    @Override
    public void onRefreshing(boolean isPullToRefresh) {}

    @Override
    public void onStatusLoading() {}

    @Override
    public void onRefundReasonListSuccess(List<PickerBean> reasons) {
        // A null or empty list opens nothing and shows no message.
        if(reasons!=null&&reasons.size()>0){
            DialogUtil.showPickerDialog(this,reasons,this,false);
        }
    }

    /**
     * 处理dialog的点击事件
     *
     * @param bundle dialog的参数
     * @param code   事件码
     */
    @Override
    public void onDialogHandle(Bundle bundle, int code) {
        // The three checks are separate ifs, not else-if, so they are tested one after another:
        // the picker's confirm code, then 0 (submit) and 1 (close) from the confirmation dialog.
        if (code == R.id.tv_commit) {
            PickerBean bean = bundle.getParcelable("picker_item");
            presenter.setRefundReasonId(bean.getId());
            tvReason.setText(bean.getName());
            btnCommit.setEnabled(true);
        }
        if (code == 0) {
            // The remark is read at submit time, so edits made after choosing a reason are
            // included.
            presenter.setRefundMark(tvRemark.getText().toString());
            presenter.onLoadData();
        }

        if (code == 1) {
            dismissAlertDialog(this);
        }
    }

    /**
     * 打开我的订单列表页面
     */
    public final void openMyCarOrderListPage() {
        showToast("已成功发起退款");
        Activity previous =  AppManager.getAppManager().preActivity();
        Log.e(TAG,"回到订单列表页面: "+previous.getClass().getName());
        // When the page below is the order detail, it is relaunched with CLEAR_TOP and SINGLE_TOP,
        // which brings the existing instance forward and clears activities above it instead of
        // creating a copy.
        if(previous instanceof CarBigOrderDetailActivity){
            Intent intent =  new Intent(this, CarBigOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // The stack is queried again after the possible relaunch; whatever activity it returns is
        // finished along with this one.
        Activity activity =  AppManager.getAppManager().preActivity();
        if (activity != null) {
            activity.finish();
        }
        finish();
    }

    /**
     * 动态流程提示
     *
     * @param context 上下文
     * @param type    退款类型
     */
    public static void showAlertDialog(AppCompatActivity context, int type, BaseDialogFragment.OnDialogHandleListener listener) {

        // Reusing an attached dialog keeps repeated submit taps from stacking copies; a new one is
        // built only when none is found.
        Fragment fm = context.getSupportFragmentManager().findFragmentByTag(TAG_ALERT);
        BaseAlertDialogFragment alertDialogFragment;
        if (fm != null)
            alertDialogFragment = (BaseAlertDialogFragment) fm;
        else
            alertDialogFragment = CarDialogFragment.newInstance(type, listener, false);

        if (!alertDialogFragment.isShowing()) { //无显示则show
            alertDialogFragment.show(context.getSupportFragmentManager(), TAG_ALERT);
        }
    }

    /**
     * 取消提示框
     */
    public static void dismissAlertDialog(AppCompatActivity context) {
        DialogUtil.dismissDialog(context, TAG_ALERT);
    }

}
