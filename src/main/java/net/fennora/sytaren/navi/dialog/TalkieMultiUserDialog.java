/*
 * Shows a themed list of users in a virtual dialog and reports the tapped user to a listener.
 * onCreate sets the layout and calls initView, so setUsers and onThemeChanged rely on the views
 * found there and must come after it. setUsers refills one reused list, resizes the container to
 * the user count, and creates the adapter on the first call or refreshes it later. The adapter
 * reads that same list, so rows and click positions always index the same users.
 */
package net.fennora.sytaren.navi.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class TalkieMultiUserDialog extends VirtualBaseDialog {
    private RelativeLayout parentLayout;
    private ListView listView;
    /**
     * Created on the first setUsers call and afterwards only cleared and refilled, never replaced,
     * so the adapter keeps reading the same list object.
     */
    private List<IUser> users;
    private OnActionListener actionListener;
    private UsersAdapter adapter;

    public TalkieMultiUserDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);

    }

    /**
     * Must run after setContentView, because the findViewById lookups resolve views of
     * dialog_im_multi_user.
     */
    public void initView() {
        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new OnItemSingleClickListener() {

            @Override
            public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs; with no listener set, a tap only
                // closes it.
                dismiss();
                if (actionListener != null) {
                    // The row position indexes users directly, the same list that getView draws
                    // from.
                    actionListener.onItemClick(users.get(position));
                }

            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.dialog_im_multi_user);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        parentLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        listView.setDivider(theme.drawable(getContext(), R.drawable.theme_phone_selector_list_item_bg));
        listView.setSelector(theme.drawable(getContext(), R.drawable.theme_phone_selector_list_item_bg));
        // The adapter stays null until setUsers first runs; refreshing re-runs getView, which
        // re-reads the text colour from ThemeManager's map theme.
        if(null!=adapter){
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    /**
     * A null argument leaves an empty list.
     */
    public synchronized void setUsers(@Nullable List<IUser> users) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        } else {
            this.users.clear();
        }
        if (users != null) {
            this.users.addAll(users);
        }
        // The full size is set again on every call, so a height shrunk for a short list does not
        // stick when more users arrive.
        ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.x970);
        layoutParams.height = (int) getResources().getDimension(R.dimen.x960);
        int size = this.users.size();
        // With fewer than 5 users, shrink the dialog to fit the items and their dividers
        if (size < 5) {
            // With items of 192 px and a 1 px divider, 3 users give 3 * 192 + 2 * 1 = 578 px of
            // height.
            int itemHeight = (int) getResources().getDimension(R.dimen.x192);
            int dimension = (int) getResources().getDimension(R.dimen.x1);
            layoutParams.height = itemHeight * size + dimension * (size - 1);
        }
        parentLayout.setLayoutParams(layoutParams);
        // The adapter is created and attached once; later calls only notify it.
        if (adapter == null) {
            adapter = new UsersAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so it reads the enclosing dialog's users field; the private constructor
     * means only the dialog creates it.
     */
    public class UsersAdapter extends BaseAdapter {

        private UsersAdapter() {
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_item_user, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            IUser user = users.get(position);
            MapUtil.glideDisplayCircleIcon(convertView.getContext(), user.getAvatar(), holder.icon, true);
            holder.name.setText(user.getDisplayName());
            holder.name.setTextColor(ThemeManager.get().getMapTheme().color(R.color.C_Pop_Text_Main));
            return convertView;
        }
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView name;

        private ViewHolder() {
        }
    }

    /**
     * Subclasses must implement onItemClick; onDismiss has an empty default and is optional.
     */
    public static abstract class OnActionListener {
        public abstract void onItemClick(IUser user);

        public void onDismiss() {
        }
    }
}
