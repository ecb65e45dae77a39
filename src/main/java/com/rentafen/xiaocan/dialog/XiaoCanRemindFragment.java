/*
 * Shows a reminder dialog with a close button and a go button, reports which one was tapped to the
 * listener given to newInstance, then dismisses itself. initListener uses the buttons that
 * initView looks up, so initView must run before it. A tap on the background closes the dialog
 * only when cancelable is true, and the listener is not told.
 */
package com.rentafen.xiaocan.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 小灿提醒
 */

public class XiaoCanRemindFragment extends BaseAlertDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView closeButton;
    public TextView goButton;
    /**
     * Must be set before initListener runs, because the background click listener is attached only
     * there.
     */
    public boolean cancelable = false;

    public static XiaoCanRemindFragment newInstance(BaseDialogFragment.OnDialogHandleListener listener) {
        // If a patch registered through the static redirect field handles this call, its result is
        // returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 14900, new Class[]{BaseDialogFragment.OnDialogHandleListener.class}, XiaoCanRemindFragment.class);
        if (result.isSupported) {
            return (XiaoCanRemindFragment) result.result;
        }
        XiaoCanRemindFragment dialogFragment = new XiaoCanRemindFragment();
        dialogFragment.onDialogHandleListener = listener;
        return dialogFragment;
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.dialog_xiaocan_remind;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        if (cancelable)
            findViewById(IdRes.loBackgound).setOnClickListener(this);
        closeButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeButton = (ImageView) findViewById(IdRes.btn_close);
        goButton = (TextView) findViewById(IdRes.btn_go);
        // A clickable background takes touches even when cancelable is false and no listener is
        // attached.
        findViewById(IdRes.loBackgound).setClickable(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14901, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A background tap only dismisses, so onDialogHandle is not called.
        if (v.getId() == IdRes.loBackgound && cancelable) {
            dismiss();
            return;
        }
        // The close button, or any view other than go, gives type 1; the go button gives type 0.
        int type = 1;
        if (v.getId() == IdRes.btn_go) {
            type = 0;
        }
        if (onDialogHandleListener != null)
            onDialogHandleListener.onDialogHandle(null, type);
        dismiss();
    }
}
