/*
 * Non-cancelable dialog listing OTA packages whose download finished, which hands the whole list
 * to a listener when the enter button is pressed. onCreate inflates the layout and wires the views
 * through initView, so addDownloadCompleteData, setTitle and theme changes need onCreate to have
 * run first. Each added item goes into a MirrorOtaItemAdapter and the list is resized to show at
 * most three rows.
 */
package net.fennora.sytaren.common.ftp;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.List;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.custom.home.utils.OutlineProvider;

public class MirrorOtaDownloadCompeteDialog extends EcMirrorDialog {
    private TextView enterView;
    private TextView titleView;
    private ListView listView;
    private View bottomView;
    private View rootView;
    /**
     * Holds every item added through addDownloadCompleteData; its list is what the enter button
     * passes on.
     */
    private final MirrorOtaItemAdapter adapter = new MirrorOtaItemAdapter();
    @Nullable
    private OnActionListener actionListener;

    public MirrorOtaDownloadCompeteDialog(@NonNull DialogContainer container) {
        super(container);
    }

    /**
     * Height is rows of 54dp capped at three: 2 items give 108dp, 5 items give 162dp and the rest
     * scroll. The adapter is set again after each add so the list shows the new row.
     */
    public void addDownloadCompleteData(@NonNull CheckUpdateOtaUpdateData data){
        adapter.addItem(data);
        int count = adapter.getItems().size();
        if(count>=3){
            count = 3;
        }
        int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = size*count;
        listView.setLayoutParams(layoutParams);
        listView.setAdapter(adapter);
    }

    /**
     * Neither back nor an outside touch closes it; in this class only the enter button dismisses
     * it.
     */
    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.dialog_mirror_ota_download_complete);
        initView();
    }

    public void initView(){
        rootView = findViewById(R.id.root_dialog_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.lv_select);
        bottomView = findViewById(R.id.v_bottom);
        enterView = (TextView) findViewById(R.id.tv_enter);

        enterView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dismisses before notifying; the listener receives the adapter's own list rather
                // than a copy.
                dismiss();
                if(actionListener!=null){
                    actionListener.onEnterClick(adapter.getItems());
                }
            }
        });

        OutlineProvider.clipRoundRect(rootView, R.dimen.r_2);
    }

    /**
     * Recolors the fixed views only; list rows take theme colors when they are bound.
     */
    @Override
    public void onThemeChanged(Theme theme) {
        rootView.setBackgroundColor(theme.color(R.color.c_popup_bg));
        bottomView.setBackgroundColor(theme.color(R.color.c_popup_btn));
        titleView.setTextColor(theme.color(R.color.c_t1));
        enterView.setTextColor(theme.color(R.color.c_t_popup));
    }

    public interface  OnActionListener{
        void onEnterClick(List<CheckUpdateOtaUpdateData> data);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTitle(@StringRes int res) {
        titleView.setText(res);
    }

    public void setTitle(String msg) {
        titleView.setText(msg);
    }
}
