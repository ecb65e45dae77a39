package com.bigkoo.katafoundation.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.katafoundation.model.DismissDialogEvent;
import com.bigkoo.katafoundation.model.ShowDialogEvent;
import com.rentafen.toolkit.rx.RxBus;

/**
 * Dialog fragment whose look comes from an {@link OnCallDialog} (its layout, and the dialog
 * holding it) and whose buttons report to an {@link OnDialogHandleListener}.
 */
public class BaseDialogFragment extends DialogFragment {

    public OnCallDialog onCallDialog;
    public OnDialogHandleListener onDialogHandleListener;
    /** The view made in onCreateView: subclasses look their views up in it before getView() is set. */
    private View contentView;

    /** Dialog showing the given layout. */
    public static BaseDialogFragment newInstance(OnCallDialog onCallDialog, boolean cancelable) {
        BaseDialogFragment fragment = new BaseDialogFragment();
        fragment.onCallDialog = onCallDialog;
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (onCallDialog != null) {
            return onCallDialog.getDialog(requireContext());
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * The content the dialog was built with becomes this fragment's view; subclasses find their
     * views in it before super.onCreateView too.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // kept as well, so subclasses that look up views in their own onCreateView find them
        return createdView = createView(inflater, container, savedInstanceState);
    }

    /** The view onCreateView made: subclasses look their views up in it before it becomes getView(). */
    private View createdView;

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            ViewGroup content = dialog.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                createdView = content.getChildAt(0);
                content.removeView(createdView);
                return createdView;
            }
        }
        if (onCallDialog != null && onCallDialog.getLayoutResID() != 0) {
            return createdView = inflater.inflate(onCallDialog.getLayoutResID(), container, false);
        }
        return createdView = super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Before onCreateView has made the view, the content the dialog was built with (onCreateDialog) is looked in. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = getView() != null ? getView() : createdView;
        if (view == null && getDialog() != null) return getDialog().findViewById(id);
        return view == null ? null : (T) view.findViewById(id);
    }

    /** Tells the listener which button was pressed, with its data. */
    public interface OnDialogHandleListener {
        void onDialogHandle(Bundle bundle, int which);
    }

    /** Other names under which the screens pass an {@link OnDialogHandleListener}. */
    public interface DialogHandleListener extends OnDialogHandleListener {
    }

    public interface DialogHandler extends OnDialogHandleListener {
    }

    public interface OnClickListener extends OnDialogHandleListener {
    }

    public interface OnButtonClickListener extends OnDialogHandleListener {
    }

    /** Supplies the dialog's layout and the dialog that shows it. */
    public interface OnCallDialog {
        int getLayoutResID();

        Dialog getDialog(Context context);
    }

    public interface LayoutProvider extends OnCallDialog {
    }

    public interface LayoutCallback extends OnCallDialog {
    }

    /** Builds a dialog of its own kind for a screen. */
    public interface DialogCreator {
        Dialog createDialog(Context context);
    }

    /**
     * Gives only the layout: the dialog is a borderless window over a transparent background
     * showing it.
     */
    public abstract static class OnCallDialogImpl implements OnCallDialog, LayoutProvider, LayoutCallback {
        @Override
        public Dialog getDialog(Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getLayoutResID() != 0) {
                dialog.setContentView(LayoutInflater.from(context).inflate(getLayoutResID(), null));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }

    /**
     * Shown under a tag: the screens hear of it (the main page queues its popups by their tags). Asked for while
     * its screen is stopped (a widget's button tapped with the app behind the home screen), it is added as
     * DialogUtil adds its dialogs and shows once the screen is back.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (manager.isStateSaved()) manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        else super.show(manager, tag);
        if (tag != null) RxBus.getInstance().post(new ShowDialogEvent(tag));
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        int id = super.show(transaction, tag);
        if (tag != null) RxBus.getInstance().post(new ShowDialogEvent(tag));
        return id;
    }

    /** Closed: the screens hear of it under the tag it was shown with. */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getTag() != null) RxBus.getInstance().post(new DismissDialogEvent(getTag()));
    }

    /** Whether the dialog is on screen. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
