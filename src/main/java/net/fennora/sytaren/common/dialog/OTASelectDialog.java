/*
 * A dialog pinned to the bottom of the screen lists OTA update packages and reports the user's
 * decision through a listener. onCreate inflates the layout and binds the views in initView, so
 * setDataList, setTitle and onThemeChanged depend on that call having run first. setDataList
 * appends entries to a shared list that the inner adapter reads. The confirm button passes that
 * whole list to onSelect, and each button dismisses the dialog after notifying the listener. On
 * show, the content slides up from below over 200 ms; on dismiss, the shade is cleared and the
 * dialog closes at once.
 */
package net.fennora.sytaren.common.dialog;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OtaUtils;

public class OTASelectDialog extends VirtualBaseDialog {
    private View rootView;
    private TextView titleView;
    private ListView listView;
    private TextView cancelView;
    private TextView enterView;
    private OnActionListener actionListener;
    /**
     * Created once and only ever appended to, so calling setDataList twice keeps the entries from
     * the first call.
     */
    private List<CheckUpdateOtaUpdateData> dataList = new ArrayList<>();
    private MyAdapter adapter;
    private View actionLine;

    public OTASelectDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    /**
     * Taps outside the panel do not cancel the dialog, so the listener callbacks come from the
     * buttons instead.
     */
    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean dismissOnEasyConnected() {
        return false;
    }

    /**
     * Must run after setContentView, because each lookup searches the inflated layout for its id.
     */
    public void initView() {
        rootView = findViewById(R.id.root_dialog_view);
        titleView = findViewById(R.id.tv_title);
        listView = findViewById(R.id.lv_select);
        cancelView = findViewById(R.id.tv_cancel);
        enterView = findViewById(R.id.tv_enter);
        actionLine = findViewById(R.id.line_action);
        cancelView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onCancel();
                }
                // The dialog closes whether or not a listener is set.
                dismiss();
            }
        });

        enterView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    // The full data list is sent, not a single chosen row, because the list view
                    // has no selection handling here.
                    actionListener.onSelect(dataList);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Full width and content height with bottom gravity hold the panel against the bottom
        // edge, which is where the show animation comes to rest.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        setContentView(R.layout.dialog_ota_select, params);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        rootView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));

        titleView.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        cancelView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_cancel_bg));
        cancelView.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
        enterView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        enterView.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        actionLine.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        // Rows pick up their colors when getView binds them, so redrawing the list is how existing
        // rows get the new theme.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void runDismissAnimator(@NonNull Runnable endAction) {
        // 无动画
        vShade.setBackgroundColor(0);
        endAction.run();
    }

    @Override
    public void runShowAnimator() {
        // 动画时间：200ms 从下至上
        vShade.setBackgroundColor(getBackgroundShaderColor());
        Rect r = getContainerSize();
        // Before layout the container rect is empty, so the animation is skipped and the content
        // keeps its current translation.
        if (!r.isEmpty()) {
            // Animates translationY from the container height down to 0. For example, in a 600 px
            // tall container the content starts 600 px below its resting place and slides up.
            ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), r.height(), 0);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> contentView().setTranslationY((Float) animation.getAnimatedValue()));
            animator.start();
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDataList(List<CheckUpdateOtaUpdateData> dataList) {
        this.dataList.addAll(dataList);
        // The list is sized for at most two rows of 80dp: 3 items give 2 × 80dp, 1 item gives
        // 80dp, and 0 items give a height of 0. Any rows beyond two scroll.
        int count = this.dataList.size() >= 2 ? 2 : this.dataList.size();
        // Converts 80dp to pixels. At a density of 2.0 this gives 160 px per row.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = count * height;
        listView.setLayoutParams(params);
        // The first call creates and attaches the adapter, and later calls only refresh it.
        if (adapter == null) {
            this.adapter = new MyAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface OnActionListener {
        void onCancel();

        void onSelect(List<CheckUpdateOtaUpdateData> dataList);
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the data object, so callers have to index into
            // dataList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // A new row is inflated only when there is no view to recycle. Its child views are
            // cached in a holder tag so that recycled rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_ota_select, parent, false);
                holder = new MyHolder();
                holder.icon = convertView.findViewById(R.id.iv_icon);
                holder.name = convertView.findViewById(R.id.tv_name);
                holder.version = convertView.findViewById(R.id.tv_version);
                holder.size = convertView.findViewById(R.id.tv_size);
                holder.line = convertView.findViewById(R.id.v_line);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            CheckUpdateOtaUpdateData data = dataList.get(position);
            // A null entry is not bound, and the view is returned as it was inflated or recycled.
            if (data != null) {
                Glide.with(getContext()).load(data.getIcon()).into(holder.icon);
                holder.size.setText("大小:" + OtaUtils.formatFileSize(data.getPkgSize()));
                holder.name.setText(data.getName());
                holder.version.setText("版本号:" +data.getVersionCodeDesc());
                // The colors come from the manager's current phone theme at bind time, not from
                // the theme passed to onThemeChanged.
                Theme theme = ThemeManager.get().getPhoneTheme();
                convertView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_round_c_popup_bg));
                holder.name.setTextColor(theme.color(R.color.C_Pop_Text_Main));
                holder.size.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
                holder.version.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
                holder.line.setBackgroundColor(theme.color(R.color.C_Pop_Line));
            }
            return convertView;
        }
    }


    /**
     * Caches the child views of one row, stored as that row's tag.
     */
    public static class MyHolder {
        public ImageView icon;
        public TextView name;
        public TextView version;
        public TextView size;
        public View line;
    }
}
