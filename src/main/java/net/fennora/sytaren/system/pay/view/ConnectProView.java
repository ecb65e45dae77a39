/*
 * Creates and shows the trial dialogs on the activity's UI thread, picking a cover dialog or a
 * virtual-layer dialog from the type. The last dialog created is kept in one field, which
 * dismissDialog closes. showApplyDialog wires its own listener that reports to an apply callback,
 * while showDialog reuses the listener given to the constructor.
 */
package net.fennora.sytaren.system.pay.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.view.CoverStateView;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.system.pay.SimpleOnTrialFreeAction;
import net.fennora.sytaren.system.pay.inter.TrialFreeInterface;

public class ConnectProView extends BaseProView {
    public static boolean isOverRemind;
    public static boolean isLastRemind;
    @Nullable
    private TrialFreeInterface dialog;
    private TrialFreeInterface.OnTrialFreeActionListener actionListener;

    public ConnectProView(TrialFreeInterface.OnTrialFreeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    //显示申请弹窗
    public void showApplyDialog(@NonNull Context context, int type,
                                @Nullable CustomChargeManger.OnApplyListener listener, @NonNull String uid) {
        // Contexts that are not a BaseActivity are ignored; for an activity, creating and showing
        // the dialog runs through runOnUiThread.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).runOnUiThread(() -> {
                // Types 0 and 2 give a cover dialog and type 1 a virtual dialog. Any other type
                // keeps the previous dialog in the field and shows it again, or shows nothing if
                // there was none.
                switch (type) {
                    case 0:
                    case 2:
                        dialog = new ApplyTrialCoverDialog(context);
                        break;
                    case 1:
                        dialog = VirtualDialogFactory.create(ApplyTrialDialog.class);
                        break;
                }
                if (dialog != null) {
                    dialog.setNotCancel();
                    dialog.show();
                    // Purchase-later reports (false, false) to the apply listener. Apply-trial
                    // starts the "connectPro" apply request only when a listener was given.
                    // Dismissal goes to the current ConnectPro, if there is one.
                    dialog.setTrialFreeActionListener(new SimpleOnTrialFreeAction() {
                        @Override
                        public void onPurchaseLater() {
                            if (listener != null) {
                                listener.onApplyListener(false, false);
                            }
                        }

                        @Override
                        public void onApplyTrial() {
                            if (listener != null) {
                                CustomChargeManger.getInstance().customMade2CApply(listener, "connectPro");
                            }
                        }

                        @Override
                        public void onDismiss() {
                            ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
                            if (connectPro != null) {
                                connectPro.onDismiss();
                            }
                        }
                    });
                    // Always type 0, whatever type picked the dialog. It runs after show, and
                    // ApplyTrialDialog updates its texts only once its views exist.
                    dialog.setType(0, uid);
                }
            });
        }
    }

    public void showDialog(Context context, int clickType, int type, String uid) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).runOnUiThread(() -> {
                switch (type) {
                    case 0:
                    case 2:
                        dialog = new TrialFreeCoverDialog(context);
                        break;
                    case 1:
                        dialog = VirtualDialogFactory.create(TrialFreeDialog.class);
                        break;
                }
                if (dialog != null) {
                    // Here show comes before setNotCancel, and setType gets clickType rather than
                    // type.
                    dialog.show();
                    dialog.setNotCancel();
                    dialog.setTrialFreeActionListener(actionListener);
                    dialog.setType(clickType, uid);
                }
            });
        }
    }

    public void dismissDialog() {
        // Closes only the latest dialog, and only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
