/*
 * Shows the stored panic log with a back button and a delete action. The log is read on a pool
 * thread while a progress dialog is shown. The text and the dialog dismissal are then posted back
 * to the UI thread through the host activity. Delete removes the stored log through L and clears
 * the displayed text.
 */
package net.fennora.sytaren.system.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.L;

public class PanicLogFragment extends BaseFragment {

    public static PanicLogFragment newInstance() {
        return new PanicLogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.panic_log_fragment, container, false);
    }

    private TextView txt_log;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> mActivity.onBackPressed());
        // Bound before loadContact starts, so the background callback always finds the view set.
        txt_log = view.findViewById(R.id.txt_panic_log);

        Button btn_delete_log = view.findViewById(R.id.btn_delete_log);

        loadContact();

        btn_delete_log.setOnClickListener(v -> {
            // The stored log is deleted and the screen is cleared at once, without a reload.
            L.deletePanicLog();
            txt_log.setText("");
        });
    }

    private void loadContact() {
        SytarenDialogUtil.show();
        // Reading happens off the main thread, and the result is passed to notifyLoaded from the
        // pool thread.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            String textLog = L.readPanicLog();
            notifyLoaded(textLog);
        });
    }

    private void notifyLoaded(String logText) {
        //通知到UI线程
        Activity activity = mActivity;
        if (activity != null) {
            activity.runOnUiThread(() -> {
                SytarenDialogUtil.dismiss();
                txt_log.setText(logText);
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public String getSelfTag() {
        return "PanicLogFragment";
    }
}
