/*
 * Popup dialog that lists users with avatar and name and reports the one tapped. onCreate sets the
 * layout and wires the list, so setUsers must come after it. setUsers copies the users, sizes the
 * list to at most four rows and binds UsersAdapter, which reads the same list. A tap dismisses the
 * dialog and then calls the listener.
 */
package net.fennora.sytaren.navi.layer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.custom.home.utils.OutlineProvider;

public class MirrorTalkieMultiUserDialog extends EcMirrorDialog {
    private View rootView;
    private ListView listView;
    private OnActionListener actionListener;
    @NonNull
    private List<IUser> users = new ArrayList<>();
    private UsersAdapter usersAdapter;

    public MirrorTalkieMultiUserDialog(@NonNull DialogContainer dialogContainer) {
        super(dialogContainer);
    }


    public void initView() {
        rootView = findViewById(R.id.root_dialog_view);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback, and position indexes the same users
                // list the adapter shows.
                dismiss();
                if (actionListener != null){
                    actionListener.onItemClick(users.get(position));
                }
            }
        });
        // Clips the list to a rounded rectangle with the r_3 radius.
        OutlineProvider.clipRoundRect(listView, R.dimen.r_3);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.mirror_dialog_talkie_multi_user);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Only the root background follows the theme here; rows take the map theme when getView
        // binds them.
        rootView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_round_c_popup_bg));
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * onItemClick must be implemented, while onDismiss has an empty default that subclasses may
     * override.
     */
    public abstract static class OnActionListener{
        public abstract void onItemClick(IUser user);
        public void onDismiss(){

        }
    }

    /**
     * Synchronized so the clear and refill of users and the resize are not interleaved by
     * concurrent calls.
     */
    public synchronized void setUsers(@Nullable List<IUser> users) {
        this.users.clear();
        if (null != users) {
            this.users.addAll(users);
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        int listLimit = 4;
        // Height is min(count, 4) rows of the L_2 size: six users give four rows and the rest
        // scroll, and an empty list gets height 0.
        int height = (this.users.size() > listLimit ? listLimit : this.users.size()) * getResources().getDimensionPixelSize(R.dimen.L_2);
        layoutParams.height = height;
        listView.setLayoutParams(layoutParams);
        // The adapter is created on the first call and only notified afterwards, since it reads
        // users directly.
        if (usersAdapter == null) {
            usersAdapter = new UsersAdapter();
            listView.setAdapter(usersAdapter);
        } else {
            usersAdapter.notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView nameView;

        private ViewHolder() {
        }
    }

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
            // The position doubles as the row id, so ids are not stable across setUsers calls.
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then reused, with their child views cached in a
            // ViewHolder stored as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_mirror_mulit_user_item, parent, false);
                viewHolder.icon = convertView.findViewById(R.id.iv_icon);
                viewHolder.nameView = convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The map theme is applied on every bind so recycled rows match the current theme.
            Theme theme = ThemeManager.get().getMapTheme();
            convertView.setBackground(theme.drawable(getContext(), R.drawable.theme_c_popup_btn_selector));
            viewHolder.nameView.setTextColor(theme.color(R.color.c_t1));
            IUser user = users.get(position);
            MapUtil.glideDisplayCircleIcon(convertView.getContext(), user.getAvatar(), viewHolder.icon, true);
            viewHolder.nameView.setText(user.getDisplayName());
            return convertView;
        }
    }
}
