/*
 * Drives payment from a dialog. Each showPayDialog variant fetches the available pay methods from
 * BasePay and shows a dialog given those method codes. It then maps the option the user picks to a
 * PAY_TYPE through payTypeMapDialog and, on the pay button, hands the order to BasePay.pay. The
 * shorter overloads fill in defaults and delegate to the two full versions, which differ in the
 * filters sent to the method query and in whether close clicks are reported. Results reach the
 * caller only through the DalvirenPayCallback passed in.
 */
package com.dalviren.pay;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.PayTypeDataBean;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.dalviren.pay.impl.BasePay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DalvirenPay {

    public static final String TAG = "DalvirenPay";

    /**
     * code holds each method's string code, but the dialog picks a constant through
     * payTypeMapDialog, not through code.
     */
    public enum PAY_TYPE {
        WEIXIN("WXPAY"),
        ALIPAY("ALIPAY"),
        TRANSFER("TRANSFER");

        public String code;

        PAY_TYPE(String code) {
            this.code = code;
        }
    }

    /**
     * Maps the integer the dialog returns under online_pay_type to a method. Any other value finds
     * no entry, and the dialog listener then reports a failed close asking the user to choose a
     * payment method.
     */
    public static final Map<Integer, PAY_TYPE> payTypeMapDialog = new HashMap<>();

    static {
        payTypeMapDialog.put(2, PAY_TYPE.WEIXIN);
        payTypeMapDialog.put(3, PAY_TYPE.ALIPAY);
        payTypeMapDialog.put(5, PAY_TYPE.TRANSFER);
    }

    /**
     * Defaults activityFrom to 1, the value that the other full overload always passes to the
     * dialog.
     */
    public static void showPayDialog(AppCompatActivity activity, String actionMoney, String orderNum, int orderSubType, DalvirenPayCallback callBack) {
        showPayDialog(activity, actionMoney, orderNum, orderSubType, 1, callBack);
    }

    public static void showPayDialog(AppCompatActivity activity, String actionMoney, String orderNum, int orderSubType, int activityFrom, DalvirenPayCallback callBack) {

        // Queries pay methods with no type or id filter. On HTTP or network failure it only shows
        // a toast and never calls the callback, so the caller is not notified.
        BasePay.getPayMethod(null, null, new HttpResultObserver<List<PayTypeDataBean>>() {
            @Override
            public void onHttpSuccess(List<PayTypeDataBean> data, String msg) {
                super.onHttpSuccess(data, msg);
                // The dialog receives only each returned method's code string, in the order the
                // server sent them.
                List<String> payTypeCodes = new ArrayList<>();
                for (PayTypeDataBean datum : data) {
                    payTypeCodes.add(datum.getPayTypeCode());
                }
                DialogUtil.showPayDialog(activity, actionMoney, activityFrom, (data1, viewId) -> {
                    int payType = data1.getInt("online_pay_type");
                    //支付方式
                    DalvirenPay.PAY_TYPE payType1 = payTypeMapDialog.get(payType);
                    // This check runs before the clicked view id is examined, so any click with an
                    // unmapped type reports this failure, not only a click on the pay button.
                    if (payType1 == null) {
                        callBack.onPayClose(new DalvirenPayCloseResult.Builder().payFail(true).payMsg("请选择支付方式").build());
                        return;
                    }
                    // Any other view id with a valid type does nothing in this overload.
                    if (viewId == R.id.tvPay) {
                        Toast.makeText(activity, R.string.order_paying, Toast.LENGTH_SHORT).show();
                        pay(activity, orderNum, payType1, orderSubType, callBack);
                    }

                }, false, payTypeCodes);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkError(String err) {
                super.onNetWorkError(err);
                Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showPayDialog(AppCompatActivity activity, String actionMoney, String orderNum, int orderSubType, boolean handleCloseButton, DalvirenPayCallback callback) {
        showPayDialog(activity, actionMoney, orderNum, orderSubType, null, handleCloseButton, callback);
    }

    /**
     * Delegates with a null id; both shorter overloads end in the full version below.
     */
    public static void showPayDialog(AppCompatActivity activity, String actionMoney, String orderNum, int orderSubType, String payType, boolean handleCloseButton, DalvirenPayCallback callback) {
        showPayDialog(activity, actionMoney, orderNum, null, orderSubType, payType, handleCloseButton, callback);
    }

    /**
     * Unlike the first full overload, this one passes payType and id to the method query, always
     * uses dialog source 1 and can report close clicks.
     */
    public static void showPayDialog(AppCompatActivity activity, String actionMoney, String orderNum, String id, int orderSubType, String payType, boolean handleCloseButton, DalvirenPayCallback callBack) {

        BasePay.getPayMethod(payType, id, new HttpResultObserver<List<PayTypeDataBean>>() {
            @Override
            public void onHttpSuccess(List<PayTypeDataBean> data, String msg) {
                super.onHttpSuccess(data, msg);
                List<String> payTypeCodes = new ArrayList<>();
                for (PayTypeDataBean datum : data) {
                    payTypeCodes.add(datum.getPayTypeCode());
                }
                DialogUtil.showPayDialog(activity, actionMoney, 1, (data1, viewId) -> {
                    int payType = data1.getInt("online_pay_type");
                    //支付方式
                    DalvirenPay.PAY_TYPE payType1 = payTypeMapDialog.get(payType);
                    if (payType1 == null) {
                        callBack.onPayClose(new DalvirenPayCloseResult.Builder().payFail(true).payMsg("请选择支付方式").build());
                        return;
                    }
                    if (viewId == R.id.tvPay) {
                        Toast.makeText(activity, R.string.order_paying, Toast.LENGTH_SHORT).show();
                        pay(activity, orderNum, payType1, orderSubType, callBack);
                    }

                    // With handleCloseButton true, a close click after a valid selection reports a
                    // failed close with an empty message. With false, such close clicks are not
                    // reported.
                    if (handleCloseButton) {
                        if (viewId == R.id.tv_close) {
                            // An empty message makes SimpleDalvirenPayCallback show no toast for a
                            // plain close.
                            callBack.onPayClose(new DalvirenPayCloseResult.Builder().payFail(true).payMsg("").build());
                        }
                    }

                }, false, payTypeCodes);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkError(String err) {
                super.onNetWorkError(err);
                Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 支付操作
     *
     * @param activity
     * @param orderNum
     * @param payType
     * @param callBack
     */
    public static void pay(AppCompatActivity activity, String orderNum, PAY_TYPE payType, int orderSubType, DalvirenPayCallback callBack) {
        // callBack is handed on to BasePay.pay, which decides how results are reported.
        BasePay.pay(activity, orderNum, payType, orderSubType, callBack);
    }

    /**
     * Maps a sub type to an order type string: 2 gives PRODUCT and 17 gives REPAIR. Every other
     * value, such as 5 or 1002, falls back to CAR.
     */
    public static String toOrderType(int orderSubType) {
        String orderType = "CAR";
        if (orderSubType == 2)
            orderType = "PRODUCT";
        if (orderSubType == 17)
            orderType = "REPAIR";
        return orderType;
    }

}
