package net.fennora.sytaren.common.ftp;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;

/**
 * Lists the OTA packages the phone has downloaded for the car and asks whether to send them. The
 * enter action reports the packages that are no longer wanted (none in this list form, so an empty
 * list); cancel reports that nothing is sent.
 */
public class MirrorOtaTransferDialog extends EcMirrorDialog {

    public interface OnActionListener {
        void onEnterClick(List<CheckUpdateOtaUpdateData> removeTransferDataList);

        void onCancel();
    }

    private final MirrorOtaItemAdapter adapter = new MirrorOtaItemAdapter();
    private TextView titleView;
    private OnActionListener actionListener;

    private MirrorOtaTransferDialog(@NonNull DialogContainer container) {
        super(container);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancel = new TextView(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onCancel();
            }
        });
        TextView enter = new TextView(getContext());
        enter.setText(android.R.string.ok);
        enter.setGravity(Gravity.CENTER);
        enter.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onEnterClick(new ArrayList<>());
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, pad * 3, 1));
        buttons.addView(enter, new LinearLayout.LayoutParams(0, pad * 3, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setTransferDataList(@NonNull List<CheckUpdateOtaUpdateData> list) {
        adapter.getItems().clear();
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }
}
